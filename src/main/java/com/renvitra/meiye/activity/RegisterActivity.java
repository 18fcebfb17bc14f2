/*
 * Runs the sign-up screen for a personal or an organisation account. A type popup sets userType
 * and shows or hides the ID and shop sections, getCheck toggles agreement, and getVerify asks
 * LoginManager to send a phone code. A licence photo chosen through the photo dialog reaches
 * callBack, which uploads it and stores the returned file list in picStr. getSubmit validates in a
 * fixed order, shows a progress dialog and sends the person or company request; every network call
 * runs on a new thread, reports on the main thread and is held in subscriptions so onDestroy can
 * cancel it.
 */
package com.renvitra.meiye.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.login.NetCodeResult;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.CommonPopupWindow;
import com.renvitra.meiye.utils.DelayHelper;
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
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own photo-source listener and image callback, so PhotoSelDialog and ImagePickerUtil
 * call straight back into takePhoto, selectPhoto and callBack.
 */
public class RegisterActivity extends AppCompatActivity implements PhotoSelDialog.OnSelectListener, ImagePickerUtil.OnImageCallback {
    //请求状态码
    public static final int REQUEST_CODE_SELECT_PHOTO = 1;
    /**
     * Camera request code; REQUEST_CODE_SELECT_PHOTO is the gallery one, each handed to
     * ImagePickerUtil with its launch.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    /**
     * Read only by selectPhoto, which sizes the picker limit as 1 minus its size.
     */
    public List<String> imageList = new ArrayList<>();
    ImageView mBack;//退出按钮
    TextView mTvUseType;//用户类型
    EditText mEtUseName;//用户名
    EditText mEtPsw;//密码
    EditText mEtRePsw;//重复密码
    EditText mEtReallyName;//真实姓名
    LinearLayout mLlCard;//身份证
    EditText mEtCard;
    EditText mEtPhone;//电话
    TextView mTvVerify;//验证码
    EditText mEtVerify;
    EditText mEtEmail;//邮箱
    EditText mEtCompanyName;//公司名称
    EditText mEtCompanyDesc;//公司备注
    ImageView mIvManagerCompany;//营业执照照片
    LinearLayout mLlCheck;//是否同意服务协议
    ImageView mIvCheck;
    TextView mTvCheck;
    LinearLayout mLlShop;//是否有店面
    TextView mTvSubmit;//注册
    TextView mTvYhxy;//用户协议
    TextView mTvYsxy;//隐私协议

    /**
     * Exists only while a registration request is in flight: getSubmit creates it when null, and
     * each request callback dismisses it and resets it to null.
     */
    private ProgressDialog dialog;
    /**
     * The requests still running; cleared in onDestroy so no reply reaches a destroyed screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds "check" or "no_check". It starts unchecked, flips on each tap of the checkbox image,
     * and getSubmit stops while it is "no_check".
     */
    private String check = "no_check";
    /**
     * Holds "person" or "company"; getSubmit treats any value other than "person" as the company
     * path, with its extra checks and request.
     */
    private String userType = "person";
    /**
     * File list from the last successful licence upload, joined by BaseUtils.listToStr; empty
     * until an upload returns code 1, and a later failed upload leaves the previous value.
     */
    private String picStr = "";


