/*
 * Wraps an inflated text layout in a non-cancelable Dialog built once in the constructor. show
 * sets the message and displays it, dismiss cancels it, and the same dialog can be shown again.
 */
package com.elnovex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;

public class MyProgressBar extends LinearLayout {
	private Dialog dialog;
	private TextView proTextView;
	private Activity activity;

	public MyProgressBar(Context context) {
		super(context);
		// The context must be an Activity; the cast throws otherwise.
		activity = (Activity) context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout._myprogressbar, this, true);
		proTextView = (TextView) view.findViewById(R.id.progress_text);
		dialog = new Dialog(activity, R.style.DialogSplash);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		WindowManager.LayoutParams lpDialog = dialog.getWindow().getAttributes();
		// The same sizing as setProgressScreen in the dialog base classes: a 1920-pixel display
		// height gives a 768-pixel dialog width.
		lpDialog.width = (int) (Utils.dm.heightPixels / 2.5);
		lpDialog.height = Utils.dm.widthPixels / 5;
		dialog.getWindow().setAttributes(lpDialog);
	}

	public void setText(String des) {
		proTextView.setText(des);
	}

	/**
	 * 展开对话框
	 */
	public void show(String des) {
		if (dialog != null) {
			setText(des);
			dialog.show();
		}
	}

	/**
	 * 关闭对话框
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
