/*
 * Shows a message over a busy indicator in a Dialog: the constructor inflates the layout and keeps
 * its text view, onCreat wraps this view in a Dialog, show sets the text and displays it, and
 * Cancel closes it.
 */
package com.elnovex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnovex.zoxunsdk.v4.R;

public class Dialog_ProgressBar extends MyDailogLinearLayout {

	private Dialog dialog;
	private Activity activity;
	private Dialog_ProgressBar instance;
	private TextView proTextView;

	/**
	 * Must be called before show, because dialog is assigned only here and show calls
	 * dialog.show() on it.
	 */
	public Dialog_ProgressBar onCreat() {
		dialog = new Dialog(activity, R.style.DialogSplash);
		dialog.setContentView(instance);
		setProgressScreen(dialog);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		return instance;
	}

	public Handler handler;

	public Dialog_ProgressBar(Context context) {
		super(context);
		activity = (Activity) context;
		View v = LayoutInflater.from(context).inflate(
				R.layout._myprogressbar, this, true);
		proTextView=(TextView)v.findViewById(R.id.progress_text);
		instance = this;
	}

	@Override
	protected void onCreate() {

	}
	
	public void show(String des){
		proTextView.setText(des);
		dialog.show();
	}
	
	/**
	 * Does nothing if onCreat never ran.
	 */
	public void Cancel() {
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
