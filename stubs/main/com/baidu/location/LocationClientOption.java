// Stand-in for the Baidu location SDK: the client's options (only the GPS ones change what it does).
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;

	boolean openGps;
	int priority;
	String coorType = "gcj02";

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setPoiDistance(float poiDistance) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void setServiceName(String serviceName) {
	}
}
