/*
 * Lets a user view, replace, delete and submit an uploaded certificate (a title plus one image).
 * On view creation, getTemple fetches the current record, and initView fills the form and status
 * panel by audit type. Picking or taking a photo goes through PhotoSelDialog and ImagePickerUtil
 * into callBack, which uploads the image at once and stores the returned file list in picStr.
 * getSubmit later sends resourceId, title and picStr. Every request shares one ProgressDialog
 * field and runs off the main thread, with results delivered on the main thread. resourceId and
 * picStr are set by initView and callBack and reset by initDelete.
 */
package com.renvitra.meiye.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetCerInfoDetails;
import com.renvitra.business.net.mine.NetCerInfoResult;
import com.renvitra.business.net.mine.NetReasonResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.CommonPopupWindow;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.utils.ImagePickerUtil;
import com.renvitra.meiye.utils.PhotoSelDialog;
import com.renvitra.meiye.utils.RxBusSubscriber;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CertificateUpdateFragment extends Fragment implements PhotoSelDialog.OnSelectListener, ImagePickerUtil.OnImageCallback {
    /**
     * The request codes go to ImagePickerUtil, which matches them when onActivityResult forwards
     * the result.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 1;
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    LinearLayout mLlCertificate;
    RelativeLayout mRlStatus;
    TextView mTvStatus;
    TextView mTvReason;
    TextView mTvDelete;
    EditText mEdTitle;
    ImageView mIvCertificate;
    TextView mTvSubmit;
    /**
     * selectPhoto derives the picker's selection limit from this list's size.
     */
    public List<String> imageList = new ArrayList<>();
    /**
     * At most one dialog exists at a time: it is created only when null, and every result or error
     * callback dismisses it and sets it back to null. A request started while a dialog is still up
     * reuses it with its old message.
     */
    private ProgressDialog progressDialog;
    private CommonPopupWindow mShowWindow;
    /**
     * Holds the server-side file list in string form via BaseUtils.listToStr. An empty value means
     * no image, and getSubmit rejects that.
     */
    private String picStr = "";
    private NetCerInfoDetails infoDetails;
    /**
     * This is the id of the existing certificate record, or empty when there is none. Update,
     * delete and reason requests all send it as-is.
     */
    private String resourceId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_certificate_update, container, false);
        // Binding must happen before getCertificate, because its callbacks write to the bound
        // views.
        ButterKnife.bind(this, view);
        getCertificate();
        return view;
    }

    private void getCertificate() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The request runs on a new thread, and the callbacks run on the main thread so they can
        // touch views.
        MineManager.getInstance().getTemple()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetCerInfoResult>() {
                               @Override
                               public void call(NetCerInfoResult netCerInfoResult) {
                                   // Nulling after dismiss lets the next request create a fresh
                                   // dialog with its own message.
                                   if (progressDialog != null && progressDialog.isShowing()) {
                                       progressDialog.dismiss();
                                       progressDialog = null;
                                   }
                                   // A code of 1 is treated as success; any other code shows the
                                   // server's message.
                                   if (netCerInfoResult.getCode() == 1) {
                                       infoDetails = netCerInfoResult.getData();
                                       // With no record or no resource id, the status panel is
                                       // hidden and resourceId stays empty, leaving a blank form
                                       // for a first upload.
                                       if (infoDetails == null || infoDetails.getResource_id() == null) {
                                           mRlStatus.setVisibility(View.GONE);
                                       } else {
                                           initView();
                                       }
                                   } else
                                       ToastUtils.showShort(netCerInfoResult.getMessage());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                ToastUtils.showShort("获取我的证书失败，请检查网络状态");
                            }
                        });
    }

    private void initView() {
        // Copying the existing files into picStr lets a user resubmit with only a new title,
        // without picking a new photo.
        resourceId = infoDetails.getResource_id();
        picStr = BaseUtils.listToStr(infoDetails.getResourceAtta().getFiles());
        mRlStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText(infoDetails.getAuditTypeName());
        // There are three cases. "Request" (pending) hides reason, delete and submit. "Reject"
        // shows all three. Any other type shows delete and submit but hides the reason link.
        if (infoDetails.getAuditType().equals("Request")) {//审核中
            mTvReason.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.GONE);
            mTvSubmit.setVisibility(View.GONE);
        } else if (infoDetails.getAuditType().equals("Reject")) {//审核不通过
            mTvReason.setVisibility(View.VISIBLE);
            mTvDelete.setVisibility(View.VISIBLE);
            mTvSubmit.setVisibility(View.VISIBLE);

        } else {
            mTvReason.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.VISIBLE);
            mTvSubmit.setVisibility(View.VISIBLE);
        }
        mEdTitle.setText(infoDetails.getTitle());
        // The stored photo URL is relative and is joined onto Constant.BASEPIC before loading.
        ImageLoader.loadImage(mIvCertificate, Constant.BASEPIC + infoDetails.getPhotoUrl());
    }

    /**
     * The dialog reports the user's choice back through takePhoto or selectPhoto, which this
     * fragment implements as OnSelectListener.
     */
    void getPic() {
        PhotoSelDialog dialog = new PhotoSelDialog(getActivity(), R.layout.dialog_take_photo);
        dialog.setClickListener(CertificateUpdateFragment.this);
        dialog.show();
    }

    void getSubmit() {
        String title = mEdTitle.getText().toString();
        // The title is checked first, so a submit missing both fields shows only the title
        // message.
        if (title.equals("")) {
            ToastUtils.showShort("请输出机构名称");
            return;
        }
        if (picStr == null || picStr.equals("")) {
            ToastUtils.showShort("请上传证书图片");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // When no record exists, resourceId is the empty string and is sent unchanged with the
        // title and file list.
        MineManager.getInstance().getUpdateCertificate(resourceId, title, picStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                               @Override
                               public void call(NetResult netResult) {
                                   if (progressDialog != null && progressDialog.isShowing()) {
                                       progressDialog.dismiss();
                                       progressDialog = null;
                                   }
                                   if (netResult.getCode() == 1) {
                                       ToastUtils.showShort("上传证书成功");
                                       // On success, initStatus switches the screen to the pending
                                       // state locally instead of fetching the record again.
                                       initStatus();
                                   } else
                                       ToastUtils.showShort(netResult.getMessage());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                ToastUtils.showShort("上传证书失败，请检查网络状态");
                            }
                        });
    }

    void getTvReason() {
        // Uses whatever resourceId the last load, submit or delete left behind.
        getReason(resourceId);
    }

    private void getReason(final String resourceId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getReason(resourceId).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetReasonResult>() {
                               @Override
                               public void call(NetReasonResult netReasonResult) {
                                   if (progressDialog != null && progressDialog.isShowing()) {
                                       progressDialog.dismiss();
                                       progressDialog = null;
                                   }
                                   if (netReasonResult.getCode() == 1) {
                                       // The reason text from the response data is shown in the
                                       // popup built below.
                                       showPopWindow(netReasonResult.getData().getReason());
                                   } else
                                       ToastUtils.showShort(netReasonResult.getMessage());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                ToastUtils.showShort("获取审核不通过原因失败，请检查网络状态");
                            }
                        });
    }

    private void showPopWindow(String content) {
        // Builds a full-screen popup from pop_reason with the background dimmed to half
        // brightness.
        mShowWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.pop_reason)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llContent = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        tvContent.setText(content);
                        // Setting even a null listener makes the inner content clickable, so taps
                        // on it are consumed and do not reach the outer layout that dismisses.
                        llContent.setOnClickListener(null);
                        // Tapping the dimmed area around the content, or the cancel text, closes
                        // the popup.
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShowWindow.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShowWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        // This freshly inflated view serves only as the anchor passed to showAtLocation, which
        // centres the popup with zero offset.
        View popupView = View.inflate(getActivity(), R.layout.fragment_certificate_update, null);
        if (mShowWindow == null || !mShowWindow.isShowing()) {
            mShowWindow.setFocusable(true);
            mShowWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        }
    }

    void getDelete() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // Deleting uses the current resourceId; when it succeeds, initDelete returns the screen to
        // the empty state.
        MineManager.getInstance().getDeleteTemple(resourceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                               @Override
                               public void call(NetResult netResult) {
                                   if (progressDialog != null && progressDialog.isShowing()) {
                                       progressDialog.dismiss();
                                       progressDialog = null;
                                   }
                                   if (netResult.getCode() == 1) {
                                       ToastUtils.showShort("删除证书成功");
                                       initDelete();
                                   } else
                                       ToastUtils.showShort(netResult.getMessage());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                ToastUtils.showShort("删除证书失败，请检查网络状态");
                            }
                        });
    }

    private void initDelete() {
        mRlStatus.setVisibility(View.GONE);
        mEdTitle.setText("");
        // Clearing resourceId and picStr means the next submit creates a new record and requires a
        // new image.
        resourceId = "";
        picStr = "";
        // Glide's clear cancels any pending load and removes the image, so the placeholder
        // background becomes visible.
        Glide.with(getActivity()).clear(mIvCertificate);
        mIvCertificate.setBackgroundResource(R.mipmap.pic_business_adm);
    }

    private void initStatus() {
        // This mirrors initView's "Request" branch but sets the status text directly.
        mRlStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText("审核中");
        mTvReason.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.GONE);
        mTvSubmit.setVisibility(View.GONE);
    }

    @Override
    public void takePhoto() {
        // RxPermissions emits one combined boolean, which is true only when both storage
        // permissions are granted.
        final RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new RxBusSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        if (aBoolean) {//已授权

                            ImagePicker imagePicker = ImagePicker.getInstance();
                            imagePicker.setMultiMode(false);
                            imagePicker.setShowCamera(false);
                            imagePicker.setCrop(false);
                            // The focus area is set to the full screen size; crop is off, so these
                            // values are not used for a crop frame.
                            imagePicker.setFocusHeight(BaseUtils.getScreenInfo(getActivity()).heightPixels);
                            imagePicker.setFocusWidth(BaseUtils.getScreenInfo(getActivity()).widthPixels);
                            // The method reference routes the captured photo to callBack, the same
                            // path used for gallery picks.
                            ImagePickerUtil.takePhoto(getActivity(), REQUEST_CODE_TAKE_PHOTO, CertificateUpdateFragment.this::callBack);
                        } else {//未授权
                            ToastUtils.showShort("未授权权限，部分功能不能使用");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; ImagePickerUtil matches the request code and invokes the
        // registered callback.
        ImagePickerUtil.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void selectPhoto() {
        // The toast does not stop the picker; execution continues and still opens it.
        if (imageList.size() >= 1) {
            ToastUtils.showShort("最多1张图片！");
        }
        // With an empty list, size is 1 - 0 = 1, so the limit is 1. With two entries, size is -1,
        // and the guard below resets the limit to 1.
        int size = 1 - imageList.size();
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Later setters override earlier ones: crop ends disabled and multi mode ends enabled.
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(size < 0 ? 1 : size);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(true);
        ImagePickerUtil.selectPic(getActivity(), REQUEST_CODE_SELECT_PHOTO, CertificateUpdateFragment.this);
    }

    @Override
    public void callBack(final List<ImageItem> list) {
        List<String> pathList = new ArrayList<>();
        // Only the first picked image is used; the selection limit keeps the list to one entry.
        pathList.add(list.get(0).path);
        // The local preview appears before the upload finishes. If the upload fails, the preview
        // shows the new image while picStr keeps its previous value.
        ImageLoader.loadImage(mIvCertificate, list.get(0).path);
        LoginManager.getInstance().getUploadFiles(pathList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<AttachmentsNet>() {
                               @Override
                               public void call(AttachmentsNet attachmentsNet) {
                                   if (attachmentsNet.getCode() == 1) {
                                       ToastUtils.showShort("图片上传成功");
                                       // Only a successful upload replaces picStr, and that value
                                       // is what getSubmit sends.
                                       picStr = BaseUtils.listToStr(attachmentsNet.getData().getFiles());
                                       ViseLog.d("CertificateUpdateFragment:picStr:" + picStr);
                                   } else {
                                       ToastUtils.showShort(attachmentsNet.getMessage());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // This upload shows no progress dialog, so there is nothing to
                                // dismiss here.
                                ToastUtils.showShort("图片上传失败，请检查网络状态");
                            }
                        });

    }
}
