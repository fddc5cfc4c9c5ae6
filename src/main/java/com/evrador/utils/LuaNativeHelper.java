/*
 * Java side of the Lua bridge for a Cocos2d-x game. It keeps the game activity in a static field,
 * reads the version and manifest meta-data values, opens URLs, starts PaymentSky payments and
 * shows a quit-confirmation dialog. setGameActivity must run first, because the methods that use
 * gameActivity or mGameDialog dereference it. Lua callback handles wait in static fields,
 * luaCallback for payment and closeAppCallback for quitting, and are later called or released on
 * the GL thread, so only one pending handle of each kind is held at a time.
 */
package com.evrador.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.OpenUDID.OpenUDID_manager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaNativeHelper {

	/**
	 * Holds the most recently constructed helper.
	 */
	public static Object instance = null;

	public static Object getInstance() {
		return instance;
	}

	public LuaNativeHelper() {
		instance = this;
	}

	private static Cocos2dxActivity gameActivity = null;
	private static int RESULT_CODE_PAY_FAILED = 0;
	private static int RESULT_CODE_PAY_SUCCESS = 1;
	private static int luaCallback = 0;
	private static int closeAppCallback = 0;
	private static AlertDialog mGameDialog = null;
	/**
	 * Built without an explicit looper, so it binds to the looper of the thread that initialises
	 * this class. Its callback ignores the message contents and only shows the quit dialog, which
	 * setGameActivity must already have created.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			mGameDialog.setTitle("提示");
			mGameDialog.setMessage("是否退出游戏？");
			mGameDialog.show();
			return true;
		}
	});

	public static void sendCloseAppMessage(int luaCallbackFunction) {
		// Overwrites any earlier handle; the dialog buttons later call or release whatever handle
		// is stored here.
		closeAppCallback = luaCallbackFunction;
		Message msg = new Message();
		mHandler.sendMessage(msg);
	}

	public static void setGameActivity(Cocos2dxActivity activity) {
		gameActivity = activity;
		// getOpenUDID returns the empty string until this sync leaves the manager initialised.
		OpenUDID_manager.sync(gameActivity.getBaseContext());
		mGameDialog = new AlertDialog.Builder(activity).create();
		// Confirm calls the stored close callback. The cancel button and a back-key cancel only
		// release it without calling it.
		mGameDialog.setButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				nativeCloseApp();
			}
		});
		mGameDialog.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				nativeCancelCloseApp();
			}
		});
		mGameDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				nativeCancelCloseApp();
			}
		});
	}

	public native static void nativeOnWindowFocusChanged(boolean hasFocus);

	public native static void initGame();

	public native static void paymentCallback(int resultCode);

	public static String getOpenUDID() {
		String openUDID = "";
		if (OpenUDID_manager.isInitialized()) {
			openUDID = OpenUDID_manager.getOpenUDID();
		}
		return openUDID;
	}

	public static int getVersionCode() {
		// Stays -1 when the package lookup throws NameNotFoundException.
		int VersionCode = -1;
		try {
			PackageInfo pkg = gameActivity.getPackageManager().getPackageInfo(
					gameActivity.getApplication().getPackageName(), 0);
			VersionCode = pkg.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return VersionCode;
	}

	public static String getVersionName() {
		String VersionName = "";
		try {
			PackageInfo pkg = gameActivity.getPackageManager().getPackageInfo(
					gameActivity.getApplication().getPackageName(), 0);
			VersionName = pkg.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return VersionName;
	}

	public static String getPayChannel() {
		String payChannel = "";
		try {
			ApplicationInfo appInfo = gameActivity.getPackageManager()
					.getApplicationInfo(gameActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getString returns null for a missing key, so callers can get null here as
			// well as the empty-string fallback.
			payChannel = appInfo.metaData.getString("PAY_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("linkup", e.getMessage());
		}
		return payChannel;
	}

	public static String getOrderChannelId() {
		String order_channel_id = "";
		try {
			ApplicationInfo appInfo = gameActivity.getPackageManager()
					.getApplicationInfo(gameActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			// Same lookup as getPayChannel, but for the TDGA_CHANNEL_ID meta-data key.
			order_channel_id = appInfo.metaData.getString("TDGA_CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("linkup", e.getMessage());
		}
		return order_channel_id;
	}

	public static String getPaySDK() {
		String PaySDK = "";
		try {
			ApplicationInfo appInfo = gameActivity.getPackageManager()
					.getApplicationInfo(gameActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			PaySDK = appInfo.metaData.getString("PAY_SDK");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("linkup", e.getMessage());
		}
		return PaySDK;
	}

	public static void openURL(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri u = Uri.parse(url);
		i.setData(u);
		gameActivity.startActivity(i);
	}

	public static void nativePay(final String appName, final String appId,
			final String merchantId, final String merchantPasswd,
			final int payPoint, final int payType, final int price,
			final String orderDesc, final int luaCallbackFunction) {
		// PaymentSky starts the SDK's payment screen, so this work runs on the UI thread. The Lua
		// handle is saved first so that nativePayCallback, reached later through
		// PaymentSkyHandler, can answer it.
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				luaCallback = luaCallbackFunction;
				PaymentSky.pay(gameActivity, appName, appId, merchantId,
						merchantPasswd, payPoint, payType, price, orderDesc,
						luaCallbackFunction);
			}
		});
	}

	public static void nativePayCallback(final int resultCode) {
		gameActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// resultCode 1 (RESULT_CODE_PAY_SUCCESS) sends "success"; any other value, 0
				// included, sends "failed". The handle is released afterwards in both cases.
				if (resultCode == RESULT_CODE_PAY_SUCCESS) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback,
							"success");
				} else {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback,
							"failed");
				}
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
			}
		});

	}

	public static void nativeCloseApp() {
		gameActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Lua receives an empty string, and the handle is released straight after the
				// call.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(closeAppCallback, "");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(closeAppCallback);
			}
		});
	}

	public static void nativeCancelCloseApp() {
		gameActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.releaseLuaFunction(closeAppCallback);
			}
		});
	}

}
