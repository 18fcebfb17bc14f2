/*
 * Turns the MineManager calls into network requests against endpoints under Constant.BASEURL,
 * covering published items, certificate templates, accounts, store audits, addresses, goods,
 * orders, party membership, pictures and identity checks. Each method uses the same two-stage
 * pipeline. First, a deferred factory builds the URL and, for POST calls, a multipart form body,
 * then asks NetHelper for the raw response string using the shared context. Second, a flatMap
 * stage passes that string through DESUtil.decode, logs it with ViseLog and lets Gson build a
 * typed result. Failures in that second stage never reach onError; they become a result object
 * with code 2 and the exception text as its message.
 */
package com.renvitra.business.core.module;

import android.content.Context;

import com.google.gson.Gson;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetHelper;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetAddressResult;
import com.renvitra.business.net.mine.NetAreaListResult;
import com.renvitra.business.net.mine.NetCerInfoResult;
import com.renvitra.business.net.mine.NetCerTempleListResult;
import com.renvitra.business.net.mine.NetGoodsListResult;
import com.renvitra.business.net.mine.NetGoodsResult;
import com.renvitra.business.net.mine.NetHasInfoResult;
import com.renvitra.business.net.mine.NetManagerUserResult;
import com.renvitra.business.net.mine.NetMyShopResult;
import com.renvitra.business.net.mine.NetOrderListResult;
import com.renvitra.business.net.mine.NetOrderResult;
import com.renvitra.business.net.mine.NetPartyInfoResult;
import com.renvitra.business.net.mine.NetPartyResult;
import com.renvitra.business.net.mine.NetPicResult;
import com.renvitra.business.net.mine.NetPublishTopResult;
import com.renvitra.business.net.mine.NetPurchaseResult;
import com.renvitra.business.net.mine.NetReasonResult;
import com.renvitra.business.net.mine.NetShopListResult;
import com.renvitra.business.net.mine.NetShopResult;
import com.renvitra.business.net.mine.NetStatisticsResult;
import com.renvitra.business.net.mine.NetStoreResult;
import com.renvitra.business.net.mine.NetUserInfoResult;
import com.renvitra.business.net.mine.NetViolationResult;
import com.renvitra.business.net.mine.NetWelcomeResult;
import com.renvitra.business.net.top.NetCertificateResult;
import com.renvitra.business.net.top.NetTopListResult;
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
 * 功能描述：模块--我的模块
 */
public class MineModule extends MineManager {

    /**
     * The Context passed to every NetHelper call in this class. The constructor sets it once and
     * it is held for the life of the instance, so every Observable built here uses the same one.
     */
    private Context context;

    /**
     * No check is made on the argument. Whatever is passed, null included, is what every later
     * NetHelper call receives.
     */
    public MineModule(Context context) {
        this.context = context;
    }


