/*
 * Lets a seller create or edit one product. onCreate reads the id extra: an empty id leaves a
 * blank form, otherwise initMembers loads the product and initViews fills the form. To choose a
 * picture, the user goes through PhotoSelDialog to takePhoto or selectPhoto; ImagePickerUtil hands
 * the picked image to callBack, which uploads it and keeps the returned name in picStr. submit
 * checks the fields, HTML-encodes the description and sends everything with the save or sale flag.
 * All three requests share progressDialog.
 */
package com.renvitra.meiye.activity.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetGoodsDetails;
import com.renvitra.business.net.mine.NetGoodsResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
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
 * 添加/编辑商品。id 为空时新建，否则先加载该商品。保存 (reSale "false") 只保存，商品不在售
 * （在售的商品会被下架）；上架 (reSale "true") 保存并上架。
 */
public class AddGoodsActivity extends AppCompatActivity implements PhotoSelDialog.OnSelectListener, ImagePickerUtil.OnImageCallback {

    ImageView mBack;
    TextView mTvTitle;
    EditText mEtName;
    ImageView mIvPic;
    EditText mEtPrice;
    EditText mEtStock;
    EditText mEtDesc;
    TextView mTvSave;
    TextView mTvSale;

    /**
     * Always an empty string, never null, after onCreate. Empty means a new product, and it is
     * sent as is to getPublishGoods.
     */
    private String id;
    /**
     * Holds the server-side name of the uploaded picture, not a local path. submit refuses to save
     * while it is empty, so a picked image counts only once its upload has succeeded.
     */
    private String picStr = "";
    /**
     * Used by loading, uploading and saving. Each request creates one only if it is null, and its
     * callbacks dismiss it and set it back to null, so the next request can create a fresh one
     * with its own message.
     */
    private ProgressDialog progressDialog;
    /**
     * These codes are passed to ImagePickerUtil when the camera or gallery is started;
     * onActivityResult hands every result back to ImagePickerUtil.handleResult.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x02;
    public static final int REQUEST_CODE_SELECT_PHOTO = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }
        // Only an existing product is loaded; a new one keeps the layout's title and empty fields.
        if (!id.equals("")) {
            mTvTitle.setText("编辑商品");
            initMembers();
        }
    }

    private void initMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getGoodsDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetGoodsResult>() {
                    @Override
                    public void call(NetGoodsResult netGoodsResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 means the product was found; otherwise the form stays empty and
                        // the server's message is shown.
                        if (netGoodsResult.getCode() == 1) {
                            initViews(netGoodsResult.getData());
                        } else {
                            ToastUtils.showShort(netGoodsResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取商品详情失败，请检查网络状态");
                    }
                });
    }

    private void initViews(NetGoodsDetails details) {
        mEtName.setText(details.getName());
        mEtPrice.setText(details.getSalePrice());
        mEtStock.setText(details.getStoreNum());
        // 商品介绍以 HTML 保存，这里还原成文字
        mEtDesc.setText(details.getComment() == null ? "" : Html.fromHtml(details.getComment()).toString().trim());
        // 商品只有一张图片，它的文件名就是 picUrl
        picStr = details.getPicUrl() == null ? "" : details.getPicUrl();
        if (!picStr.equals("")) {
            // picStr holds only the file name, so Constant.BASEPIC is prepended to get the full
            // address for loading.
            ImageLoader.loadImage(mIvPic, Constant.BASEPIC + picStr);
        }
    }

    void getPic() {
        PhotoSelDialog dialog = new PhotoSelDialog(this, R.layout.dialog_take_photo);
        dialog.setClickListener(this);
        dialog.show();
    }

    void getSave() {
        submit("false");
    }

    void getSale() {
        submit("true");
    }

    private void submit(final String reSale) {
        // Name, price and stock are trimmed, so fields holding only spaces count as empty. Price
        // and stock get no further check and go to the server as typed.
        String name = mEtName.getText().toString().trim();
        String price = mEtPrice.getText().toString().trim();
        String stock = mEtStock.getText().toString().trim();
        if (name.equals("")) {
            ToastUtils.showShort("请输入商品名称");
            return;
        }
        // The checks run in the order name, picture, price, stock, so with several fields empty
        // the toast names the first one missing in that order.
        if (picStr.equals("")) {
            ToastUtils.showShort("请上传商品图片");
            return;
        }
        if (price.equals("")) {
            ToastUtils.showShort("请输入商品价格");
            return;
        }
        if (stock.equals("")) {
            ToastUtils.showShort("请输入商品库存");
            return;
        }
        // 商品介绍按 HTML 显示，换行转成 <br>
        String comment = TextUtils.htmlEncode(mEtDesc.getText().toString().trim()).replace("\n", "<br>");
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // An edited product sends its id and a new one sends an empty id. reSale is the text
        // "true" or "false", exactly as getSave and getSale pass it.
        MineManager.getInstance().getPublishGoods(id, name, picStr, price, stock, comment, reSale)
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
                            // Success closes the screen for either flag; the toast wording is
                            // chosen by comparing reSale with "true".
                            ToastUtils.showShort(reSale.equals("true") ? "商品上架成功" : "商品保存成功");
                            finish();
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
                        ToastUtils.showShort("保存商品失败，请检查网络状态");
                    }
                });
    }

    /**
     * 相机
     */
    @Override
    public void takePhoto() {
        // RxPermissions emits true only when every requested permission is granted. Only then does
        // the camera start; otherwise a toast says some features are unavailable.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new RxBusSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        if (aBoolean) {
                            ImagePicker imagePicker = ImagePicker.getInstance();
                            imagePicker.setMultiMode(false);//图片选择模式(单选)
                            imagePicker.setShowCamera(false);
                            imagePicker.setCrop(false);        //不允许裁剪
                            imagePicker.setFocusHeight(BaseUtils.getScreenInfo(AddGoodsActivity.this).heightPixels);
                            imagePicker.setFocusWidth(BaseUtils.getScreenInfo(AddGoodsActivity.this).widthPixels);
                            ImagePickerUtil.takePhoto(AddGoodsActivity.this, REQUEST_CODE_TAKE_PHOTO, AddGoodsActivity.this);
                        } else {
                            ToastUtils.showShort("未授权权限，部分功能不能使用");
                        }
                    }
                });
    }

    /**
     * 选择图片
     */
    @Override
    public void selectPhoto() {
        // The gallery path asks for no permission here. It limits the picker to one image and
        // shows the camera entry, which fits callBack using only the first item.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(false);        //不允许裁剪
        ImagePickerUtil.selectPic(AddGoodsActivity.this, REQUEST_CODE_SELECT_PHOTO, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code and result is forwarded unfiltered to ImagePickerUtil.handleResult;
        // the activity does no checking of its own.
        ImagePickerUtil.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void callBack(List<ImageItem> list) {
        // The list must hold at least one item; only the first one is uploaded.
        List<String> pathList = new ArrayList<>();
        pathList.add(list.get(0).path);
        // The local preview is shown before the upload. If the upload fails, the new picture is
        // still on screen while picStr keeps its earlier value.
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
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (attachmentsNet.getCode() == 1) {
                            ToastUtils.showShort("图片上传成功");
                            // picStr becomes the returned file names joined by
                            // BaseUtils.listToStr. With one uploaded image that is just its name,
                            // which submit then sends as the picture.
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
        // Acts the same as the system back key, so closing goes through the normal back handling.
        onBackPressed();
    }
}
