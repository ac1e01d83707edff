/*
 * Shows a small card-recharge dialog. The user types a card code, and onClick posts it with the
 * stored uid and game id on a background Thread_Post. The server's JSON reply comes back through a
 * handler that writes its "info" text into the result view. getInstance must run first: it stores
 * the activity that onCreate inflates with and queues construction on the UI thread. Show then
 * records the uid and queues the dialog that hosts that instance. Every field but the views is
 * static, so all callers share one dialog.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.thread.Thread_Post;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * zoxun自家卡充值
 */
public class Dialog_ElnovexCard extends MyDailogLinearLayout implements View.OnClickListener {
	private Button Button_Cancel, Button_Ensure;
	private TextView TextView_Res_Des;
	private EditText EditView_Passwrod;
	private static Dialog dialog;
	private static Activity activity;
	private static Handler handler;
	private static Dialog_ElnovexCard instance;
	private static String uid;

	public static Dialog_ElnovexCard getInstance(final Context context) {
		activity = (Activity) context;
		// Construction runs on the UI thread, so the handler built in onCreate binds to the main
		// looper and its callbacks may change views.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance = new Dialog_ElnovexCard(context);
			}
		});
		return instance;
	}

	public Dialog_ElnovexCard(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		// Called from the superclass constructor, so it relies on the static activity that
		// getInstance sets before posting the construction.
		LayoutInflater.from(activity).inflate(R.layout.dialog_zoxuncard, this, true);
		Button_Cancel = (Button) findViewById(R.id.zoxuncard_cancel);
		Button_Ensure = (Button) findViewById(R.id.zoxuncard_ensuer);
		TextView_Res_Des = (TextView) findViewById(R.id.zoxuncard_res_des);
		EditView_Passwrod = (EditText) findViewById(R.id.zoxuncard_password);

		Button_Cancel.setOnClickListener(this);
		Button_Ensure.setOnClickListener(this);
		initHandler();
	}

	/** 静态: 游戏线程上 getInstance 还没有实例(主线程才创建); 显示排在创建之后 */
	public static void Show(String Uid) {
		uid = Uid;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setCancelable(true);
				dialog.setContentView(instance);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				dialog.show();
			}
		});
	}

	public void Cancel() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The 5 matches the code passed to Thread_Post in onClick; a reply with malformed
				// JSON or without an "info" string shows the fallback text instead.
				switch (msg.what) {
				// 充值结果
				case 5:
					try {
						String res = (String) msg.obj;
						JSONObject jsonObject = new JSONObject(res);
						String info = jsonObject.getString("info");
						TextView_Res_Des.setText(info);
					} catch (JSONException e) {
						TextView_Res_Des.setText("充值异常");
					}
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.zoxuncard_ensuer) {
			// An empty field stops the request and shows the error text; a field of only spaces
			// still passes this check.
			if (EditView_Passwrod.getText().toString().equals("")) {
				TextView_Res_Des.setText("卡号不能为空");
			} else {
				HashMap<String, String> map = new HashMap<String, String>(); // 拿到用户信息
				map.put("uid", uid);
				map.put("kami", EditView_Passwrod.getText().toString());
				map.put("gameid", Utils.AppInfo.getGid() + "");
				new Thread_Post(handler, "http://www.gamecharge.example/mobile/ChargeMobile/cardChargeOpr20140606", map, 5).start();
			}
		} else if (v.getId() == R.id.zoxuncard_cancel) {
			Cancel();
		}
	}
}
