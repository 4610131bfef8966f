/*
 * Business endpoints for products, cart, orders, refunds, flash sales, search, messages,
 * addresses, balance and group buying. Each method gets a plain-HTTP, context-tagged form builder
 * from the base class for one path, adds its parameters as strings and executes it with the given
 * callback. None of them returns a value.
 */
package com.talveto.zsgandroid.network;

import android.content.Context;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class BizApi extends BaseApi {

	public BizApi(Context context) {
		super(context);
	}

	/**
	 * 直接获取商品信息 部分param 1：String productNo
	 */
	public void getProductByNo(String productNo, DataObjectCallback callback) {
		// Uses mContext from the constructor for the tag and cookies, as every method here does.
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/product/info/");
		builder.addParams("product_no", productNo).build().execute(callback);
	}

	/**
	 * 加入购物车 部分param 1：String productNo; 2:String num; 3 String productVariantId
	 */
	public void addToCart(String productNo, String num,
			String productVariantId, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/product/cart/add/light/");
		builder.addParams("product_no", productNo);
		// A null quantity is sent as "1", so callers can leave it out for a single item.
		if (num == null) {
			builder.addParams("num", "1");
		} else {
			builder.addParams("num", num);
		}
		// When the variant id is null, the parameter is left out entirely rather than sent empty.
		if (productVariantId != null) {
			builder.addParams("product_variant_id", productVariantId);
		}
		builder.build().execute(callback);
	}

	/**
	 * 从购物车删除商品 部分param 1：String productNo; 2:String productVariantId; 3 int
	 * isRemoveAll
	 */
	public void removeFromCart(String productNo, String productVariantId,
			int isRemoveAll, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/product/cart/remove/");
		builder.addParams("product_no", productNo);
		if (productVariantId != null) {
			builder.addParams("product_variant_id", productVariantId);
		}
		// isRemoveAll is sent as its decimal text, e.g. 1 becomes "1".
		builder.addParams("is_remove_all", String.valueOf(isRemoveAll))
				.build().execute(callback);
	}

	/**
	 * 返回购物车商品列表
	 */
	public void getCartInfo(DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/product/cart/info/");
		// Sends no form fields, only the headers from the base builder.
		builder.build().execute(callback);
	}

	/**
	 * 返回商家信息 部分param 1：String shopGuid
	 */
	public void getShopInfo(String shopGuid, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext, "/shop/info/");
		builder.addParams("shop_guid", shopGuid).build().execute(callback);
	}

	/**
	 * 返回商品列表
	 * 部分param 1：String shopGuid 2 ：String categoryGuid 3：int orderType 4：String
	 * orderStr 5：int offset 6：double lat 7：double lng 8：boolean isPin
	 */
	public void getProductsByShopOrCategory(String shopGuid,
			String categoryGuid, int orderType, String orderStr, int offset,
			double lat, double lng, boolean isPin, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/product/category/list/");
		// is_pin is encoded as "1" or "0" from the boolean.
		builder.addParams("shop_guid", shopGuid)
				.addParams("category_guid", categoryGuid)
				.addParams("order_type", String.valueOf(orderType))
				.addParams("order_str", orderStr)
				.addParams("offset", String.valueOf(offset))
				.addParams("is_pin", isPin ? "1" : "0");
		// Location is sent only when both coordinates are positive, so a 0,0 pair sends none; when
		// it is sent, loc_type names the coordinate system using the Baidu constant.
		if (lat > 0 && lng > 0) {
			builder = builder.addParams("lat", String.valueOf(lat))
					.addParams("lng", String.valueOf(lng))
					.addParams("loc_type", String.valueOf(AppConstants.LOCATION_TYPE_BAIDU));
		}
		builder.build().execute(callback);
	}

	/**
	 * 创建新订单 部分param 1：String shopGuid 2 int paymentMethod 3：int couponId 4：int
	 * customerAddressId
	 */
	public void createNewOrder(String shopGuid, int paymentMethod,
			int couponId, int customerAddressId, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext, "/order/new/");
		// price is sent as the fixed string "1" on every call.
		builder.addParams("shop_guid", shopGuid)
				.addParams("pay_method", String.valueOf(paymentMethod))
				.addParams("price", String.valueOf(1))
				.addParams("coupon_id", String.valueOf(couponId))
				.addParams("customer_address_id",
						String.valueOf(customerAddressId)).build()
				.execute(callback);
	}

	/**
	 * 评论 部分param 1：String productNo
	 */
	public void getProductsEvalList(String productNo, String orderStr, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/product/eval/list/");
		builder.addParams("product_no", productNo)
				.addParams("order_str", orderStr)
				.build().execute(callback);
	}

	/**
	 * 我的订单列表 部分param 1：String orderStr
	 */
	public void getMyOrderList(String orderStr, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/order/list/");
		// orderStr is passed as given, whereas getMessageList maps null to an empty string.
		builder.addParams("order_str", orderStr).build()
				.execute(callback);
	}

	/**
	 * 退款申请 部分param 
	 * 1.orderNo
	 * 2.reason
	 */
	public void refundOrder(String orderNo, String reason, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/order/refund/request/");
		// order_no and reason are sent as given, with no null handling here.
		builder.addParams("order_no", orderNo).addParams("reason", reason)
                .build()
				.execute(callback);
	}

	/**
	 * 秒杀商品列表
	 * 部分param 1：String fromTime 2 ：String date 3：String orderStr
	 */
	public void secKill(String from_time, String date,
			String orderStr, DataObjectCallback callback) {
		// Logs the three raw arguments through the error log before the request is built.
		ComFuncs.myError(from_time + "  " + date + "  " + orderStr + "  ");
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/product/killlist/");
		// Each null argument is replaced by an empty string, so all three fields are always sent.
		builder.addParams("from_time", from_time == null ? new String()
				: from_time)
				.addParams("date", date == null ? new String() : date)
				.addParams("order_str", orderStr == null ? new String() : orderStr).build()
				.execute(callback);
	}

	/**
	 * 返回 商家/商品搜索
	 * 部分param 1：String word
	 */
	public void homeSearch(String word, int orderType, String orderStr,
			DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/home/search/");
		// The search word is sent under the key "key"; a null word or orderStr becomes an empty
		// string.
		builder.addParams("key", word == null ? new String() : word)
				.addParams("order_type", String.valueOf(orderType))
				.addParams("order_str", orderStr == null ? new String() : orderStr)
				.build().execute(callback);
	}
	/**
	 * 返回 消息列表
	 * 
	 */
	public void getMessageList(String orderStr, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/message/list/");
		// A null orderStr is sent as an empty string.
		builder.addParams("order_str", orderStr == null ? "" : orderStr)
				.build().execute(callback);
	}
	/**
	 * 获取收货地址列表
	 * 
	 */
	public void getAddressList(DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/customeraddress/list/");
		builder.build().execute(callback);
	}

	/**
	 * 获取余额变化列表
	 * param order_str
	 * 
	 */
	public void getBalance(String order_str,DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/balance/trace/");
		builder.addParams("order_str",order_str).build().execute(callback);
	}

	/**
	 * 拼团 获取商品列表
	 */
	public void getGroupBuyList(int categoryGuid, int orderType, String orderStr, int isPin, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/product/category/list/");
		// Unlike getProductsByShopOrCategory on the same path, the category GUID is an int here,
		// is_pin is the raw int, and no shop or location fields are sent.
		builder.addParams("category_guid", String.valueOf(categoryGuid))
				.addParams("order_type", String.valueOf(orderType))
				.addParams("order_str", orderStr)
				.addParams("is_pin", String.valueOf(isPin))
				.build().execute(callback);
	}

	/**
	 * 拼团 拼团记录接口
	 */
	public void getPinOrderList(String orderStr, DataObjectCallback callback) {
		PostFormBuilder builder = getBasicFormBuilder(mContext,
				"/pin/order/list/");
		builder.addParams("order_str", orderStr).build()
				.execute(callback);
	}

	/**
	 * 撤回退款申请
	 */
	public void requestWithdraw(String order_no, DataObjectCallback callback) {
		// Chains straight onto the returned builder without a local variable; it behaves the same
		// as the other methods.
		getBasicFormBuilder(mContext, "/order/refund/withdraw/")
				.addParams("order_no", order_no)
				.build()
				.execute(callback);
	}
}
