package com.elnovex.myview;

import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_Type_Info;

import java.util.ArrayList;

/**
 * KUAICHONG and MANCHONG are the two payment type codes. PayCallBack's payFlag has its own values,
 * 1 and 2, and must not be mixed with these.
 */
public interface ElnovexCallBack {
	/**
	 * 支付类型
	 */

	/**
	 * 快充--预授权支付
	 */
	public static final int KUAICHONG = 1;
	/**
	 * 慢充--自主扣费
	 */
	public static final int MANCHONG = 2;

	/**
	 * 只有与支付有关的接口才在此处用PayCallBack标识
	 */
	public interface PayCallBack{// (充值)支付回调接口  此回调针对充值请求。
		/**
		 * 
		 * @param payFlag 1 直接支付, 2 列出支付类型供选择
		 * @param payType 支付类型
		 * @param list_info 商家限制充值金额
		 * @param list_pay_info 商家限制支付方式
		 */
		public void CallBackResult(int payFlag,int payType,ArrayList<Pay_Money_Info> list_info,ArrayList<Pay_Type_Info> list_pay_info);
	}
	
}
