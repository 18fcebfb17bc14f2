/*
 * Declares the profile, shop, goods, order, review, certificate and address requests as abstract
 * methods returning rx Observables, and keeps one process-wide instance of them. init builds a
 * MineModule from the given Context on its first call and stores it, and getInstance then returns
 * that same object. Only the first init call uses its Context, because later calls find the field
 * already set and return the stored instance unchanged. Most requests named for a change, such as
 * getDelGoods, getSubmitShop or getAddAddress, return plain NetResult, while list and detail reads
 * return a result type of their own.
 */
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
 * strings. Paged list methods take the page as pageStart and pageSize.
 */
public abstract class MineManager {

    public abstract Observable<NetUserInfoResult> getUserInfo();
    public abstract Observable<NetCerInfoResult> getTemple();
    public abstract Observable<NetCerTempleListResult> getTempleList();
    public abstract Observable<NetPartyInfoResult> getPartyInfo(String partyId);
    /**
     * This differs from VideoManager.getLikeVideo, which takes one resource_id and returns
     * NetResult. This one is a paged read returning NetVideoListResult, so the two are not
     * interchangeable.
     */
    public abstract Observable<NetVideoListResult> getLikeVideo(String pageStart, String pageSize);
    /**
     * This one is paged, while TopManager.getLikeTop takes a single resource_id and returns
     * NetResult.
     */
    public abstract Observable<NetTopListResult> getLikeTop(String pageStart, String pageSize);
    public abstract Observable<NetHasInfoResult> getIsReally();
    public abstract Observable<NetPartyResult> getPartyList(String partyName);
    /**
     * The status, pageStart and pageSize strings are handed to the implementation unchanged, so their
     * format is whatever that implementation expects.
     */
    public abstract Observable<NetOrderListResult> getOrderList(String status, String pageStart,String pageSize);
    public abstract Observable<NetOrderResult> getOrderDetails(String order_id);
    public abstract Observable<NetViolationResult> getViolationList(String pageStart,String pageSize,String name);
    /**
     * Returns the same NetViolationResult type as getViolationList, with an extra storeId filter
     * placed between the paging arguments and name.
     */
    public abstract Observable<NetViolationResult> getCheckGoodsList(String pageStart,String pageSize,String storeId,String name);
    public abstract Observable<NetVideoListResult> getPartyVideo(String pageStart,String pageSize, String partyId);
    public abstract Observable<NetTopListResult> getPartyTop(String pageStart,String pageSize, String partyId);
    /**
     * hasAudit is a string filter in the same position as in VideoManager.getCheckVideoList, so
     * both review lists are called with the same argument layout.
     */
    public abstract Observable<NetTopListResult> getCheckTopList(String pageStart,String pageSize,String title,String hasAudit);
    public abstract Observable<NetGoodsListResult> getGoodsList(String type,String pageStart,String pageSize);
    /**
     * Returns NetCertificateResult, the type TopManager.getCertificateList also uses, so code that
     * reads one of these results can read the other.
     */
    public abstract Observable<NetCertificateResult> getCheckTempleList(String pageStart,String pageSize,String name,String hasAudit);
    /**
     * Paging comes first and status last, the reverse of getOrderList, where status leads.
     * Swapping them still compiles because every argument is a String.
     */
    public abstract Observable<NetPurchaseResult> getPurchaseList(String pageStart,String pageSize,String status);
    /**
     * Unlike most list methods in this class, this one takes no filter, only pageStart and pageSize.
     */
    public abstract Observable<NetTopListResult> getPublishTop(String pageStart,String pageSize);
    public abstract Observable<NetGoodsResult> getGoodsDetails(String id);
    public abstract Observable<NetPublishTopResult> getPublishTopDetails(String id);
    public abstract Observable<NetStatisticsResult> getStatistics();
    public abstract Observable<NetStoreResult> getStoreList(String pageStart,String pageSize, String name);
    /**
     * This list is not paged: unlike the other list methods here, it has no pageStart or pageSize,
     * only commName and type.
     */
    public abstract Observable<NetShopListResult> getShopList(String commName, String type);
    public abstract Observable<NetManagerUserResult> getUserList();
    public abstract Observable<NetShopResult> getShopDetails(String id);
    public abstract Observable<NetResult> getOutGoods(String id);
    public abstract Observable<NetOrderListResult> getSaleList(String pageStart, String pageSize);
    public abstract Observable<NetResult> getDelGoods(String storeProductId);
    public abstract Observable<NetResult> getShopStatus();
    public abstract Observable<NetMyShopResult> getMyShop();
    public abstract Observable<NetResult> getSubmitShop(String id, String desc, String license, String isCommit);
    public abstract Observable<NetResult> getEditStatus(String id, String status);
    public abstract Observable<NetResult> getCommend(String storeId);
    /**
     * All seven arguments, including price and stock, are Strings. Their order must match exactly,
     * since the compiler cannot tell a swapped salePrice and storeNum apart.
     */
    public abstract Observable<NetResult> getPublishGoods(String id, String name, String picAtta, String salePrice, String storeNum, String comment, String reSale);
    public abstract Observable<NetResult> saveInfo(String infoId, String desc, String photoAtta, String name);
    public abstract Observable<NetResult> getAddUser(String loginName, String password, String name);
    public abstract Observable<NetResult> getReally(String name, String cardId);
    public abstract Observable<NetResult> getAddAddress(String id, String rec_name, String mobile, String countryCode, String street);
    public abstract Observable<NetResult> getDeleteTemple(String resource_id);
    /**
     * Takes no resource_id, unlike getUpdateCertificate below, which names the item to update with
     * one.
     */
    public abstract Observable<NetResult> getUpdateTemple(String title,String resourceAtta);
    public abstract Observable<NetResult> getAddParty(String partyId,String type);
    public abstract Observable<NetResult> getAddShip(String type,String order_id,String ship_name,String ship_number);
    public abstract Observable<NetPicResult> getPic();
    public abstract Observable<NetResult> getUploadPic(String photoAtta);
    public abstract Observable<NetResult> getUpdateCertificate(String resource_id,String title,String resourceAtta);
    public abstract Observable<NetWelcomeResult> getWelcomePic();
    public abstract Observable<NetAddressResult> getAddressDetails(String id);
    public abstract Observable<NetResult> getDeleteAddress(String id);
    public abstract Observable<NetAreaListResult> getAddressList();

