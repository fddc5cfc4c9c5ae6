/*
 * Static entry point that starts a SkyPayServer payment for the Lua side without a separate
 * activity. It registers a new PaymentSkyHandler with the SDK, signs the order fields and launches
 * the SDK's payment screen on the activity it is given. The app version and channel come from
 * LuaNativeHelper, so setGameActivity must have run. LuaNativeHelper.nativePay stores the Lua
 * handle, and the result reaches Lua through PaymentSkyHandler.
 */
package com.evrador.utils;

import android.app.Activity;
import android.os.SystemClock;

import com.mellario.pay.sdk.SkyPayServer;
import com.mellario.pay.sdk.SkyPaySignerInfo;

public class PaymentSky {
	/**
	 * Same values as in Payment; pay itself does not return them.
	 */
	public static final int PAYMENT_INIT_FAILED = 2;
	public static final int PAYMENT_INIT_SUCCESS = 1;
	public static final int PAYMENT_INIT_BUSY = 3;

	public static final String ORDER_INFO = "orderInfo";

	public static final String ORDER_INFO_APP_ID = "appId";
	public static final String ORDER_INFO_APP_NAME = "appName";
	public static final String ORDER_INFO_APP_VER = "appVersion";
	public static final String ORDER_INFO_CARD_TYPE_INDEX = "cardTypeIndex";
	public static final String ORDER_INFO_CHANNEL_ID = "channelId";
	public static final String ORDER_INFO_GAME_TYPE = "gameType";
	public static final String ORDER_INFO_MERCHANT_ID = "merchantId";
	public static final String ORDER_INFO_MERCHANT_SIGN = "merchantSign";
	public static final String ORDER_INFO_NOTIFY_ADDRESS = "notifyAddress";
	public static final String ORDER_INFO_ORDER_DESC = "orderDesc";
	public static final String ORDER_INFO_ORDER_ID = "orderId";
	public static final String ORDER_INFO_PAY_METHOD = "payMethod";
	public static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	public static final String ORDER_INFO_PAY_TYPE = "payType";
	public static final String ORDER_INFO_PORTAL_ID = "portalId";
	public static final String ORDER_INFO_PRICE = "price";
	public static final String ORDER_INFO_PRODUCT_NAME = "productName";
	public static final String ORDER_INFO_RESERVED1 = "reserved1";
	public static final String ORDER_INFO_RESERVED2 = "reserved2";
	public static final String ORDER_INFO_RESERVED3 = "reserved3";
	public static final String ORDER_INFO_SKY_ID = "skyId";
	public static final String ORDER_INFO_SYSTEM_ID = "systemId";
	public static final String ORDER_INFO_TEST_ENV = "testEnvironment";
	public static final String ORDER_INFO_TOKEN = "token";
	public static final String ORDER_INFO_USEAPPUI = "useAppUI";
	// 充值返回状态码key
	public static final String STRING_MSG_CODE = "msg_code";
	// 错误码key
	public static final String STRING_ERROR_CODE = "error_code";
	// 充值状态码key
	public static final String STRING_PAY_STATUS = "pay_status";
	// 通道返回状态码key
	public static final String STRING_CHARGE_STATUS = "3rdpay_status";
	// 充值金额key
	public static final String STRING_PAY_PRICE = "pay_price";

	/**
	 * Both statics are replaced on each pay call, so the handler from the latest call is the one
	 * given to the SDK.
	 */
	private static SkyPayServer mSkyPayServer = null;

	private static PaymentSkyHandler mPayHandler = null;

	public static void pay(Activity activity, String appName, String appId,
			String merchantId, String merchantPasswd, int payPoint,
			int payType, int price, String orderDesc, int luaCallbackFunction) {
		// 初始化SDK
		mPayHandler = new PaymentSkyHandler();
		mSkyPayServer = SkyPayServer.getInstance();
		// The handler is registered before the credential check below, so it is already in place
		// when the method returns early.
		mSkyPayServer.init(mPayHandler);

		// Missing merchant credentials end the call before any order is signed or launched.
		if (merchantId == null || merchantPasswd == null) {
			return;
		}
		// 加载参数
		String payMethod = "sms";
		String orderId = String.valueOf(SystemClock.elapsedRealtime());
		// appVersion is the numeric version code, so versionCode 12 gives "12", and a failed
		// lookup gives "-1".
		String appVersion = Integer.toString(LuaNativeHelper.getVersionCode());
		String systemId = "300024";
		// Unlike Payment, channelId is always written into the order string.
		String channelId = LuaNativeHelper.getPayChannel();

		SkyPaySignerInfo info = new SkyPaySignerInfo();
		info.setMerchantPasswd(merchantPasswd);
		info.setMerchantId(merchantId);
		info.setAppId(appId);
		info.setAppName(appName);
		info.setAppVersion(appVersion);
		info.setPayType(Integer.toString(payType));
		info.setPrice(Integer.toString(price));
		info.setOrderId(orderId);
		String payPointNum = Integer.toString(payPoint);
		// gameType is "0" here, while Payment sends "2".
		String gameType = "0";
		// 获取合作商签名后信息
		String signInfo = mSkyPayServer.getSignOrderString(info);

		// 参数键名
		String orderInfo = ORDER_INFO_PAY_METHOD + "=" + payMethod + "&"
				+ ORDER_INFO_SYSTEM_ID + "=" + systemId + "&"
				+ ORDER_INFO_CHANNEL_ID + "=" + channelId + "&"
				+ ORDER_INFO_PAY_POINT_NUM + "=" + payPointNum + "&"
				+ ORDER_INFO_GAME_TYPE + "=" + gameType + "&"
				+ ORDER_INFO_ORDER_DESC + "=" + orderDesc + "&"
				+ ORDER_INFO_USEAPPUI + "=true&" + signInfo;

		// orderInfo is a chain of &-joined key=value pairs that ends with useAppUI=true and the
		// signed fields, for example
		// payMethod=sms&…&payPointNum=3&gameType=0&orderDesc=…&useAppUI=true&<signInfo>.
		mSkyPayServer.startActivityAndPay(activity, orderInfo);
	}

}
