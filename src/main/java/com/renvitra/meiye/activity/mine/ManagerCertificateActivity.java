/*
 * Admin screen with three tabs: certificates awaiting review, reviewed certificates and
 * certificate templates. The two review tabs share one paged list: hasAudit selects the filter,
 * start selects the page, and getCerList replaces cerList on page 0 or appends later pages,
 * undoing the page step on failure. Approving or rejecting through getCheckCer reloads page 0. The
 * template tab lists templates and uploads a new one in two steps: a picked image is uploaded
 * first and its attachment string kept in picStr, then getUpload sends the title with it.
 * progressDialog is shared by both steps through dismissDialog.
 */
package com.renvitra.meiye.activity.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetCerTempleDetails;
import com.renvitra.business.net.mine.NetCerTempleListResult;
import com.renvitra.business.net.top.NetCertificateDetails;
import com.renvitra.business.net.top.NetCertificateResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.utils.ImagePickerUtil;
import com.renvitra.meiye.utils.PhotoSelDialog;
import com.renvitra.meiye.utils.RxBusSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//证书审核 与 证书模板
public class ManagerCertificateActivity extends AppCompatActivity implements PhotoSelDialog.OnSelectListener, ImagePickerUtil.OnImageCallback {
    /**
     * Request codes handed to ImagePickerUtil; the matching results come back through
     * onActivityResult into ImagePickerUtil.handleResult.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 1;
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;

    // Views are bound by ManagerCertificateActivity$$ViewBinder
    ImageView mBack;
    TextView mTvUnCheck;
    TextView mTvCheck;
    TextView mTvTemple;
    FrameLayout mFlCheck;
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;
    LinearLayout mLlTemple;
    EditText mEtTitle;
    ImageView mIvPic;
    TextView mTvUpload;
    RecyclerView mRecycleTemple;

    /**
     * "false": waiting for review; "true": reviewed.
     */
    private String hasAudit = "false";
    /**
     * Requests send an offset of start * 10 with a page size of 10. Example: after two load-mores
     * start is 2 and the offset sent is "20".
     */
    private int start = 0; //当前处于第几页
    /**
     * Holds every page loaded so far and is the same list object given to myAdapter, so addAll
     * plus notifyDataSetChanged shows appended pages.
     */
    private List<NetCertificateDetails> cerList;
    /**
     * Created in onCreate but attached to mRecycle only when the first page arrives.
     */
    private MyAdapter myAdapter;
    /**
     * Attached to mRecycleTemple each time the template list loads.
     */
    private TempleAdapter templeAdapter;
    /**
     * The template picture's attachment string after its upload.
     */
    private String picStr = "";
    /**
     * Shared by the picture upload and the template upload. Non-null means one of their dialogs is
     * up, and dismissDialog clears it.
     */
    private ProgressDialog progressDialog;
    /**
     * The current reject-reason sheet; each showCommentDialog call replaces it.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_certificate);
        ButterKnife.bind(this);
        myAdapter = new MyAdapter();
        templeAdapter = new TempleAdapter();
        // Both recyclers get layout managers now; their adapters come later, from the load
        // callbacks.
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycleTemple.setLayoutManager(new LinearLayoutManager(this));

        // First load: hasAudit starts at "false" and start at 0, so the unreviewed list is fetched
        // from offset "0".
        getCerList(String.valueOf(start * 10));
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets to page 0 so the callback replaces cerList instead of appending.
                start = 0;
                getCerList(String.valueOf(start * 10));
                // The refresh indicator closes at once, not when the response arrives; the
                // progress dialog in getCerList covers the wait.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request because the callback reads start to
                // choose between append and replace, and failure callbacks step it back. Example:
                // start 1 becomes 2 and offset "20" is requested; on error start returns to 1, so
                // the next load-more asks for "20" again.
                start++;
                getCerList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * index is the offset string. A fresh dialog per call, held in a final local, is dismissed by
     * whichever callback runs.
     */
    private void getCerList(String index) {
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("加载中...");
        dialog.show();
        // Asks for 10 items from the offset, filtered by the current hasAudit value.
        MineManager.getInstance().getCheckTempleList(index, "10", "", hasAudit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetCertificateResult>() {
                    @Override
                    public void call(NetCertificateResult netCertificateResult) {
                        dialog.dismiss();
                        if (netCertificateResult.getCode() == 1) {
                            // Page 0, or no list yet, replaces the list and re-attaches the
                            // adapter, so a tab switch or refresh never mixes old rows with new
                            // ones.
                            if (start == 0 || cerList == null) {
                                cerList = netCertificateResult.getData();
                                myAdapter.setData(cerList);
                                mRecycle.setAdapter(myAdapter);
                                // A null or empty first page hides the list and shows rl_empty;
                                // otherwise the reverse.
                                if (cerList == null || cerList.size() <= 0) {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                }
                            } else if (netCertificateResult.getData() != null) {
                                // Later pages are appended to the shared list; a null page adds
                                // nothing, but start stays advanced.
                                cerList.addAll(netCertificateResult.getData());
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netCertificateResult.getMessage());
                            // On a server error the page step taken by load-more is undone, so the
                            // same offset is requested next time; at page 0 there is nothing to
                            // undo.
                            if (start > 0) start--;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        if (start > 0) start--;
                    }
                });
    }

    /**
     * Loads every template with no paging and no progress dialog. Success replaces the adapter's
     * list and re-attaches it, which redraws all rows.
     */
    private void getTempleList() {
        MineManager.getInstance().getTempleList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetCerTempleListResult>() {
                    @Override
                    public void call(NetCerTempleListResult netCerTempleListResult) {
                        if (netCerTempleListResult.getCode() == 1) {
                            templeAdapter.setData(netCerTempleListResult.getData());
                            mRecycleTemple.setAdapter(templeAdapter);
                        } else {
                            ToastUtils.showShort(netCerTempleListResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort("获取证书模板失败，请检查网络状态");
                    }
                });
    }

    /**
     * type is "Approved" or "Reject", resourceId names the certificate, and content carries the
     * reject reason or an empty string.
     */
    private void getCheckCer(String type, String resourceId, String content) {
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("处理中...");
        dialog.show();
        MineManager.getInstance().getCheckTemple(type, resourceId, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        dialog.dismiss();
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("审核成功");
                            // After a review the list is reloaded from the top with the tab's
                            // current filter rather than patched in place.
                            start = 0;
                            getCerList(String.valueOf(start * 10));
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        ToastUtils.showShort("审核失败，请检查网络状态");
                    }
                });
    }

