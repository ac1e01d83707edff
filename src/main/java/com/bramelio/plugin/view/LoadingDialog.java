package com.bramelio.plugin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
        border.setGradientType(2);
        border.setStroke(strokeWidth, 0);
        border.setCornerRadius(3.0F);
        border.setColor(0);
        ViewUtils.setBackground(frameLayout, border);
        RelativeLayout loadingBgDraw = new RelativeLayout(getContext());
        loadingBgDraw.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingBgDraw.setPadding(Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F),
                Dimens.dpToPx(20.0F), Dimens.dpToPx(20.0F));
        loadingBgDraw.setGravity(17);
        ViewUtils.setBackground(loadingBgDraw, ViewStyles.loadingBackground);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(17);
        contentLayout.setBackgroundColor(0);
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
        this.messageView.setGravity(17);
        this.messageView.setTextSize(2, (float) 17);
        this.messageView.setTextColor(Color.parseColor("#ffffffff"));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.gravity = 17;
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
