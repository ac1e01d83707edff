/*
 * Abstract LinearLayout base for dialog content. Its constructor calls onCreate before any
 * subclass constructor body runs. Two helpers size a Dialog window from Utils.dm.
 */
package com.elnovex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elnovex.utils.Utils;

/**
 * 自定义Dialog
 */
abstract class MyDailogLinearLayout extends LinearLayout {
	public static final int SIZE_FULL = 0; // 全屏
	public static final int SIZE_PROGRESS = 1; // 进度条

	public MyDailogLinearLayout(Context context) {
		super(context);
		onCreate();
	}

	public void setFullScreen(Dialog dialog) {
		WindowManager.LayoutParams lpDialog = dialog.getWindow().getAttributes();
		lpDialog.width = Utils.dm.widthPixels;
		lpDialog.height = Utils.dm.heightPixels;
		dialog.getWindow().setAttributes(lpDialog);
	}

	/**
	 * 设置对话框(屏幕1/5)
	 */
	public void setProgressScreen(Dialog dialog) {
		WindowManager.LayoutParams lpDialog = dialog.getWindow().getAttributes();
		// The sides are swapped against the display: a 1920-pixel height gives a width of 768, and
		// a 1080-pixel width gives a height of 216.
		lpDialog.width = (int) (Utils.dm.heightPixels / 2.5);
		lpDialog.height = Utils.dm.widthPixels / 5;
		dialog.getWindow().setAttributes(lpDialog);
	}

	protected abstract void onCreate();
}
