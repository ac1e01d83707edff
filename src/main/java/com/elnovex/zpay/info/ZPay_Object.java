/*
 * Groups two public-field holders whose fields are set directly; being static nested classes, they
 * are created without a ZPay_Object instance.
 */
package com.elnovex.zpay.info;

/** 支付配置里的 <pinfo> 与 <c> */
public class ZPay_Object {

	public static class KeyID_Info {
		public String GNAME;
		public String CID;
		public String AKEY;
		public String AID;
		public String TYPE;
	}

	public static class Code_Info {
		public String CODE;
		public String CODE2;
		public String PRICE;
		public String TYPE;
	}
}
