/*
 * Part of the Meizu ads SDK stand-in (see com.meizu.ads.AdSDK): a rewarded video, shown as a
 * plain full-screen view over the activity that counts down its play time. At the end it closes
 * itself with onAdClosed(true); a tap before the end closes it with onAdClosed(false).
 */
package com.meizu.ads.rewardvideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.ads.LoadableAd;

public class RewardVideoAd extends LoadableAd {

    private static final long PLAY_MILLIS = 5000L;

    private final Activity activity;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Activity activity, String posId, RewardVideoAdListener listener) {
        super(posId, listener);
        this.activity = activity;
        this.listener = listener;
    }

    public void showAd() {
        spent();
        final ViewGroup root = activity.findViewById(android.R.id.content);
        final TextView screen = new TextView(activity);
        screen.setBackgroundColor(0xFF202020);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        final CountDownTimer timer = new CountDownTimer(PLAY_MILLIS, 1000L) {
            public void onTick(long millisUntilFinished) {
                screen.setText("激励视频 " + (millisUntilFinished + 999L) / 1000L + " 秒 (点击关闭)");
            }
            public void onFinish() {
                root.removeView(screen);
                listener.onAdClosed(true);
            }
        };
        screen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                timer.cancel();
                root.removeView(screen);
                listener.onAdClosed(false);
            }
        });
        root.addView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        timer.start();
        listener.onAdShow();
    }
}
