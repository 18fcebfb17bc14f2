/*
 * Edits an existing headline fetched by id. getDetails fills the form through setView, turning the
 * stored HTML into plain lines and keeping the current attachment in picStr. A new picture starts
 * at getPic and PhotoSelDialog. takePhoto or selectPhoto then hands off to ImagePickerUtil, and
 * the picked image reaches callBack. From there it goes through CropperActivity and comes back in
 * onActivityResult to upload, and only a successful upload replaces picStr. getSave checks both
 * fields, turns the text back into paragraphs with toHtml and sends it with picStr. The load,
 * upload and save share progressDialog, which dismissDialog always clears.
 */
package com.renvitra.meiye.activity.top;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetPublishTopDetails;
import com.renvitra.business.net.mine.NetPublishTopResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.CropperActivity;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.utils.ImagePickerUtil;
import com.renvitra.meiye.utils.PhotoSelDialog;
import com.renvitra.meiye.utils.RxBusSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Edits one of my headlines (extra "id"): title, content and picture. The picture is picked,
 * cropped in CropperActivity and uploaded at once; saving sends the headline back to review.
 */
public class EditTopActivity extends AppCompatActivity implements PhotoSelDialog.OnSelectListener, ImagePickerUtil.OnImageCallback {
    /**
     * Codes 1 and 2 are given to ImagePickerUtil and their results are passed on through
     * handleResult; code 3 is the cropper, handled here.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 1;
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    public static final int REQUEST_CODE_CROP = 3;

    // Views are bound by EditTopActivity$$ViewBinder
    ImageView mBack;
    ImageView mIvPic;
    EditText mEtTitle;
    EditText mEtContent;
    TextView mTvSave;

    /**
     * Sent with both the details request and the save request.
     */
    private String id;
    /**
     * The picture's attachment string: the loaded one, or the uploaded one after a new pick.
     */
    private String picStr = "";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_top);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        getDetails();
    }

    private void getDetails() {
        // Only one dialog at a time: if one already exists, this request shows none of its own.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // subscribeOn runs the request on a new thread and observeOn returns the callbacks to the
        // main thread, where setView and the toasts touch the UI.
        MineManager.getInstance().getPublishTopDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetPublishTopResult>() {
                    @Override
                    public void call(NetPublishTopResult netPublishTopResult) {
                        dismissDialog();
                        if (netPublishTopResult.getCode() == 1) {
                            // Only a code of 1 fills the form; otherwise the fields keep the
                            // layout's defaults and picStr stays empty.
                            setView(netPublishTopResult.getData());
                        } else {
                            ToastUtils.showShort(netPublishTopResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        ToastUtils.showShort("获取头条详情失败，请检查网络状态");
                    }
                });
    }

    private void setView(NetPublishTopDetails details) {
        mEtTitle.setText(details.getTitle());
        // 内容是HTML，编辑时按段落显示为纯文本
        String content = details.getContent() == null ? "" : details.getContent();
        // FROM_HTML_MODE_COMPACT puts one newline between block elements, so "<p>a</p><p>b</p>"
        // becomes "a" and "b" on two lines, the shape toHtml turns back into paragraphs; trim
        // drops whitespace at both ends.
        mEtContent.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim());
        // Without picAtta, picStr stays "" and is saved that way unless a new picture is uploaded.
        if (details.getPicAtta() != null) {
            picStr = BaseUtils.listToStr(details.getPicAtta().getFiles());
        }
        // picUrl is only used to show the image; the value sent on save is picStr.
        if (details.getPicUrl() != null && !details.getPicUrl().equals("")) {
            ImageLoader.loadImage(mIvPic, Constant.BASEPIC + details.getPicUrl());
        }
    }

    /**
     * Each non-empty line of the text becomes one paragraph.
     */
    private String toHtml(String text) {
        StringBuilder sb = new StringBuilder();
        // Lines are trimmed, blank ones dropped and the text HTML-escaped, so "x<y\n\n  z "
        // becomes "<p>x&lt;y</p><p>z</p>"; input with no non-blank line gives "", which getSave
        // rules out beforehand.
        for (String line : text.split("\n")) {
            if (!line.trim().equals("")) {
                sb.append("<p>").append(TextUtils.htmlEncode(line.trim())).append("</p>");
            }
        }
        return sb.toString();
    }

    void getBack() {
        onBackPressed();
    }

    void getPic() {
        // This activity is the dialog's listener; takePhoto and selectPhoto below are the
        // OnSelectListener methods it implements.
        PhotoSelDialog dialog = new PhotoSelDialog(this, R.layout.dialog_take_photo);
        dialog.setClickListener(this);
        dialog.show();
    }

    void getSave() {
        // Both fields are trimmed, so text made only of spaces counts as empty.
        String title = mEtTitle.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        if (title.equals("")) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        if (content.equals("")) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // picStr is read when save is tapped, so it holds the loaded attachment unless an upload
        // has already succeeded.
        TopManager.getInstance().getPublishTop(id, title, toHtml(content), picStr, "true")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        dismissDialog();
                        // Success closes the screen; a server error keeps it open with the input
                        // intact for another try.
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("保存成功，等待审核");
                            finish();
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        ToastUtils.showShort("保存失败，请检查网络状态");
                    }
                });
    }

    @Override
    public void takePhoto() {
        // RxPermissions emits one Boolean, true only when both storage permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new RxBusSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        if (aBoolean) {
                            ImagePicker imagePicker = ImagePicker.getInstance();
                            // Single selection with no camera tile and no library crop, because
                            // the picture is cropped in CropperActivity instead.
                            imagePicker.setMultiMode(false);
                            imagePicker.setShowCamera(false);
                            imagePicker.setCrop(false);
                            ImagePickerUtil.takePhoto(EditTopActivity.this, REQUEST_CODE_TAKE_PHOTO, EditTopActivity.this);
                        } else {
                            ToastUtils.showShort("未授权权限，部分功能不能使用");
                        }
                    }
                });
    }

    @Override
    public void selectPhoto() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        // A limit of 1 matches callBack, which reads only the first item.
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(false);
        ImagePickerUtil.selectPic(this, REQUEST_CODE_SELECT_PHOTO, this);
    }

    /**
     * The picked picture goes to the cropper first.
     */
    @Override
    public void callBack(List<ImageItem> list) {
        Intent intent = new Intent(this, CropperActivity.class);
        // Only the first picked item's local path is handed to the cropper, as the "pic" extra.
        intent.putExtra("pic", list.get(0).path);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result is handled here and returns early; every other request code is passed on
        // to ImagePickerUtil.handleResult.
        if (requestCode == REQUEST_CODE_CROP) {
            // A cancelled crop or a missing "path" leaves both the shown picture and picStr
            // unchanged.
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("path") != null) {
                upload(data.getStringExtra("path"));
            }
            return;
        }
        ImagePickerUtil.handleResult(requestCode, resultCode, data);
    }

    private void upload(String path) {
        List<String> pathList = new ArrayList<>();
        pathList.add(path);
        // The local file is shown at once; picStr changes only when the upload returns code 1.
        ImageLoader.loadImage(mIvPic, path);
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
                            // All returned files go through listToStr, and the result replaces
                            // picStr.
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
     * Clears the field even when the dialog is no longer showing, so a dialog the user already
     * closed is not reused and the next request creates a new one.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
