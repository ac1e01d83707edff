/*
 * Wraps a Baidu LocationClient that GPS-first polling is set up on, with a listener that logs each
 * fix and publishes it to Utils. Utils.location is written as "latitude|longitude" and then
 * Utils.setLocation is called. Callers start and stop the shared static client themselves.
 */
package com.elnovex.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elnovex.utils.Utils;

public class LocationClients {
	/**
	 * These are static, so each new LocationClients replaces the client and listener that earlier
	 * instances created.
	 */
	public static LocationClient			mLocationClient;
	public static MyBDLocationListener	mBDLocationListener;
	public static String					TAG	= "LocationClients";

	@SuppressWarnings("deprecation")
	public LocationClients(Context context) {
		// The context given here is used to build the client. The activity passes its application
		// context.
		mLocationClient = new LocationClient(context); // 声明 LocationClient类
		mBDLocationListener = new MyBDLocationListener(); // 注册 listener
		mLocationClient.registerLocationListener(mBDLocationListener);

		LocationClientOption option = new LocationClientOption();

		option.setAddrType("all");
		option.setPoiExtraInfo(true);
		option.setProdName("定位我当前的位置");
		/* 设置是否打开gps进行定位 */
		option.setOpenGps(true);
		/* 设置定位间隔，单位为毫秒 */
		option.setScanSpan(50);
		/* 设置 poi 查询距离 */
		option.setPoiDistance(500);

		/*
		 * 禁用启用缓存
		 */
		option.disableCache(true);
		// Coordinates come back in the bd09ll system, so the latitude and longitude published to
		// Utils are in that system.
		option.setCoorType("bd09ll");
		option.setPoiNumber(3);
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPriority(LocationClientOption.GpsFirst);// 设置GPS优先
		mLocationClient.setLocOption(option);
		
	}

	public final class MyBDLocationListener implements BDLocationListener {

		MyBDLocationListener() {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, and Utils.location keeps its previous value.
			if (location != null) {

				int type = location.getLocType();
				Log.i(TAG, "当前定位采用的类型是：type = " + type);

				String coorType = location.getCoorType();
				Log.i(TAG, "坐标系类型" + ":coorType = " + coorType);
				
				if (location.hasRadius()) {
					float accuracy = location.getRadius();
					Log.i(TAG, "accuracy = " + accuracy); // 范围
				}

				if (location.hasAddr()) {
					String address = location.getAddrStr();
					Log.i(TAG, "address = " + address); // 获得地址信息
				}

				String province = location.getProvince(); // 省
				String city = location.getCity(); // 市
				String district = location.getDistrict(); // 区

				Log.i(TAG, "province = " + province);
				Log.i(TAG, "city = " + city);
				Log.i(TAG, "district = " + district);
				double latitude = location.getLatitude(); // 纬度
				double longitude = location.getLongitude(); // 经度

				Log.i(TAG, "latitude = " + latitude);
				Log.i(TAG, "longitude = " + longitude);
				// For latitude 26.07 and longitude 119.3 this yields "26.07|119.3".
				Utils.location = location.getLatitude() + "|" + location.getLongitude();
				Utils.setLocation();

			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
			Log.e(TAG, "---------onReceivePoi()---------");
			if (location == null) {
				Log.e(TAG, "---------onReceivePoi------location is NULL----");
			} else {
				if (location.hasPoi()) {
					String poiStr = location.getPoi();
					Log.i(TAG, "poiStr = " + poiStr);
				}

				if (location.hasAddr()) {
					String address = location.getAddrStr();
					Log.i(TAG, "address = " + address); // 获得地址信息
				}
				// POI callbacks publish the position in the same way as ordinary fixes, so either
				// path updates Utils.location.
				Utils.location = location.getLatitude() + "|" + location.getLongitude();
				Utils.setLocation();

			}

		}

	}
}
