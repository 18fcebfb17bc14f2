/*
 * Declares cart, order, payment and goods requests as abstract methods returning rx Observables,
 * and keeps one PurchaseModule in a static field. init creates that module from the first Context
 * it receives and returns it, and getInstance returns the same object. Several cart ids travel as
 * one String named stCarIds in getCreateOrder, getPayList and getDeleteCar, so the caller and the
 * implementation must agree on how they are joined.
 */
package com.renvitra.business.core.manager;

import android.content.Context;

import com.renvitra.business.core.module.PurchaseModule;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetGoodsListResult;
import com.renvitra.business.net.mine.NetGoodsResult;
import com.renvitra.business.net.purchase.NetCarResult;
import com.renvitra.business.net.purchase.NetCheckOrderResult;
import com.renvitra.business.net.purchase.NetPayResult;
import com.renvitra.business.net.purchase.NetWxResult;

import rx.Observable;

public abstract class PurchaseManager {

    public abstract Observable<NetResult> getAddCar(String stId, String num);
    public abstract Observable<NetWxResult> getCreateOrder(String stCarIds, String hasPayed,String voucherNumber,String addressId);
    public abstract Observable<NetWxResult> getPayOrder(String order_id);
    public abstract Observable<NetWxResult> getSelectPay();
    public abstract Observable<NetPayResult> getPayList(String stCarIds);
    public abstract Observable<NetCheckOrderResult> getCheckOrder(String order_id);
    public abstract Observable<NetCarResult> getCarList();
    public abstract Observable<NetResult> getDeleteCar(String stCarIds);
    public abstract Observable<NetResult> getEditNum(String stCarId, String num);
    public abstract Observable<NetResult> getCancelOrder(String order_id, String voucherNumber);
    public abstract Observable<NetGoodsResult> getGoodsDetails(String storeProductId);
    /**
     * This shares its name with MineManager.getPurchaseList but filters by name rather than status
     * and returns NetGoodsListResult, so the two calls are not interchangeable.
     */
    public abstract Observable<NetGoodsListResult> getPurchaseList(String pageStart, String pageSize, String name);


    private static PurchaseManager mPurchaseManager;

    /**
     * Throws NullPointerException until init has run, so init must be called before the first
     * purchase request.
     */
    public static PurchaseManager getInstance() {
        if (mPurchaseManager == null) {
            throw new NullPointerException("mPurchaseManager is not init");
        }
        return mPurchaseManager;
    }

    public static PurchaseManager init(Context context) {
        // Only the first call constructs a PurchaseModule; later calls return that module without
        // using their Context.
        if (mPurchaseManager == null) {
            mPurchaseManager = new PurchaseModule(context);
        }
        return mPurchaseManager;
    }

}
