/*
 * Horizontal ProgressBar that paints a caption centered over the bar; setText2 stores the text and
 * requests a redraw, and onDraw draws the bar first and the text on top.
 */
package com.elnovex.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** 横向下载进度条, 条上写着 setText2 给的文字 */
public class DownLoadBar extends ProgressBar {
	private String text = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DownLoadBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// Size is in raw pixels, not scaled by density.
		paint.setTextSize(24);
	}

	public void setText2(String text) {
		this.text = text;
		// postInvalidate may be called from any thread, so a download thread can update the
		// caption directly.
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// until the text's middle sits at mid-height: height 40, ascent -22, descent 6 gives y =
		// 20 + 8 = 28.
		float y = getHeight() / 2 - (paint.descent() + paint.ascent()) / 2;
		canvas.drawText(text, getWidth() / 2, y, paint);
	}
}
