/*
 * Stand-in for the SkyPay SDK's pay server (a billing service; no SMS is sent and no pay
 * screen is shown). It answers unpaid: the answer handed to the kept handler never says paid,
 * unless a test itself has called setPaid(true).
 */
package com.mellario.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class SkyPayServer {
	private static final int MSG_WHAT_PAY_RESULT = 1000;
	private static final SkyPayServer INSTANCE = new SkyPayServer();
	private static boolean paid = false;

	private Handler handler = null;
	private boolean paying = false;

	public static SkyPayServer getInstance() {
		return INSTANCE;
	}

	/** For tests only: while set, every payment is answered as paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public int init(Handler payHandler) {
		if (payHandler == null) {
			return -1;
		}
		if (paying) {
			return 1;
		}
		handler = payHandler;
		return 0;
	}

	public String getSignOrderString(SkyPaySignerInfo info) {
		return "merchantId=" + info.merchantId + "&appId=" + info.appId + "&appName="
				+ info.appName + "&appVersion=" + info.appVersion + "&payType=" + info.payType
				+ "&price=" + info.price + "&orderId=" + info.orderId;
	}

	public int startActivityAndPay(Activity activity, String orderInfo) {
		String price = "0";
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith("price=")) {
				price = pair.substring("price=".length());
			}
		}
		// unpaid: the pay call did not succeed (msg_code other than 100), with its error code
		String answer = paid ? "msg_code=100&pay_status=102&pay_price=" + price
				: "msg_code=101&error_code=1";
		final Handler target = handler;
		final Message msg = Message.obtain(target, MSG_WHAT_PAY_RESULT, answer);
		paying = true;
		target.post(new Runnable() {
			@Override
			public void run() {
				paying = false;
				target.dispatchMessage(msg);
			}
		});
		return 0;
	}
}
