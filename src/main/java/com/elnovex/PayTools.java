/*
 * Chooses the payment channel for a price. getPayList loads the super-value and ordinary price
 * tables through Utils, searches them according to TYPE and the current provider, and hands the
 * callback a flag, a channel type and the lists it used. The TYPE_ constants are the channel codes
 * compared against Pay_Type_Info entries. The tables and the chosen type list are static fields
 * shared between calls, and an exception falls back to Utils.AppInfo.getType_Default().
 */
package com.elnovex;

import android.app.Activity;

import com.elnovex.dialog.Dialog_Pay;
import com.elnovex.myview.ElnovexCallBack;
import com.elnovex.utils.Utils;
import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_SUPER;
import com.elnovex.zpay.info.Pay_Type_Info;
import com.elnovex.zpay.info.ZPay_Object;

import java.util.ArrayList;

public class PayTools {
    public static final int TYPE_LIANTONG = 2;
    public static final int TYPE_YIDONG = 1;
    public static final int TYPE_ZHIFUBAO = 3;
    public static final int TYPE_SHENZHOUFU = 4;
    public static final int TYPE_LAIYOUXICARD = 5;
    public static final int TYPE_LIANXIANG = 19;
    public static final int TYPE_YINLIAN = 7;
    public static final int TYPE_ALITV = 20;
    public static final int TYPE_KUPAI = 21;
    public static final int TYPE_360 = 10;
    public static final int TYPE_BAIDU = 9;
    public static final int TYPE_BAIDU100 = 100;
    public static final int TYPE_AIYOUXI = 12;
    public static final int TYPE_DUOCAI = 16;
    public static final int TYPE_QIFAN = 17;
    public static final int TYPE_MUMAYI = 15;
    public static final int TYPE_HUAWEI = 18;

    public static final int TYPE_HEYOUXI = 14;
    public static final int TYPE_WOSHANGDIAN = 13;
    public static final int TYPE_DIANXIN = 11;
    public static final int TYPE_OPPO = 100;
    public static final int TYPE_LESHI = 22;
    public static final int TYPE_YAMAXUN = 23;
    public static final int TYPE_HUANLEWO = 24;
    public static final int TYPE_YIJIE = 25;
    public static final int TYPE_YINGYONGHUI = 26;
    public static final int TYPE_YUNGUAN = 27;
    public static final int TYPE_AIYOUXITV = 28;
    public static final int TYPE_NDUO = 29;
    public static final int TYPE_VLE = 30;
    public static final int TYPE_XIAOMI = 31;
    public static final int TYPE_LVAN = 32;
    public static final int TYPE_SIKAI = 33;


    public static final int TYPE_MORE = 99;

    /**
     * Set by PayMent.pay_AiYouXi before its order request; nothing in this class reads it.
     */
    public static ZPay_Object.KeyID_Info key_Info;

    private static ArrayList<Pay_Money_Info> list_Money;
    /**
     * Not cleared at the start of getPayList, so when no table entry matches the price it still
     * holds the list from an earlier call, or null on the first.
     */
    private static ArrayList<Pay_Type_Info> list_PayType;
    private static ArrayList<Pay_SUPER> list_SMoney;

