/*
 * String-only holder for a version-update reply; each field is null until its setter runs, and
 * nothing is parsed or checked here.
 */
package com.elnovex.zpay.info;

/** 版本更新 <data> */
public class UpdataInfo {
	private String update;
	private String url;
	private String md5;
	private String title;
	private String des;
	private String us_appid;

	public String getUpdate() {
		return update;
	}
	public void setUpdate(String update) {
		this.update = update;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}

	public void setUs_appid(String us_appid) {
		this.us_appid = us_appid;
	}
}
