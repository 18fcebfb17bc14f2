package com.renvitra.business.core.manager;

import android.content.Context;

import com.renvitra.business.core.module.TopModule;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.top.NetAddCommentResult;
import com.renvitra.business.net.top.NetCertificateResult;
import com.renvitra.business.net.top.NetCommentResult;
import com.renvitra.business.net.top.NetTopListResult;
import com.renvitra.business.net.top.NetTopResult;

import rx.Observable;

/**
 * Entry point for topic, comment and certificate calls, implemented by TopModule once init has
 * been called.
 */
public abstract class TopManager {
    public abstract Observable<NetTopListResult> getTopList(String pageStart, String pageSize, String title);

    public abstract Observable<NetTopResult> getTopDetails(String id);

    /**
     * parentId is passed through as given, so callers decide which comment, if any, a new comment
     * is attached to.
     */
    public abstract Observable<NetAddCommentResult> getAddComment(String resourceId, String parentId, String comment);

    public abstract Observable<NetResult> getPublishTop(String id, String title, String content, String picAtta, String isSubmit);

    public abstract Observable<NetResult> getDeleteComment(String comment_id);

    public abstract Observable<NetResult> getLikeTop(String resource_id);

    public abstract Observable<NetCommentResult> getComment(String firstSize, String maxSize, String resourceId);

    public abstract Observable<NetCertificateResult> getCertificateList(String pageStart, String pageSize, String name);

    private static TopManager mTopManager;

    /**
     * Throws NullPointerException until init has created the instance, so init must run before any
     * topic call.
     */
    public static TopManager getInstance() {
        if (mTopManager == null) {
            throw new NullPointerException("mTopManager is not init");
        }
        return mTopManager;
    }

    /**
     * Creates TopModule only on the first call and returns the same object afterwards, ignoring
     * any later Context. The check is not synchronized.
     */
    public static TopManager init(Context context) {
        if (mTopManager == null) {
            mTopManager = new TopModule(context);
        }
        return mTopManager;
    }
}