    public abstract Observable<NetResult> getTopPublish(String id, String opt);
    public abstract Observable<NetResult> getRecommendPublish(String resource_id, String opt);
    public abstract Observable<NetResult> getDeleteTop(String resource_id);
    public abstract Observable<NetReasonResult> getReason(String id);
    /**
     * The check methods take an auditType value that the implementation interprets, and send an
     * opinion string with it.
     */
    public abstract Observable<NetResult> getCheckTop(String auditType, String resource_id, String opinion);
    /**
     * The argument order differs from getCheckTop and getCheckTemple: here opinion comes second
     * and auditType last. All three are Strings, so a call written in the getCheckTop order still
     * compiles and sends the opinion text as the audit type.
     */
    public abstract Observable<NetResult> getCheckShop(String id, String opinion, String auditType);
    public abstract Observable<NetResult> getCheckTemple(String auditType, String resource_id, String opinion);

    /**
     * The single instance is held in this static field, so it lives as long as the process and
     * keeps the Context given to init.
     */
    private static MineManager mineManager;

    /**
     * Throws NullPointerException until init has been called, so init must run before any use, for
     * example during application start.
     */
    public static MineManager getInstance() {
        if (mineManager == null) {
            throw new NullPointerException("mineManager is not init");
        }
        return mineManager;
    }

    public static MineManager init(Context context) {
        if (mineManager == null) {
            // MineModule must be a subclass of MineManager for this assignment to compile, and it
            // is the only implementation created here.
            mineManager = new MineModule(context);
        }
        // Returns the stored instance even when this call created nothing, so init can stand in
        // for getInstance once startup has run.
        return mineManager;
    }

}
