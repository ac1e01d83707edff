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
        getWindow().setLayout(Dimens.dpToPx(200.0F), Dimens.dpToPx(200.0F));
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameLayout.setPadding(Dimens.dpToPx(2.0F), Dimens.dpToPx(2.0F),
                Dimens.dpToPx(2.0F), Dimens.dpToPx(2.0F));
        int strokeWidth = Dimens.dpToPx(2.0F);
        GradientDrawable border = new GradientDrawable();
        border.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        border.setStroke(strokeWidth, Color.TRANSPARENT);
        border.setCornerRadius(3.0F);
        border.setColor(Color.TRANSPARENT);
        ViewUtils.setBackground(frameLayout, border);
        RelativeLayout loadingBgDraw = new RelativeLayout(getContext());
        loadingBgDraw.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingBgDraw.setPadding(Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F),
                Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F));
        loadingBgDraw.setGravity(Gravity.CENTER);
        ViewUtils.setBackground(loadingBgDraw, ViewStyles.loadingBackground);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.setPadding(Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F),
                Dimens.dpToPx(20.0F));
        RelativeLayout.LayoutParams pb_lay_param = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pb_lay_param.alignWithParent = true;
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setClickable(false);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                Dimens.dpToPx(46.0F), Dimens.dpToPx(46.0F));
        lp2.setMargins(0, 0, 0, Dimens.dpToPx(10.0F));
        this.messageView = new TextView(getContext());
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        this.messageView.setTextColor(Color.parseColor("#ffffffff"));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        contentLayout.addView(progressBar, lp2);
        contentLayout.addView(this.messageView, lp1);
        loadingBgDraw.addView(contentLayout, pb_lay_param);
        frameLayout.addView(loadingBgDraw);
        setContentView(frameLayout);
    }

    @Override
    public final void setLoadingMsg(String str) {
        this.messageView.setText(str);
    }
}
