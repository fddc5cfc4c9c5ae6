/*
 * Cocos2d-x activity for the game that loads the native library, hands itself to LuaNativeHelper
 * once created, and reports each resume and pause to two analytics SDKs.
 */
package com.ms.yles;

import android.os.Bundle;

import com.lotuseed.android.LotuseedGA;
import com.evrador.utils.LuaNativeHelper;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Yles extends Cocos2dxActivity{
	
	static {
		// Runs when the class loads, so the native code is present before onCreate.
		System.loadLibrary("game");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuaNativeHelper.setGameActivity(this);
	}
 

	@Override
	protected void onResume() {
	    super.onResume();
	    TalkingDataGA.onResume(this);
	    LotuseedGA.onResume(this);
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    TalkingDataGA.onPause(this);
	    LotuseedGA.onPause(this);
	}
}
