/*
 * Sends the login, registration, password-reset, SMS-code and file-upload requests to the server
 * and turns each reply into a typed result object. Every public method returns an Observable built
 * with defer, so the URL and body are assembled and NetHelper is called only when a subscriber
 * arrives, and again on each new subscription. The reply string then passes through flatMap: most
 * methods DES-decode it with DESUtil, parse it with Gson, and on any exception emit a result with
 * code 2 instead of an error. GET requests put their values in the query string through
 * encodeParam; POST requests carry them as multipart form fields.
 */
package com.renvitra.business.core.module;

import android.content.Context;

import com.google.gson.Gson;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetCanUseResult;
import com.renvitra.business.net.NetHelper;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.login.NetCodeResult;
import com.renvitra.business.net.login.NetLoginResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.business.utils.DESUtil;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.vise.log.ViseLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

//登录 注册 忘记密码
public class LoginModule extends LoginManager {
    /**
     * Android context handed to every NetHelper.getData and postData call; it is set once in the
     * constructor and held for the module's lifetime.
     */
    private Context context;
    public LoginModule(Context context){
        this.context = context;
    }


    /**
     * Posts every listed file in one multipart form and parses the reply into AttachmentsNet.
     * Unlike most methods here, the reply is neither DES-decoded nor guarded by try/catch.
     */
    @Override
    public Observable<AttachmentsNet> getUploadFiles(final List<String> files) {
        // defer keeps the file list from being read and the form from being built until
        // subscription, so a retry or second subscriber rebuilds and resends the whole upload.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/file/padUpload";

                MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
                // A null or empty list skips the loop, and no file parts are added.
                if(files !=null && files.size() >0){
                    for (int i=0;i<files.size();i++){
                        File file = new File(files.get(i));
                        // Each part is named by its position and carries the file's own name; for
                        // paths "/sd/a.jpg" and "/sd/b.png" the parts are files0 with a.jpg and
                        // files1 with b.png. The null media type means the body itself declares no
                        // content type.
                        multipartBuilder.addFormDataPart("files"+i, file.getName(), RequestBody.create(null, file));
                    }
                }
                RequestBody body = multipartBuilder.build();

                // postData yields the raw reply text as an Observable<String>, which the flatMap
                // below consumes.
                return NetHelper.postData(url,body,context);
            }
        }).flatMap(new Func1<String, Observable<AttachmentsNet>>() {
            @Override
            public Observable<AttachmentsNet> call(String s) {
                ViseLog.d("LoginModule:getUploadFiles:s:" + s);
                // Gson reads the raw reply directly here, so a parse failure throws out of flatMap
                // and ends the stream with onError rather than a code-2 result.
                AttachmentsNet pg = new Gson().fromJson(s, AttachmentsNet.class);
                return Observable.just(pg);
            }
        });
    }

    /**
     * Asks the server for an SMS code by GET with the mobile number encoded into the query string,
     * e.g. "+86 138" becomes ?mobile=%2B86+138.
     */
    @Override
    public Observable<NetCodeResult> getPhoneCode(final String mobile) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/login/padSendMobileCode";
                StringBuffer sb = new StringBuffer(url).append("?mobile=").append(encodeParam(mobile));

                return NetHelper.getData(sb.toString(),context);
            }
        }).flatMap(new Func1<String, Observable<NetCodeResult>>() {
            @Override
            public Observable<NetCodeResult> call(String s) {
                try {
                    // The reply body is DES-encoded, so it is decoded before Gson sees it; a
                    // failure in either step lands in the catch below.
                    String str = DESUtil.decode(s);
                    ViseLog.d("LoginModule:getPhoneCode:s:"+str);
                    NetCodeResult net = new Gson().fromJson(str, NetCodeResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    // Fallback result: code 2 and the exception text as message, so subscribers
                    // get an ordinary onNext in place of onError and must check the code to tell a
                    // failure apart.
                    NetCodeResult netError = new NetCodeResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Sends the candidate loginName as a single multipart form field and parses the reply straight
     * into NetCanUseResult; like getUploadFiles it skips DES decoding and has no fallback, so bad
     * JSON becomes onError.
     */
    @Override
    public Observable<NetCanUseResult> getUserName(final String loginName) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/login/padVerifyLoginName";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("loginName", loginName)
                        .build();

                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetCanUseResult>>() {
            @Override
            public Observable<NetCanUseResult> call(String s) {
                ViseLog.d("LoginModule:getUserName:"+s);
                NetCanUseResult net = new Gson().fromJson(s, NetCanUseResult.class);
                return Observable.just(net);

            }
        });
    }

    /**
     * Registers a personal account by GET, putting all six values into the query string in this
     * fixed order, each passed through encodeParam so that characters such as & or spaces cannot
     * split or break a parameter.
     */
    @Override
    public Observable<NetResult> getUserRegister(final String loginName, final String password, final String name, final String idVal, final String mobile, final String email) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/login/padRegister";
                StringBuffer sb = new StringBuffer(url)
                        .append("?loginName=").append(encodeParam(loginName))
                        .append("&password=").append(encodeParam(password))
                        .append("&name=").append(encodeParam(name))
                        .append("&idVal=").append(encodeParam(idVal))
                        .append("&mobile=").append(encodeParam(mobile))
                        .append("&email=").append(encodeParam(email));

                return NetHelper.getData(sb.toString(),context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("LoginModule:getUserRegister:"+str);
                    NetResult net = new Gson().fromJson(str, NetResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetResult netError = new NetResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Registers a company account by POST with nine multipart form fields; form values travel as
     * part bodies, so they are not passed through encodeParam. The reply is decoded and parsed
     * into NetResult with the same code-2 fallback as getUserRegister.
     */
    @Override
    public Observable<NetResult> getCompanyRegister(final String loginName, final String password, final String name,
                                                    final String idVal, final String mobile, final String email, final String company,
                                                    final String description, final String licenseAtta) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/login/padRegisterCompany";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("loginName", loginName)
                        .addFormDataPart("password", password)
                        .addFormDataPart("name", name)
                        .addFormDataPart("idVal", idVal)
                        .addFormDataPart("mobile", mobile)
                        .addFormDataPart("email", email)
                        .addFormDataPart("company", company)
                        .addFormDataPart("description", description)
                        .addFormDataPart("licenseAtta", licenseAtta)
                        .build();
                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("LoginModule:getUserRegister:"+str);
                    NetResult net = new Gson().fromJson(str, NetResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetResult netError = new NetResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Resets the password from the code, mobile number and new password, all sent as encoded GET
     * query parameters.
     */
    @Override
    public Observable<NetResult> getFindPsw(final String code, final String mobile, final String password) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/login/padResetLoginPwd";
                StringBuffer sb = new StringBuffer(url)
                        .append("?code=").append(encodeParam(code))
                        .append("&mobile=").append(encodeParam(mobile))
                        .append("&password=").append(encodeParam(password));
                return NetHelper.getData(sb.toString(),context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    // The still-encoded reply is logged before decoding, so a reply that DESUtil
                    // cannot decode still leaves a trace in the log before the catch runs.
                    ViseLog.d("LoginModule:getFindPsw:"+s);
                    String str = DESUtil.decode(s);
                    ViseLog.d("LoginModule:getFindPsw：s:"+str);

                    NetResult net = new Gson().fromJson(str, NetResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetResult netError = new NetResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Logs in with uid and pwd in the query string; the decoded reply becomes a NetLoginResult, or
     * a code-2 NetLoginResult if decoding or parsing throws.
     */
    @Override
    public Observable<NetLoginResult> getLogin(final String uid, final String pwd) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/login/padLogin";

                StringBuffer sb = new StringBuffer(url)
                        .append("?uid=").append(encodeParam(uid))
                        .append("&pwd=").append(encodeParam(pwd));

                return NetHelper.getData(sb.toString(),context);
            }
        }).flatMap(new Func1<String, Observable<NetLoginResult>>() {
            @Override
            public Observable<NetLoginResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("LoginModule:getLogin:"+str);
                    NetLoginResult net = new Gson().fromJson(str, NetLoginResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetLoginResult netError = new NetLoginResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Logs in with a mobile number and code sent as query parameters; reply handling matches
     * getLogin, including the code-2 fallback.
     */
    @Override
    public Observable<NetLoginResult> getMessageLogin(final String mobile, final String code) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/login/padLoginWithCode";

                StringBuffer sb = new StringBuffer(url)
                        .append("?mobile=").append(encodeParam(mobile))
                        .append("&code=").append(encodeParam(code));

                return NetHelper.getData(sb.toString(),context);
            }
        }).flatMap(new Func1<String, Observable<NetLoginResult>>() {
            @Override
            public Observable<NetLoginResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("LoginModule:getMessageLogin:"+str);
                    NetLoginResult net = new Gson().fromJson(str, NetLoginResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetLoginResult netError = new NetLoginResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * URL-encodes one query value as UTF-8 with form encoding: spaces become + and reserved
     * characters become %XX, e.g. "a b&c" becomes a+b%26c.
     */
    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null argument into the text "null", so a null value is sent
            // as those four letters rather than failing here.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; wrapping in an unchecked exception keeps a throws clause off the Rx
            // callbacks that call this.
            throw new IllegalStateException(e);
        }
    }
}
