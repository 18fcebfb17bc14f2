/*
 * Shows the user's stored picture, lets them replace it from the gallery or camera, and saves the
 * choice. onCreate binds the views and loads the stored picture through MineManager. Choosing an
 * image uploads the file through LoginManager, and only the submit click sends the resulting
 * picStr to MineManager.getUploadPic. picStr is the state joining these steps: the load and each
 * successful upload overwrite it, and submit sends whatever it holds at that moment. Every network
 * call subscribes on a new thread and delivers on the main thread, and all of them share one
 * progressDialog field.
 */
package com.renvitra.meiye.activity.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetPicDetails;
import com.renvitra.business.net.mine.NetPicResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.ShowBigPictureActivity;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.utils.ImagePickerUtil;
import com.renvitra.meiye.utils.PhotoSelDialog;
import com.renvitra.meiye.utils.RxBusSubscriber;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *  修改图片
 */
public class ChangePicActivity extends AppCompatActivity implements PhotoSelDialog.OnSelectListener, ImagePickerUtil.OnImageCallback {

    /**
     * Request codes handed to ImagePickerUtil for the gallery and camera flows; onActivityResult
     * forwards both without telling them apart.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 1;
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    // 视图由 ChangePicActivity$$ViewBinder 绑定
    ImageView mBack;
    ImageView mLogo;
    TextView mTvPic;
    TextView mTvSubmit;

    /**
     * Counted by selectPhoto to work out how many more images may be picked.
     */
    public List<String> imageList = new ArrayList<>();
    /**
     * Set only by a successful load in initMember; getPhoto does nothing while it is null.
     */
    private NetPicDetails details;
    /**
     * Shared by all three network calls. A non-null value means a dialog is already up, so a new
     * call reuses it instead of stacking another. Each callback nulls it after dismissing so the
     * next call can create a fresh one.
     */
    private ProgressDialog progressDialog;
    /**
     * The value getSubmit sends. It starts empty, then holds the loaded files or the last uploaded
     * ones, each run through BaseUtils.listToStr.
     */
    private String picStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pic);
        // Binding must come before initMember, whose callback loads into mLogo.
        ButterKnife.bind(this);
        initMember();
    }

    private void initMember() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Because results are observed on the main thread, both callbacks may touch views and
        // progressDialog.
        MineManager.getInstance().getPic().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetPicResult>() {
                    @Override
                    public void call(NetPicResult netPicResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A code of 1 is the success case; any other code shows the server's
                        // message and leaves details and picStr unchanged.
                        if (netPicResult.getCode() == 1){
                            details = netPicResult.getData();
                            // Only the first file is shown, with its name appended to
                            // Constant.BASEPIC to form the image address.
                            ImageLoader.loadImage(mLogo, Constant.BASEPIC + netPicResult.getData().getPicAtta().getFiles().get(0).getName());
                            picStr = BaseUtils.listToStr(netPicResult.getData().getPicAtta().getFiles());
                        } else {
                            ToastUtils.showShort(netPicResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A failed load leaves details null and picStr empty, so getPhoto then
                        // does nothing and a submit sends the empty string.
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                    }
                });
    }

    /**
     * Opens the chooser dialog with this activity as its listener, so the choice comes back
     * through takePhoto or selectPhoto.
     */
    void getPic() {
        PhotoSelDialog photoSelDialog = new PhotoSelDialog(ChangePicActivity.this, R.layout.dialog_take_photo);
        photoSelDialog.setClickListener(ChangePicActivity.this);
        photoSelDialog.show();
    }

    /**
     * Previews the stored picture full screen, not one picked since. Each check guards a level of
     * details that may be missing, and any missing level makes the click do nothing.
     */
    void getPhoto() {
        if (details != null){
            if (details.getPicAtta() != null){
                if (details.getPicAtta().getFiles() != null){
                    if (details.getPicAtta().getFiles().size() > 0){
                        List<String> resIds = new ArrayList<>();
                        resIds.add(Constant.BASEPIC + details.getPicAtta().getFiles().get(0).getName());
                        Intent intent = new Intent(ChangePicActivity.this, ShowBigPictureActivity.class);
                        // 图片选择的位置
                        intent.putExtra("position", 0);
                        // 图片的地址集合
                        intent.putStringArrayListExtra("resId", (ArrayList<String>) resIds);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Sends picStr as it stands. Submitting before an upload finishes resends the loaded value,
     * and submitting before the load succeeds sends the empty string.
     */
    void getSubmit() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getUploadPic(picStr).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Success only shows a toast; mLogo keeps the image it already shows.
                        if (netResult.getCode() == 1){
                            ToastUtils.showShort("上传图片成功");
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
                        ToastUtils.showShort("上传图片失败，请检查网络状态");
                    }
                });
    }

    void getBack() {
        onBackPressed();
    }

    @Override
    public void takePhoto() {
        // RxPermissions emits true only when every requested permission is granted, so one refusal
        // leads to the toast branch.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new RxBusSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        if (aBoolean) {
                            ImagePicker imagePicker = ImagePicker.getInstance();
                            imagePicker.setMultiMode(false);
                            imagePicker.setShowCamera(false);
                            imagePicker.setCrop(false);
                            imagePicker.setFocusHeight(BaseUtils.getScreenInfo(ChangePicActivity.this).heightPixels);
                            imagePicker.setFocusWidth(BaseUtils.getScreenInfo(ChangePicActivity.this).widthPixels);
                            // Single-image camera path that passes this activity as the image
                            // callback, whose callBack handles the photo.
                            ImagePickerUtil.takePhoto(ChangePicActivity.this, REQUEST_CODE_TAKE_PHOTO, ChangePicActivity.this);
                        } else {
                            ToastUtils.showShort("未授权权限，部分功能不能使用");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, with either request code, goes to ImagePickerUtil; this activity does not
        // read data itself.
        ImagePickerUtil.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void selectPhoto() {
        // The toast does not stop the method, and the picker still opens below.
        if (imageList.size() >= 1) {
            ToastUtils.showShort("最多1张图片！");
        }
        // Works out how many more images are allowed. With imageList empty, 1 - 0 = 1; with one
        // entry, 1 - 1 = 0; with two, 1 - 2 = -1, which the next check turns back into 1.
        int imageMax = 1 - imageList.size();
        if (imageMax < 0) {
            imageMax = 1;
        }
        // Setters on the shared ImagePicker singleton run in order and later ones win. The picker
        // opens with multi mode on, the camera tile shown, cropping off and the limit set to
        // imageMax, and these settings stay on the singleton until changed again.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(imageMax);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(true);
        ImagePickerUtil.selectPic(ChangePicActivity.this, REQUEST_CODE_SELECT_PHOTO, ChangePicActivity.this);
    }

    /**
     * Handles the picker result. Only the first item is used: it is shown in mLogo at once, then
     * uploaded. The upload does not change the saved picture; it only replaces picStr for a later
     * submit.
     */
    @Override
    public void callBack(List<ImageItem> list) {
        List<String> listPath = new ArrayList<>();
        listPath.add(list.get(0).path);
        ImageLoader.loadImage(mLogo, list.get(0).path);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("图片上传中...");
            progressDialog.show();
        }
        // Uploads the one local path built above, subscribing on a new thread and observing on the
        // main thread like the other calls.
        LoginManager.getInstance().getUploadFiles(listPath).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<AttachmentsNet>() {
                    @Override
                    public void call(AttachmentsNet attachmentsNet) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (attachmentsNet.getCode() == 1){
                            ToastUtils.showShort("图片上传成功");
                            // On success the returned files replace picStr, so the next getSubmit
                            // sends this upload instead of the loaded picture. On failure picStr
                            // keeps its earlier value even though mLogo already shows the new
                            // image.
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
}
