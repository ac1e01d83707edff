/*
 * Starts an in-app purchase through the EgamePay SDK in two stages: start shows a progress dialog,
 * installs a Handler and calls pay_AiYouXi, which sends the order fields on a Thread_Post. When
 * the handler gets THREAD_AIYOUXI_START, it reads an order id from the reply and opens
 * EgamePay.pay with the price and that id. The handler, activity and dialog are static fields set
 * by start, so pay_AiYouXi depends on start having run first. Two helpers move the SDK's exit and
 * more-games screens onto the UI thread.
 */
package com.elnovex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.elnovex.dialog.Dialog_ProgressBar;
import com.elnovex.utils.Utils;
import com.elnovex.zpay.info.ZPay_Object;
import com.elnovex.zpay.thread.Thread_Post;

import java.util.HashMap;
import java.util.Map;

public class PayMent {
    static final int THREAD_WOYX_START = 10001;

    static final int THREAD_AIYOUXI_START = 10002;
    static ZPay_Object.Code_Info code;

    /**
     * Created in start and handed to each Thread_Post; it is null until start has run.
     */
    private static Handler handler;
    static Activity activity;
    private static Dialog_ProgressBar progressBar;

    @SuppressLint("HandlerLeak")
    public static void start(final Activity activity, String Uid, String Sp, String Gid, int Paytype, final int Price, final int CoinType){
        PayMent.activity=activity;
        progressBar = new Dialog_ProgressBar(activity).onCreat();
        progressBar.show("正在请求支付");
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one, normally the UI thread; each call replaces the previous handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //爱游戏正确返回
                    case THREAD_AIYOUXI_START:
                        // msg.obj is read as the reply text, and the order id parsed from it
                        // becomes cpParams, tying the SDK payment to that order.
                        String oderid = Utils.getUNICON_Json((String) msg.obj);

                        HashMap<String, String> payParams = new HashMap<String, String>();
                        payParams.put("toolsPrice", "" + Price);    // 订单价格
                        payParams.put("cpParams", oderid);                 //订单号

                        EgamePay.pay(activity, payParams, new EgamePayListener() {
                            @Override
                            public void paySuccess(Map<String, String> params) {
                                Utils.Toast(activity,"支付成功");
                            }

                            @Override
                            public void payFailed(Map<String, String> params, int errorInt) {
                                Utils.Toast(activity,"支付失败"+errorInt);
                            }

                            @Override
                            public void payCancel(Map<String, String> params) {
                                Utils.Toast(activity,"支付取消");
                            }
                        });

                        // The dialog closes as soon as the SDK screen is launched; the outcome is
                        // reported later only by the listener's toasts.
                        progressBar.Cancel();
                        break;

                    //爱游戏错误返回
                    default:
                        progressBar.Cancel();
                        break;
                }

            }
        };
        // Every Paytype ends in pay_AiYouXi; an unmatched value first closes the dialog, so the
        // request then runs with nothing shown.
        switch (Paytype) {
            case PayTools.TYPE_AIYOUXI:
                pay_AiYouXi(Uid, Price, CoinType);
                break;

            default:
                progressBar.Cancel();
                pay_AiYouXi(Uid, Price, CoinType);
                break;
        }
    }




    /**
     * 爱游戏开启支付
     */
    public static void pay_AiYouXi(String Uid,int Price,int CoinType) {

        // "12" is the same value as PayTools.TYPE_AIYOUXI.
        PayTools.key_Info = Utils.get_PayKey("12");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", Uid);
        map.put("val", Price+ "");
        // The game id comes from Utils.AppInfo, not from the Gid passed to start.
        map.put("gameid", Utils.AppInfo.getGid() + "");
        map.put("ctype", CoinType+ "");

        // The request runs off this thread; the handler's case for THREAD_AIYOUXI_START expects
        // the reply text in msg.obj.
        new Thread_Post(handler, "http://www.paysite.example/frontend/aigame/addorders.html", map, THREAD_AIYOUXI_START).start();
    }

    /**
     * 爱游戏 退出 Activity
     */
    public static void AiYouXi_Exit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The exit callback finishes the activity and then ends the process with
                // System.exit(0); cancel leaves the app running.
                EgamePay.exit(activity, new EgameExitListener() {
                    @Override
                    public void exit() {
                        activity.finish();
                        System.exit(0);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }

    /**
     * 爱游戏 更多游戏
     */
    public static void AiYouXi_MoreGame(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EgamePay.moreGame(activity);
            }
        });

    }


}
