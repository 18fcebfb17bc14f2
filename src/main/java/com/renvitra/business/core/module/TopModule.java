/*
 * Wraps the backend's ranking and comment endpoints as lazily started RxJava Observables,
 * overriding methods declared in TopManager. Every method follows the same two-stage path. A
 * deferred factory builds either a GET URL with query parameters or a multipart form body and
 * hands it, with the stored Context, to NetHelper. Then flatMap decodes the response text with
 * DESUtil, parses it with Gson into that method's result class and emits it. A decode or parse
 * failure is emitted as a result carrying code 2 and the exception text, so subscribers must check
 * the code as well as handling onError.
 */
package com.renvitra.business.core.module;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.net.NetHelper;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.top.NetAddCommentResult;
import com.renvitra.business.net.top.NetCertificateResult;
import com.renvitra.business.net.top.NetCommentResult;
import com.renvitra.business.net.top.NetTopListResult;
import com.renvitra.business.net.top.NetTopResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.business.utils.DESUtil;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.vise.log.ViseLog;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 排行业务管理类
 *
 */
public class TopModule extends TopManager {

    /**
     * Context given at construction and passed to every NetHelper call here. It is the only state
     * the class holds, and no method reassigns it.
     */
    private Context context;

    /**
     * Only stores the context. No request is sent until a returned Observable is subscribed to.
     */
    public TopModule(Context context) {
        this.context = context;
    }

