/*
 * Part of the Meizu ads SDK stand-in (see com.meizu.ads.AdSDK): a splash ad. It loads on
 * construction and shows a plain red view in the container, calls onTick every second of its
 * time, and closes with onAdClosed(CLOSED_BY_TIME) at the end or onAdClosed(CLOSED_BY_SKIP) when
 * the skip view is clicked. A tap on the ad calls onAdClicked.
 */
package com.meizu.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.ads.AdSDK;

public class SplashAd {

    private static final long SHOW_MILLIS = 5000L;
    public static final int CLOSED_BY_TIME = 0;
    public static final int CLOSED_BY_SKIP = 1;

    private final Activity activity;
    private final ViewGroup container;
    private final View skipView;
    private final String posId;
    private final SplashAdListener listener;
    private CountDownTimer timer;

    public SplashAd(Activity activity, ViewGroup container, View skipView, String posId, SplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
        AdSDK.post(new Runnable() {
            public void run() {
                load();
            }
        });
    }

    private void load() {
        int code = AdSDK.answer(posId);
        if (code != AdSDK.LOADED) {
            listener.onAdError(code, AdSDK.message(code));
            return;
        }
        listener.onAdLoaded();
        TextView ad = new TextView(activity);
        ad.setText("开屏广告");
        ad.setBackgroundColor(0xFFB23A48);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        skipView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                close(CLOSED_BY_SKIP);
            }
        });
        timer = new CountDownTimer(SHOW_MILLIS, 1000L) {
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }
            public void onFinish() {
                close(CLOSED_BY_TIME);
            }
        };
        timer.start();
    }

    private void close(int how) {
        timer.cancel();
        skipView.setOnClickListener(null);
        listener.onAdClosed(how);
    }
}