    /**
     * 我的发布列表
     *
     * @param pageStart 起始记录数
     * @param pageSize  页大小
     * @return 我的发布列表数据
     */
    @Override
    public Observable<NetTopListResult> getPublishTop(final String pageStart, final String pageSize) {
        // Because the request is wrapped in defer, no URL, body or network call exists until a
        // subscriber arrives. Each subscription, including a resubscribe from retry, builds and
        // sends a fresh request. The parameters are final so the anonymous Func0 and Func1 can
        // capture them. This class sets no scheduler, so threading is left to NetHelper's
        // Observable and to the caller.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/getMyInfoList";

                // pageStart and pageSize go out as text exactly as given, with no number check
                // here. For example "0" and "10" are sent unchanged, and so would "abc" be. A null
                // value makes the form builder throw inside defer, so the subscriber gets onError
                // rather than a code-2 result.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .build();

                // Whatever NetHelper.postData emits is passed on as the raw response string. An
                // onError from that Observable goes straight through flatMap to the subscriber,
                // because only the decoding stage below is wrapped in try/catch.
                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetTopListResult>>() {
            // Runs once for each string NetHelper emits and replaces it with a one-item Observable
            // of the typed result, so the subscriber sees one NetTopListResult per response.
            @Override
            public Observable<NetTopListResult> call(String s) {
                try {
                    // Decoding, logging and parsing share one try block. An exception from any of
                    // the three, such as a JsonSyntaxException when the decoded text is not valid
                    // JSON, is turned into the error result below.
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getPublishTop:s:" + decode);
                    Gson gson = new Gson();
                    // A new Gson is built for every response. If the decoded text is empty, Gson
                    // returns null and Observable.just emits that null as the item.
                    NetTopListResult netTopListResult = gson.fromJson(decode, NetTopListResult.class);
                    return Observable.just(netTopListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    // Code 2 is the only code this method sets itself; any other code comes from
                    // the parsed response. The message is e.toString(), which is the exception
                    // class name followed by its message, e.g.
                    // "com.google.gson.JsonSyntaxException: ...". All other fields keep whatever
                    // the no-arg constructor of NetTopListResult leaves in them.
                    NetTopListResult error = new NetTopListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 我的发布详情
     *
     * @param id
     * @return
     */
    @Override
    public Observable<NetPublishTopResult> getPublishTopDetails(final String id) {
        // Same deferred request-and-parse pipeline as getPublishTop, but with a single id field.
        // The request is sent only when the returned Observable is subscribed, and again on every
        // further subscription.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/getInfoDetail";

                // id is the only part in the body. It is passed on unchecked, so an empty string
                // is still sent as an empty part.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetPublishTopResult>>() {
            @Override
            public Observable<NetPublishTopResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getPublishTopDetails:s:" + decode);
                    Gson gson = new Gson();
                    // The local is named netTopListResult but holds a NetPublishTopResult. The
                    // class passed to Gson, not the variable name, decides the shape.
                    NetPublishTopResult netTopListResult = gson.fromJson(decode, NetPublishTopResult.class);
                    return Observable.just(netTopListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    // A failed decode or parse still completes the stream normally with this one
                    // item. Callers must check for code 2 rather than wait for onError.
                    NetPublishTopResult error = new NetPublishTopResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 删除发布的条目
     *
     * @param resource_id
     * @return
     */

    @Override
    public Observable<NetResult> getDeleteTop(final String resource_id) {
        // Posts resource_id to the padInfoRes removal endpoint and reads the reply as a plain
        // NetResult. Gson drops any reply fields that NetResult does not declare.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/removeMyInfo";

                // The field here is resource_id, with an underscore, while getPublishTopDetails
                // and getTopPublish send id. Each name goes on the wire exactly as the string
                // literal spells it.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("resource_id", resource_id)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    // The ViseLog call comes after decode. If DESUtil.decode throws, this method
                    // writes nothing to the log except the printed stack trace.
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getDeleteTop:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    // On failure the caller receives only this bare NetResult, carrying code 2 and
                    // the exception text, with nothing else to go on.
                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取需要审核的发布列表
     *
     * @param pageStart 起始记录数
     * @param pageSize  页大小
     * @param title     关键字，不传是所有
     *                  hasAudit：  是否已审核--审核传false/ 不传是全部
     * @return
     */
    @Override
    public Observable<NetTopListResult> getCheckTopList(final String pageStart, final String pageSize, final String title, final String hasAudit) {
        // Builds a four-field form for the audit listing of published items. Nothing is fetched
        // until subscription.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/listAdminAduitInfos";

                // All four parts are added on every call, so title and hasAudit are present in the
                // body even when empty. A filter cannot be dropped by passing null, because a null
                // value makes the builder throw and the subscriber gets onError. Example: title ""
                // and hasAudit "false" send both parts, the second holding the text false.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("title", title)
                        .addFormDataPart("hasAudit", hasAudit)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetTopListResult>>() {
            @Override
            public Observable<NetTopListResult> call(String s) {
                try {
                    // The reply goes through the same decode, log and parse steps as getPublishTop
                    // and is typed as NetTopListResult, so this audit list and the user's own list
                    // share one result class.
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getCheckTopList:s:" + decode);
                    Gson gson = new Gson();
                    NetTopListResult netTopListResult = gson.fromJson(decode, NetTopListResult.class);
                    return Observable.just(netTopListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    // The fallback has the same type as a real reply, so a list screen fed by this
                    // stream must check for code 2 before reading any list data from the item.
                    NetTopListResult error = new NetTopListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 审核 待审核的条目
     *
     * @param auditType
     * @param resource_id
     * @param opinion
     * @return
     */
    @Override
    public Observable<NetResult> getCheckTop(final String auditType, final String resource_id, final String opinion) {
        // Submits one audit decision for a published item. auditType, resource_id and opinion are
        // sent as text in that order. No value is checked or mapped here, so the server alone
        // gives auditType its meaning.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/aduitOneInfo";

                // opinion is sent even when empty. An empty opinion travels as an empty part, not
                // as a missing one.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("auditType", auditType)
                        .addFormDataPart("resource_id", resource_id)
                        .addFormDataPart("opinion", opinion)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getCheckTop:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed as a plain NetResult. Code 2 is set locally only by the catch block;
                    // a parsed reply keeps whatever code the server sent.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 我的发布 置顶 和取消 置顶
     *
     * @param id
     * @param opt
     * @return
     */
    @Override
    public Observable<NetResult> getTopPublish(final String id, final String opt) {
        // Sends id and opt to topOneInfo. This method passes both values through untouched and
        // handles either outcome the same way, so which action the server takes depends only on
        // opt.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/topOneInfo";

                // The identifier goes out as id here, while getRecommendPublish sends resource_id
                // for a similar two-field toggle. The two bodies therefore differ in their key
                // name.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .addFormDataPart("opt", opt)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getTopPublish:s:" + decode);
                    Gson gson = new Gson();
                    // No result field is read here. The parsed NetResult goes to the subscriber as
                    // is, and the caller is left to inspect its code.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 我的发布  推荐 和取消 推荐
     *
     * @param resource_id
     * @param opt
     * @return
     */
    @Override
    public Observable<NetResult> getRecommendPublish(final String resource_id, final String opt) {
        // Same shape as getTopPublish but sent to commandOneInfo and keyed by resource_id. opt is
        // passed through unchanged as the only other field.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/commandOneInfo";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("resource_id", resource_id)
                        .addFormDataPart("opt", opt)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                // DESUtil.decode receives the whole response string. Any exception it throws is
                // caught together with Gson's.
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getRecommendPublish:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    // printStackTrace writes the trace out before the fallback is built. The
                    // exception is not rethrown, so the subscriber never sees it as onError.
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 上传模板
     *
     * @param title         标题
     * @param resourceAtta 证书内容
     * @return
     */
    @Override
    public Observable<NetResult> getUpdateTemple(final String title, final String resourceAtta) {
        // Uploads a template as two text fields, title and resourceAtta. resourceAtta is a form
        // string, not a file part, so whatever the caller puts in it is sent as plain text with no
        // filename or media type.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/uploadCerTemplate";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("title", title)
                        .addFormDataPart("resourceAtta", resourceAtta)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    // Every response passes through DESUtil.decode before parsing. A reply that
                    // decode cannot handle becomes a code-2 NetResult rather than an error signal.
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getUpdateTemple:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * 获取当前的模板
     *
     * @return
     */
    @Override
    public Observable<NetCerTempleListResult> getTempleList() {
        // A GET with no parameters. The URL alone identifies the request, so NetHelper.getData is
        // used and no form body is built.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/getCerTemplate";

                // The context is the only other argument. This method adds no user-specific data
                // of its own, so repeated subscriptions send identical requests.
                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetCerTempleListResult>>() {
            @Override
            public Observable<NetCerTempleListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getTempleList:s:" + decode);
                    Gson gson = new Gson();
                    // A reply that lacks some expected fields still parses. Gson leaves those
                    // fields as the class initialises them and raises no error, so only malformed
                    // text, not an incomplete reply, leads to code 2.
                    NetCerTempleListResult netCerTempleListResult = gson.fromJson(decode, NetCerTempleListResult.class);
                    return Observable.just(netCerTempleListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetCerTempleListResult error = new NetCerTempleListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 删除模板
     *
     * @param resource_id
     * @return
     */
    @Override
    public Observable<NetResult> getDeleteTemple(final String resource_id) {
        // Removes a template by resource_id through removeCerResource. Nothing here guards against
        // repeats, so subscribing twice with the same id sends the removal twice.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/removeCerResource";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("resource_id", resource_id)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    // The decoded text appears in the log only after decoding succeeds, tagged
                    // with this method's name.
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getDeleteTemple:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取 待审核的 证书列表
     *
     * @param pageStart 起始记录数
     * @param pageSize  页大小
     * @param name      模板名称
     * @param hasAudit  不传是所有，待审核传false
     * @return
     */
    @Override
    public Observable<NetCertificateResult> getCheckTempleList(final String pageStart, final String pageSize, final String name, final String hasAudit) {
        // Fetches the certificate audit list using paging, a name filter and hasAudit. The four
        // parts are added in a fixed order, and each must be non-null or building the body throws.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/getCerListForAudit";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("name", name)
                        .addFormDataPart("hasAudit", hasAudit)
                        .build();
                // The body is handed to NetHelper.postData together with the shared context, like
                // every POST in this class.
                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetCertificateResult>>() {
            @Override
            public Observable<NetCertificateResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getCheckTempleList:s:" + decode);
                    Gson gson = new Gson();
                    // NetCertificateResult is imported from the net.top package rather than
                    // net.mine, unlike most result types in this class.
                    NetCertificateResult netCertificateResult = gson.fromJson(decode, NetCertificateResult.class);
                    return Observable.just(netCertificateResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    // On a decode or parse failure the caller still receives one
                    // NetCertificateResult, with code 2 and the exception text.
                    NetCertificateResult error = new NetCertificateResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * 我的证书
     *
     * @return
     */
    @Override
    public Observable<NetCerInfoResult> getTemple() {
        // GET request for the current user's certificate data. Like getTempleList it sends no
        // body, so repeating the call sends the same request each time.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/getMyCerInfo";

                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetCerInfoResult>>() {
            @Override
            public Observable<NetCerInfoResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getTemple:s:" + decode);
                    Gson gson = new Gson();
                    // Typed as NetCerInfoResult. Because the target class is fixed, a reply shaped
                    // like another class still parses without error; fields that do not match are
                    // simply ignored.
                    NetCerInfoResult netCerInfoResult = gson.fromJson(decode, NetCerInfoResult.class);
                    return Observable.just(netCerInfoResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetCerInfoResult error = new NetCerInfoResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 上传证书
     *
     * @param resource_id
     * @param title
     * @param resourceAtta
     * @return
     */
    @Override
    public Observable<NetResult> getUpdateCertificate(final String resource_id, final String title, final String resourceAtta) {
        // Uploads a certificate as resource_id, title and resourceAtta, all plain text parts. An
        // empty resource_id is still sent as an empty part, and nothing here chooses between
        // create and update based on it.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/uploadCers";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("resource_id", resource_id)
                        .addFormDataPart("title", title)
                        .addFormDataPart("resourceAtta", resourceAtta)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    // Same decode, log and parse order as the other methods. Any failure among
                    // them collapses into the single fallback below.
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getUpdateCertificate:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 证书被驳回的原因
     *
     * @param id
     * @return
     */
    @Override
    public Observable<NetReasonResult> getReason(final String id) {
        // Posts an id to getInfoRejectReason and returns a NetReasonResult. The field name is id,
        // although the neighbouring audit calls send resource_id.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/getInfoRejectReason";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .build();
                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetReasonResult>>() {
            @Override
            public Observable<NetReasonResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getReason:s:" + decode);
                    Gson gson = new Gson();
                    // Gson fills NetReasonResult directly from the decoded text. No field is
                    // checked here before the result is emitted.
                    NetReasonResult netReasonResult= gson.fromJson(decode, NetReasonResult.class);
                    return Observable.just(netReasonResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    // The fallback is a NetReasonResult, so the caller's handler type is the same
                    // whether or not parsing worked.
                    NetReasonResult error = new NetReasonResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * 证书的审核
     *
     * @param auditType
     * @param resource_id
     * @param opinion
     * @return
     */
    @Override
    public Observable<NetResult> getCheckTemple(final String auditType, final String resource_id, final String opinion) {
        // Certificate counterpart of getCheckTop. The same three fields go out in the same order,
        // auditType, resource_id and opinion, but to auditCer instead of aduitOneInfo.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/auditCer";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("auditType", auditType)
                        .addFormDataPart("resource_id", resource_id)
                        .addFormDataPart("opinion", opinion)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getCheckTemple:s:" + decode);
                    Gson gson = new Gson();
                    // The reply is reduced to a NetResult. Only its code and message reach the
                    // caller from this call.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取账号列表
     *
     * @return
     */
    @Override
    public Observable<NetManagerUserResult> getUserList() {
        // GET for the account list under padCommunity. Unlike the paged list calls in this class,
        // it sends no paging fields.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/listAccountList";

                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetManagerUserResult>>() {
            @Override
            public Observable<NetManagerUserResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getUserList:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed into NetManagerUserResult. The fallback below has the same type, so
                    // the caller tells the two apart only by code.
                    NetManagerUserResult netManagerUserResult = gson.fromJson(decode, NetManagerUserResult.class);
                    return Observable.just(netManagerUserResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetManagerUserResult error = new NetManagerUserResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 改变账号状态
     *
     * @param id
     * @param status
     * @return
     */
    @Override
    public Observable<NetResult> getEditStatus(final String id, final String status) {
        // Posts id and status to changeAccountStatus. status is sent as the caller's text, such as
        // "1", with no mapping or range check here.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/changeAccountStatus";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .addFormDataPart("status", status)
                        .build();

                // Like every POST here, the request is issued only when the defer factory runs,
                // which happens at subscription.
                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getEditStatus:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 添加账号 或者 修改密码
     *
     * @param loginName
     * @param password
     * @param name
     * @return
     */
    @Override
    public Observable<NetResult> getAddUser(final String loginName, final String password, final String name) {
        // Posts loginName, password and name to createAccount as plain form text. The password
        // goes into the body as given; this method does no hashing or encoding.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/createAccount";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("loginName", loginName)
                        .addFormDataPart("password", password)
                        .addFormDataPart("name", name)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    // Only the decoded reply is logged, not the request, so the password field
                    // does not appear in this log line.
                    ViseLog.d("MineModule:getAddUser:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取审核门店列表
     *
     * @param commName 公会名称
     * @param type     认证类型
     * @return
     */
    @Override
    public Observable<NetShopListResult> getShopList(final String commName, final String type) {
        // Posts commName and type to getCommunityAuditList. No paging fields are sent, and both
        // values must be non-null for the body to build.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/getCommunityAuditList";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("commName", commName)
                        .addFormDataPart("type", type)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetShopListResult>>() {
            @Override
            public Observable<NetShopListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getShopList:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed into NetShopListResult, the list type. The single-record detail comes
                    // from getShopDetails as NetShopResult.
                    NetShopListResult netShopListResult = gson.fromJson(decode, NetShopListResult.class);
                    return Observable.just(netShopListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetShopListResult error = new NetShopListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 门店认证-我的认证
     *
     * @return
     */
    @Override
    public Observable<NetMyShopResult> getMyShop() {
        // GET for the caller's own store certification record, typed as NetMyShopResult, with no
        // parameters sent.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/getMyCommunityAudit";

                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetMyShopResult>>() {
            @Override
            public Observable<NetMyShopResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getMyShop:s:" + decode);
                    Gson gson = new Gson();
                    // As elsewhere, a reply missing fields still yields a NetMyShopResult, with
                    // those fields left as the class initialises them.
                    NetMyShopResult netMyShopResult = gson.fromJson(decode, NetMyShopResult.class);
                    return Observable.just(netMyShopResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetMyShopResult error = new NetMyShopResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * 获取审核门店列表详细
     *
     * @param id
     * @return
     */
    @Override
    public Observable<NetShopResult> getShopDetails(final String id) {
        // Posts a single id to getOneCommunityAudit and parses NetShopResult, the detail type,
        // rather than the NetShopListResult of getShopList.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/getOneCommunityAudit";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetShopResult>>() {
            @Override
            public Observable<NetShopResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getShopDetails:s:" + decode);
                    Gson gson = new Gson();
                    NetShopResult netShopResult = gson.fromJson(decode, NetShopResult.class);
                    return Observable.just(netShopResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetShopResult error = new NetShopResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 门店认证审核--审核
     *
     * @param id
     * @param opinion  审核意见
     * @param auditType 审核的结果-同意  驳回
     * @return
     */
    @Override
    public Observable<NetResult> getCheckShop(final String id, final String opinion, final String auditType) {
        // Sends id, opinion and auditType, in that order, to auditCommunity. Unlike getCheckTop
        // and getCheckTemple, which take auditType first, this method takes it last, so arguments
        // must follow this method's order. Example: getCheckShop("5", "ok", "pass") sends id=5,
        // opinion=ok, auditType=pass.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/auditCommunity";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .addFormDataPart("opinion", opinion)
                        .addFormDataPart("auditType", auditType)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getCheckShop:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed as a NetResult. A code of 2 may come from the server or from the
                    // catch block below, and only the message tells them apart.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 门店认证--提交
     *
     * @param id
     * @param desc
     * @param license
     * @param isCommit
     * @return
     */
    @Override
    public Observable<NetResult> getSubmitShop(final String id, final String desc, final String license, final String isCommit) {
        // Posts id, desc, license and isCommit to editMyCommunityAudit. isCommit is plain text, so
        // "true" and "false" both go out as strings and the server alone interprets them.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/editMyCommunityAudit";

                // license is a string part, not a file upload. Whatever reference the caller holds
                // is sent as text.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .addFormDataPart("desc", desc)
                        .addFormDataPart("license", license)
                        .addFormDataPart("isCommit", isCommit)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getSubmitShop:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 地址详细
     *
     * @param id
     * @return
     */
    @Override
    public Observable<NetAddressResult> getAddressDetails(final String id) {
        // Posts id to getInfoForSaveAddress and returns a NetAddressResult for that address.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/getInfoForSaveAddress";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetAddressResult>>() {
            @Override
            public Observable<NetAddressResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getAddressDetails:s:" + decode);
                    Gson gson = new Gson();
                    // If decoding or parsing fails, the NetAddressResult below, with code 2, takes
                    // the place of this one.
                    NetAddressResult netAddressResult = gson.fromJson(decode, NetAddressResult.class);
                    return Observable.just(netAddressResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetAddressResult error = new NetAddressResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 地址编辑接口
     *
     * @param id
     * @param rec_name
     * @param mobile
     * @param countryCode
     * @param street
     * @return
     */
    @Override
    public Observable<NetResult> getAddAddress(final String id, final String rec_name, final String mobile, final String countryCode, final String street) {
        // Sends five fields to saveReceiveAddress. id is not inspected here, so the same request
        // shape is used whether id is empty or names an existing address.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/saveReceiveAddress";

                // rec_name and countryCode mix underscore and camel case. Each goes out exactly as
                // spelled in the literal, so renaming a Java parameter does not change the wire
                // name, but editing the string does.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .addFormDataPart("rec_name", rec_name)
                        .addFormDataPart("mobile", mobile)
                        .addFormDataPart("countryCode", countryCode)
                        .addFormDataPart("street", street)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getAddAddress:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 地址列表
     *
     * @return
     */
    @Override
    public Observable<NetAreaListResult> getAddressList() {
        // GET for the user's receiving addresses, parsed into NetAreaListResult. Gson fills that
        // class, whatever its name suggests.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/listMyReceiveAddress";

                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetAreaListResult>>() {
            @Override
            public Observable<NetAreaListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getAddressList:s:" + decode);
                    Gson gson = new Gson();
                    // An empty decoded text gives a null item here rather than the code-2
                    // fallback, because Gson returns null without throwing.
                    NetAreaListResult netAreaListResult = gson.fromJson(decode, NetAreaListResult.class);
                    return Observable.just(netAreaListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetAreaListResult error = new NetAreaListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 删除地址接口
     *
     * @param id
     * @return
     */
    @Override
    public Observable<NetResult> getDeleteAddress(final String id) {
        // Posts id to removeReceiveAddress. A bare NetResult reports the outcome.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/removeReceiveAddress";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getDeleteAddress:s:" + decode);
                    Gson gson = new Gson();
                    // Only the code and message survive, because NetResult is the parse target.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取门店的状态
     *
     * @return
     */
    @Override
    public Observable<NetResult> getShopStatus() {
        // GET under padStoreProduct that returns only a NetResult. Any status must therefore be
        // carried in NetResult's own fields, since no richer type is parsed.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/getMyStoreStatus";

                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getShopStatus:s:" + decode);
                    Gson gson = new Gson();
                    // Fields in the reply that NetResult does not declare are dropped by Gson
                    // without error.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 发布商品接口
     *
     * @param id
     * @param name
     * @param picAtta
     * @param salePrice
     * @param storeNum
     * @param comment
     * @param reSale
     * @return
     */
    @Override
    public Observable<NetResult> getPublishGoods(final String id, final String name, final String picAtta, final String salePrice, final String storeNum, final String comment, final String reSale) {
        // Seven text fields go to editStoreProduct. salePrice and storeNum are strings, so "12.50"
        // and "3" are sent as typed, with no number parsing, rounding or range check in this
        // method.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/editStoreProduct";

                // picAtta is a string part, not an upload, and reSale is passed through unchanged.
                // All seven values must be non-null, or building the body throws inside defer and
                // the subscriber gets onError.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .addFormDataPart("name", name)
                        .addFormDataPart("picAtta", picAtta)
                        .addFormDataPart("salePrice", salePrice)
                        .addFormDataPart("storeNum", storeNum)
                        .addFormDataPart("comment", comment)
                        .addFormDataPart("reSale", reSale)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getPublishGoods:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 商品详情
     *
     * @param id
     * @return
     */
    @Override
    public Observable<NetGoodsResult> getGoodsDetails(final String id) {
        // Posts id to getDetailForEdit and parses NetGoodsResult, the single-goods type.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/getDetailForEdit";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetGoodsResult>>() {
            @Override
            public Observable<NetGoodsResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getGoodsDetails:s:" + decode);
                    Gson gson = new Gson();
                    // The parsed goods record goes to the subscriber without any local check of
                    // its contents.
                    NetGoodsResult netGoodsResult = gson.fromJson(decode, NetGoodsResult.class);
                    return Observable.just(netGoodsResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetGoodsResult error = new NetGoodsResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 商品列表
     *
     * @param type  在售/仓库-inSale / 售罄-sellOut
     * @param pageStart
     * @param pageSize
     * @return
     */
    @Override
    public Observable<NetGoodsListResult> getGoodsList(final String type, final String pageStart, final String pageSize) {
        // Posts type, pageStart and pageSize. type is sent as given, so a value outside the listed
        // ones, such as "INSALE" in capitals, is not rejected here.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/getMyStoreProductList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("type", type)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetGoodsListResult>>() {
            @Override
            public Observable<NetGoodsListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getGoodsList:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed into NetGoodsListResult. Paging state is not kept in this class, so
                    // the caller must supply the next pageStart itself.
                    NetGoodsListResult netGoodsListResult = gson.fromJson(decode, NetGoodsListResult.class);
                    return Observable.just(netGoodsListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetGoodsListResult error = new NetGoodsListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取已经卖出的商品列表
     *
     * @param pageStart 起始记录数
     * @param pageSize  页大小
     * @return
     */
    @Override
    public Observable<NetOrderListResult> getSaleList(final String pageStart, final String pageSize) {
        // Paged list of sold goods, parsed into NetOrderListResult, the same type getOrderList
        // returns, so one consumer can handle both lists.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/getMyStoreSaledProductList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetOrderListResult>>() {
            @Override
            public Observable<NetOrderListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getSaleList:s:" + decode);
                    Gson gson = new Gson();
                    // Gson's output for the sold-goods endpoint is emitted unchanged, just as for
                    // the order list.
                    NetOrderListResult netOrderListResult = gson.fromJson(decode, NetOrderListResult.class);
                    return Observable.just(netOrderListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetOrderListResult error = new NetOrderListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取订单列表-状态为待支付 or 待发货 or 待收货
     *
     * @param status    待支付-waitPay / 待发货-waitDeliver / 待收货-waitGoods
     * @param pageStart 起始记录数
     * @param pageSize  页大小
     * @return
     */
    @Override
    public Observable<NetOrderListResult> getOrderList(final String status, final String pageStart, final String pageSize) {
        // Posts status, pageStart and pageSize to padSellerOrder. status is not checked against
        // the listed values, so any text reaches the server.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padSellerOrder/getStatusOrderList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("status", status)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetOrderListResult>>() {
            @Override
            public Observable<NetOrderListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getOrderList:s:" + decode);
                    Gson gson = new Gson();
                    // A reply whose status matches nothing still parses normally here; only
                    // malformed text produces the code-2 result.
                    NetOrderListResult netOrderListResult = gson.fromJson(decode, NetOrderListResult.class);
                    return Observable.just(netOrderListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetOrderListResult error = new NetOrderListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 商品 -下架/上架
     *
     * @param id
     * @return
     */
    @Override
    public Observable<NetResult> getOutGoods(final String id) {
        // Posts only id to setStoreProductStatusOff. No field gives a direction, so this method
        // sends the same request for both cases named in its heading.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/setStoreProductStatusOff";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("id", id)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getOutGoods:s:" + decode);
                    Gson gson = new Gson();
                    // The reply becomes a NetResult, and the caller must read its code to learn
                    // whether the switch happened.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 删除商品
     *
     * @param storeProductId
     * @return
     */
    @Override
    public Observable<NetResult> getDelGoods(final String storeProductId) {
        // Deletes through delStoreProduct, keyed by storeProductId rather than id. The reply is a
        // bare NetResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/delStoreProduct";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("storeProductId", storeProductId)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getDelGoods:s:" + decode);
                    Gson gson = new Gson();
                    // A repeated deletion gets whatever reply the server sends; no local state
                    // records that the product is gone.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取订单详情
     *
     * @param order_id
     * @return
     */
    @Override
    public Observable<NetOrderResult> getOrderDetails(final String order_id) {
        // Posts order_id to getOneOrderDetail and parses NetOrderResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padSellerOrder/getOneOrderDetail";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("order_id", order_id)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetOrderResult>>() {
            @Override
            public Observable<NetOrderResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getOrderDetails:s:" + decode);
                    Gson gson = new Gson();
                    // The detail result is emitted as one item. On failure the NetOrderResult
                    // below, with code 2, replaces it.
                    NetOrderResult netOrderResult = gson.fromJson(decode, NetOrderResult.class);
                    return Observable.just(netOrderResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetOrderResult error = new NetOrderResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 添加物流信息   /   编辑物流信息
     *
     * @param type        判断是编辑还是添加
     * @param order_id
     * @param ship_name   快递公司
     * @param ship_number 快递单号
     * @return
     */
    @Override
    public Observable<NetResult> getAddShip(final String type, final String order_id, final String ship_name, final String ship_number) {
        // Chooses the endpoint inside defer, so the choice is made again on every subscription
        // using the captured type.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                // url is assigned on both branches, so it is always set before the body is posted.
                String url;
                // The match is exact and case-sensitive. "edit" selects editOrderShipInfo, while
                // "add", "Edit" or "" all fall through to changeOrderToShiped. A null type throws
                // here, and defer turns that into onError.
                if (type.equals("edit")) {
                    url = Constant.BASEURL + "/padSellerOrder/editOrderShipInfo";
                } else {
                    url = Constant.BASEURL + "/padSellerOrder/changeOrderToShiped";
                }

                // The same three fields go to either endpoint; type itself is not sent in the
                // body.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("order_id", order_id)
                        .addFormDataPart("ship_name", ship_name)
                        .addFormDataPart("ship_number", ship_number)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getAddShip:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取采购列表详情
     *
     * @param pageStart
     * @param pageSize
     * @param status    待支付-waitPay / 待发货-waitDeliver / 待收货-waitGoods
     * @return
     */
    @Override
    public Observable<NetPurchaseResult> getPurchaseList(final String pageStart, final String pageSize, final String status) {
        // Posts pageStart, pageSize and status to padOrder/getMyStatusOrderList, not
        // padSellerOrder, and parses NetPurchaseResult. getOrderList takes status first, while
        // this method takes it last.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/getMyStatusOrderList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("status", status)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetPurchaseResult>>() {
            @Override
            public Observable<NetPurchaseResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getPurchaseList:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed into NetPurchaseResult. The fallback shares this type, and callers
                    // check for code 2.
                    NetPurchaseResult netPurchaseResult = gson.fromJson(decode, NetPurchaseResult.class);
                    return Observable.just(netPurchaseResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetPurchaseResult error = new NetPurchaseResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * 推荐  ---  不推荐
     *
     * @param storeId
     * @return
     */
    @Override
    public Observable<NetResult> getCommend(final String storeId) {
        // Posts storeId to setStoreTopOrNo with no direction field, so the same request is sent
        // whether the caller means to recommend or not.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/setStoreTopOrNo";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("storeId", storeId)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getCommend:s:" + decode);
                    Gson gson = new Gson();
                    // Only the code and message of the reply reach the caller.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * 门店列表  -- 标题
     *
     * @param pageStart 起始记录数
     * @param pageSize  页大小
     * @return 门店列表
     */
    @Override
    public Observable<NetStoreResult> getStoreList(final String pageStart, final String pageSize, final String name) {
        // Posts pageStart, pageSize and name to getStoreList. name is a third field and is sent
        // even when empty.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/getStoreList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("name", name)
                        .build();
                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetStoreResult>>() {
            @Override
            public Observable<NetStoreResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getStoreList:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed into NetStoreResult. As with the other lists, this class keeps no
                    // paging state.
                    NetStoreResult netStoreResult = gson.fromJson(decode, NetStoreResult.class);
                    return Observable.just(netStoreResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetStoreResult error = new NetStoreResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 违规商品-标题
     *
     * @param pageStart 起始记录数
     * @param pageSize  页大小
     * @param name
     * @return 违规商品列表
     */
    @Override
    public Observable<NetViolationResult> getViolationList(final String pageStart, final String pageSize, final String name) {
        // Paged list from getAdminOffProductList, filtered by name, parsed into
        // NetViolationResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/getAdminOffProductList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("name", name)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetViolationResult>>() {
            @Override
            public Observable<NetViolationResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getViolationList:s:" + decode);
                    Gson gson = new Gson();
                    // The same result type is reused by getCheckGoodsList below, so a change to
                    // NetViolationResult affects both calls.
                    NetViolationResult netViolationResult = gson.fromJson(decode, NetViolationResult.class);
                    return Observable.just(netViolationResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetViolationResult error = new NetViolationResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 所有商品列表详情  ---
     *
     * @param pageStart 起始记录数
     * @param pageSize  页大小
     * @param storeId
     * @return
     */
    @Override
    public Observable<NetViolationResult> getCheckGoodsList(final String pageStart, final String pageSize, final String storeId, final String name) {
        // Sends four fields to getStoreProductList: paging, storeId and name. It reuses
        // NetViolationResult, so its reply must fit the same shape as getViolationList's for Gson
        // to fill the same fields.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/getStoreProductList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("storeId", storeId)
                        .addFormDataPart("name", name)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetViolationResult>>() {
            @Override
            public Observable<NetViolationResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getCheckGoodsList:s:" + decode);
                    Gson gson = new Gson();
                    // Any reply fields that NetViolationResult lacks are dropped without error.
                    NetViolationResult netViolationResult = gson.fromJson(decode, NetViolationResult.class);
                    return Observable.just(netViolationResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetViolationResult error = new NetViolationResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取个人信息
     *
     * @return
     */
    @Override
    public Observable<NetUserInfoResult> getUserInfo() {
        // GET for the caller's settings at getMySetInfo, parsed into NetUserInfoResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/getMySetInfo";

                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetUserInfoResult>>() {
            @Override
            public Observable<NetUserInfoResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getUserInfo:s:" + decode);
                    Gson gson = new Gson();
                    // The settings record is emitted as parsed. On failure the caller gets the
                    // code-2 NetUserInfoResult instead.
                    NetUserInfoResult netUserInfoResult = gson.fromJson(decode, NetUserInfoResult.class);
                    return Observable.just(netUserInfoResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetUserInfoResult error = new NetUserInfoResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 保存个人信息
     *
     * @param infoId
     * @param desc     介绍
     * @param photoAtta
     * @param name
     * @return
     */
    @Override
    public Observable<NetResult> saveInfo(final String infoId, final String desc, final String photoAtta, final String name) {
        // Posts infoId, desc, photoAtta and name to saveMySetInfo. It is the only method in this
        // class whose name does not start with get, but it follows the same pipeline.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/saveMySetInfo";
                // photoAtta is a text part like the others. No image data is streamed by this
                // method.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("infoId", infoId)
                        .addFormDataPart("desc", desc)
                        .addFormDataPart("photoAtta", photoAtta)
                        .addFormDataPart("name", name)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:saveInfo:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取统计信息
     *
     * @return
     */
    @Override
    public Observable<NetStatisticsResult> getStatistics() {
        // GET to getMyInfo, parsed into NetStatisticsResult. This is a different endpoint and type
        // from getUserInfo's getMySetInfo, so the two are separate requests.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/getMyInfo";

                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetStatisticsResult>>() {
            @Override
            public Observable<NetStatisticsResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getStatistics:s:" + decode);
                    Gson gson = new Gson();
                    // The statistics record is emitted as parsed. Missing fields keep the values
                    // the class gives them.
                    NetStatisticsResult netStatisticsResult = gson.fromJson(decode, NetStatisticsResult.class);
                    return Observable.just(netStatisticsResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetStatisticsResult error = new NetStatisticsResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取党内列表
     *
     * @param partyName
     * @return
     */
    @Override
    public Observable<NetPartyResult> getPartyList(final String partyName) {
        // Posts partyName as the only filter to listPartyListInfo and parses NetPartyResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/listPartyListInfo";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("partyName", partyName)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetPartyResult>>() {
            @Override
            public Observable<NetPartyResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getPartyList:s:" + decode);
                    Gson gson = new Gson();
                    // An empty partyName is still sent as a part, and the reply is parsed the same
                    // way.
                    NetPartyResult netPartyResult = gson.fromJson(decode, NetPartyResult.class);
                    return Observable.just(netPartyResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetPartyResult error = new NetPartyResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 加入 / 退出 党内
     *
     * @param partyId
     * @param type    区分接口
     * @return
     */
    @Override
    public Observable<NetResult> getAddParty(final String partyId, final String type) {
        // Picks one of two endpoints inside defer, then posts partyId to it.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url;
                // "add" selects doAttend. Any other string, such as "quit" or "", selects
                // cancelAttend. Only partyId goes in the body, so the URL alone carries the
                // choice; a null type throws here and reaches the subscriber as onError.
                if (type.equals("add")) {
                    url = Constant.BASEURL + "/padCommunity/doAttend";
                } else {
                    url = Constant.BASEURL + "/padCommunity/cancelAttend";
                }
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("partyId", partyId)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    // This method also logs the raw response before decoding, so even when decode
                    // fails the undecoded text is already in the log.
                    ViseLog.d("MineModule:getAddParty:decodes:" + s);
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getAddParty:s:" + decode);
                    Gson gson = new Gson();
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取党内详细信息
     *
     * @param partyId
     * @return
     */
    @Override
    public Observable<NetPartyInfoResult> getPartyInfo(final String partyId) {
        // Posts partyId to getPartyInfo and parses NetPartyInfoResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/getPartyInfo";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("partyId", partyId)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetPartyInfoResult>>() {
            @Override
            public Observable<NetPartyInfoResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getPartyInfo:s:" + decode);
                    Gson gson = new Gson();
                    // The detail record is emitted as parsed, or replaced by the code-2 fallback
                    // on failure.
                    NetPartyInfoResult netPartyInfoResult = gson.fromJson(decode, NetPartyInfoResult.class);
                    return Observable.just(netPartyInfoResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetPartyInfoResult error = new NetPartyInfoResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * Pages the information items of one party. pageStart, pageSize and partyId go to
     * padInfoRes/getPartyInfomationList, and the reply is parsed into NetTopListResult, the same
     * type as getPublishTop and getLikeTop, with the same code-2 fallback.
     */
    @Override
    public Observable<NetTopListResult> getPartyTop(final String pageStart, final String pageSize, final String partyId) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/getPartyInfomationList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("partyId", partyId)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetTopListResult>>() {
            @Override
            public Observable<NetTopListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getPartyTop:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed into the shared list type, so screens built for getPublishTop results
                    // can read this one too.
                    NetTopListResult netTopListResult = gson.fromJson(decode, NetTopListResult.class);
                    return Observable.just(netTopListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetTopListResult error = new NetTopListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * Video counterpart of getPartyTop. The same three fields go to padVideoRes/getPartyVideoList,
     * and the reply becomes a NetVideoListResult, the type getLikeVideo also returns.
     */
    @Override
    public Observable<NetVideoListResult> getPartyVideo(final String pageStart, final String pageSize, final String partyId) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/getPartyVideoList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .addFormDataPart("partyId", partyId)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetVideoListResult>>() {
            @Override
            public Observable<NetVideoListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getPartyVideo:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed into NetVideoListResult. Failures give one item with code 2 and the
                    // exception text.
                    NetVideoListResult netVideoListResult = gson.fromJson(decode, NetVideoListResult.class);
                    return Observable.just(netVideoListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetVideoListResult error = new NetVideoListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * 获取启动图片
     *
     * @return
     */
    @Override
    public Observable<NetPicResult> getPic() {
        // GET for the loading picture at padCommunity/getLoadingPic, parsed into NetPicResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/getLoadingPic";
                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetPicResult>>() {
            @Override
            public Observable<NetPicResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getPic:s:" + decode);
                    Gson gson = new Gson();
                    // The picture record is emitted as parsed; this class does no image handling.
                    NetPicResult netPicResult = gson.fromJson(decode, NetPicResult.class);
                    return Observable.just(netPicResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetPicResult error = new NetPicResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 上传启动图片
     *
     * @param photoAtta
     * @return
     */
    @Override
    public Observable<NetResult> getUploadPic(final String photoAtta) {
        // Posts photoAtta to setLoadingPic as a text part; this method streams no file.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/setLoadingPic";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("photoAtta", photoAtta)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getUploadPic:s:" + decode);
                    Gson gson = new Gson();
                    // The reply is reduced to a NetResult carrying only its code and message.
                    NetResult netResult = gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

    /**
     * 获取欢迎界面图片
     * @return
     */
    @Override
    public Observable<NetWelcomeResult> getWelcomePic() {
        // GET to openGetLoadingPic, a different endpoint from getPic's getLoadingPic, returning a
        // NetWelcomeResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/openGetLoadingPic";
                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetWelcomeResult>>() {
            @Override
            public Observable<NetWelcomeResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    // The log label reads getPic, the same label getPic uses, so entries from both
                    // methods share that tag.
                    ViseLog.d("MineModule:getPic:s:" + decode);
                    Gson gson = new Gson();
                    NetWelcomeResult netWelcomeResult= gson.fromJson(decode, NetWelcomeResult.class);
                    return Observable.just(netWelcomeResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetWelcomeResult error = new NetWelcomeResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取我的点赞列表
     *
     * @param pageStart
     * @param pageSize
     * @return
     */
    @Override
    public Observable<NetTopListResult> getLikeTop(final String pageStart, final String pageSize) {
        // Paged list from getPartyLikedInfoList, parsed into NetTopListResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padInfoRes/getPartyLikedInfoList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetTopListResult>>() {
            @Override
            public Observable<NetTopListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getLikeTop:s:" + decode);
                    Gson gson = new Gson();
                    // Uses the same list type as getPublishTop, so the caller handles both with
                    // one result class.
                    NetTopListResult netTopListResult= gson.fromJson(decode, NetTopListResult.class);
                    return Observable.just(netTopListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetTopListResult error = new NetTopListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 获取我的点赞视频
     *
     * @param pageStart
     * @param pageSize
     * @return
     */
    @Override
    public Observable<NetVideoListResult> getLikeVideo(final String pageStart, final String pageSize) {
        // Paged list from padVideoRes/getPartyLikedVideoList, parsed into NetVideoListResult.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padVideoRes/getPartyLikedVideoList";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("pageStart", pageStart)
                        .addFormDataPart("pageSize", pageSize)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetVideoListResult>>() {
            @Override
            public Observable<NetVideoListResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getLikeVideo:s:" + decode);
                    Gson gson = new Gson();
                    // The parsed video list is emitted unchanged.
                    NetVideoListResult netVideoListResult= gson.fromJson(decode, NetVideoListResult.class);
                    return Observable.just(netVideoListResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetVideoListResult error = new NetVideoListResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 判断后台是否存在当前用户信息
     *
     * @return
     */
    @Override
    public Observable<NetHasInfoResult> getIsReally() {
        // GET to hasAuthUserInfo, parsed into NetHasInfoResult. A decode failure yields code 2,
        // which a caller must not read as the server's answer about whether the info exists.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/hasAuthUserInfo";
                return NetHelper.getData(url, context);
            }
        }).flatMap(new Func1<String, Observable<NetHasInfoResult>>() {
            @Override
            public Observable<NetHasInfoResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getIsReally:s:" + decode);
                    Gson gson = new Gson();
                    // An empty decoded reply gives a null item rather than the fallback, so
                    // callers need a null check as well as a code check.
                    NetHasInfoResult netHasInfoResult= gson.fromJson(decode, NetHasInfoResult.class);
                    return Observable.just(netHasInfoResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetHasInfoResult error = new NetHasInfoResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }


    /**
     * 实名认证接口
     *
     * @param name
     * @param cardId
     * @return
     */
    @Override
    public Observable<NetResult> getReally(final String name, final String cardId) {
        // Posts name and cardId to authUserInfo as plain text. Only the decoded reply is logged,
        // so the card number does not appear in this method's log output.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padCommunity/authUserInfo";
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("name", name)
                        .addFormDataPart("cardId", cardId)
                        .build();

                return NetHelper.postData(url, requestBody, context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String decode = DESUtil.decode(s);
                    ViseLog.d("MineModule:getReally:s:" + decode);
                    Gson gson = new Gson();
                    // Parsed as a NetResult. Whether verification passed can only be read from its
                    // code and message.
                    NetResult netResult= gson.fromJson(decode, NetResult.class);
                    return Observable.just(netResult);
                } catch (Exception e) {
                    e.printStackTrace();

                    NetResult error = new NetResult();
                    error.setCode(2);
                    error.setMessage(e.toString());
                    return Observable.just(error);
                }
            }
        });
    }

}
