/*
 * Edits an existing video passed in whole as a Serializable extra. setView copies its title, cover
 * name and linked product id into the form, picUrl and goodsId. A new cover goes from getPic
 * through PhotoSelDialog and ImagePickerUtil to callBack, which uploads it uncropped and stores
 * the returned file name. A new product comes back from SelectGoodsActivity in onActivityResult.
 * getSave requires a title and a cover, then sends them with the video's id, play address and
 * goodsId. The upload and save share progressDialog, which dismissDialog clears each time.
 */
package com.renvitra.meiye.activity.video;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.purchase.SelectGoodsActivity;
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
 * Edits one of my videos (extra "listobj", a single NetVideoListDetails): title, cover and the
 * linked shop product. The video file itself stays; saving sends the video back to review.
 */
public class EditVideoActivity extends AppCompatActivity implements PhotoSelDialog.OnSelectListener, ImagePickerUtil.OnImageCallback {
    /**
     * Codes 1 and 2 are for ImagePickerUtil and are passed on to handleResult; code 3 is the
     * product picker, handled in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 1;
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    public static final int REQUEST_CODE_GOODS = 3;

    // Views are bound by EditVideoActivity$$ViewBinder
    ImageView mBack;
    EditText mEtTitle;
    ImageView mIvPic;
    LinearLayout mLlGoods;
    ImageView mIvGoods;
    TextView mTvGoods;
    TextView mTvSave;

    /**
     * Read once in onCreate and used by setView right away, so the "listobj" extra must be
     * present; getSave reuses its id and play address.
     */
    private NetVideoListDetails details;
    /**
     * The cover's file name: the video's own, or the uploaded one after a new pick.
     */
    private String picUrl = "";
    /**
     * Empty means no linked product; it is sent as is.
     */
    private String goodsId = "";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        ButterKnife.bind(this);
        details = (NetVideoListDetails) getIntent().getSerializableExtra("listobj");
        setView();
    }

    private void setView() {
        mEtTitle.setText(details.getTitle());
        // Only a non-empty cover name is kept; otherwise picUrl stays "" and getSave asks for a
        // cover.
        if (details.getPicUrl() != null && !details.getPicUrl().equals("")) {
            picUrl = details.getPicUrl();
            ImageLoader.loadImage(mIvPic, Constant.BASEPIC + picUrl);
        }
        // The product id alone decides the linked state; its picture is shown only when productPic
        // is also non-empty.
        if (details.getStore_productId() != null && !details.getStore_productId().equals("")) {
            goodsId = details.getStore_productId();
            mTvGoods.setText("已关联商品（点击更换）");
            if (details.getProductPic() != null && !details.getProductPic().equals("")) {
                mIvGoods.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mIvGoods, Constant.BASEPIC + details.getProductPic());
            }
        }
    }

    void getBack() {
        onBackPressed();
    }

    void getPic() {
        PhotoSelDialog dialog = new PhotoSelDialog(this, R.layout.dialog_take_photo);
        dialog.setClickListener(this);
        dialog.show();
    }

    void getGoods() {
        // The choice comes back to onActivityResult under REQUEST_CODE_GOODS.
        startActivityForResult(new Intent(this, SelectGoodsActivity.class), REQUEST_CODE_GOODS);
    }

    void getSave() {
        String title = mEtTitle.getText().toString().trim();
        if (title.equals("")) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        // An empty picUrl means the video had no cover and no upload has succeeded.
        if (picUrl.equals("")) {
            ToastUtils.showShort("请上传封面");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // The play address is passed back unchanged from details, so only the title, cover and
        // product can change.
        VideoManager.getInstance().getVideoPublish(details.getId(), title, picUrl, details.getPlayUrl(), goodsId, "true")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        // Success closes the screen; on failure the form stays for another try.
                        dismissDialog();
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
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean, true only when both storage permissions are granted; a
        // refusal only shows a toast.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new RxBusSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        if (aBoolean) {
                            ImagePicker imagePicker = ImagePicker.getInstance();
                            imagePicker.setMultiMode(false);
                            imagePicker.setShowCamera(false);
                            imagePicker.setCrop(false);
                            ImagePickerUtil.takePhoto(EditVideoActivity.this, REQUEST_CODE_TAKE_PHOTO, EditVideoActivity.this);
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
        // A limit of 1 in single mode; callBack reads only the first item.
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(false);
        ImagePickerUtil.selectPic(this, REQUEST_CODE_SELECT_PHOTO, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The product result is handled here and returns early; all other codes go to
        // ImagePickerUtil.
        if (requestCode == REQUEST_CODE_GOODS) {
            if (resultCode == RESULT_OK && data != null) {
                goodsId = data.getStringExtra("id");
                // Example: extras name "A" and price "10" show "A  ￥10", and the product picture
                // address is BASEPIC followed by "pic"; a cancelled pick changes nothing.
                mTvGoods.setText(data.getStringExtra("name") + "  ￥" + data.getStringExtra("price"));
                mIvGoods.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mIvGoods, Constant.BASEPIC + data.getStringExtra("pic"));
            }
            return;
        }
        ImagePickerUtil.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void callBack(List<ImageItem> list) {
        List<String> pathList = new ArrayList<>();
        pathList.add(list.get(0).path);
        ImageLoader.loadImage(mIvPic, list.get(0).path);
        // If a dialog already exists, none is added; dismissDialog clears it when the upload
        // finishes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("图片上传中...");
            progressDialog.show();
        }
        // subscribeOn sends the upload to a new thread; observeOn brings the result back to the
        // main thread to update picUrl and show toasts.
        LoginManager.getInstance().getUploadFiles(pathList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<AttachmentsNet>() {
                    @Override
                    public void call(AttachmentsNet attachmentsNet) {
                        dismissDialog();
                        // picUrl changes only on code 1; a failed upload keeps the previous cover
                        // name.
                        if (attachmentsNet.getCode() == 1) {
                            ToastUtils.showShort("图片上传成功");
                            // 封面只取第一个文件名
                            picUrl = attachmentsNet.getData().getFiles().get(0).getName();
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
     * Clears the field even when the dialog is no longer showing, so the next request always
     * builds a fresh dialog.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
