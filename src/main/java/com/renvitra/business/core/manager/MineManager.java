package com.renvitra.business.core.manager;

import android.content.Context;

import com.renvitra.business.core.module.MineModule;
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

import rx.Observable;

/**
 * Entry point for profile, shop, order, review and address calls. Every method returns an rx
 * Observable, and all arguments, including page numbers, status codes and flags, are passed as
 * strings. Paged list methods take the page as their last argument.
 */
public abstract class MineManager {

    public abstract Observable<NetUserInfoResult> getUserInfo();
    public abstract Observable<NetCerInfoResult> getTemple();
    public abstract Observable<NetCerTempleListResult> getTempleList();
    public abstract Observable<NetPartyInfoResult> getPartyInfo(String partyId);
    public abstract Observable<NetVideoListResult> getLikeVideo(String type, String page);
    public abstract Observable<NetTopListResult> getLikeTop(String type, String page);
    public abstract Observable<NetHasInfoResult> getIsReally();
    public abstract Observable<NetPartyResult> getPartyList(String name);
    /**
     * The status, data and page strings are handed to the implementation unchanged, so their
     * format is whatever that implementation expects.
     */
    public abstract Observable<NetOrderListResult> getOrderList(String status, String data,String page);
    public abstract Observable<NetOrderResult> getOrderDetails(String id);
    public abstract Observable<NetViolationResult> getViolationList(String type,String status,String page);
    public abstract Observable<NetViolationResult> getCheckGoodsList(String name,String number,String status,String page);
    public abstract Observable<NetVideoListResult> getPartyVideo(String partyId,String status, String page);
    public abstract Observable<NetTopListResult> getPartyTop(String partyId,String status, String page);
    public abstract Observable<NetTopListResult> getCheckTopList(String title,String type,String status,String page);
    public abstract Observable<NetGoodsListResult> getGoodsList(String name,String isShow,String page);
    public abstract Observable<NetCertificateResult> getCheckTempleList(String name,String type,String status,String page);
    public abstract Observable<NetPurchaseResult> getPurchaseList(String data,String status,String page);
    /**
     * Unlike the other list methods in this class, this one takes no page argument.
     */
    public abstract Observable<NetTopListResult> getPublishTop(String type,String status);
    public abstract Observable<NetGoodsResult> getGoodsDetails(String id);
    public abstract Observable<NetPublishTopResult> getPublishTopDetails(String id);
    public abstract Observable<NetStatisticsResult> getStatistics();
    public abstract Observable<NetStoreResult> getStoreList(String number,String status, String page);
    public abstract Observable<NetShopListResult> getShopList(String status, String page);
    public abstract Observable<NetManagerUserResult> getUserList();
    public abstract Observable<NetShopResult> getShopDetails(String id);
    public abstract Observable<NetResult> getOutGoods(String number);
    public abstract Observable<NetOrderListResult> getSaleList(String status, String page);
    public abstract Observable<NetResult> getDelGoods(String id);
    public abstract Observable<NetResult> getShopStatus();
    public abstract Observable<NetMyShopResult> getMyShop();
    public abstract Observable<NetResult> getSubmitShop(String name, String address, String submitter, String phone);
    public abstract Observable<NetResult> getEditStatus(String id, String status);
    public abstract Observable<NetResult> getCommend(String number);
    public abstract Observable<NetResult> getPublishGoods(String name, String firstPic, String content, String cate, String price, String num, String unit);
    public abstract Observable<NetResult> saveInfo(String name, String code, String address, String signature);
    public abstract Observable<NetResult> getAddUser(String name, String employee_id, String phone);
    public abstract Observable<NetResult> getReally(String name, String employee_id);
    public abstract Observable<NetResult> getAddAddress(String name, String phone, String address, String address_id, String is_default);
    public abstract Observable<NetResult> getDeleteTemple(String templeId);
    public abstract Observable<NetResult> getUpdateTemple(String templeId,String templeName);
    public abstract Observable<NetResult> getAddParty(String partyName,String industry);
    public abstract Observable<NetResult> getAddShip(String shipName,String mmsi,String level,String name);
    public abstract Observable<NetPicResult> getPic();
    public abstract Observable<NetResult> getUploadPid(String uid);
    public abstract Observable<NetResult> getUpdateCertificate(String id,String certId,String content);
    public abstract Observable<NetWelcomeResult> getWelcomePic();
    public abstract Observable<NetAddressResult> getAddressDetails(String id);
    public abstract Observable<NetResult> getDeleteAddress(String address_id);
    public abstract Observable<NetAreaListResult> getAddressList();

    public abstract Observable<NetResult> getTopPublish(String id, String status);
    public abstract Observable<NetResult> getRecommendPublish(String id, String type);
    public abstract Observable<NetResult> getDeleteTop(String topId);
    public abstract Observable<NetReasonResult> getReason(String type);
    /**
     * The check methods take a status value that the implementation interprets, and getCheckTop
     * also sends a content string with it.
     */
    public abstract Observable<NetResult> getCheckTop(String id, String status, String content);
    public abstract Observable<NetResult> getCheckShop(String type, String id, String status);
    public abstract Observable<NetResult> getCheckTemple(String type, String id, String status);

    /**
     * The single instance is held in this static field, so it lives as long as the process and
     * keeps the Context given to inti.
     */
    private static MineManager mineManager;

    /**
     * Throws NullPointerException until inti has been called, so inti must run before any use, for
     * example during application start.
     */
    public static MineManager getInstance() {
        if (mineManager == null) {
            throw new NullPointerException("mineManager is not init");
        }
        return mineManager;
    }

    /**
     * Builds MineModule only on the first call and returns that object ever after; a Context
     * passed to any later call is ignored. The null check is not synchronized, so simultaneous
     * first calls from two threads could each create a module.
     */
    public static MineManager inti(Context context) {
        if (mineManager == null) {
            mineManager = new MineModule(context);
        }
        return mineManager;
    }

}
