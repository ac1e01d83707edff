/*
 * Shows a payment screen or starts a payment directly, based on a pay list loaded in the
 * background. getInstance stores the order values in static fields and rebuilds the view on the UI
 * thread when the Activity changes. Pay starts the list thread, whose THREAD_DOWN_PAYXML_END
 * message goes to the static handler. The handler passes the list to PayTools.getPayList, and its
 * callback either starts PayMent at once or fills this view and shows it. A tap on a pay type row
 * also starts PayMent and closes the dialog.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovex.PayMent;
import com.elnovex.PayTools;
import com.elnovex.myview.ElnovexCallBack;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_Type_Info;
import com.elnovex.zpay.thread.Thread_WritePayList;

import java.util.ArrayList;

public class Dialog_Pay extends MyDailogLinearLayout{

	private TextView TextView_CoinNum, TextView_Bili1, TextView_Bili2,TextView_Price;
	private ListView ListView_PayType;

	private static Dialog_Pay instance;
	private static Dialog dialog;
	private static Activity activity;

	private static String uid, sp, gid;
	private static int price;

	private PayType_Adapter payType_Adapter;

	private static Object INSTANCE_LOCK = new Object();

	/**
	 * The order values are overwritten on every call, even when the existing view is kept, so the
	 * handler and click listener always read the latest price, flags and ids.
	 */
	public static Dialog_Pay getInstance(Context context, String Uid,
			String Sp, String Gid, int Price,int PayFlag,int CoinType) {
		uid = Uid;
		sp = Sp;
		gid = Gid;
		price = Price;
		pay_Flag=PayFlag;
		coinType=CoinType;
		activity = (Activity) context;

		if (instance == null || instance.getContext() != activity) {

			synchronized (INSTANCE_LOCK) {
				// Comparing getContext with the Activity rebuilds the view when a different
				// Activity calls. The new view is assigned later on the UI thread, so this check
				// can pass twice before the first task runs.
				if (instance == null || instance.getContext() != activity) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							instance = new Dialog_Pay(context);
							// Clearing dialog makes show build a new Dialog around the new view
							// instead of reusing one that holds the old view.
							dialog = null;
						
						}
					});

				}
			}
		}
		return instance;
	}

	public Dialog_Pay(Context context) {
		super(context);
	}

	/** 静态: 游戏线程上 getInstance 还没有实例(主线程才创建); 写支付列表排在创建之后 */
	public static void Pay() {
		// The list thread gets the static handler as it stands when this task runs on the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new Thread_WritePayList(activity, handler,Utils.PAY_XML).start();
			}
		});
	}

	public static Handler handler;
	private static int pay_Flag=1;  //档位标识
	private static int coinType=2;  //游戏币类型
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_TYPE.THREAD_DOWN_PAYXML_END:

					PayTools.getPayList(activity, instance, price,pay_Flag,coinType, new ElnovexCallBack.PayCallBack() {

						@Override
						public void CallBackResult(int PayFlag,int PayType, ArrayList<Pay_Money_Info> Money_List,
								ArrayList<Pay_Type_Info> PayType_List) {
							
							Utils.Log("Dialog_Pay", "回调啦:"+"PayFlag="+PayFlag+
									"PayType="+PayType);
							// The callback's PayFlag picks the path: 2 shows the selection screen,
							// while 1 and any other value start the payment with the callback's
							// PayType and no screen.
							switch (PayFlag) {
							case 1:
								PayMent.start(activity, uid, sp, gid, PayType, price,coinType);
								break;
							case 2:
								// The entry whose price string parses to the order price fills the
								// left panel and supplies the type list. If several match, the
								// last one wins. If none match, the callback's own list is used. A
								// non-numeric price string throws NumberFormatException. Example:
								// price 6 matches an entry whose price is "6".
								for (Pay_Money_Info moneyInfo : Money_List) {
									if(Integer.parseInt(moneyInfo.getPay_money_Price())==price){
				
										TextView_Bili1.setText(
												price + "元" + moneyInfo.getPay_money_Ld() + "来豆");
										TextView_Bili2.setText(moneyInfo.getPay_money_ST());
										TextView_Price.setText("￥" + price);
										TextView_CoinNum.setText(moneyInfo.getPay_money_Des());
										PayType_List = moneyInfo.getType_list();
									}
								}
								
								payType_Adapter = new PayType_Adapter(
										activity, PayType_List);
								// A new adapter is built on each list message, so the rows reflect
								// only the latest callback.
								ListView_PayType.setAdapter(payType_Adapter);
								show(true);
								break;
							default:
								
					
								PayMent.start(activity, uid, sp, gid, PayType, price,coinType);
								break;
							}
						}
					});
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * The Dialog is created once per view, and its cancelable flag comes from the first call;
	 * later calls only show it again.
	 */
	private void show(final boolean cancelable) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (dialog == null) {
					dialog = new Dialog(activity, R.style.DialogSplash);
					dialog.setCancelable(cancelable);
					dialog.setContentView(instance);
					setFullScreen(dialog);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});

				}
				dialog.show();
			}
		});
	}

	/**
	 * Cancels only a dialog that is showing, so calling this before show or after a close does
	 * nothing.
	 */
	public void Cancel() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	@Override
	protected void onCreate() {
		LayoutInflater.from(activity).inflate(R.layout.dialog_pay,
				this, true);

		TextView_Bili1 = (TextView) findViewById(R.id.pay_left_bili1);
		TextView_Bili2 = (TextView) findViewById(R.id.pay_left_bili2);
		TextView_Price = (TextView) findViewById(R.id.pay_left_price);
		ListView_PayType = (ListView) findViewById(R.id.pay_right_list);
		TextView_CoinNum = (TextView) findViewById(R.id.pay_left_coinnum);

		initHandler();
		
		// The pay type code is read from the tapped row's text and not from the adapter, so that
		// text must be a plain integer, or parseInt throws.
		ListView_PayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				TextView typeView=(TextView)view.findViewById(R.id.pay_type_full_type);
				String Paytype = typeView.getText().toString();
				Utils.Log("PAY", "TYPE:"+Paytype);
				Utils.Log2(activity,Utils.AppInfo.getProvidersName());
				PayMent.start(activity, uid, sp, gid, Integer.parseInt(Paytype), price,coinType);
				Cancel();
			}
			
		});
	}

	/**
	 * @param activity
	 *            实例化activity
	 * @param DialogType
	 *            样式，这里选择 0,1
	 */
	public static void Web_Dialog(final Activity activity,int DialogType, final String Uid,
			final String Sp, final String Gid, final int Price,
			int PayFlag, int CoinType, final String message) {
		// Type 0 pays at once, type 1 asks with the given message first, and any other type does
		// nothing. Pay is static, so calling it on a null getInstance result does not throw. The
		// string concatenations turn a null id into the text "null".
		switch (DialogType) {
		case 0:
			//直接支付
			getInstance(activity, Uid + "", Sp + "", Gid + "", Price,PayFlag,CoinType)
					.Pay();
			break;
		case 1:
			//显示一个提示，选择支付
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					AlertDialog.Builder dialog=new AlertDialog.Builder(activity);
					dialog.setTitle("提示");
					dialog.setMessage(message);
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getInstance(activity, Uid + "",
									Sp + "", Gid + "", Price,PayFlag,CoinType).Pay();
						}
					});
					dialog.setNegativeButton("取消", null);
					dialog.show();
				}
			});
			
			break;
		default:
			break;
		}
	}
}
