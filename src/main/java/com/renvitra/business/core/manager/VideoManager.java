package com.renvitra.business.core.manager;

import android.content.Context;

import com.renvitra.business.core.module.VideoModule;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.video.NetVideoListResult;

import rx.Observable;

/**
 * Entry point for video list, publishing, review and recommendation calls, implemented by
 * VideoModule once init has been called.
 */
public abstract class VideoManager {

    public abstract Observable<NetVideoListResult> getVideoList(String pageStart,String pageSize, String title);

    public abstract Observable<NetResult> getToken();

    /**
     * The picUrl and playUrl arguments are sent as strings, so callers supply them before this call;
     * getToken is a separate request.
     */
    public abstract Observable<NetResult> getVideoPublish(String id,String title,String picUrl,String playUrl,String store_productId,String isSubmit);

    public abstract Observable<NetResult> getDeleteVideo(String resource_id);

    public abstract Observable<NetResult> getLikeVideo(String resource_id);

    public abstract Observable<NetVideoListResult> getMyVideoList(String pageStart, String pageSize);

    public abstract Observable<NetVideoListResult> getCheckVideoList(String pageStart,String pageSize,String title, String hasAudit);

    public abstract Observable<NetResult> getCheckVideo(String auditType,String resource_id,String opinion);

    public abstract Observable<NetResult> getRecommendVideo(String id,String opt);

    private static VideoManager mVideoManager;

    /**
     * Throws NullPointerException until init has run, so init must come first at startup.
     */
    public static VideoManager getInstance() {
        if (mVideoManager == null) {
            throw new NullPointerException("mVideoManager is not init");
        }
        return mVideoManager;
    }

    /**
     * Only the first call creates VideoModule; the object is kept and the Context from any later
     * call is ignored. The check is not synchronized.
     */
    public static VideoManager init(Context context) {
        if (mVideoManager == null) {
            mVideoManager = new VideoModule(context);
        }
        return mVideoManager;
    }

}
