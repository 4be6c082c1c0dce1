/*
 * Receives JPush broadcasts and hands only custom messages (ACTION_MESSAGE_RECEIVED) to the
 * subclass, with the message text and its extra string; every other action is ignored.
 */
package com.dordania.android.meiliao.saler.util.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
	private static final String TAG = "JPushMessageReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)){
			Bundle bd = intent.getExtras();
			// Bundle.getString gives null for a missing key, so either string may reach the
			// subclass as null.
			String message = bd.getString(JPushInterface.EXTRA_MESSAGE);
			String extra = bd.getString(JPushInterface.EXTRA_EXTRA);
			onReceiveMessage(context,message,extra);
		}
	}

	protected abstract void onReceiveMessage(Context context,String message,String extra);
}