    /**
     * 获取到 支付信息
     * Activity activity - 上下文
     * Dialog_Pay dialog - 弹框
     * int Price  - 金额
     * int TYPE -  支付判断类型（超值 = 1， 普通 = 2 ，超值_新通道 = 3， 网吧 = 4）
     * int CoinType - 货币类型
     * ElnovexCallBack.PayCallBack payCallBack - 支付类型列表回调
     */
    public static void getPayList(Activity activity, Dialog_Pay dialog, int Price, int TYPE, int CoinType, ElnovexCallBack.PayCallBack payCallBack){
        // Paytype 0 means no channel has been chosen yet, and it is replaced by the default type
        // before the callback; resPayFlag stays 1 unless case 2 does not find exactly one channel.
        int Paytype=0;
        int resPayFlag=1;
        try {
            // Both tables are re-read on every call; a parse failure or a non-numeric price string
            // jumps to the catch block.
            list_SMoney = (ArrayList<Pay_SUPER>) Utils.parser_PaySMoneyInfo(activity);
            list_Money = (ArrayList<Pay_Money_Info>) Utils.parser_PayMoneyInfo(activity);

            /**
             * TYPE 类型
             *   超值 = 1， 普通 = 2 ，超值_新通道 = 3， 网吧 = 4
             */
            switch (TYPE) {
                //判断是否是 超值 支付
                case 1:
                    // A super-value entry counts only when its rmb equals Price and its val2
                    // equals the provider ID; the loop does not stop, so the last such entry wins
                    // and its first channel is used.
                    for (Pay_SUPER pay_SUPER:list_SMoney) {
                        if(Price == Integer.parseInt(pay_SUPER.getRmb())){
                            if(pay_SUPER.getVal2() == Utils.AppInfo.getProvidersID()){
                                list_PayType = pay_SUPER.getType_list();
                                Paytype = list_PayType.get(0).getPay_Type_Type();
                            }
                        }
                    }

                break;
                //普通 支付
                case 2:

                    // Keeps the type list of the last entry whose price matches.
                    for (Pay_Money_Info pay_Money_Info:list_Money ) {
                        if(Integer.parseInt(pay_Money_Info.getPay_money_Price()) == Price){
                            list_PayType = pay_Money_Info.getType_list();
                        }
                    }

                    // With exactly one channel, that channel is chosen; with zero or several, the
                    // flag becomes 2 and Paytype stays 0, so the callback gets the default type
                    // plus the list, e.g. two channels left after filtering give flag 2 and the
                    // default type.
                    if(list_PayType.size()==1){
                        Paytype = list_PayType.get(0).getPay_Type_Type();
                    }else {
                        resPayFlag=2;
                    }

                break;
                //超值_新通道  支付
                case 3:
                    // Provider ID 0 skips every table and uses the default type.
                    if(Utils.AppInfo.getProvidersID() ==0){
                        Paytype= Utils.AppInfo.getType_Default();
                    }else {
                        //1、判断是否是超值  2、判断运营商ID
                        for (Pay_SUPER pay_SUPER:list_SMoney) {
                            if(Integer.parseInt(pay_SUPER.getRmb()) == Price){
                                if(pay_SUPER.getVal2() == Utils.AppInfo.getProvidersID()){
                                    list_PayType = pay_SUPER.getType_list();
                                    Paytype = list_PayType.get(0).getPay_Type_Type();
                                }
                            }
                        }

                        // The fallbacks run in order: super-value table, then the first channel of
                        // the ordinary table, then the code list, each tried only while Paytype is
                        // still 0.
                        if(Paytype==0){
                            for (Pay_Money_Info pay_Money_Info:list_Money ) {
                                if(Integer.parseInt(pay_Money_Info.getPay_money_Price()) == Price){
                                    list_PayType = pay_Money_Info.getType_list();
                                    Paytype = list_PayType.get(0).getPay_Type_Type();
                                }
                            }

                            if(Paytype==0) {

                            // If any Utils.code_Infos entry has this price, the provider name
                            // picks TYPE_YIDONG in the first branch or TYPE_LIANTONG in the
                            // second; any other name keeps 0.
                            if (Utils.AppInfo.getProvidersName().equals("中国移动")) {
                                for (ZPay_Object.Code_Info cinfo : Utils.code_Infos) {
                                    if (cinfo.PRICE.equals(String.valueOf(Price))) {
                                        Paytype = TYPE_YIDONG;
                                    }
                                }
                            } else if (Utils.AppInfo.getProvidersName().equals("中国联通")) {
                                for (ZPay_Object.Code_Info cinfo : Utils.code_Infos) {
                                    if (cinfo.PRICE.equals(String.valueOf(Price))) {
                                        Paytype = TYPE_LIANTONG;
                                    }
                                }
                            }
                        }
                        }

                    }

                break;
                //网吧 支付
                case 4:
                    for (Pay_Money_Info pay_Money_Info:list_Money ) {
                        if(Integer.parseInt(pay_Money_Info.getPay_money_Price()) == Price){
                            list_PayType = pay_Money_Info.getType_list();
                            // A single channel or provider ID 0 uses the first channel, otherwise
                            // the second; e.g. a matching entry listing [13, 2] with a nonzero
                            // provider ID gives 2.
                            if(list_PayType.size()==1||Utils.AppInfo.getProvidersID()==0){
                                Paytype = list_PayType.get(0).getPay_Type_Type();
                            }else {
                                Paytype = list_PayType.get(1).getPay_Type_Type();
                            }

                        }
                    }
                break;
                default:
                    Paytype= Utils.AppInfo.getType_Default();
                break;
            }

            // Any path that chose nothing ends on the default type.
            if(Paytype==0){
                Paytype= Utils.AppInfo.getType_Default();
            }

            payCallBack.CallBackResult(resPayFlag,Paytype,list_Money,list_PayType);

        }catch (Exception e){
            Utils.Log("SZPay", "解析错误");
            // Any exception reports flag 1 and the default type, passing whatever the static lists
            // hold at that point.
            payCallBack.CallBackResult(1,Utils.AppInfo.getType_Default(),list_Money,list_PayType);
        }
    }


}
