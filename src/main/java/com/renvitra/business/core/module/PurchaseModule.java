/*
 * Client for the store's purchase flow: product listing and details, cart editing, checkout
 * information, order submission, payment and cancellation. Each method returns a deferred
 * Observable that builds its request only on subscription, sends it through NetHelper with the
 * held context, then DES-decodes the reply and parses it with Gson into the method's result type.
 * Any exception in decoding or parsing is caught and replaced by a result of the same type with
 * code 2 and the exception text as message, so the stream emits a value instead of an error. GET
 * calls pass values in the query string through encodeParam, POST calls as multipart form fields.
 */
package com.renvitra.business.core.module;

import android.content.Context;

import com.google.gson.Gson;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.NetHelper;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetGoodsListResult;
import com.renvitra.business.net.mine.NetGoodsResult;
import com.renvitra.business.net.purchase.NetCarResult;
import com.renvitra.business.net.purchase.NetCheckOrderResult;
import com.renvitra.business.net.purchase.NetPayResult;
import com.renvitra.business.net.purchase.NetWxResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.business.utils.DESUtil;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.vise.log.ViseLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

//采购
public class PurchaseModule extends PurchaseManager {
    /**
     * Android context passed to each NetHelper call; set once by the constructor and kept for the
     * module's lifetime.
     */
    private Context context;
    public PurchaseModule(Context context){
        this.context = context;
    }


