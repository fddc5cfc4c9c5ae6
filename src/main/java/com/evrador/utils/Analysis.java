/*
 * Static pass-throughs that report an anonymous account, custom events, virtual-currency charges
 * and item purchases or uses to the TalkingDataGA classes. setAccount also registers the same ID
 * with LSGAAccount. The account ID always comes from LuaNativeHelper.getOpenUDID, so it is the
 * empty string until that helper's OpenUDID sync has finished.
 */
package com.evrador.utils;

import com.lotuseed.android.AccountType;
import com.lotuseed.android.LSGAAccount;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class Analysis {

	/**
	 * Set by every constructor call, so it refers to the most recently built Analysis.
	 */
	public static Object instance = null;

	public static Object getInstance() {
		return instance;
	}

	public Analysis() {
		instance = this;
	}

	private static int luaCallback = 0;

	public static void setAccount() {
		// Both trackers receive the same ID, and both mark the account as anonymous.
		TDGAAccount tdgaAccount = TDGAAccount.setAccount(LuaNativeHelper
				.getOpenUDID());
		tdgaAccount.setAccountType(TDGAAccount.AccountType.ANONYMOUS);

		LSGAAccount lsgaAccount = LSGAAccount.setAccount(LuaNativeHelper
				.getOpenUDID());
		lsgaAccount.setAccountType(AccountType.ANONYMOUS);
	}

	public static String getAccount() {
		return LuaNativeHelper.getOpenUDID();
	}

	public static void event(String name) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Every event carries the same fixed parameter, record set to "0".
		map.put("record", "0");
		TalkingDataGA.onEvent(name, map);
	}

	public static void chargeRequest(String orderId, String iapId,
			float currencyAmount, float virtualCurrencyAmount) {
		// The currency code is always CNY, and the payment type is the literal text "paymentType"
		// whatever the player used.
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount,
				"CNY", virtualCurrencyAmount, "paymentType");
	}

	public static void chargeSuccess(String orderId) {
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

	public static void purchase(String name, int count, float price) {
		TDGAItem.onPurchase(name, count, price);
	}

	public static void use(String name, int count) {
		TDGAItem.onUse(name, count);
	}

}
