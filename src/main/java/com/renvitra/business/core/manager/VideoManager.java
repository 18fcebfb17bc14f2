package com.renvitra.business.core.manager;

import android.content.Context;

import com.renvitra.business.core.module.VideoModule;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.video.NetVideoListResult;

import rx.Observable;

/**
 * Entry point for video list, publishing, review and recommendation calls, implemented by
 * VideoModule once inti has been called.
 */
public abstract class VideoManager {

    public abstract Observable<NetVideoListResult> getVideoList(String origin,String keyword, String page);

    public abstract Observable<NetResult> getToken();

    /**
     * The url and cover arguments are sent as strings, so callers supply them before this call;
     * getToken is a separate request.
     */
    public abstract Observable<NetResult> getVideoPublish(String url,String cover,String title,String description,String keyword,String cate_id);

    public abstract Observable<NetResult> getDeleteVideo(String id);

    public abstract Observable<NetResult> getLikeVideo(String id);

    public abstract Observable<NetVideoListResult> getMyVideoList(String keyword, String page);

    public abstract Observable<NetVideoListResult> getCheckVideoList(String keyword,String cate_id,String status, String page);

    public abstract Observable<NetResult> getCheckVideo(String id,String status,String type);

    public abstract Observable<NetResult> getRecommendVideo(String id,String type);

    private static VideoManager mVideoManager;

    /**
     * Throws NullPointerException until inti has run, so inti must come first at startup.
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
    public static VideoManager inti(Context context) {
        if (mVideoManager == null) {
            mVideoManager = new VideoModule(context);
        }
        return mVideoManager;
    }

}
