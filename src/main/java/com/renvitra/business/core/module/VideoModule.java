/*
 * Exposes the video endpoints and a session-token request as lazily started RxJava Observables,
 * overriding methods declared in VideoManager. Each method defers building a multipart form body
 * until subscription, posts it through NetHelper, then in flatMap parses the response with Gson
 * into that method's result class and emits it. The backend calls use postData with the stored
 * Context and run DESUtil.decode before parsing. getToken instead uses NetHelper.postSession
 * without a Context and parses the response directly. Decode or parse failures are emitted as a
 * result with code 2 and the exception text rather than as onError.
 */
package com.renvitra.business.core.module;

import android.content.Context;

import com.google.gson.Gson;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.NetHelper;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.video.NetVideoListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.business.utils.DESUtil;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.vise.log.ViseLog;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 视频业务管理类
 *
 */
public class VideoModule extends VideoManager {

    /**
     * Passed to every postData call. getToken is the one method that does not use it.
     */
    private Context context;

    /**
     * Only stores the context. Requests start when a returned Observable is subscribed.
     */
    public VideoModule(Context context) {
        this.context = context;
    }

    /**
     * Requests a session token from a fixed full URL instead of one built on Constant.BASEURL. It
     * goes through NetHelper.postSession rather than postData, so the stored Context is not
     * involved.
     */
    @Override
    public Observable<NetResult> getToken() {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = "https://sts.bj.baidubce.com/v1/sessionToken?" +
                        "durationSeconds=DurationSeconds";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("", "")
                        .build();
                // The response text flows unchanged into the flatMap below. An error emitted by
                // postSession reaches the subscriber as onError.
                return NetHelper.postSession(url, body);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    // the response carries session credentials, so its content is not logged
                    ViseLog.d("VideoModule:getToken");//debug
                    Gson gson = new Gson();
                    // Parsed as-is, with no DESUtil.decode step unlike every other method in this
                    // class, so the response text itself must be JSON that fits NetResult.
                    NetResult net = gson.fromJson(s, NetResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    // A parse failure becomes a code-2 NetResult carrying the exception text, the
                    // same fallback the other methods use.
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
     * Lists videos page by page with pageStart, pageSize and title sent as form fields. For
     * example, 0, 10 and cat become three text parts named pageStart, pageSize and title.
     */
    @Override
    public Observable<NetVideoListResult> getVideoList(final String pageStart, final String pageSize, final String title) {
        // defer builds the body and sends the request only on subscription. Each subscriber
        // triggers its own request, and anything thrown while building the body is delivered as
        // onError.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/openTopVideos";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("title", title)
                        .build();
                // An error emitted by postData bypasses the try block below and reaches the
                // subscriber as onError, not as a code-2 result.
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetVideoListResult>>() {
            @Override
            public Observable<NetVideoListResult> call(String s) {
                try {
                    // Backend responses are decoded before parsing; the decoded text, not s, is
                    // the JSON handed to Gson.
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("VideoModule:getVideoList:s:" + s1);//debug
                    Gson gson = new Gson();
                    // Gson fills NetVideoListResult by field name. If the decoded text is empty,
                    // fromJson returns null, which is then emitted.
                    NetVideoListResult net = gson.fromJson(s1, NetVideoListResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    // Any decode or parse exception is turned into a normal emission, so the
                    // stream completes instead of signalling an error.
                    e.printStackTrace();
                    NetVideoListResult netError = new NetVideoListResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Saves a video from six text fields. picUrl and playUrl travel as strings, not file parts,
     * and isSubmit is forwarded unchanged.
     */
    @Override
    public Observable<NetResult> getVideoPublish(final String id, final String title, final String picUrl,
                                                 final String playUrl, final String store_productId, final String isSubmit) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/saveVideoResource";
                // Field names mix camelCase with store_productId, and each is sent exactly as
                // written.
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .addFormDataPart("title", title)
                        .addFormDataPart("picUrl", picUrl)
                        .addFormDataPart("playUrl", playUrl)
                        .addFormDataPart("store_productId", store_productId)
                        .addFormDataPart("isSubmit", isSubmit)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("VideoModule:getVideoPublish:s:" + s1);//debug
                    Gson gson = new Gson();
                    NetResult net = gson.fromJson(s1, NetResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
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
     * Returns the same NetVideoListResult type as getVideoList and getCheckVideoList, but sends
     * only the two paging fields with no title field.
     */
    @Override
    public Observable<NetVideoListResult> getMyVideoList(final String pageStart, final String pageSize) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/getMyVideoList";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetVideoListResult>>() {
            @Override
            public Observable<NetVideoListResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("VideoModule:getMyVideoList:s:" + s1);//debug
                    Gson gson = new Gson();
                    NetVideoListResult net = gson.fromJson(s1, NetVideoListResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback is built as NetVideoListResult so the flatMap keeps one element
                    // type. Only code and message are set on it.
                    NetVideoListResult netError = new NetVideoListResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Deletes one video by resource_id. The body has the same single-field shape as getLikeVideo
     * and is posted to a different path.
     */
    @Override
    public Observable<NetResult> getDeleteVideo(final String resource_id) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/removeMyVideo";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("resource_id", resource_id)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("VideoModule:getDeleteVideo:s:" + s1);//debug
                    Gson gson = new Gson();
                    NetResult net = gson.fromJson(s1, NetResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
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
     * Likes one video with the same one-field form as getDeleteVideo. Because defer builds a fresh
     * request per subscription, subscribing twice sends two likes.
     */
    @Override
    public Observable<NetResult> getLikeVideo(final String resource_id) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/doLinkVideo";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("resource_id", resource_id)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("VideoModule:getLikeVideo:s:" + s1);//debug
                    Gson gson = new Gson();
                    NetResult net = gson.fromJson(s1, NetResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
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
     * Adds hasAudit to the three list fields used by getVideoList. All four values pass through as
     * strings, and the reply parses into NetVideoListResult.
     */
    @Override
    public Observable<NetVideoListResult> getCheckVideoList(final String pageStart, final String pageSize, final String title, final String hasAudit) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/listAdminAduitVideos";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("title", title)
                        .addFormDataPart("hasAudit", hasAudit)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetVideoListResult>>() {
            @Override
            public Observable<NetVideoListResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("VideoModule:getCheckVideoList:s:" + s1);//debug
                    Gson gson = new Gson();
                    NetVideoListResult net = gson.fromJson(s1, NetVideoListResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    e.printStackTrace();
                    NetVideoListResult netError = new NetVideoListResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Posts auditType, resource_id and opinion for one video as text fields, with no checks on the
     * values here. The outcome is a NetResult.
     */
    @Override
    public Observable<NetResult> getCheckVideo(final String auditType, final String resource_id, final String opinion) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/aduitOneVideo";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("auditType", auditType)
                        .addFormDataPart("resource_id", resource_id)
                        .addFormDataPart("opinion", opinion)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("VideoModule:getCheckVideo:s:" + s1);//debug
                    Gson gson = new Gson();
                    NetResult net = gson.fromJson(s1, NetResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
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
     * Posts id and opt for one video. opt is forwarded unchanged without any check in this method.
     */
    @Override
    public Observable<NetResult> getRecommendVideo(final String id, final String opt) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/commandOneVideo";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .addFormDataPart("opt", opt)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("VideoModule:getRecommendVideo:s:" + s1);//debug
                    Gson gson = new Gson();
                    NetResult net = gson.fromJson(s1, NetResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    // Failures here produce the same code-2 NetResult with the exception's
                    // toString as every other method in this class.
                    e.printStackTrace();
                    NetResult netError = new NetResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

}
