/*
 * Pairs a payment type's display name with the int code that pay lists and callbacks pass around.
 */
package com.elnovex.zpay.info;

/** 支付类型: 名称与类型号 */
public class Pay_Type_Info {
	private String pay_Type_Info;
	private int pay_Type_Type;

	public String getPay_Type_Info() {
		return pay_Type_Info;
	}
	public void setPay_Type_Info(String pay_Type_Info) {
		this.pay_Type_Info = pay_Type_Info;
	}

	public int getPay_Type_Type() {
		return pay_Type_Type;
	}
	public void setPay_Type_Type(int pay_Type_Type) {
		this.pay_Type_Type = pay_Type_Type;
	}
}
