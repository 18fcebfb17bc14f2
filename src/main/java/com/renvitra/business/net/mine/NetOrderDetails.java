/*
 * Holds one order's full record: number, time, status as both raw value and text, and totlePrice
 * as a string, plus nested shipping, seller, order and receiver objects and a list of goods lines.
 * Any nested object or the list can be null, so display code checks each before reading it.
 */
package com.renvitra.business.net.mine;

import java.util.List;

public class NetOrderDetails {

    private String orderNumber;
    private String orderTime;
    private String orderStatus;
    private String orderStatusStr;
    private String totlePrice;
    private NetOrderShipInfo shipInfo;
    private NetOrderSellerInfo sellerInfo;
    private NetOrderInfo orderInfo;
    private NetOrderReceiverInfo receiverInfo;
    /**
     * One NetOrderGoodsInfo per line, each with its own unit_price and quantity strings.
     */
    private List<NetOrderGoodsInfo> goodsInfo;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getTotlePrice() {
        return totlePrice;
    }

    public NetOrderShipInfo getShipInfo() {
        return shipInfo;
    }

    public NetOrderSellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public NetOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public NetOrderReceiverInfo getReceiverInfo() {
        return receiverInfo;
    }

    public List<NetOrderGoodsInfo> getGoodsInfo() {
        return goodsInfo;
    }
}
