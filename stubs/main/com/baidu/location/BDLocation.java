// Stand-in for the Baidu location SDK: one fix, made from Android's own android.location.Location.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final Location location;
	private final String coorType;

	BDLocation(Location location, String coorType) {
		this.location = location;
		this.coorType = coorType;
	}

	/** 1 for a GPS fix, 2 for any other provider */
	public int getLocType() {
		return "gps".equals(location.getProvider()) ? 1 : 2;
	}

	public String getCoorType() {
		return coorType;
	}

	public boolean hasRadius() {
		return location.hasAccuracy();
	}

	public float getRadius() {
		return location.getAccuracy();
	}

	public boolean hasAddr() {
		return false;
	}

	public String getAddrStr() {
		return null;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}
}