    private void showCommentDialog(final String resourceId) {
        // Built anew on each call. resourceId is captured by the button listener, so the reason
        // goes to the certificate whose row was tapped.
        bottomSheetDialog = new BottomSheetDialog(this);
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("请输入不通过原因");
        bt_comment.setText("不通过");
        bottomSheetDialog.setContentView(commentView);
        // After setContentView the content's parent is the sheet container whose behaviour from()
        // reads, so this lookup must follow setContentView.
        View parent = (View) commentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes UNSPECIFIED specs and yields the natural height; used as peek
        // height, it shows the whole input when the sheet opens.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = commentText.getText().toString().trim();
                // A reason that is blank after trim is refused with a toast; otherwise the sheet
                // closes before the request.
                if (!TextUtils.isEmpty(commentContent)) {
                    bottomSheetDialog.dismiss();
                    getCheckCer("Reject", resourceId, commentContent);
                } else {
                    ToastUtils.showShort("请输入不通过原因");
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Grey up to 2 characters, orange from 3. This is only a hint, since onClick
                // accepts any non-blank text, for example "ab".
                if (TextUtils.isEmpty(s) || s.length() <= 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Highlights the tab of the shown section.
     */
    private void selectTab(TextView selected) {
        // The passed tab gets the selected background and white text, and the other two are reset,
        // so earlier selections leave no trace.
        for (TextView tab : new TextView[]{mTvUnCheck, mTvCheck, mTvTemple}) {
            if (tab == selected) {
                tab.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
                tab.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                tab.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
                tab.setTextColor(getResources().getColor(R.color.color_main));
            }
        }
        // The template tab hides the certificate section and shows the template section; either
        // review tab does the reverse.
        mFlCheck.setVisibility(selected == mTvTemple ? View.GONE : View.VISIBLE);
        mLlTemple.setVisibility(selected == mTvTemple ? View.VISIBLE : View.GONE);
    }

    void getBack() {
        onBackPressed();
    }

    /**
     * Setting hasAudit and start before getCerList matters: the request reads hasAudit, and the
     * callback reads start to decide whether to replace the list.
     */
    void getUnCheck() {
        selectTab(mTvUnCheck);
        hasAudit = "false";
        start = 0;
        getCerList(String.valueOf(start * 10));
    }

    /**
     * Same sequence as getUnCheck, with the reviewed filter "true".
     */
    void getCheck() {
        selectTab(mTvCheck);
        hasAudit = "true";
        start = 0;
        getCerList(String.valueOf(start * 10));
    }

    /**
     * Leaves hasAudit and start alone; going back to a review tab reloads page 0 through
     * getUnCheck or getCheck.
     */
    void getTemple() {
        selectTab(mTvTemple);
        getTempleList();
    }

    /**
     * This activity is registered as the dialog's OnSelectListener, and its takePhoto and
     * selectPhoto below handle the two choices.
     */
    void getPic() {
        PhotoSelDialog dialog = new PhotoSelDialog(this, R.layout.dialog_take_photo);
        dialog.setClickListener(this);
        dialog.show();
    }

    //上传模板
    void getUpload() {
        // Both the trimmed title and picStr must be non-empty; picStr is filled only after a
        // picture upload succeeds.
        String title = mEtTitle.getText().toString().trim();
        if (title.equals("")) {
            ToastUtils.showShort("请输入模板名称");
            return;
        }
        if (picStr.equals("")) {
            ToastUtils.showShort("请上传模板图片");
            return;
        }
        // Reuses a dialog already up, for example from a picture upload still in progress, instead
        // of stacking a second one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        MineManager.getInstance().getUpdateTemple(title, picStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        // dismissDialog also nulls the field, so the next operation creates its
                        // own dialog.
                        dismissDialog();
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("上传模板成功");
                            // Success clears the form (title, picStr and preview), so the next
                            // template needs a new picture; the template list is then reloaded.
                            mEtTitle.setText("");
                            picStr = "";
                            Glide.with(ManagerCertificateActivity.this).clear(mIvPic);
                            getTempleList();
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        ToastUtils.showShort("上传模板失败，请检查网络状态");
                    }
                });
    }

