/*
 * Holds one group-buy order record as received from JSON, read through Gson's @SerializedName keys
 * into private fields with plain getters and setters. The only derived view is getImageUrlList,
 * which re-parses the productImage string as a JSON array on every call, so it always reflects the
 * last value given to setProductImage. Fields that a JSON payload omits keep Java defaults: 0 or
 * 0.0 for numbers, null for strings and objects. As an ILocalModel it reports a fixed type of 0,
 * and setType stores nothing, so no call order or shared state needs to be managed.
 */
package com.talveto.zsgandroid.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talveto.zsgandroid.models.local.ILocalModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each getter returns its field as stored and each setter assigns without checks, so null strings,
 * negative counts and zero prices all pass through unchanged.
 */
public class PinOrderInfo implements ILocalModel {
    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    /**
     * The JSON key for each field is the annotation text, matched case-sensitively, so renaming a
     * Java field is safe but changing an annotation changes which key is read.
     */
    @SerializedName("productNo")
    private String productNo;
    @SerializedName("orderNo")
    private String orderNo;
    /**
     * Builds a fresh list from productImage by parsing it as a JSON array of strings, for example
     * "[\"a.jpg\",\"b.jpg\"]" gives [a.jpg, b.jpg]. Null or empty text gives an empty list, and a
     * parse failure is swallowed by the empty catch, so callers never see an exception, only an
     * empty list or the entries added before the failure.
     */
    public List<String> getImageUrlList() {
        List<String> imageUrlList = new ArrayList<>();
        try {
            // TextUtils.isEmpty is true for both null and "", so neither case reaches the
            // JSONArray constructor.
            if (!TextUtils.isEmpty(getProductImage())) {
                // The JSONArray constructor throws JSONException on text that is not a JSON array,
                // for example a plain URL string, which lands in the catch and leaves the list
                // empty.
                JSONArray jsonArray = new JSONArray(getProductImage());
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageUrlList.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
        }
        // The list is newly built on each call, so adding to or clearing it does not change
        // productImage.
        return imageUrlList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @SerializedName("guid")
    private String guid;
    @SerializedName("pinRole")
    private int pinRole;
    @SerializedName("pinGroupId")
    private int pinGroupId;
    /**
     * Gson fills pinGroup from a nested JSON object with the same key; when that key is absent the
     * field stays null, so callers must check before using it.
     */
    @SerializedName("pinGroup")
    private PinGroup pinGroup;
    @SerializedName("shopId")
    private int shopId;
    @SerializedName("productId")
    private int productId;
    @SerializedName("productName")
    private String productName;
    @SerializedName("productImage")
    private String productImage;
    @SerializedName("productDescription")
    private String productDescription;
    @SerializedName("productSpec")
    private String productSpec;
    @SerializedName("productIsVirtual")
    private int productIsVirtual;
    @SerializedName("productVariantId")
    private int productVariantId;
    @SerializedName("productVariantOptions")
    private String productVariantOptions;
    @SerializedName("boughtNum")
    private int boughtNum;
    @SerializedName("pinPersonNum")
    private int pinPersonNum;
    @SerializedName("pinExpire")
    private int pinExpire;
    /**
     * Unlike the other fields, this key starts with a capital letter, so only a JSON key spelled
     * exactly "PinImages" fills it; a lower-case "pinImages" key is not read into this class.
     */
    @SerializedName("PinImages")
    private String PinImages;
    /**
     * Money amounts are kept as double exactly as parsed, so any totals that callers compute from
     * them are subject to binary floating-point rounding.
     */
    @SerializedName("pinShippingPrice")
    private double pinShippingPrice;
    @SerializedName("pinKeywords")
    private String pinKeywords;
    @SerializedName("pinPrice")
    private double pinPrice;
    @SerializedName("pinPriceOrigin")
    private double pinPriceOrigin;
    @SerializedName("customerAddressId")
    private int customerAddressId;
    @SerializedName("addressProvince")
    private String addressProvince;
    @SerializedName("addressCity")
    private String addressCity;
    @SerializedName("addressStreet")
    private String addressStreet;
    @SerializedName("addressLocation")
    private String addressLocation;
    @SerializedName("addressPostcode")
    private String addressPostcode;
    @SerializedName("addressConsignee")
    private String addressConsignee;
    @SerializedName("addressTelephone")
    private String addressTelephone;
    /**
     * orderProductPrice, couponPrice, shippingPrice and realPay are stored independently; nothing
     * in this class derives realPay from the others, so whoever sets them must keep them
     * consistent.
     */
    @SerializedName("orderProductPrice")
    private double orderProductPrice;
    @SerializedName("couponPrice")
    private double couponPrice;
    @SerializedName("customerCouponId")
    private int customerCouponId;
    @SerializedName("shippingPrice")
    private double shippingPrice;
    @SerializedName("realPay")
    private double realPay;
    @SerializedName("paymentMethod")
    private int paymentMethod;// 订单支付方式
    @SerializedName("note")
    private String note;
    @SerializedName("shippingType")
    private int shippingType;// 物流方式
    /**
     * shippingInfo and the time fields that follow are kept as raw strings; no date parsing or
     * format check happens here.
     */
    @SerializedName("shippingInfo")
    private String shippingInfo;
    @SerializedName("shippedTime")
    private String shippedTime;// 发货时间
    @SerializedName("finished")
    private int finished;
    @SerializedName("status")
    private int status;
    @SerializedName("refund")
    private int refund;
    @SerializedName("refundReason")
    private String refundReason;
    /**
     * The ali and wx fields are separate sets of payment details, and nothing in this class checks
     * them against paymentMethod, so both sets may be filled or both left null.
     */
    @SerializedName("aliTradeNo")
    private String aliTradeNo;
    @SerializedName("aliBuyerEmail")
    private String aliBuyerEmail;
    @SerializedName("aliBuyerId")
    private String aliBuyerId;
    @SerializedName("aliCreatedTime")
    private String aliCreatedTime;
    @SerializedName("wxTradeNo")
    private String wxTradeNo;
    @SerializedName("wxOpenid")
    private String wxOpenid;
    @SerializedName("wxCreatedTime")
    private String wxCreatedTime;
    @SerializedName("wxNotifyMsg")
    private String wxNotifyMsg;

    public String getExtraPayInfo() {
        return extraPayInfo;
    }

    public void setExtraPayInfo(String extraPayInfo) {
        this.extraPayInfo = extraPayInfo;
    }

    public String getExtraRefundInfo() {
        return extraRefundInfo;
    }

    public void setExtraRefundInfo(String extraRefundInfo) {
        this.extraRefundInfo = extraRefundInfo;
    }

    /**
     * extraPayInfo and extraRefundInfo are opaque strings; this class neither parses nor validates
     * them.
     */
    @SerializedName("extraPayInfo")
    private String extraPayInfo;
    @SerializedName("extraRefundInfo")
    private String extraRefundInfo;
    @SerializedName("createdTime")
    private String createdTime;
    @SerializedName("updatedTime")
    private String updatedTime;
    @SerializedName("clientStatusDesc")
    private String clientStatusDesc;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
    public int getPinRole() {
        return pinRole;
    }

    public void setPinRole(int pinRole) {
        this.pinRole = pinRole;
    }

    public int getPinGroupId() {
        return pinGroupId;
    }

    public void setPinGroupId(int pinGroupId) {
        this.pinGroupId = pinGroupId;
    }

    public PinGroup getPinGroup() {
        return pinGroup;
    }

    public void setPinGroup(PinGroup pinGroup) {
        this.pinGroup = pinGroup;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns the raw JSON text; getImageUrlList is the parsed view of the same value.
     */
    public String getProductImage() {
        return productImage;
    }

    /**
     * Because getImageUrlList parses on every call, a new value here changes its next result with
     * no cache to clear.
     */
    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    public int getProductIsVirtual() {
        return productIsVirtual;
    }

    public void setProductIsVirtual(int productIsVirtual) {
        this.productIsVirtual = productIsVirtual;
    }

    public int getProductVariantId() {
        return productVariantId;
    }

    public void setProductVariantId(int productVariantId) {
        this.productVariantId = productVariantId;
    }

    public String getProductVariantOptions() {
        return productVariantOptions;
    }

    public void setProductVariantOptions(String productVariantOptions) {
        this.productVariantOptions = productVariantOptions;
    }

    public int getBoughtNum() {
        return boughtNum;
    }

    public void setBoughtNum(int boughtNum) {
        this.boughtNum = boughtNum;
    }

    public int getPinPersonNum() {
        return pinPersonNum;
    }

    public void setPinPersonNum(int pinPersonNum) {
        this.pinPersonNum = pinPersonNum;
    }

    public int getPinExpire() {
        return pinExpire;
    }

    public void setPinExpire(int pinExpire) {
        this.pinExpire = pinExpire;
    }

    public String getPinImages() {
        return PinImages;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why the
     * assignment needs no "this." prefix.
     */
    public void setPinImages(String pinImages) {
        PinImages = pinImages;
    }

    public double getPinShippingPrice() {
        return pinShippingPrice;
    }

    public void setPinShippingPrice(double pinShippingPrice) {
        this.pinShippingPrice = pinShippingPrice;
    }

    public String getPinKeywords() {
        return pinKeywords;
    }

    public void setPinKeywords(String pinKeywords) {
        this.pinKeywords = pinKeywords;
    }

    public double getPinPrice() {
        return pinPrice;
    }

    public void setPinPrice(double pinPrice) {
        this.pinPrice = pinPrice;
    }

    public double getPinPriceOrigin() {
        return pinPriceOrigin;
    }

    public void setPinPriceOrigin(double pinPriceOrigin) {
        this.pinPriceOrigin = pinPriceOrigin;
    }

    public int getCustomerAddressId() {
        return customerAddressId;
    }

    public void setCustomerAddressId(int customerAddressId) {
        this.customerAddressId = customerAddressId;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public String getAddressLocation() {
        return addressLocation;
    }

    public void setAddressLocation(String addressLocation) {
        this.addressLocation = addressLocation;
    }

    public String getAddressPostcode() {
        return addressPostcode;
    }

    public void setAddressPostcode(String addressPostcode) {
        this.addressPostcode = addressPostcode;
    }

    public String getAddressConsignee() {
        return addressConsignee;
    }

    public void setAddressConsignee(String addressConsignee) {
        this.addressConsignee = addressConsignee;
    }

    public String getAddressTelephone() {
        return addressTelephone;
    }

    public void setAddressTelephone(String addressTelephone) {
        this.addressTelephone = addressTelephone;
    }

    public double getOrderProductPrice() {
        return orderProductPrice;
    }

    public void setOrderProductPrice(double orderProductPrice) {
        this.orderProductPrice = orderProductPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getCustomerCouponId() {
        return customerCouponId;
    }

    public void setCustomerCouponId(int customerCouponId) {
        this.customerCouponId = customerCouponId;
    }

    public double getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(double shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public double getRealPay() {
        return realPay;
    }

    public void setRealPay(double realPay) {
        this.realPay = realPay;
    }
    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getShippingType() {
        return shippingType;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }

    public String getShippingInfo() {
        return shippingInfo;
    }

    public void setShippingInfo(String shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public String getShippedTime() {
        return shippedTime;
    }

    public void setShippedTime(String shippedTime) {
        this.shippedTime = shippedTime;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getAliTradeNo() {
        return aliTradeNo;
    }

    public void setAliTradeNo(String aliTradeNo) {
        this.aliTradeNo = aliTradeNo;
    }

    public String getAliBuyerEmail() {
        return aliBuyerEmail;
    }

    public void setAliBuyerEmail(String aliBuyerEmail) {
        this.aliBuyerEmail = aliBuyerEmail;
    }

    public String getAliBuyerId() {
        return aliBuyerId;
    }

    public void setAliBuyerId(String aliBuyerId) {
        this.aliBuyerId = aliBuyerId;
    }

    public String getAliCreatedTime() {
        return aliCreatedTime;
    }

    public void setAliCreatedTime(String aliCreatedTime) {
        this.aliCreatedTime = aliCreatedTime;
    }

    public String getWxTradeNo() {
        return wxTradeNo;
    }

    public void setWxTradeNo(String wxTradeNo) {
        this.wxTradeNo = wxTradeNo;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public String getWxCreatedTime() {
        return wxCreatedTime;
    }

    public void setWxCreatedTime(String wxCreatedTime) {
        this.wxCreatedTime = wxCreatedTime;
    }

    public String getWxNotifyMsg() {
        return wxNotifyMsg;
    }

    public void setWxNotifyMsg(String wxNotifyMsg) {
        this.wxNotifyMsg = wxNotifyMsg;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getClientStatusDesc() {
        return clientStatusDesc;
    }

    public void setClientStatusDesc(String clientStatusDesc) {
        this.clientStatusDesc = clientStatusDesc;
    }


    /**
     * Always 0 for every instance, regardless of any earlier setType call.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * The body is empty, so the argument is discarded and getType keeps returning 0.
     */
    @Override
    public void setType(int type) {

    }
}
