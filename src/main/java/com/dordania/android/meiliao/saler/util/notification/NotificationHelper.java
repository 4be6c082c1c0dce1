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
	private final Context content;

	public NotificationHelper(Context context) {
		content = context;
		// 系统托盘
		manager = (NotificationManager) content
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
		// Reusing an id replaces the notification already shown under that id instead of adding
		// another one.
		Notification notification = MyNotification.createNotification(content, params);
		manager.notify(params.getId(), notification);
	}
}
