/*
 * Runs payments through the pay server class and checks how its answer reaches Lua and the Payment
 * activity. The server's static paid flag picks the answer. The server posts that answer to the
 * main looper, so each path idles the looper before it reads logs or results.
 */
package com.evrador.utils;

import static com.ms.yles.YlesTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.mellario.pay.sdk.SkyPayServer;
import com.ms.yles.Yles;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * paid is static and would outlive a test, so it is reset after each one to keep a paid answer
	 * from leaking into the next test.
	 */
	@After
	public void answerUnpaidAgain() {
		SkyPayServer.setPaid(false);
	}

	/**
	 * Returns the bridge log lines from a single nativePay call, and clearing first keeps earlier
	 * calls out. Each call gets its own callback id, so every line shows which call it belongs to.
	 */
	private static List<String> payFromLua(String merchantId, int luaCallback) {
		ShadowLog.clear();
		LuaNativeHelper.nativePay("Yles", "app_1", merchantId, "secret", 3, 1, 600, "gems",
				luaCallback);
		shadowOf(Looper.getMainLooper()).idle();
		return logs("Cocos2dxLuaJavaBridge");
	}

	@Test
	public void payFromLuaAnswersTheLuaFunction() {
		Robolectric.buildActivity(Yles.class).setup();
		assertEquals(List.of("callLuaFunctionWithString(11, \"failed\")", "releaseLuaFunction(11)"),
				payFromLua("merchant_1", 11));
		SkyPayServer.setPaid(true);
		assertEquals(List.of("callLuaFunctionWithString(12, \"success\")", "releaseLuaFunction(12)"),
				payFromLua("merchant_1", 12));
		// With no merchant id nothing reaches the bridge, not even a release of callback 13.
		assertEquals(List.of(), payFromLua(null, 13));
	}

	private static Payment startPayment() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Payment.class);
		intent.putExtra("appName", "Yles");
		intent.putExtra("appId", "app_1");
		intent.putExtra("appVersion", "1.0");
		intent.putExtra("merchantId", "merchant_1");
		intent.putExtra("merchantPasswd", "secret");
		intent.putExtra("payType", 1);
		intent.putExtra("price", 600);
		intent.putExtra("payPoint", 3);
		intent.putExtra("orderDesc", "gems");
		Payment payment = Robolectric.buildActivity(Payment.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The idle above delivers the answer, and the activity must be finishing by then for its
		// result code to be read.
		assertTrue(payment.isFinishing());
		return payment;
	}

	@Test
	public void payActivityFinishesWithThePayResult() {
		// The result code is 0 for an unpaid answer and 1 for a paid one, and the paid toast shows
		// 6 for a price of 600.
		assertEquals(0, shadowOf(startPayment()).getResultCode());
		SkyPayServer.setPaid(true);
		assertEquals(1, shadowOf(startPayment()).getResultCode());
		assertEquals("付费成功6元", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payAnswerIsSuccessOnlyWhenPaidWithAPrice() {
		Robolectric.buildActivity(Yles.class).setup();
		PaymentSkyHandler handler = new PaymentSkyHandler();
		// An answer counts as success only with msg_code=100, pay_status=102 and a nonzero
		// pay_price. An extra error_code=0 does not change that, and every other case fails.
		String[][] cases = {
				{ "msg_code=100&pay_status=102&pay_price=600", "success" },
				{ "msg_code=100&pay_status=102&pay_price=600&error_code=0", "success" },
				{ "msg_code=100&pay_status=102&pay_price=0", "failed" },
				{ "msg_code=100&pay_status=101&pay_price=600", "failed" },
				{ "msg_code=100&3rdpay_status=1", "failed" },
				{ "msg_code=101&error_code=5", "failed" } };
		for (String[] answer : cases) {
			ShadowLog.clear();
			// Messages go straight to the handler with what 1000, the value the server uses for
			// pay results. The bridge only accepts calls on the thread named GLThread, so the
			// answer must travel through runOnGLThread, which joins before it returns.
			handler.handleMessage(Message.obtain(handler, 1000, answer[0]));
			assertTrue(answer[0], logs("Cocos2dxLuaJavaBridge").get(0).endsWith("\"" + answer[1] + "\")"));
		}
		ShadowLog.clear();
		// A paid answer under any other what value still counts as failed.
		handler.handleMessage(Message.obtain(handler, 999, "msg_code=100&pay_status=102&pay_price=600"));
		assertTrue(logs("Cocos2dxLuaJavaBridge").get(0).endsWith("\"failed\")"));
	}
}