    @Override
    public void takePhoto() {
        // Storage permissions are requested before capture; only a grant continues, and a refusal
        // shows a toast.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new RxBusSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        if (aBoolean) {
                            // ImagePicker is a shared singleton, so its options are set before
                            // every use: a single image, no camera tile, no cropping.
                            ImagePicker imagePicker = ImagePicker.getInstance();
                            imagePicker.setMultiMode(false);
                            imagePicker.setShowCamera(false);
                            imagePicker.setCrop(false);
                            // The activity is both the host for the result and the callback that
                            // receives the image list in callBack.
                            ImagePickerUtil.takePhoto(ManagerCertificateActivity.this, REQUEST_CODE_TAKE_PHOTO, ManagerCertificateActivity.this);
                        } else {
                            ToastUtils.showShort("未授权权限，部分功能不能使用");
                        }
                    }
                });
    }

    @Override
    public void selectPhoto() {
        // Gallery selection sets the same options plus a limit of one, without a permission
        // request.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(false);
        ImagePickerUtil.selectPic(this, REQUEST_CODE_SELECT_PHOTO, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes end here. ImagePickerUtil.handleResult processes them, and callBack
        // below is the callback registered with it.
        ImagePickerUtil.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void callBack(List<ImageItem> list) {
        // Expects at least one item and uses only the first: its local path is previewed at once
        // and uploaded as a one-element list.
        List<String> pathList = new ArrayList<>();
        pathList.add(list.get(0).path);
        ImageLoader.loadImage(mIvPic, list.get(0).path);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("图片上传中...");
            progressDialog.show();
        }
        LoginManager.getInstance().getUploadFiles(pathList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<AttachmentsNet>() {
                    @Override
                    public void call(AttachmentsNet attachmentsNet) {
                        dismissDialog();
                        if (attachmentsNet.getCode() == 1) {
                            ToastUtils.showShort("图片上传成功");
                            // BaseUtils.listToStr joins the returned file list into the attachment
                            // string that getUpload later sends; a failure leaves picStr
                            // unchanged.
                            picStr = BaseUtils.listToStr(attachmentsNet.getData().getFiles());
                        } else {
                            ToastUtils.showShort(attachmentsNet.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        ToastUtils.showShort("图片上传失败，请检查网络状态");
                    }
                });
    }

    /**
     * Nulls the field even when the dialog is no longer showing, so a stale instance never stops a
     * new dialog from being created.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Certificates with their state; approve or reject each.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<NetCertificateDetails> list;

        private void setData(List<NetCertificateDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_certificate, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // details is final, so the click listeners below capture this row's certificate.
            final NetCertificateDetails details = list.get(position);
            // Photo paths are appended to Constant.BASEPIC to build the address that is loaded.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPhotoUrl());
            holder.tv_title.setText(details.getTitle());
            holder.tv_name.setText(details.getAuthorName());
            holder.tv_status.setText(details.getAuditTypeName());
            // 已通过的不再显示通过，已驳回的不再显示不通过
            holder.tv_agree.setVisibility("Approved".equals(details.getAuditType()) ? View.GONE : View.VISIBLE);
            holder.tv_disagree.setVisibility("Reject".equals(details.getAuditType()) ? View.GONE : View.VISIBLE);
            // Listeners are replaced on every bind, so a recycled holder acts on its current
            // certificate. Example: auditType "Approved" hides tv_agree and leaves tv_disagree,
            // which opens the reason sheet for this resource_id.
            holder.tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCheckCer("Approved", details.getResource_id(), "");
                }
            });
            holder.tv_disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommentDialog(details.getResource_id());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the first page arrives.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_title;
            TextView tv_name;
            TextView tv_status;
            TextView tv_agree;
            TextView tv_disagree;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * The certificate templates.
     */
    class TempleAdapter extends RecyclerView.Adapter<TempleAdapter.ViewHolder> {

        private List<NetCerTempleDetails> list;

        private void setData(List<NetCerTempleDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cer_temple, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Templates are display only; their rows get no click listeners.
            NetCerTempleDetails details = list.get(position);
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPhotoUrl());
            holder.tv_title.setText(details.getTitle());
        }

        @Override
        public int getItemCount() {
            // Zero until getTempleList succeeds.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_title;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
