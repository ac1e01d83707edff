// Stand-in for the Baidu location SDK (a device service): start() reports Android's own
// last known location (LocationManager) to the registered listener on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Gives at most one callback per start, from Android's last known fix; the Baidu SDK locates
	 * on its own and repeats at the set scan span.
	 */
	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Location fix = lastKnown();
				if (started && fix != null) {
					BDLocation location = new BDLocation(fix, option.coorType);
					for (BDLocationListener listener : listeners) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private Location lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location gps = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (gps != null && (option.priority == LocationClientOption.GpsFirst || network == null)) {
			return gps;
		}
		return network != null ? network : gps;
	}
}
