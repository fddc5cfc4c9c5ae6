/*
 * Checks that Analysis passes each game event on to the analytics classes, reading the calls back
 * from the log tags those classes write. The account comes from the device id, so a Yles activity
 * is built first to sync that id, and the logs are cleared before the calls under test.
 */
package com.evrador.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.ms.yles.YlesTest.logs;

import com.ms.yles.Yles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

	@Test
	public void gameAnalyticsReachBothSdks() {
		Robolectric.buildActivity(Yles.class).setup();
		String id = LuaNativeHelper.getOpenUDID();
		assertFalse(id.isEmpty());
		// Building the activity already logs resume calls, so clearing the log leaves only what
		// Analysis writes.
		ShadowLog.clear();

		Analysis.setAccount();
		List<String> account = List.of("setAccount(" + id + ")",
				"setAccountType(" + id + ", ANONYMOUS)");
		assertEquals(account, logs("TDGAAccount"));
		assertEquals(account, logs("LSGAAccount"));
		assertEquals(id, Analysis.getAccount());

		Analysis.event("level_1");
		Analysis.chargeRequest("order_1", "gems_60", 6.0f, 60.0f);
		Analysis.chargeSuccess("order_1");
		Analysis.purchase("sword", 2, 30.0f);
		Analysis.use("sword", 1);
		assertEquals(List.of("onEvent(level_1, {record=0})"), logs("TalkingDataGA"));
		// The float arguments come out as doubles (6.0, 60.0). Analysis supplies the currency and
		// payment type, because this call does not pass them.
		assertEquals(List.of("onChargeRequest(order_1, gems_60, 6.0, CNY, 60.0, paymentType)",
				"onChargeSuccess(order_1)"), logs("TDGAVirtualCurrency"));
		assertEquals(List.of("onPurchase(sword, 2, 30.0)", "onUse(sword, 1)"), logs("TDGAItem"));
	}
}
