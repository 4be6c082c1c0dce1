package com.dordania.android.meiliao.saler.util.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

/**
 * 
 * @ClassName: MyNotification
 * @Description: 通知工具类，此项目必须用它来创建通知
 */
public class MyNotification {

	/**
	 * Uses aimActivity when set, otherwise params' intent, so one of them must be non-null. Args,
	 * when set, become the intent's extras.
	 * The notification id is the request code, so each notification keeps its own extras.
	 */
	public static Notification createNotification(Context context,
			NotificationParams params) {

		Notification notification = new Notification();
		Intent mIntent;
		if (params.getAimActivity() != null) {
			mIntent = new Intent(context, params.getAimActivity());
		}else{
			mIntent= params.getIntent();
		}
		if (params.getArgs() != null) mIntent.putExtras(params.getArgs());
		PendingIntent contentIntent = PendingIntent.getActivity(context, params.getId(),
				mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.icon = params.getLogo();
		
		//如果响铃
		if(params.isSound())
			notification.defaults |= Notification.DEFAULT_SOUND; 
		
		//如果震动
		if(params.isVibrate())
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		
		//如果闪灯
		if(params.isLight()){
			// With lights off, a custom green LED blinks instead: 300 ms on, 1000 ms off.
			notification.defaults |= Notification.DEFAULT_LIGHTS;
		}else{
			notification.ledARGB = Color.GREEN;   
			notification.ledOnMS = 300; //闪烁的时间间隔
			notification.ledOffMS = 1000;   
			notification.flags |= Notification.FLAG_SHOW_LIGHTS; //设置通知显示的参数   
		}
		
		if(params.isClear())
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notification.setLatestEventInfo(context, params.getTitle(), params.getMessage(), contentIntent);
		return notification;
	}

}
