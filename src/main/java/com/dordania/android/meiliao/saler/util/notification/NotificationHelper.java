/*
 * Posts notifications through the system NotificationManager. Each send builds the notification
 * with MyNotification from the given params and posts it under the params' id.
 */
package com.dordania.android.meiliao.saler.util.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 
 * @ClassName: NotificationHelper
 * @Description: 自定义通知工具类
 */
public class NotificationHelper {
	private final NotificationManager manager;
	private final Context context;

	public NotificationHelper(Context context) {
		this.context = context;
		// 系统托盘
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 发送通知
	 * 
	 * @param params
	 *            通知参数
	 * @Return void
	 */
	public void sendNotification(NotificationParams params) {
		Notification notification = MyNotification.createNotification(context, params);
		// Posting under an id that is already showing replaces that notification instead of adding
		// another.
		manager.notify(params.getId(), notification);
	}
}
