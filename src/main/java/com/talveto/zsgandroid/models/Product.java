/*
 * Describes a catalogue product read from JSON by Gson, including shop, reviews, variants,
 * categories and the group-buy pricing fields, with plain getters and setters over private fields.
 * Several values are kept as raw JSON text and parsed on demand: getImageUrlList turns image into
 * a list of strings, and the static jsonObjectToList turns a JSON object string into its values.
 * getDescription substitutes a fixed placeholder when the stored text is empty, while the setter
 * stores the raw value. Like PinOrderInfo it reports a fixed ILocalModel type of 0.
 */
package com.talveto.zsgandroid.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talveto.zsgandroid.models.local.ILocalModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setters assign without checks and getters return the stored value, apart from getDescription,
 * which may return the placeholder.
 */
public class Product extends BaseEntity implements ILocalModel {
    @SerializedName("id")
    private int id;

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    private String productNo;
    private String name;
    private String image;
    private String description;
    private String spec;
    private int shopId;
    private double price;
    private double originPrice;
    private int quantity;
    private int maxBuy;
    private String brand;
    private int viewed;
    private int boughtNo;
    private int isOff;
    private int isVirtual;
    private int isSupportCash;
    private int orderWeight;
    private int sharedNum;
    /**
     * Nested objects and lists are filled from nested JSON; an absent key leaves them null rather
     * than empty, so callers iterating productEvals or variants must handle null.
     */
    private Shop shop;
    private List<ProductEval> productEvals;
    private KillProduct killProduct;
    private double evalGoodRate;
    private int evalNum;
    @SerializedName("categories")
    private List<Category> categories;


    public int getPinExpire() {
        return pinExpire;
    }

    public void setPinExpire(int pinExpire) {
        this.pinExpire = pinExpire;
    }

    public double getPinShippingPrice() {
        return pinShippingPrice;
    }

    public void setPinShippingPrice(double pinShippingPrice) {
        this.pinShippingPrice = pinShippingPrice;
    }

    public int getPinPersonNumber() {
        return pinPersonNumber;
    }

