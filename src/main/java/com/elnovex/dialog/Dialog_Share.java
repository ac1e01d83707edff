/*
 * Shows a saved screenshot in a Dialog with buttons that pass its path to ShareUtils. Show
 * rebuilds the view and Dialog on the UI thread, then loads the image file into the static
 * screen_img. onCreate hides the buttons of apps that are not installed and makes the buttons
 * shrink while pressed. Taps on the screenshot add a padded enlarged copy on top, and the exit
 * button removes that copy first before it closes the dialog.
 */
package com.elnovex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elnovex.share.ShareUtils;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;

public class Dialog_Share extends MyDailogFrameLayout implements View.OnClickListener {
	private static Dialog_Share instance = null;
	private static Activity activity;
	private static Dialog dialog;
	private ImageView share_exit, share_weibo_img, share_pengyou_img,
			share_weixin_img,share_more_img;

	private static ImageView screen_img;
	public static String pathURL = "";
	private static Drawable drawable;

	/**
	 * Returns the instance field as it stands when the method returns; the new view is assigned on
	 * the UI thread, so a caller on another thread can get the earlier one or null.
	 */
	public static Dialog_Share Show(Context context, final String path) {
		pathURL = path;
		activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				instance = new Dialog_Share(activity);
				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setContentView(instance);
				Utils.Toast(activity, "图片已保存至:" + path);
				dialog.show();
				// Drawable.createFromPath gives null when the file cannot be decoded, which leaves
				// the preview empty. screen_img is static and set in onCreate, so it refers to the
				// newest view.
				drawable = Drawable.createFromPath(path);
				screen_img.setImageDrawable(drawable);
			}
		});

		return instance;
	}

	public Dialog_Share(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		// Keeps the Activity's screen on from the time the view is built; nothing here clears the
		// flag.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  

		LayoutInflater.from(activity).inflate(R.layout.view_share,
				this, true);
		share_exit = (ImageView) findViewById(R.id.share_exit_img);
		screen_img = (ImageView) findViewById(R.id.screen_img);
		share_weibo_img = (ImageView) findViewById(R.id.share_weibo_img);
		share_weixin_img = (ImageView) findViewById(R.id.share_weixin_img);
		share_pengyou_img = (ImageView) findViewById(R.id.share_pengyou_img);
		share_more_img=(ImageView) findViewById(R.id.share_more_img);
		
		share_weibo_img.setOnClickListener(this);
		share_weixin_img.setOnClickListener(this);
		share_pengyou_img.setOnClickListener(this);
		share_more_img.setOnClickListener(this);
		screen_img.setOnClickListener(this);
		share_exit.setOnClickListener(this);
		
		// 判断有无相应apk
		if (!ShareUtils.checkApkExist(activity, "com.sina.weibo")) {
			share_weibo_img.setVisibility(View.GONE);
		}
		if (!ShareUtils.checkApkExist(activity, "com.tencent.mm")) {
			share_weixin_img.setVisibility(View.GONE);
			share_pengyou_img.setVisibility(View.GONE);
		}

		share_weixin_img.setOnTouchListener(img_eventlistener);
		share_weibo_img.setOnTouchListener(img_eventlistener);
		share_pengyou_img.setOnTouchListener(img_eventlistener);
		share_more_img.setOnTouchListener(img_eventlistener);
		share_exit.setOnTouchListener(img_eventlistener);
		share_weixin_img.setOnTouchListener(img_eventlistener);
	}

	private void Cancel() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	private OnTouchListener img_eventlistener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Matrix matrix = new Matrix();
				// Scales the image to 85% around the view's center; the pivot uses integer
				// division, so a width of 201 gives a pivot x of 100.
				matrix.setScale(0.85f, 0.85f, v.getWidth() / 2, v.getHeight() / 2);
				((ImageView) v).setImageMatrix(matrix);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				Matrix matrix = new Matrix();
				matrix.setScale(1.0f, 1.0f, v.getWidth() / 2, v.getHeight() / 2);
				((ImageView) v).setImageMatrix(matrix);
			}
			// Returning false lets the click listener still receive the tap after this press
			// effect.
			return false;
		}
	};
	private ImageView view;

	@Override
	public void onClick(View v) {
		// The buttons pass share codes 1, 0, 2 and 99 to ShareUtils.shareONE, with the same saved
		// path each time.
		if (v.getId() == R.id.share_weibo_img) {
			ShareUtils.shareONE(activity, 1, pathURL);

		} else if (v.getId() == R.id.share_weixin_img) {
			ShareUtils.shareONE(activity, 0,
					pathURL);
		} else if (v.getId() == R.id.share_pengyou_img) {
			ShareUtils.shareONE(activity,
					2, pathURL);

		}else if (v.getId() == R.id.share_more_img) {
			ShareUtils.shareONE(activity,
					99, pathURL);
		}
		else if (v.getId() == R.id.screen_img) {
			// The overlay shows the same drawable as the preview, inset by 80 pixels on each side,
			// and is added as the top child of this view.
			view = new ImageView(activity);
			view.setPadding(80, 80, 80, 80);
			view.setImageDrawable(drawable);
			instance.addView(view);
		} else if (v.getId() == R.id.share_exit_img) {
			// Exit first removes the overlay tracked in view, and only when there is none does it
			// cancel the dialog.
			if (view!=null) {
				instance.removeView(view);
				view=null;
			}else {
				Cancel();
			}
		}
	}
}
