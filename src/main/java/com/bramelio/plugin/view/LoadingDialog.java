/*
 * Loading dialog whose layout is built entirely in code: a 200 by 200 dp window holding a frame
 * with a transparent border, a padded panel using the shared loading background, and a centered
 * column with a 46 dp spinner above a white message label. setLoadingMsg writes into the label
 * that onCreate creates.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.config.ViewStyles;
import com.bramelio.plugin.utils.Dimens;
import com.bramelio.plugin.utils.ViewUtils;

public final class LoadingDialog extends BramelioLoading {
    private TextView messageView = null;

    public LoadingDialog(Context context) {
        super(context);
        // Fixes the window at 200 by 200 dp, converted to pixels by Dimens.dpToPx, whatever the
        // content size.
        getWindow().setLayout(Dimens.dpToPx(200.0F), Dimens.dpToPx(200.0F));
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The 2 dp padding equals the border stroke width set below, so the inner panel sits just
        // inside the stroke.
        frameLayout.setPadding(Dimens.dpToPx(2.0F), Dimens.dpToPx(2.0F),
                Dimens.dpToPx(2.0F), Dimens.dpToPx(2.0F));
        int strokeWidth = Dimens.dpToPx(2.0F);
        GradientDrawable border = new GradientDrawable();
        // Stroke and fill are both transparent, so this drawable paints nothing visible; it only
        // gives the frame a 2 dp edge and a 3 px corner radius.
        border.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        border.setStroke(strokeWidth, Color.TRANSPARENT);
        border.setCornerRadius(3.0F);
        border.setColor(Color.TRANSPARENT);
        ViewUtils.setBackground(frameLayout, border);
        RelativeLayout loadingLayout = new RelativeLayout(getContext());
        loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingLayout.setPadding(Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F),
                Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F));
        loadingLayout.setGravity(Gravity.CENTER);
        ViewUtils.setBackground(loadingLayout, ViewStyles.loadingBackground);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        // Frame, panel and column padding add up: 200 - 2*2 - 2*20 - 2*20 leaves about 116 dp of
        // width for the spinner and the text.
        contentLayout.setPadding(Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F),
                Dimens.dpToPx(20.0F));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // No alignment rules are set on the column; its centering comes from the panel's
        // Gravity.CENTER.
        contentParams.alignWithParent = true;
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setClickable(false);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                Dimens.dpToPx(46.0F), Dimens.dpToPx(46.0F));
        // The 10 dp bottom margin separates the spinner from the message below it.
        progressParams.setMargins(0, 0, 0, Dimens.dpToPx(10.0F));
        this.messageView = new TextView(getContext());
        this.messageView.setGravity(Gravity.CENTER);
        // 17 sp text scales with the user's font size setting, unlike the dp sizes used elsewhere.
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        this.messageView.setTextColor(Color.parseColor("#ffffffff"));
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER;
        // The spinner is added before the label, so it appears above it in the vertical column.
        contentLayout.addView(progressBar, progressParams);
        contentLayout.addView(this.messageView, messageParams);
        loadingLayout.addView(contentLayout, contentParams);
        frameLayout.addView(loadingLayout);
        setContentView(frameLayout);
    }

    @Override
    public final void setLoadingMsg(String str) {
        // messageView is only assigned in onCreate, so this must not be called before the dialog
        // has been created.
        this.messageView.setText(str);
    }
}