    /**
     * Fetches one page of ranking entries filtered by title via GET. pageStart and pageSize are
     * appended to the query as given, so a null value becomes the literal text null in the URL.
     */
    @Override
    public Observable<NetTopListResult> getTopList(final String pageStart, final String pageSize, final String title) {
        // defer postpones building the URL and starting the request until subscription. Each
        // subscriber, and each re-subscription of a held Observable, therefore sends its own
        // request, and anything thrown inside call() reaches the subscriber as onError.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/openTopInfos";
                StringBuffer strUrl = new StringBuffer(url);
                // Only title goes through Uri.encode. For example, pageStart 0, pageSize 10 and
                // title a b give ?pageStart=0&pageSize=10&title=a%20b.
                strUrl.append("?pageStart=").append(pageStart).append("&pageSize=").append(pageSize)
                        .append("&title=").append(Uri.encode(title));
                // getData supplies the raw response text consumed by the flatMap below. An error
                // it emits never enters the try block and arrives at the subscriber as onError,
                // not as a code-2 result.
                return NetHelper.getData(strUrl.toString(), context);
            }
        }).flatMap(new Func1<String, Observable<NetTopListResult>>() {
            @Override
            public Observable<NetTopListResult> call(String s) {
                try {
                    // This method logs the response both before and after decoding, while the
                    // other methods log only the decoded text.
                    ViseLog.d("TopModule:getTopList:" + s);//debug
                    // The response body is decoded first; the decoded text, not s, is the JSON
                    // that gets parsed.
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("TopModule:getTopList:s:" + s1);//debug
                    Gson gson = new Gson();
                    // Gson maps JSON fields onto NetTopListResult by field name, and a new Gson is
                    // created for each response. If the decoded text is empty, fromJson returns
                    // null and null is what gets emitted.
                    NetTopListResult net = gson.fromJson(s1, NetTopListResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback result has only code and message set. Code 2 is the value every
                    // catch block in this class uses, and message holds the exception's toString,
                    // which is its class name and text.
                    NetTopListResult netError = new NetTopListResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Fetches a single entry via GET with only an id parameter, appended without encoding. For
     * example, id 42 gives /padInfoRes/openInfoDetail?id=42.
     */
    @Override
    public Observable<NetTopResult> getTopDetails(final String id) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/openInfoDetail";
                StringBuffer strUrl = new StringBuffer(url);
                strUrl.append("?id=").append(id);
                return NetHelper.getData(strUrl.toString(), context);
            }
        }).flatMap(new Func1<String, Observable<NetTopResult>>() {
            @Override
            public Observable<NetTopResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("TopModule:getTopDetails:" + s1);//debug
                    Gson gson = new Gson();
                    // Parsed into NetTopResult, a different type from the list call's
                    // NetTopListResult.
                    NetTopResult net = gson.fromJson(s1, NetTopResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    e.printStackTrace();
                    NetTopResult netError = new NetTopResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Sends a like for one resource as a POST with a single multipart form field. The reply is
     * parsed into the general NetResult rather than a dedicated type.
     */
    @Override
    public Observable<NetResult> getLikeTop(final String resource_id) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/doLinkInfo";
                // FORM sets the multipart subtype to form data, so each addFormDataPart becomes a
                // named text field. Names are sent exactly as written: this endpoint takes
                // resource_id, whereas getComment and getAddComment send resourceId.
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("resource_id", resource_id)
                        .build();
                // postData takes the same Context as getData and yields the encoded response text
                // handled below.
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("TopModule:getLikeTop:s:" + s1);//debug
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
     * Pages through the comments of one resource via GET. For example, firstSize 0, maxSize 20 and
     * resourceId 7 give ?firstSize=0&maxSize=20&resourceId=7. Unlike title in getTopList, none of
     * these values is URL-encoded.
     */
    @Override
    public Observable<NetCommentResult> getComment(final String firstSize, final String maxSize, final String resourceId) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padComment/openInfoComment";
                StringBuffer strUrl = new StringBuffer(url);
                strUrl.append("?firstSize=").append(firstSize).append("&maxSize=").append(maxSize)
                        .append("&resourceId=").append(resourceId);
                return NetHelper.getData(strUrl.toString(), context);
            }
        }).flatMap(new Func1<String, Observable<NetCommentResult>>() {
            @Override
            public Observable<NetCommentResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("TopModule:getComment:s:" + s1);//debug
                    Gson gson = new Gson();
                    // Parsed into NetCommentResult. The failure branch below builds the same type
                    // so the Observable's element type stays fixed.
                    NetCommentResult net = gson.fromJson(s1, NetCommentResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    e.printStackTrace();
                    NetCommentResult netError = new NetCommentResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Posts a comment on resourceId, with parentId sent alongside the comment text. The reply uses
     * its own NetAddCommentResult type instead of NetResult.
     */
    @Override
    public Observable<NetAddCommentResult> getAddComment(final String resourceId, final String parentId, final String comment) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padComment/addInfoComment";
                // All three fields are always added. Anything thrown while building this body
                // happens inside the deferred call and is delivered as onError, not as a code-2
                // result.
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("resourceId", resourceId)
                        .addFormDataPart("parentId",parentId)
                        .addFormDataPart("comment",comment)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetAddCommentResult>>() {
            @Override
            public Observable<NetAddCommentResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("TopModule:getAddComment:s:" + s1);//debug
                    Gson gson = new Gson();
                    NetAddCommentResult net = gson.fromJson(s1, NetAddCommentResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    e.printStackTrace();
                    NetAddCommentResult netError = new NetAddCommentResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Removes a comment with a POST carrying the single field comment_id. The outcome is parsed
     * into the generic NetResult.
     */
    @Override
    public Observable<NetResult> getDeleteComment(final String comment_id) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padComment/removeInfoComment";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("comment_id", comment_id)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("TopModule:getDeleteComment:s:" + s1);//debug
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
     * Saves an entry from five form fields, all sent as plain strings. picAtta goes in as an
     * ordinary text field, not a file part, and isSubmit is forwarded unchanged.
     */
    @Override
    public Observable<NetResult> getPublishTop(final String id, final String title,
                                               final String content, final String picAtta, final String isSubmit) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/saveInfoResource";
                // The order of the addFormDataPart calls sets the order of the parts in the body.
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .addFormDataPart("title", title)
                        .addFormDataPart("content", content)
                        .addFormDataPart("picAtta", picAtta)
                        .addFormDataPart("isSubmit", isSubmit)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("TopModule:getPublishTop:" + s1);//debug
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
     * Lists certificate entries. Unlike getTopList, the paging values and the name filter travel
     * in a POST form body rather than the query string, so name is not passed through Uri.encode.
     */
    @Override
    public Observable<NetCertificateResult> getCertificateList(final String pageStart, final String pageSize, final String name) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/openCerInfos";
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("name", name)
                        .build();
                return NetHelper.postData(url, body, context);
            }
        }).flatMap(new Func1<String, Observable<NetCertificateResult>>() {
            @Override
            public Observable<NetCertificateResult> call(String s) {
                try {
                    String s1 = DESUtil.decode(s);
                    ViseLog.d("TopModule:getCertificateList:" + s1);//debug
                    Gson gson = new Gson();
                    // Parsed into NetCertificateResult. A decode or parse failure yields the same
                    // code-2 fallback as the other methods.
                    NetCertificateResult net = gson.fromJson(s1, NetCertificateResult.class);
                    return Observable.just(net);
                } catch (Exception e) {
                    e.printStackTrace();
                    NetCertificateResult netError = new NetCertificateResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }
}
