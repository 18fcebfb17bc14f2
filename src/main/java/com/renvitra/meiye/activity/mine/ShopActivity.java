/*
 * Shows the user's shop application and its audit status, and lets the user open the full record,
 * change the description and license image, and resubmit it. onCreate binds the views and fetches
 * a summary into details; the Details tap fetches the full record into shopDetails and reveals
 * Edit; Edit switches type to "edit" and reveals Submit; Submit sends the summary's id, the
 * description and picStr. Tapping the license image opens it full size, or in edit mode starts a
 * camera or gallery pick whose image is uploaded and stored in picStr. Each request runs on a new
 * thread, reports on the main thread, and shares one progressDialog.
 */
package com.renvitra.meiye.activity.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetMyShopDetails;
import com.renvitra.business.net.mine.NetMyShopResult;
import com.renvitra.business.net.mine.NetReasonResult;
import com.renvitra.business.net.mine.NetShopDetails;
import com.renvitra.business.net.mine.NetShopResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.ShowBigPictureActivity;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.CommonPopupWindow;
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
 * Passes itself as the PhotoSelDialog listener and as the ImagePickerUtil callback, so the photo
 * flow comes back into takePhoto, selectPhoto and callBack here.
 */
public class ShopActivity extends AppCompatActivity implements PhotoSelDialog.OnSelectListener, ImagePickerUtil.OnImageCallback{
    /**
     * These fields are package-private so ShopActivity$$ViewBinder can assign them; they are null
     * before bind and after unbind.
     */
    ImageView mBack;
    TextView mTvStatus;
    TextView mTvDetails;//查看审核文件
    TextView mTvEdit;
    LinearLayout mLlReason;
    TextView mTvReason;
    TextView mTvCompanyName;
    EditText mEtCompanyDesc;
    LinearLayout mLlShop;
    TextView mTvReallyName;
    TextView mTvCard;
    TextView mTvPhone;
    TextView mTvEmail;
    ImageView mIvManagerCompany;//营业执照
    TextView mTvSubmit;
    /**
     * Shared by every request: each creates it only when it is null, and each result or error
     * dismisses and nulls it, so a request started while another is in flight reuses the dialog
     * already shown, and the first response to arrive closes it.
     */
    private ProgressDialog progressDialog;
    private CommonPopupWindow mShowWindow;
    /**
     * Summary from getMyShop, used for its id by getSubmit and getDetails; it stays null until
     * that request returns code 1.
     */
    private NetMyShopDetails details;
    /**
     * Counts images already chosen, for selectPhoto's limit of one; it starts empty.
     */
    public List<String> imageList=new ArrayList<>();
    /**
     * Attachment string sent by getSubmit, built with BaseUtils.listToStr: initDetails sets it
     * from the current license files, and each successful upload in callBack replaces it.
     */
    private String picStr="";
    /**
     * Mode read by getManager: "details" opens the license image full size, and after getEdit sets
     * "edit" the image opens the photo dialog; only getEdit assigns it after initialization.
     */
    private String type="details";//details(查看)/edit(修改)
    /**
     * Full record from getShopDetails; null until a Details tap succeeds, and getManager's viewing
     * branch reads its first license file.
     */
    private NetShopDetails shopDetails;
    /**
     * Request codes passed to ImagePickerUtil for the camera and gallery flows.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x02;
    public static final int REQUEST_CODE_SELECT_PHOTO = 0x01;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Binding must follow setContentView, since the binder finds the views in the inflated
        // layout, and must come before initMembers, whose callbacks write to those views.
        ButterKnife.bind(this);
        initMembers();
    }

    /**
     * 初始化数据
     */
    private void initMembers() {
        if(progressDialog==null){
            progressDialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Loads the shop summary. initViews runs only when the result code is 1, so details stays
        // null on failure, and the taps that read details.getId() do nothing until it has loaded.
        MineManager.getInstance().getMyShop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetMyShopResult>() {
                    @Override
                    public void call(NetMyShopResult netMyShopResult) {
                        // Dismissal comes first on both paths, so the dialog closes whatever the
                        // code; nulling it lets the next request build a fresh dialog with its own
                        // message.
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        if(netMyShopResult.getCode()==1){
                            details=netMyShopResult.getData();
                            initViews();
                        }else {
                            ToastUtils.showShort(netMyShopResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        ToastUtils.showShort("获取商铺详情失败，请检查网络状态");
                    }
                });
    }

    /**
     * Fills in the summary and makes the Details link visible so the full record can be fetched.
     */
    private void initViews() {
        mTvDetails.setVisibility(View.VISIBLE);
        mTvCompanyName.setText(details.getCompName());
        mEtCompanyDesc.setText(details.getDesc());
        // Matching is exact and case-sensitive: "Reject" shows the reason row with details'
        // reason, "Approved" hides it, and any other value hides it and shows the in-review text.
        if(details.getAuditType().equals("Reject")){
            mLlReason.setVisibility(View.VISIBLE);
            mTvReason.setText(details.getReason());
            mTvStatus.setText("审核不通过");
        }else if(details.getAuditType().equals("Approved")){
            mLlReason.setVisibility(View.GONE);
            mTvStatus.setText("审核通过");
        }else{
            mLlReason.setVisibility(View.GONE);
            mTvStatus.setText("审核中");
        }
    }

    /**
     * 提交审核
     */
    void getSubmit() {
        if (details == null) return;
        String desc=mEtCompanyDesc.getText().toString();
        // Only an empty description is rejected; text made only of spaces passes.
        if(desc.equals("")){
            ToastUtils.showShort("请输入商铺描述");
            return;
        }
        if(progressDialog==null){
            progressDialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // subscribeOn runs the request on a new thread and observeOn delivers the result to the
        // main thread, where the callbacks may touch views. The last argument is passed as the
        // string "true".
        MineManager.getInstance().getSubmitShop(details.getId(),desc,picStr,"true")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        // On success the screen moves to the in-review state and hides both Submit
                        // and Edit; Edit comes back only through initDetails, and Submit only
                        // through getEdit.
                        if(netResult.getCode()==1){
                            ToastUtils.showShort("提交审核成功");
                            mTvReason.setVisibility(View.GONE);
                            mTvStatus.setText("审核中");
                            mTvSubmit.setVisibility(View.GONE);
                            mTvEdit.setVisibility(View.GONE);
                        }else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        ToastUtils.showShort("提交数据失败，请检查网络状态");
                    }
                });
    }

