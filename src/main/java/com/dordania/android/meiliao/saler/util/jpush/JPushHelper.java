/*
 * Thin static wrapper over the JPush SDK. init starts the SDK in debug mode and returns this
 * device's registration ID. setAlias tags the device and logs any failure. The remaining methods
 * pass lifecycle and stop or resume calls straight through, and start resumes push only if it was
 * stopped, so it pairs with close.
 */
package com.dordania.android.meiliao.saler.util.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JPushHelper {
	private static final String TAG = "JPushHelper";

	public static String init(Context context) {
		 //初始化极光推送
		JPushInterface.init(context);
		JPushInterface.setDebugMode(true);
		return JPushInterface.getRegistrationID(context);
	}
	
	public static void setAlias(Context context,String alias){
		Log.i(TAG,"Jpush set alias: "+alias);
		JPushInterface.setAlias(context, alias, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String msg, Set<String> tags) {
				// A response code of 0 means success; any other code is only logged and not
				// retried.
				if(responseCode!=0){
					Log.e(TAG, "Set Alias Failed\nMsg: "+msg+"\nCode: "+responseCode);
				}
			}
		});
	}
	
	public static void close(Context context){
		JPushInterface.stopPush(context);
	}
	
	public static void onPause(Context context){
		JPushInterface.onPause(context);
	}
	
	public static void onResume(Context context){
		JPushInterface.onResume(context);
	}
	
	public static void start(Context context){
		if(JPushInterface.isPushStopped(context)){
			JPushInterface.resumePush(context);
		}
	}
}
