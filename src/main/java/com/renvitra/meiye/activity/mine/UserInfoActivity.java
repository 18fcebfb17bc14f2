/*
 * Shows and edits the signed-in user's profile: name, description and a single avatar picture. On
 * create it loads the profile, fills the views from it and records the current picture list in
 * picStr. Choosing a new picture through the photo dialog uploads it at once and replaces picStr
 * with the upload result. Submit then sends the loaded infoId, the description, picStr and the
 * name. All three network calls run on a new thread and report on the main thread. They share one
 * progressDialog field, which each call creates only when null and clears when it finishes.
 */
package com.renvitra.meiye.activity.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetUserInfoDetails;
import com.renvitra.business.net.mine.NetUserInfoResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.ShowBigPictureActivity;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.utils.ImagePickerUtil;
import com.renvitra.meiye.utils.PhotoSelDialog;
import com.renvitra.meiye.utils.RxBusSubscriber;
import com.renvitra.meiye.views.RoundImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserInfoActivity extends AppCompatActivity implements PhotoSelDialog.OnSelectListener, ImagePickerUtil.OnImageCallback {

    ImageView mBack;
    RoundImageView mLogo;
    TextView mTvPic;
    TextView mEtUseName;
    EditText mEtDesc;
    TextView mTvSubmit;
    /**
     * Shared by the load, save and upload calls. A call that starts while another's dialog is up
     * reuses that dialog and keeps its message, and whichever call finishes first dismisses it and
     * resets the field to null.
     */
    private ProgressDialog progressDialog;

    /**
     * 选择图片、拍照的请求码
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 1;
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    public List<String> imageList = new ArrayList<>();
    /**
     * Holds the picture list text built by BaseUtils.listToStr. It stays empty until the profile
     * load or an upload succeeds, and getSubmit refuses to save while it is empty.
     */
    private String picStr = "";   //图片字符串集合
    /**
     * The loaded profile; it stays null until a load succeeds.
     */
    private NetUserInfoDetails details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        mLogo.setRadius(100);
        initMembers();
    }

    private void initMembers() {
        //获取个人信息
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // subscribeOn puts the request on a new thread and observeOn brings the result back to the
        // main thread, where the dialog, views and toasts can be touched.
        MineManager.getInstance().getUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetUserInfoResult>() {
            @Override
            public void call(NetUserInfoResult netUserInfoResult) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // details is set only on code 1; getSubmit saves nothing until this load has
                // succeeded.
                if (netUserInfoResult.getCode() == 1) {
                    details = netUserInfoResult.getData();
                    initViews();
                } else {
                    ToastUtils.showShort(netUserInfoResult.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ToastUtils.showShort("获取个人信息失败，请检查网络状态");
            }
        });
    }

    private void initViews() {
        // The avatar and picStr are set only from a profile with at least one file. The first
        // file's name appended to Constant.BASEPIC forms the image address, while picStr covers
        // every file.
        if (details.getPhotoAtta() != null && details.getPhotoAtta().getFiles() != null && details.getPhotoAtta().getFiles().size() > 0) {
            ImageLoader.loadImage(mLogo, Constant.BASEPIC + details.getPhotoAtta().getFiles().get(0).getName());
            picStr = BaseUtils.listToStr(details.getPhotoAtta().getFiles());
        }
        // For the type "机构" the name cannot be edited; other types leave the field editable.
        if (details.getType().equals("机构")) {
            mEtUseName.setFocusable(false);
            mEtUseName.setEnabled(false);
        }

        mEtUseName.setText(details.getPartyName());
        mEtDesc.setText(details.getDesc());
    }

    void getSubmit() {
        // Checks run in this order: picture, then name, then loaded profile. With no picture the
        // user sees the picture prompt even if the name is also empty.
        if (picStr == null || picStr.equals("")) {
            ToastUtils.showShort("请选择图片");
            return;
        }

        // The description may be empty; only the name is required.
        String desc = mEtDesc.getText().toString();
        String name = mEtUseName.getText().toString();

        if (name.equals("")) {
            ToastUtils.showShort("请输入昵称");
            return;
        }

        // Without the loaded profile there is no infoId to save under.
        if (details == null) {
            ToastUtils.showShort("获取个人信息失败，请检查网络状态");
            return;
        }

        //保存个人信息
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // The save uses the infoId of the loaded profile, so edits go to the profile fetched in
        // onCreate.
        MineManager.getInstance().saveInfo(details.getInfoId(), desc, picStr, name).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetResult>() {
            @Override
            public void call(NetResult netResult) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Success only shows a toast; the views keep what the user typed and details is
                // not refreshed.
                if (netResult.getCode() == 1) {
                    ToastUtils.showShort("保存个人信息成功");
                } else {
                    ToastUtils.showShort(netResult.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ToastUtils.showShort("保存个人信息失败，请检查网络状态");
            }
        });

    }

    void getPic() {
        PhotoSelDialog dialog = new PhotoSelDialog(this, R.layout.dialog_take_photo);
        dialog.setClickListener(this);
        dialog.show();
    }

    void getPhoto() {
        // Opens the full-size viewer only when the loaded profile has a picture. It shows the
        // profile's first file, not a picture uploaded since, because callBack updates picStr but
        // not details.
        if (details != null && details.getPhotoAtta() != null && details.getPhotoAtta().getFiles() != null && details.getPhotoAtta().getFiles().size() > 0) {
            List<String> imageUrls = new ArrayList<>();
            imageUrls.add(Constant.BASEPIC + details.getPhotoAtta().getFiles().get(0).getName());

            Intent intent = new Intent(this, ShowBigPictureActivity.class);
            intent.putExtra("position", 0);
            // The one-item list goes in the "resId" extra, with "position" 0 as the start index.
            intent.putStringArrayListExtra("resId", (ArrayList<String>) imageUrls);
            startActivity(intent);
        }
    }


    @Override
    public void takePhoto() {
        // Storage read and write permission is requested first. Only when it is granted is the
        // picker set to single, uncropped mode with a focus area of the screen's size, before
        // ImagePickerUtil.takePhoto starts with REQUEST_CODE_TAKE_PHOTO. A denial shows a toast
        // and nothing opens.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new RxBusSubscriber<Boolean>() {
            @Override
            protected void onEvent(Boolean aBoolean) {
                if (aBoolean) {
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setMultiMode(false);                //设置单选或者多选
                    imagePicker.setShowCamera(false);               //显示拍照按钮
                    imagePicker.setCrop(false);                     //允许裁剪（单选才有效）
                    imagePicker.setFocusHeight(BaseUtils.getScreenInfo(UserInfoActivity.this).heightPixels);
                    imagePicker.setFocusWidth(BaseUtils.getScreenInfo(UserInfoActivity.this).widthPixels);

                    ImagePickerUtil.takePhoto(UserInfoActivity.this, REQUEST_CODE_TAKE_PHOTO, UserInfoActivity.this);
                } else {
                    ToastUtils.showShort("未授权权限，部分功能不能使用");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ImagePickerUtil.handleResult whatever its request code; this
        // activity was passed as the OnImageCallback when the picker or camera was started.
        ImagePickerUtil.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void selectPhoto() {
        // The toast does not stop the method; the picker still opens.
        if (imageList.size() >= 1) {
            ToastUtils.showShort("最多1张图片！");
        }
        int max = 1;
        // An empty imageList gives canTakeMax 1 and a size of 1 gives 0. A size of 2 gives -1,
        // which the limit below replaces with 1.
        int canTakeMax = max - imageList.size();

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(true);                          //允许裁剪（单选才有效）
        imagePicker.setShowCamera(true);                    //显示拍照按钮
        imagePicker.setSelectLimit(canTakeMax < 0 ? 1 : canTakeMax); //选中数量限制
        // This later setCrop(false) overrides the setCrop(true) above, so selected pictures are
        // not cropped.
        imagePicker.setCrop(false);                         //允许裁剪（单选才有效）
        imagePicker.setMultiMode(true);                     //设置单选或者多选

        ImagePickerUtil.selectPic(this, REQUEST_CODE_SELECT_PHOTO, UserInfoActivity.this);

    }

    @Override
    public void callBack(List<ImageItem> imageItems) {
        List<String> fileList = new ArrayList<>();
        // Only the first picked item is used, so the list must hold at least one image. It is
        // shown in the avatar before the upload starts.
        fileList.add(imageItems.get(0).path);
        //显示所选图片
        ImageLoader.loadImage(mLogo, imageItems.get(0).path);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("图片上传中...");
            progressDialog.show();
        }
        LoginManager.getInstance().getUploadFiles(fileList).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<AttachmentsNet>() {
            @Override
            public void call(AttachmentsNet attachmentsNet) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Only a successful upload replaces picStr with the uploaded files. On failure
                // picStr keeps the previous picture, even though the avatar already shows the new
                // one.
                if (attachmentsNet.getCode() == 1) {
                    ToastUtils.showShort("图片上传成功");
                    picStr = BaseUtils.listToStr(attachmentsNet.getData().getFiles());
                } else {
                    ToastUtils.showShort(attachmentsNet.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ToastUtils.showShort("图片上传失败，请检查网络状态");
            }
        });
    }

    void getBack() {
        onBackPressed();
    }
}
