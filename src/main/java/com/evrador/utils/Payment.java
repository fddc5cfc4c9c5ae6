/*
 * Activity that performs one payment through SkyPayServer and reports the outcome with setResult.
 * onCreate reads the app, merchant and order values from the intent extras. init registers a
 * PayHandler with the SDK, and pay signs the order and launches the SDK's payment screen. The SDK
 * later posts its reply to PayHandler, which parses the key=value text, sets resultCode to 1 only
 * for a successful payment with a positive price, and finishes the activity. If init does not
 * return success, the activity finishes at once with result 0.
 */
package com.evrador.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.mellario.pay.sdk.SkyPayServer;
import com.mellario.pay.sdk.SkyPaySignerInfo;

import java.util.HashMap;
import java.util.Map;

public class Payment extends Activity {
	/**
	 * Values returned by init; an SDK code other than 0, 1 or -1 leaves the FAILED default.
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

	private SkyPayServer mSkyPayServer = null;

	private PayHandler mPayHandler = null;

	private String appName = null;
	private String appId = null;
	private String appVersion = null;
	private String merchantId = null;
	private String merchantPasswd = null;
	/**
	 * Value passed to setResult: 1 for a successful payment, 0 otherwise.
	 */
	private int resultCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras, because getExtras returns null when there are
		// none. The keys "merchantPasswd" and "payPoint" below are plain literals, not ORDER_INFO
		// constants, so callers must use exactly those names.
		Bundle bundle = this.getIntent().getExtras();

		appName = bundle.getString(ORDER_INFO_APP_NAME);
		appId = bundle.getString(ORDER_INFO_APP_ID);
		appVersion = bundle.getString(ORDER_INFO_APP_VER);
		merchantId = bundle.getString(ORDER_INFO_MERCHANT_ID);
		merchantPasswd = bundle.getString("merchantPasswd");
		int payType = bundle.getInt(ORDER_INFO_PAY_TYPE);
		int price = bundle.getInt(ORDER_INFO_PRICE);
		int payPoint = bundle.getInt("payPoint");
		String orderDesc = bundle.getString(ORDER_INFO_ORDER_DESC);

		// Payment starts only when the SDK accepted the handler. A busy or failed init ends the
		// activity with result 0.
		if (init() == PAYMENT_INIT_SUCCESS) {
			pay(payPoint, payType, price, orderDesc);
		} else {
			resultCode = 0;
			Intent intent = new Intent();
			setResult(resultCode, intent);
			finish();
		}
	}

	public class PayHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reset before parsing, so any message that is not a successful payment reports 0.
			resultCode = 0;
			// 1000: result message from the pay SDK
			if (msg.what == 1000) {
				String retInfo = (String) msg.obj;
				Map<String, String> map = new HashMap<String, String>();
				// Splitting on both & and = makes the tokens alternate key and value. For example,
				// "msg_code=100&pay_status=102&pay_price=250" gives three map entries: msg_code
				// 100, pay_status 102 and pay_price 250.
				String[] keyValues = retInfo.split("&|=");
				for (int i = 0; i < keyValues.length; i = i + 2) {
					map.put(keyValues[i], keyValues[i + 1]);
				}
				// Only msg_code 100 leads to the status check. In the success toast the price is
				// divided by 100 with integer truncation, so a pay_price of 250 is shown as 2.
				if (Integer.parseInt(map.get(STRING_MSG_CODE)) == 100) {
					if (map.get(STRING_PAY_STATUS) != null) {
						int pay_status = Integer.parseInt(map
								.get(STRING_PAY_STATUS));
						int pay_price = Integer.parseInt(map
								.get(STRING_PAY_PRICE));
						int error_code = -1;
						if (map.get(STRING_ERROR_CODE) != null) {
							error_code = Integer.parseInt(map
									.get(STRING_ERROR_CODE));
						}
						// 102: payment succeeded
						if (pay_status == 102
								&& pay_price > 0) {
							Toast.makeText(Payment.this,
									"付费成功" + (pay_price / 100) + "元",
									Toast.LENGTH_LONG).show();
							resultCode = 1;
						}
					}

				} else {
					// On any msg_code other than 100, this branch only logs error_code, and
					// resultCode stays 0.
					Log.d("test",
							Integer.toString(Integer.parseInt(map
									.get(STRING_ERROR_CODE))));
				}
			}

			// Every message ends the activity with the current resultCode, including messages
			// whose what is not 1000.
			Intent intent = new Intent();
			setResult(resultCode, intent);
			finish();
		}
	}

	public int init() {
		// Starts at FAILED, so an unrecognised SDK code falls through to it.
		int ret = PAYMENT_INIT_FAILED;
		// 初始化SDK
		mPayHandler = new PayHandler();
		mSkyPayServer = SkyPayServer.getInstance();
		// SDK code 0 maps to SUCCESS, 1 to BUSY and -1 to FAILED; the last two also show a toast.
		int result = mSkyPayServer.init(mPayHandler);
		if (result == 0) {
			ret = PAYMENT_INIT_SUCCESS;
		} else if (1 == result) {
			Toast.makeText(this, "付费初始化失败！服务正处于付费状态！", Toast.LENGTH_LONG).show();
			ret = PAYMENT_INIT_BUSY;
		} else if (-1 == result) {
			Toast.makeText(this, "付费初始化失败！传入参数为空！", Toast.LENGTH_LONG).show();
			ret = PAYMENT_INIT_FAILED;
		}
		return ret;
	}

	public void pay(int payPoint, int payType, int price, String orderDesc) {
		String payMethod = "sms";
		String systemId = "300024";
		String gameType = "2";
		// The order ID is the milliseconds since boot, written as a decimal string, for example
		// "123456789".
		String orderId = String.valueOf(SystemClock.elapsedRealtime());
		String channelId = getPayChannel();
		String payPointNum = Integer.toString(payPoint);
		// 加载参数
		SkyPaySignerInfo info = new SkyPaySignerInfo();
		info.setMerchantPasswd(merchantPasswd);
		info.setMerchantId(merchantId);
		info.setAppId(appId);
		info.setAppName(appName);
		info.setAppVersion(appVersion);
		info.setPayType(Integer.toString(payType));
		info.setPrice(Integer.toString(price));
		info.setOrderId(orderId);
		// 获取合作商签名后信息
		String signInfo = mSkyPayServer.getSignOrderString(info);

		// 参数键名
		String orderInfo = ORDER_INFO_PAY_METHOD + "=" + payMethod + "&"
				+ ORDER_INFO_SYSTEM_ID + "=" + systemId + "&"
				+ ORDER_INFO_PAY_POINT_NUM + "=" + payPointNum + "&"
				+ ORDER_INFO_GAME_TYPE + "=" + gameType + "&"
				+ ORDER_INFO_ORDER_DESC + "=" + orderDesc + "&" + signInfo;

		// channelId is added only when it is non-null. The empty string returned after a failed
		// lookup still gives a trailing "channelId=".
		if (channelId != null) {
			orderInfo = orderInfo + "&" + ORDER_INFO_CHANNEL_ID + "="
					+ channelId;
		}

		// Results arrive later at mPayHandler, which ends this activity.
		mSkyPayServer.startActivityAndPay(this, orderInfo);
	}

	/**
	 * Reads PAY_CHANNEL through this activity's own package manager, so it does not depend on
	 * LuaNativeHelper.setGameActivity. A lookup failure becomes the empty string without any log.
	 */
	public String getPayChannel() {
		String payChannel = "";
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			payChannel = appInfo.metaData.getString("PAY_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
		}
		return payChannel;
	}
}
