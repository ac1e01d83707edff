/*
 * Mutable holder for one recommended game; every field is a string, starts null and is filled
 * through its setter, with no parsing or checks.
 */
package com.elnovex.zpay.info;

/** 推荐游戏 <gameinfo> */
public class Game_Info {
	private String name;
	private String sp;
	private String gid;
	private String apkUrl;
	private String md5;
	private String maxv;
	private String minver;
	private String imageUrl;
	private String apkPackageName;
	private String act;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setMaxv(String maxv) {
		this.maxv = maxv;
	}

	public void setMinver(String minver) {
		this.minver = minver;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getApkPackageName() {
		return apkPackageName;
	}
	public void setApkPackageName(String apkPackageName) {
		this.apkPackageName = apkPackageName;
	}

	public String getAct() {
		return act;
	}
	public void setAct(String act) {
		this.act = act;
	}
}
