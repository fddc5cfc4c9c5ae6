/*
 * Builds the Yles activity under Robolectric and checks what it hands to LuaNativeHelper: version
 * and channel values, session calls under both analytics log tags, the exit dialog's answer to
 * Lua, and URL opening. The logs helper is shared with the other test classes, which use it to
 * read what the logging classes wrote.
 */
package com.ms.yles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evrador.utils.LuaNativeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YlesTest {

	/**
	 * Collects the messages logged under one tag in the order they were logged, dropping their
	 * levels. An empty list means nothing was logged under that tag.
	 */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startHandsActivityToLuaHelperAndReportsSession() {
		ActivityController<Yles> controller = Robolectric.buildActivity(Yles.class).setup();
		assertEquals(1, LuaNativeHelper.getVersionCode());
		// setup runs the activity through resume, so after pause each tag holds exactly one resume
		// and then one pause, each naming the activity's simple class name.
		controller.pause();
		List<String> expected = List.of("onResume(Yles)", "onPause(Yles)");
		assertEquals(expected, logs("TalkingDataGA"));
		assertEquals(expected, logs("LotuseedGA"));
	}

	@Test
	public void exitConfirmationCallsLuaOnlyWhenConfirmed() {
		Robolectric.buildActivity(Yles.class).setup();

		// The close message is posted, so the looper must idle before the dialog exists.
		LuaNativeHelper.sendCloseAppMessage(7);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Confirming calls Lua with an empty string and then releases callback 7. Cancelling,
		// further down, only releases callback 8 and does not call it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("callLuaFunctionWithString(7, \"\")", "releaseLuaFunction(7)"),
				logs("Cocos2dxLuaJavaBridge"));

		ShadowLog.clear();
		LuaNativeHelper.sendCloseAppMessage(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("releaseLuaFunction(8)"), logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void appVersionComesFromTheManifest() {
		Robolectric.buildActivity(Yles.class).setup();
		assertEquals(1, LuaNativeHelper.getVersionCode());
		assertEquals("1.0", LuaNativeHelper.getVersionName());
	}

	@Test
	public void channelSettingsComeFromTheManifestMetaData() {
		Robolectric.buildActivity(Yles.class).setup();
		assertEquals("daiji_01", LuaNativeHelper.getPayChannel());
		assertEquals("tdga_01", LuaNativeHelper.getOrderChannelId());
		assertEquals("skypay", LuaNativeHelper.getPaySDK());
	}

	@Test
	public void openUrlStartsAViewIntent() {
		Yles yles = Robolectric.buildActivity(Yles.class).setup().get();
		LuaNativeHelper.openURL("http://example.com/game");
		// The shadow records started intents instead of launching them, so the next one is the
		// view intent built for the URL.
		Intent started = shadowOf(yles).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://example.com/game"), started.getData());
	}
}
