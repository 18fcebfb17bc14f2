package com.renvitra.business.net;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;

import rx.Observable;
import rx.functions.Func0;

/**
 * Sends the modules' requests over one OkHttp client; its cookie store keeps the session cookie that
 * the server sets at login, so every later call is made as that user. Each Observable emits the body
 * of the reply, or an error when the reply is not 2xx.
 */
public class NetHelper {

    /**
     * A second client would start with an empty cookie store and would not send the cookies this
     * one has collected.
     */
    private static final OkHttpClient client = new OkHttpClient();

    static {
        // A null store makes CookieManager use its own in-memory store. Cookies therefore last
        // only while the process lives. ACCEPT_ALL takes cookies from any host.
        client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    /**
     * The Context argument plays no part in the request. Nothing is sent until the Observable is
     * subscribed.
     */
    public static Observable<String> getData(String url, Context context) {
        return call(new Request.Builder().url(url).get().build());
    }

    /**
     * Same request as postSession; the Context argument is not passed on.
     */
    public static Observable<String> postData(String url, RequestBody body, Context context) {
        return postSession(url, body);
    }

    public static Observable<String> postSession(String url, RequestBody body) {
        return call(new Request.Builder().url(url).post(body).build());
    }

    /**
     * defer builds a fresh call on each subscription, so subscribing twice sends the request
     * twice. execute() blocks the subscribing thread, so subscribe on a background scheduler. On
     * Android's main thread, network I/O throws NetworkOnMainThreadException.
     */
    private static Observable<String> call(final Request request) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                try {
                    Response response = client.newCall(request).execute();
                    // isSuccessful is true only for codes 200 to 299. Redirects that OkHttp does
                    // not follow, and 4xx and 5xx replies, all become errors.
                    if (!response.isSuccessful()) {
                        // Closing the unread body frees the connection for reuse. Without it,
                        // every failed reply would hold a connection open.
                        response.body().close();
                        // The message carries the status code and URL, for example "HTTP 404 "
                        // followed by the requested URL.
                        return Observable.error(new IOException("HTTP " + response.code() + " " + request.urlString()));
                    }
                    // string() reads the whole body into memory and closes it. A very large reply
                    // is held in full.
                    return Observable.just(response.body().string());
                } catch (IOException e) {
                    // Covers both connection failures and failures while reading the body. Either
                    // way the subscriber gets onError, not onNext.
                    return Observable.error(e);
                }
            }
        });
    }
}
