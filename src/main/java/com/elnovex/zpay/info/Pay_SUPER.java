/*
 * Holds one value tier from the pay configuration. Every field is kept as text except val2, which
 * is an int, and the tier carries its own list of accepted payment types. Parsing fills it through
 * setters, and only rmb, val2 and the type list can be read back.
 */
package com.elnovex.zpay.info;

import java.util.ArrayList;

/** 超值档位 <opmoney> */
public class Pay_SUPER {
	private String rmb;
	private String st;
	private String kefu;
	private String coin;
	private String coindes;
	private String cointype;
	private String idx;
	private String val;
	private int val2;
	/**
	 * Null until setType_list is called.
	 */
	private ArrayList<Pay_Type_Info> type_list;

	public String getRmb() {
		return rmb;
	}
	public void setRmb(String rmb) {
		this.rmb = rmb;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public void setKefu(String kefu) {
		this.kefu = kefu;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public void setCoindes(String coindes) {
		this.coindes = coindes;
	}

	public void setCointype(String cointype) {
		this.cointype = cointype;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public int getVal2() {
		return val2;
	}
	public void setVal2(int val2) {
		this.val2 = val2;
	}

	public ArrayList<Pay_Type_Info> getType_list() {
		return type_list;
	}
	public void setType_list(ArrayList<Pay_Type_Info> type_list) {
		this.type_list = type_list;
	}
}
