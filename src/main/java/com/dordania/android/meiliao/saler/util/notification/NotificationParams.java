/*
 * Mutable holder of the settings MyNotification reads to build a notification: the id, icon,
 * title, text, the activity or intent to open with its extras, and whether to sound, vibrate,
 * flash lights and clear on tap.
 */
package com.dordania.android.meiliao.saler.util.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 
 * @Description: 通知参数类，供MyNotification使用
 */
public class NotificationParams {
	/**
	 * Used only when aimActivity is null, so at least one of the two must be set.
	 */
	private Intent intent;
	
	// 用于传值
	private Bundle args;
	// 通知的ID
	private int id;
	// 通知的logo
	private int logo;
	// 通知显示的标题
	private String title;
	//通知显示的内容
	private String message;
	// 是否需要用震动来提示
	private boolean isVibrate;
	// 是否需要用闪灯来提示
	private boolean isLight;
	// 是否需要铃声提示
	private boolean isSound;
	// 点击了通知后，是否需要让通知自动清除
	private boolean isClear;
	
	/**
	 * Sound, vibration, lights and auto-clear all start on; callers switch off what they don't
	 * want.
	 */
	public NotificationParams(int id, int logo) {
		this.id = id;
		this.logo = logo;
		isVibrate = true;
		isLight = true;
		isSound = true;
		isClear = true;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public Bundle getArgs() {
		return args;
	}

	public void setArgs(Bundle args) {
		this.args = args;
	}

	public int getId() {
		return id;
	}

	/**
	 * The id is both the posted notification's id and the PendingIntent request code, so reusing
	 * an id replaces the notification and updates its extras.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getLogo() {
		return logo;
	}

	public void setLogo(int logo) {
		this.logo = logo;
	}

	public boolean isVibrate() {
		return isVibrate;
	}

	public void setVibrate(boolean isVibrate) {
		this.isVibrate = isVibrate;
	}

	public boolean isLight() {
		return isLight;
	}

	/**
	 * With lights off, MyNotification sets its own green LED blink (300 ms on, 1000 ms off)
	 * instead of the default lights.
	 */
	public void setLight(boolean isLight) {
		this.isLight = isLight;
	}

	public boolean isSound() {
		return isSound;
	}

	public void setSound(boolean isSound) {
		this.isSound = isSound;
	}

	public boolean isClear() {
		return isClear;
	}

	public void setClear(boolean isClear) {
		this.isClear = isClear;
	}

	/**
	 * Takes precedence over intent when set.
	 */
	private Class<? extends  FragmentActivity> aimActivity;

	public Class<? extends FragmentActivity> getAimActivity() {
		return aimActivity;
	}

	public void setAimActivity(Class<? extends FragmentActivity> aimActivity) {
		this.aimActivity = aimActivity;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
}