    /**
     * Fetches one page of products by GET. All three values are strings and each is encoded, e.g.
     * pageStart "0", pageSize "20", name "tea cup" give ?pageStart=0&pageSize=20&name=tea+cup; a
     * null name is sent as name=null through encodeParam.
     */
    @Override
    public Observable<NetGoodsListResult> getPurchaseList(final String pageStart, final String pageSize, final String name) {
        // defer postpones building the URL until subscription; resubscribing, as a retry does,
        // sends the request again with the same captured arguments.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/openStoreProductList";

                StringBuffer buffer = new StringBuffer(url)
                        .append("?pageStart=").append(encodeParam(pageStart))
                        .append("&pageSize=").append(encodeParam(pageSize))
                        .append("&name=").append(encodeParam(name));

                // getData returns the raw reply text, still DES-encoded, as an Observable<String>
                // for the flatMap below.
                return NetHelper.getData(buffer.toString(),context);
            }
        }).flatMap(new Func1<String, Observable<NetGoodsListResult>>() {
            @Override
            public Observable<NetGoodsListResult> call(String s) {
                try {
                    // The reply must be DES-decoded before Gson can read it; decode and parse
                    // failures both fall to the catch.
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getPurchaseList:s:"+str);
                    NetGoodsListResult pg = new Gson().fromJson(str, NetGoodsListResult.class);

                    return Observable.just(pg);
                }catch (Exception e){
                    e.printStackTrace();
                    // Code 2 and the exception text mark this as a local failure result;
                    // subscribers receive it through onNext and have to check the code to notice
                    // it.
                    NetGoodsListResult netError = new NetGoodsListResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Loads one product's detail by posting storeProductId as a form field; the decoded reply
     * becomes NetGoodsResult.
     */
    @Override
    public Observable<NetGoodsResult> getGoodsDetails(final String storeProductId) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padStoreProduct/openStoreProductDetail";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("storeProductId", storeProductId)
                        .build();
                // Form fields are sent as multipart part bodies, so unlike the GET calls no
                // encodeParam step is needed.
                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetGoodsResult>>() {
            @Override
            public Observable<NetGoodsResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getGoodsDetails:s:"+str);
                    NetGoodsResult net = new Gson().fromJson(str, NetGoodsResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetGoodsResult netError = new NetGoodsResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Adds num units of the item stId to the cart by POST; num travels as a string and is not
     * checked here, so any limit on it is left to the server.
     */
    @Override
    public Observable<NetResult> getAddCar(final String stId, final String num) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/addToCar";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("stId", stId)
                        .addFormDataPart("num", num)
                        .build();

                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getAddCar:s:"+str);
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
     * Reads the cart with a plain GET to a fixed URL; this method sends no parameters, so nothing
     * here selects which cart is returned.
     */
    @Override
    public Observable<NetCarResult> getCarList() {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/ListMyCarGoods";

                return NetHelper.getData(url,context);
            }
        }).flatMap(new Func1<String, Observable<NetCarResult>>() {
            @Override
            public Observable<NetCarResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getCarList:s:"+str);
                    // Parsed into NetCarResult; a decode or parse failure yields a code-2
                    // NetCarResult instead.
                    NetCarResult net = new Gson().fromJson(str, NetCarResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetCarResult netError = new NetCarResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Changes the quantity of one cart line, named by stCarId, to num; the reply is a plain
     * NetResult with the usual code-2 fallback.
     */
    @Override
    public Observable<NetResult> getEditNum(final String stCarId, final String num) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/changeNum";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("stCarId", stCarId)
                        .addFormDataPart("num", num)
                        .build();

                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getAddCar:s:"+str);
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
     * Removes the cart lines named in stCarIds, which is sent as one form field; how several ids
     * are joined inside that string is left to the caller.
     */
    @Override
    public Observable<NetResult> getDeleteCar(final String stCarIds) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/removeCarGoods";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("stCarIds", stCarIds)
                        .build();

                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getDeleteCar:s:"+str);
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
     * Posts the same single stCarIds field as getDeleteCar to the checkout-info endpoint and
     * parses the decoded reply into NetPayResult.
     */
    @Override
    public Observable<NetPayResult> getPayList(final String stCarIds) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/getGoodsCheckInfo";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("stCarIds", stCarIds)
                        .build();

                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetPayResult>>() {
            @Override
            public Observable<NetPayResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getPayList:s:"+str);
                    NetPayResult net = new Gson().fromJson(str, NetPayResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetPayResult netError = new NetPayResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Submits an order from the chosen cart lines with hasPayed, voucherNumber and addressId as
     * further form fields. The reply is parsed into NetWxResult, the same type getSelectPay and
     * getPayOrder return.
     */
    @Override
    public Observable<NetWxResult> getCreateOrder(final String stCarIds, final String hasPayed, final String voucherNumber, final String addressId) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/submitOrder";

                // All four values go in as strings in the given order; each is a separate
                // multipart part named after its parameter.
                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("stCarIds", stCarIds)
                        .addFormDataPart("hasPayed", hasPayed)
                        .addFormDataPart("voucherNumber", voucherNumber)
                        .addFormDataPart("addressId", addressId)
                        .build();

                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetWxResult>>() {
            @Override
            public Observable<NetWxResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getCreateOrder:s:"+str);
                    NetWxResult net = new Gson().fromJson(str, NetWxResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetWxResult netError = new NetWxResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Sends a GET with no parameters to a fixed endpoint and parses the decoded reply as
     * NetWxResult.
     */
    @Override
    public Observable<NetWxResult> getSelectPay() {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/testWXPayUnion";

                return NetHelper.getData(url,context);
            }
        }).flatMap(new Func1<String, Observable<NetWxResult>>() {
            @Override
            public Observable<NetWxResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getSelectPay:s:"+str);
                    NetWxResult net = new Gson().fromJson(str, NetWxResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetWxResult netError = new NetWxResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Posts order_id to the checkOrder endpoint; the reply becomes NetCheckOrderResult, or a
     * code-2 one if decoding or parsing throws.
     */
    @Override
    public Observable<NetCheckOrderResult> getCheckOrder(final String order_id) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/checkOrder";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("order_id", order_id)
                        .build();
                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetCheckOrderResult>>() {
            @Override
            public Observable<NetCheckOrderResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getCheckOrder:s:"+str);
                    NetCheckOrderResult net = new Gson().fromJson(str, NetCheckOrderResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetCheckOrderResult netError = new NetCheckOrderResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Posts order_id to the paymentOrder endpoint; the reply shares the NetWxResult type with
     * getCreateOrder and getSelectPay.
     */
    @Override
    public Observable<NetWxResult> getPayOrder(final String order_id) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/paymentOrder";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("order_id", order_id)
                        .build();
                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetWxResult>>() {
            @Override
            public Observable<NetWxResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getPayOrder:s:"+str);
                    NetWxResult net = new Gson().fromJson(str, NetWxResult.class);
                    return Observable.just(net);
                }catch (Exception e){
                    e.printStackTrace();
                    NetWxResult netError = new NetWxResult();
                    netError.setCode(2);
                    netError.setMessage(e.toString());
                    return Observable.just(netError);
                }
            }
        });
    }

    /**
     * Cancels an order by posting both order_id and voucherNumber, the same voucher field name
     * getCreateOrder sends.
     */
    @Override
    public Observable<NetResult> getCancelOrder(final String order_id, final String voucherNumber) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String url = Constant.BASEURL + "/padOrder/cancelOrder";

                RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                        .addFormDataPart("order_id", order_id)
                        .addFormDataPart("voucherNumber", voucherNumber)
                        .build();
                return NetHelper.postData(url,requestBody,context);
            }
        }).flatMap(new Func1<String, Observable<NetResult>>() {
            @Override
            public Observable<NetResult> call(String s) {
                try {
                    String str = DESUtil.decode(s);
                    ViseLog.d("PurchaseModule:getCancelOrder:s:"+str);
                    NetResult net = new Gson().fromJson(str, NetResult.class);
                    // Parsed into a plain NetResult; decoding or parsing failures produce a code-2
                    // NetResult through the catch below.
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
     * Same helper as in LoginModule: URL-encodes a query value as UTF-8 with form encoding, e.g.
     * "a/b c" becomes a%2Fb+c.
     */
    private static String encodeParam(String value) {
        try {
            // String.valueOf maps null to the text "null", so a missing value reaches the server
            // as that word instead of throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on a Java platform, so this path is not expected;
            // rethrowing unchecked spares the Rx callbacks a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