    /**
     * 查看/上传图片
     */
    void getManager() {
        // In edit mode the dialog offers camera or gallery and reports the choice to this
        // activity; otherwise the first license file is shown full size.
        if(type.equals("edit")){
            PhotoSelDialog dialog = new PhotoSelDialog(this, R.layout.dialog_take_photo);
            dialog.setClickListener(this);
            dialog.show();
        }else {
            // Builds a one-item list of Constant.BASEPIC plus the first file's name and opens it
            // at position 0; this branch reads shopDetails, which only a successful getDetails
            // fills.
            List<String> urls=new ArrayList<>();
            urls.add(Constant.BASEPIC+shopDetails.getLicense().getFiles().get(0).getName());
            Intent intent = new Intent(this, ShowBigPictureActivity.class);
            intent.putExtra("position", 0);
            intent.putStringArrayListExtra("resId", (ArrayList<String>) urls);
            startActivity(intent);
        }
    }

    /**
     * 获取商铺详情
     */
    void getDetails() {
        if (details == null) return;
        if(progressDialog==null){
            progressDialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The full record is looked up by the summary's id; on code 1 it is stored and handed to
        // initDetails.
        MineManager.getInstance().getShopDetails(details.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetShopResult>() {
                    @Override
                    public void call(NetShopResult netShopResult) {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        if(netShopResult.getCode()==1){
                            shopDetails=netShopResult.getData();
                            initDetails();
                        }else {
                            ToastUtils.showShort(netShopResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        ToastUtils.showShort("获取商铺详情失败，请检查网络状态");
                    }
                });
    }

    /**
     * Switches from the summary to the full view: the Details link is hidden, Edit and the shop
     * section appear, and the owner's name, ID, phone and email are filled in.
     */
    private void initDetails() {
        mTvDetails.setVisibility(View.GONE);
        mTvEdit.setVisibility(View.VISIBLE);
        mLlShop.setVisibility(View.VISIBLE);
        mTvReallyName.setText(shopDetails.getName());
        mTvCard.setText(shopDetails.getIdVal());
        mTvPhone.setText(shopDetails.getMobile());
        mTvEmail.setText(shopDetails.getEmail());
        // Only the first license file is displayed, but picStr takes all of them, so a submit
        // without a new upload resends the current files.
        ImageLoader.loadImage(mIvManagerCompany,Constant.BASEPIC+shopDetails.getLicense().getFiles().get(0).getName());
        picStr=BaseUtils.listToStr(shopDetails.getLicense().getFiles());
    }

    /**
     * Only the mode and the Submit link change; the description and picStr are read when Submit is
     * tapped.
     */
    void getEdit(){
        type="edit";
        mTvSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * 查看审核不通过原因
     */
    private void getReason(String id) {
        // Fetches the rejection reason for the given id and shows it in a popup on code 1; other
        // codes and errors only show a toast.
        if(progressDialog==null){
            progressDialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getReason(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetReasonResult>() {
                    @Override
                    public void call(NetReasonResult netReasonResult) {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        if(netReasonResult.getCode()==1){
                            // showPopWindow builds a new popup for each call, replacing the one
                            // held in mShowWindow.
                            showPopWindow(netReasonResult.getData().getReason());
                        }else {
                            ToastUtils.showShort(netReasonResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        ToastUtils.showShort("获取审核不通过原因失败，请检查网络状态");
                    }
                });
    }

    /**
     * 显示未通过原因的pop
     */
    private void showPopWindow(final String reason) {
        //设置contentView
        mShowWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_reason)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // The popup fills the screen: a tap on the outer rl_contenet layout or on
                        // the cancel text dismisses it.
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMr = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tv_content = view.findViewById(R.id.tv_content);
                        tv_content.setText(reason);
                        // Setting even a null click listener makes the inner content clickable, so
                        // taps inside it are consumed and never reach the outer layout's dismiss
                        // handler.
                        llMr.setOnClickListener(null);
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
                //设置弹窗的宽高
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        View parent = View.inflate(this, R.layout.activity_shop, null);
        if (mShowWindow == null || !mShowWindow.isShowing()) {
            mShowWindow.setFocusable(true);
            mShowWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 相机
     */
    @Override
    public void takePhoto() {
        // The request emits true only when both storage permissions are granted; a denial shows a
        // toast and the camera is not opened.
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
                            // The focus area is set to the full screen's height and width, read
                            // from BaseUtils.getScreenInfo.
                            imagePicker.setFocusHeight(BaseUtils.getScreenInfo(ShopActivity.this).heightPixels);
                            imagePicker.setFocusWidth(BaseUtils.getScreenInfo(ShopActivity.this).widthPixels);
                            // The photo comes back through onActivityResult and ImagePickerUtil
                            // into callBack.
                            ImagePickerUtil.takePhoto(ShopActivity.this,REQUEST_CODE_TAKE_PHOTO,ShopActivity.this);
                        } else {
                            ToastUtils.showShort("未授权权限，部分功能不能使用");

                        }
                    }
                });

    }

    /**
     * Every activity result is forwarded to ImagePickerUtil, which then calls callBack with the
     * chosen images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePickerUtil.handleResult(requestCode,resultCode,data);
    }

    /**
     * 选择图片
     */
    @Override
    public void selectPhoto() {
        // The toast doesn't end the method; the picker opens either way.
        if(imageList.size()>=1) {
            ToastUtils.showShort("最多1张图片！");
        }
        // Remaining slots out of one: with imageList empty this is 1 and with one image it is 0; a
        // negative value, from two or more images, becomes 1 below.
        int maxSelectCount = 1 - imageList.size();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        // setCrop and setMultiMode are each called twice and the later call wins, so the picker
        // ends in multi mode with cropping off and the camera tile shown.
        imagePicker.setCrop(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(maxSelectCount < 0 ? 1 : maxSelectCount);
        imagePicker.setCrop(false);        //不允许裁剪
        imagePicker.setMultiMode(true);
        ImagePickerUtil.selectPic(ShopActivity.this,REQUEST_CODE_SELECT_PHOTO,this);
    }

    @Override
    public void callBack(List<ImageItem> list) {
        // Only the first picked image is used; it needs at least one item, is previewed at once
        // from its local path before the upload finishes, and is sent as a one-item list.
        List<String> pathList=new ArrayList<>();
        pathList.add(list.get(0).path);
        ImageLoader.loadImage(mIvManagerCompany,list.get(0).path);
        if(progressDialog==null){
            progressDialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("图片上传中...");
            progressDialog.show();
        }
        // The image is uploaded through LoginManager; on code 1 picStr is replaced by the uploaded
        // files, while on any failure the preview still shows the local image and picStr keeps its
        // earlier value.
        LoginManager.getInstance().getUploadFiles(pathList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<AttachmentsNet>() {
                    @Override
                    public void call(AttachmentsNet attachmentsNet) {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        if(attachmentsNet.getCode()==1){
                            ToastUtils.showShort("图片上传成功");
                            picStr=BaseUtils.listToStr(attachmentsNet.getData().getFiles());
                        }else {
                            ToastUtils.showShort(attachmentsNet.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        ToastUtils.showShort("图片上传失败，请检查网络状态");
                    }
                });
    }

    /**
     * 返回
     */
    void getBack() {
        // Delegates to the normal back handling, so the back icon behaves like the system back
        // button.
        onBackPressed();
    }
}
