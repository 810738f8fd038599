/*
 * Part of the Meizu ads SDK stand-in (see AdSDK): the plain ad box that BannerAd and
 * NativeExpressAd show in the container they are given, a solid coloured box with a word. A tap
 * on it calls onAdClicked, its close button onAdClosed.
 */
package com.meizu.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BoxAd extends LoadableAd {

    private final Activity activity;
    private final ViewGroup container;
    private final BoxAdListener listener;
    private final String word;
    private final int colour;
    private View box;
    private boolean destroyed = false;

    protected BoxAd(Activity activity, ViewGroup container, AdSlot slot, BoxAdListener listener, String word, int colour) {
        super(slot.getBlockId(), listener);
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.word = word;
        this.colour = colour;
    }

    /**
     * A destroyed ad loads no more: a new one must be made.
     */
    @Override
    public void loadAd() {
        if (!destroyed) {
            super.loadAd();
        }
    }

    public void showAd() {
        spent();
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(colour);
        TextView text = new TextView(activity);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        view.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("关闭");
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClosed();
            }
        });
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        box = view;
        listener.onAdShow();
    }

    public void destroy() {
        if (box != null) {
            container.removeView(box);
            box = null;
        }
        destroyed = true;
        spent();
    }
}
