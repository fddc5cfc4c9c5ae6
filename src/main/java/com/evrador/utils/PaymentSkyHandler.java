/*
 * Receives the SkyPayServer result message and parses its &-separated key=value text. It forwards
 * 1 to LuaNativeHelper.nativePayCallback when msg_code is 100, pay_status is 102 and pay_price is
 * positive, and 0 in every other case. As long as parsing does not throw, each message produces
 * exactly one callback, including messages whose what is not 1000.
 */
package com.evrador.utils;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class PaymentSkyHandler extends Handler {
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

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int resultCode = 0;
		// 1000: result message from the pay SDK
		if (msg.what == 1000) {
			String retInfo = (String) msg.obj;
			Map<String, String> map = new HashMap<String, String>();
			// Tokens alternate key and value, so "msg_code=100&pay_status=102&pay_price=600" gives
			// three map entries.
			String[] keyValues = retInfo.split("&|=");
			for (int i = 0; i < keyValues.length; i = i + 2) {
				map.put(keyValues[i], keyValues[i + 1]);
			}
			if (Integer.parseInt(map.get(STRING_MSG_CODE)) == 100) {
				if (map.get(STRING_PAY_STATUS) != null) {
					int pay_status = Integer.parseInt(map
							.get(STRING_PAY_STATUS));
					int pay_price = Integer.parseInt(map.get(STRING_PAY_PRICE));
					int error_code = -1;
					if (map.get(STRING_ERROR_CODE) != null) {
						error_code = Integer
								.parseInt(map.get(STRING_ERROR_CODE));
					}
					// 102: payment succeeded
					if (pay_status == 102
							&& pay_price > 0) {
						resultCode = 1;
					}
				}

			} else {
				// Only parses error_code; resultCode stays 0, so Lua receives "failed".
				Integer.parseInt(map.get(STRING_ERROR_CODE));
			}
		}
		// nativePayCallback switches to the GL thread before calling Lua.
		if (resultCode == 1) {
			LuaNativeHelper.nativePayCallback(1);
		} else {
			LuaNativeHelper.nativePayCallback(0);
		}
	}
}
