/*
 * Wraps one Baidu LocationClient, held in static fields, so callers get a location fix as an LBS
 * address object. onCreate must run first to build and configure the client. start then registers
 * a listener that copies a successful fix's address and coordinates into LBS and passes it to the
 * caller's LocationListener. The singleton from getInstance keeps only the current Baidu listener,
 * so stop can unregister it.
 */
package com.dordania.android.meiliao.saler.util.lbs;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @ClassName: LocationManager
 * @Description: 基于百度SDK的LocationClient类简单封装的定位辅助工具，可以方便、快捷的对定位功能进行调用
 */
public class LocationManager {
	private static LocationManager locationManager = null;
	
	private BDLocationListener bdLocationListener;
	
	private static Context context;

	private static LocationClient locationClient;

	/**
	 * Must run before start or stop, which throw NullPointerException while the client is null.
	 * Calling it again builds a new client and applies the options to it.
	 */
	public static void onCreate(Context ctx) {
		context = ctx;
		locationClient = new LocationClient(ctx);
		initLocation();
	}
	
	/**
	 * The instance holds only the current Baidu listener; the client and context are statics set
	 * by onCreate.
	 */
	public static LocationManager getInstance(){
		if(locationManager == null){
			locationManager = new LocationManager();
		}
		return locationManager;
	}

	/**
	 * Each call registers a fresh listener in place of the one before, which stop() unregisters.
	 * Failed fixes are only logged, so the listener hears nothing for them.
	 */
	public void start(final LocationListener listener) {
		if (locationClient == null)
			throw new NullPointerException(
					"LocationClient must be initialization");
		if (bdLocationListener != null)
			locationClient.unRegisterLocationListener(bdLocationListener);
		bdLocationListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (isSuccess(bdLocation.getLocType())) {
					LBS lbs = new LBS();
					lbs.setCityCode(bdLocation.getCityCode());
					lbs.setCountry(bdLocation.getCountry());
					lbs.setDistrict(bdLocation.getDistrict());
					lbs.setStreet(bdLocation.getStreet());
					lbs.setStreetNumber(bdLocation.getStreetNumber());
					lbs.setCountryCode(bdLocation.getCountryCode());
					lbs.setCity(bdLocation.getCity());
					lbs.setProvince(bdLocation.getProvince());
					lbs.setLatitude(bdLocation.getLatitude());
					lbs.setLongitude(bdLocation.getLongitude());
					lbs.setRadius(bdLocation.getRadius());
					listener.onLocated(lbs);
				} else {
					Log.d(LocationListener.class.getSimpleName(), "定位失败");
				}
			}
		};
		// 设置监听
		locationClient.registerLocationListener(bdLocationListener);
		// 启动定位
		locationClient.start();
	}

	/**
	 * Removes the listener before stopping the client, so no further fixes reach the caller.
	 */
	public void stop() {
		if (locationClient == null)
			throw new NullPointerException(
					"LocationClient must be initialization");
		// 移除监听
		locationClient.unRegisterLocationListener(bdLocationListener);
		// 停止定位
		locationClient.stop();
	}

	/**
	 * Only GPS and network fixes count as success; every other location type is logged and
	 * dropped.
	 */
	private boolean isSuccess(int locType) {
		return locType == BDLocation.TypeGpsLocation
				|| locType == BDLocation.TypeNetWorkLocation;
	}

	private static void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// A scan span of 0 asks the client for a single fix on each start rather than periodic
		// updates.
		option.setScanSpan(0);
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述
		locationClient.setLocOption(option);
	}

	/**
	 * Called on each successful fix with the address and coordinates copied from the Baidu result.
	 */
	public interface LocationListener {
		void onLocated(LBS lbs);
	}
}