    /**
     * Hands the page to any app registered for ACTION_VIEW on the URI; if none is installed,
     * startActivity throws ActivityNotFoundException.
     */
    void getYhxy() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.site.example/index.php/fuwuxieyi/"));
        startActivity(intent);
    }

    void getYsxy() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.site.example/index.php/yinsizhengce/"));
        startActivity(intent);
    }

    /**
     * setContentView must precede ButterKnife.bind, because binding looks each view up in the
     * inflated layout and throws on any required id it cannot find.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    /*提交*/
    void getSubmit() {
        // All text is read once up front. The checks below run in a fixed order, and each failure
        // shows one toast and returns, so the user hears of one problem at a time. Emptiness is
        // tested with equals(""), so a field of only spaces passes.
        String userName = mEtUseName.getText().toString();
        String psw = mEtPsw.getText().toString();
        String rePsw = mEtRePsw.getText().toString();
        String reallyName = mEtReallyName.getText().toString();
        String idCard = mEtCard.getText().toString();
        String phone = mEtPhone.getText().toString();
        String verify = mEtVerify.getText().toString();
        String email = mEtEmail.getText().toString();
        if (userName.equals("")) {
            ToastUtils.showShort("用户名不能为空，请输入用户名");
            return;
        }
        if (psw.equals("")) {
            ToastUtils.showShort("密码不能为空，请输入密码");
            return;
        }
        if (rePsw.equals("")) {
            ToastUtils.showShort("请再次输入密码");
            return;
        }
        // Runs after both password fields are known to be non-empty; for example "abc123" against
        // "abc124" passes the emptiness checks and stops here.
        if (!psw.equals(rePsw)) {
            ToastUtils.showShort("两次输入密码不一致，请重新输入");
            return;
        }
        if (reallyName.equals("")) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        if (phone.equals("")) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (verify.equals("")) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (email.equals("")) {
            ToastUtils.showShort("请输入邮箱");
            return;
        }
        // The agreement must be ticked whatever the account type.
        if (check.equals("no_check")) {
            ToastUtils.showShort("请选择用户协议和隐私政策");
            return;
        }
        // The company-only checks run before the dialog is shown, so a refusal leaves none behind.
        if (!userType.equals("person")) {
            // The ID section is visible only for company accounts, so the number is required only
            // here; on the person path its text is still read and passed along.
            if (idCard.equals("")){
                ToastUtils.showShort("请输入身份证号");
                return;
            }
            // picStr is set only by a successful upload in callBack, so picking a picture is not
            // enough: its upload must have returned code 1 before this passes.
            if (picStr==null||picStr.equals("")){
                ToastUtils.showShort("请上传营业执照");
                return;
            }
            if (mEtCompanyName.getText().toString().equals("")) {
                ToastUtils.showShort("请填写店铺名称");
                return;
            }
            if (mEtCompanyDesc.getText().toString().equals("")) {
                ToastUtils.showShort("请填写店铺描述");
                return;
            }
        }
        // Reached only after every check passes; because the callbacks reset the field to null,
        // the next submission builds a new dialog.
        if (dialog == null) {
            dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("注册中...");
            dialog.show();
        }
        if (userType.equals("person")) {
            getPersonRegister(userName,psw, reallyName, idCard, phone, email);

        }else{
            getCompanyRegister(userName,psw, reallyName, idCard, phone, email);
        }


    }
    /*个人注册*/

    private void getPersonRegister(String userName,String psw, String reallyName, String idCard, String phone, String email) {
        // subscribeOn runs the request on a new thread and observeOn delivers results on the main
        // thread, where the dialog, toasts and finish may be touched. Adding it to subscriptions
        // lets onDestroy cancel a reply that would arrive after the screen is gone.
        subscriptions.add(LoginManager.getInstance().getUserRegister(userName,psw, reallyName, idCard, phone, email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        // Dismissed before the outcome is read, so the dialog closes on success
                        // and on refusal alike.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        // Code 1 means accepted, and the screen finishes. Any other code shows the
                        // server's message and keeps the form filled in for another try.
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("注册成功");
                            finish();
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any thrown error, not only a connection fault, ends here and is reported
                        // as a network problem.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        ToastUtils.showShort("注册失败，请检查网络状态");
                    }
                }));
    }

    /*企业注册*/
    private void getCompanyRegister(String userName,String psw, String reallyName, String idCard, String phone, String email) {
        // Company name and description are read at send time; getSubmit has already checked them,
        // and picStr carries the uploaded licence files.
        String companyName = mEtCompanyName.getText().toString();
        String companyDesc = mEtCompanyDesc.getText().toString();
        subscriptions.add(LoginManager.getInstance().getCompanyRegister(userName,psw, reallyName, idCard, phone, email, companyName, companyDesc,picStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("注册成功");
                            finish();
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        ToastUtils.showShort("注册失败，请检查网络状态");
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every pending request so no callback runs on the destroyed activity.
        // The dialog is then dismissed, since one still showing when its activity dies is reported
        // as a leaked window.
        subscriptions.clear();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /*选择用户类型*/
    void getUseType() {
        showTypeWindow();
    }

    /*获取验证码*/
    void getVerify() {
        String phone = mEtPhone.getText().toString();
        if (phone.equals("")) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // The button is disabled and handed to DelayHelper before the request goes out, so the
        // lock does not wait on the reply and holds even if the request fails.
        mTvVerify.setEnabled(false);
        delayBtn();
        subscriptions.add(LoginManager.getInstance().getPhoneCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetCodeResult>() {
                    // The reply is not inspected; only a thrown error produces a message.
                    @Override
                    public void call(NetCodeResult netCodeResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort("获取验证码失败，请检查网络状态");
                    }
                }));

    }

    /*营业执照照片*/
    void getManager() {
        // This local dialog shadows the ProgressDialog field of the same name. Passing this as
        // listener makes the dialog call takePhoto or selectPhoto below.
        PhotoSelDialog dialog = new PhotoSelDialog(this, R.layout.dialog_take_photo);
        dialog.setClickListener(this);
        dialog.show();
    }

    /*是否选择用户协议和隐私政策*/
    void getCheck() {
        // Flips the flag and the checkbox image together, so the picture matches what getSubmit
        // will test.
        if (check.equals("check")) {
            check = "no_check";
            mIvCheck.setBackgroundResource(R.mipmap.check_nor);
        } else {
            check = "check";
            mIvCheck.setBackgroundResource(R.mipmap.check_s);
        }

    }

    void getTvCheck() {
    }

    /*返回*/
    void getBack() {
        // Delegates to onBackPressed so the back arrow behaves like the system back key.
        onBackPressed();
    }


    private CommonPopupWindow showWindow;

    private void showWindow() {
        showWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_home)
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMr = view.findViewById(R.id.ll_content);
                        TextView contenta = view.findViewById(R.id.contenta);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        TextView tv_agree = view.findViewById(R.id.tv_agree);
                        contenta.setText(getResources().getString(R.string.pop_home));
                        contenta.setMovementMethod(ScrollingMovementMethod.getInstance());
                        llMr.setOnClickListener(null);
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showWindow.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showWindow.dismiss();
                            }
                        });
                        tv_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        //以某个控件的中心位置为窗口的中心位置显示窗口
        View contentView = View.inflate(this, R.layout.activity_register, null);
        if (showWindow == null || !showWindow.isShowing()) {
            showWindow.setFocusable(true);
            showWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        }
    }

    private void delayBtn() {
        new DelayHelper(60).delayButton(this, mTvVerify);
    }

    /**
     * Reached from PhotoSelDialog. RxPermissions emits true only when both storage permissions are
     * granted, and only then is the camera opened; a refusal just shows a toast.
     */
    @Override
    public void takePhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new RxBusSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        if (aBoolean) {
                            //初始化imagepicker
                            ImagePicker imagePicker = ImagePicker.getInstance();
                            imagePicker.setMultiMode(false);
                            imagePicker.setShowCamera(false);
                            imagePicker.setCrop(false);        //不允许裁剪（单选才有效）
                            imagePicker.setFocusHeight(BaseUtils.getScreenInfo(RegisterActivity.this).heightPixels); //裁剪框的高度。单位像素（圆形自动取高度、宽度较小的值）
                            imagePicker.setFocusWidth(BaseUtils.getScreenInfo(RegisterActivity.this).widthPixels);   //裁剪框的宽度。单位像素（圆形自动取高度、宽度较小的值）
                            // Passing this as the callback routes the captured photo, via
                            // onActivityResult, into callBack.
                            ImagePickerUtil.takePhoto(RegisterActivity.this, REQUEST_CODE_TAKE_PHOTO, RegisterActivity.this);
                        } else {
                            ToastUtils.showShort("未授权权限，部分功能不能使用");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All activity results go to ImagePickerUtil, which matches the request code and calls
        // callBack.
        ImagePickerUtil.handleResult(requestCode, resultCode, data);
    }


    /**
     * With imageList empty, needPicNum is 1 - 0 = 1. The toast only warns, and the picker opens
     * either way. Size 1 gives 0, passed as is, while size 2 gives -1, which is raised to 1.
     */
    @Override
    public void selectPhoto() {
        if (imageList.size() >= 1) {
            ToastUtils.showShort("最多1张图片！");
        }
        int needPicNum = 1 - imageList.size();
        //初始化imagepicker
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(needPicNum < 0 ? 1 : needPicNum);
        // The later calls win: the picker ends with cropping off, multi-select on and the camera
        // tile shown.
        imagePicker.setCrop(false);        //不允许裁剪（单选才有效）
        imagePicker.setMultiMode(true);
        ImagePickerUtil.selectPic(this, REQUEST_CODE_SELECT_PHOTO, this);
    }


    @Override
    public void callBack(List<ImageItem> data) {
        // Only the first item is used, and data.get(0) throws on an empty list. The preview loads
        // before the upload, so it shows even if the upload fails and picStr keeps its earlier
        // value.
        List<String> pathList = new ArrayList<>();
        pathList.add(data.get(0).path);
        ImageLoader.loadImage(mIvManagerCompany,data.get(0).path);
        subscriptions.add(LoginManager.getInstance().getUploadFiles(pathList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<AttachmentsNet>() {
                    @Override
                    public void call(AttachmentsNet attachmentsNet) {
                        // Code 1 means the server stored the file; listToStr turns the returned
                        // file list into the string that getCompanyRegister later sends.
                        if (attachmentsNet.getCode()==1){
                            ToastUtils.showShort("图片上传成功");
                            picStr = BaseUtils.listToStr(attachmentsNet.getData().getFiles());
                        }else{
                            ToastUtils.showShort(attachmentsNet.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort("图片上传失败，请检查网络状态");
                    }
                }));

    }

    /**
     * Kept as a field so the click handlers built inside showTypeWindow can dismiss the window
     * they belong to.
     */
    private CommonPopupWindow showTypeWindow;

    /**
     * Builds a fresh full-screen popup on every call, dimming the screen behind it. Tapping the
     * outer area or cancel closes it, and the two choices close it and switch the form.
     */
    private void showTypeWindow() {
        showTypeWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_select_type)
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMr = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tvPerson = view.findViewById(R.id.tv_person);
                        TextView tvCompany = view.findViewById(R.id.tv_company);
                        // Setting a listener, even null, makes the inner panel clickable, so a tap
                        // on it is consumed there and does not reach rlContent, which would
                        // dismiss the popup.
                        llMr.setOnClickListener(null);
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTypeWindow.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTypeWindow.dismiss();
                            }
                        });
                        // Choosing person hides the ID and shop sections; text typed there and
                        // picStr are kept, and getSubmit simply stops checking them.
                        tvPerson.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showTypeWindow.dismiss();
                                mTvUseType.setText("个人");
                                userType = "person";
                                mLlCard.setVisibility(View.GONE);
                                mLlShop.setVisibility(View.GONE);
                            }
                        });
                        // Choosing company shows both sections, and from then on getSubmit
                        // requires the ID number, the licence upload, the shop name and the
                        // description.
                        tvCompany.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showTypeWindow.dismiss();
                                mTvUseType.setText("机构");
                                userType = "company";
                                mLlCard.setVisibility(View.VISIBLE);
                                mLlShop.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        //以某个控件的中心位置为窗口的中心位置显示窗口
        View contentView = View.inflate(this, R.layout.activity_register, null);
        // create has just assigned a new window, which is not yet showing, so it is made focusable
        // and shown centred over an inflated copy of the register layout.
        if (showTypeWindow == null || !showTypeWindow.isShowing()) {
            showTypeWindow.setFocusable(true);
            showTypeWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        }
    }
}