    public void setPinPersonNumber(int pinPersonNumber) {
        this.pinPersonNumber = pinPersonNumber;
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

    public String getPinImages() {
        return pinImages;
    }

    public void setPinImages(String pinImages) {
        this.pinImages = pinImages;
    }

    @SerializedName("customCategoryId")
    private int customCategoryId;
    // 拼团字段
    @SerializedName("isPin")
    private int isPin;
    /**
     * The key here is "pinPersonNumber", whereas PinOrderInfo reads "pinPersonNum", so the same
     * count arrives under different keys in the two models.
     */
    @SerializedName("pinPersonNumber")
    private int pinPersonNumber;
    @SerializedName("pinExpire")
    private int pinExpire;
    @SerializedName("pinImages")
    private String pinImages;
    @SerializedName("pinShippingPrice")
    private double pinShippingPrice;
    @SerializedName("pinKeywords")
    private String pinKeywords;
    @SerializedName("pinPrice")
    private double pinPrice;
    @SerializedName("pinPriceOrigin")
    private double pinPriceOrigin;
    /**
     * Kept as raw text; if it holds a JSON object, jsonObjectToList can turn it into a list of its
     * values.
     */
    @SerializedName("attributeOptions")
    private String attributeOptions;

    /**
     * Exactly four attribute slots exist, and getAttributeValuesArr returns them together in index
     * order.
     */
    @SerializedName("attributeValues0")
    private String attributeValues0;
    @SerializedName("attributeValues1")
    private String attributeValues1;
    @SerializedName("attributeValues2")
    private String attributeValues2;
    @SerializedName("attributeValues3")
    private String attributeValues3;
    @SerializedName("searchKey")
    private String searchKey;
    @SerializedName("isValid")
    private int isValid;
    @SerializedName("variants")
    private List<Variants> variants;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public int getIsPin() {
        return isPin;
    }

    public void setIsPin(int isPin) {
        this.isPin = isPin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Parses image as a JSON array of strings, for example "[\"x.png\"]" gives [x.png]. Null or
     * empty text gives an empty list, and parse errors are swallowed, leaving an empty list or
     * whatever was added before the error.
     */
    public List<String> getImageUrlList() {
        List<String> imageUrlList = new ArrayList<>();
        try {
            // This reads the image field directly rather than calling getImage.
            if (!TextUtils.isEmpty(image)) {
                JSONArray jsonArray = new JSONArray(image);
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageUrlList.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
        }
        return imageUrlList;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        // Both null and "" return the placeholder text, so this getter never returns null even
        // when the field is null.
        return TextUtils.isEmpty(description)?"该商品暂无介绍":description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMaxBuy() {
        return maxBuy;
    }

    public void setMaxBuy(int maxBuy) {
        this.maxBuy = maxBuy;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public int getBoughtNo() {
        return boughtNo;
    }

    public void setBoughtNo(int boughtNo) {
        this.boughtNo = boughtNo;
    }

    public int getIsOff() {
        return isOff;
    }

    public void setIsOff(int isOff) {
        this.isOff = isOff;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getIsSupportCash() {
        return isSupportCash;
    }

    public void setIsSupportCash(int isSupportCash) {
        this.isSupportCash = isSupportCash;
    }

    public int getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(int orderWeight) {
        this.orderWeight = orderWeight;
    }

    public int getSharedNum() {
        return sharedNum;
    }

    public void setSharedNum(int sharedNum) {
        this.sharedNum = sharedNum;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public List<ProductEval> getProductEvals() {
        return productEvals;
    }

    public void setProductEvals(List<ProductEval> productEvals) {
        this.productEvals = productEvals;
    }

    public KillProduct getKillProduct() {
        return killProduct;
    }

    public void setKillProduct(KillProduct killProduct) {
        this.killProduct = killProduct;
    }

    public double getEvalGoodRate() {
        return evalGoodRate;
    }

    public void setEvalGoodRate(double evalGoodRate) {
        this.evalGoodRate = evalGoodRate;
    }

    public int getEvalNum() {
        return evalNum;
    }

    public void setEvalNum(int evalNum) {
        this.evalNum = evalNum;
    }

    /**
     * Returns the values of a JSON object string and drops its keys, for example
     * "{\"a\":\"red\",\"b\":\"blue\"}" gives a list holding red and blue. Null input returns null
     * rather than an empty list, and malformed input returns an empty list after printing the
     * stack trace.
     */
    public static List<String> jsonObjectToList(String json) {
        List<String> valuesList = new ArrayList<>();
        // Only null is treated specially; an empty string still reaches the JSONObject
        // constructor, which throws, so the result is an empty list.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<?> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    // The value is read as a string for each key that the iterator yields, so the
                    // result has one entry per key in the object.
                    valuesList.add(jsonObject.getString(key));

                }
            } catch (JSONException e) {
                // After the trace is printed, execution falls through to the return, so the caller
                // gets the entries collected before the exception.
                e.printStackTrace();
            }

        } else valuesList = null;
        return valuesList;
    }
    public void getValuesList(){


    }

    public String getAttributeOptions() {
        return attributeOptions;
    }

    public void setAttributeOptions(String attributeOptions) {
        this.attributeOptions = attributeOptions;
    }

    public String getAttributeValues0() {
        return attributeValues0;
    }

    public void setAttributeValues0(String attributeValues0) {
        this.attributeValues0 = attributeValues0;
    }

    public String getAttributeValues1() {
        return attributeValues1;
    }

    public void setAttributeValues1(String attributeValues1) {
        this.attributeValues1 = attributeValues1;
    }

    public String getAttributeValues2() {
        return attributeValues2;
    }

    public void setAttributeValues2(String attributeValues2) {
        this.attributeValues2 = attributeValues2;
    }

    public String getAttributeValues3() {
        return attributeValues3;
    }

    public void setAttributeValues3(String attributeValues3) {
        this.attributeValues3 = attributeValues3;
    }

    public String[] getAttributeValuesArr() {

        // A new array of length 4 is built on every call, and unset slots are null; for example,
        // with only attributeValues0 set to "S", the result is [S, null, null, null].
        return new String[]{attributeValues0, attributeValues1, attributeValues2, attributeValues3};
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public List<Variants> getVariants() {
        return variants;
    }

    public void setVariants(List<Variants> variants) {
        this.variants = variants;
    }

    /**
     * Always 0 for every instance.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * The body is empty, so the argument is discarded.
     */
    @Override
    public void setType(int type) {

    }

    public int getCustomCategoryId() {
        return customCategoryId;
    }

    public void setCustomCategoryId(int customCategoryId) {
        this.customCategoryId = customCategoryId;
    }
}
