/*
 * Shows one banner ad from the Meizu ads SDK inside a FrameLayout the caller supplies, centred at
 * the top or bottom edge. init must run first, because it stores the activity and parent layout
 * and builds the ad slot, inner container and size params that load reuses. load attaches the
 * inner container on the UI thread and asks the SDK for an ad, and the listener callbacks drive
 * the rest: onAdLoaded calls show, and onAdShow marks the banner visible. The close, error and
 * no-ad callbacks all go through hide, which detaches the container and destroys the ad.
 */
package org.garlebex.mzs.media;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.ads.AdSlot;
import com.meizu.ads.banner.BannerAd;
import com.meizu.ads.banner.BannerAdListener;

public class BannerLoader implements BannerAdListener {
    
    private boolean lastIsTop = true;
    private FrameLayout mContainer;
    private Activity hActivity;
    private ViewGroup container;
    private AdSlot adSlot;
    private FrameLayout.LayoutParams layoutParams;
    private BannerAd mBannerAd;
    /**
     * Static, so every BannerLoader shares it; load refuses to start while it is true, and only
     * onAdShow sets it.
     */
    public static boolean IS_BANNER_SHOW = false;
    /**
     * Banner width and height, which init passes through DensityUtil.dp2px to get the pixel size
     * of the box.
     */
    public static int bannerWidth = 360;
    public static int notchHeight = 55;
    
    public void init(Activity activity, FrameLayout layout) {
        String posId = Constants.BANNER_POS_ID;
        Log.d("MZS_MEDIA","BannerLoader -> init banner_id=" + posId);
        hActivity = activity;
        mContainer = layout;
        container = new FrameLayout(hActivity);
        adSlot = new AdSlot.Builder().setBlockId(posId).setInterval(45).build();
        // Both sizes start as WRAP_CONTENT, but init overwrites them on the next lines with the
        // converted banner size, so later loads change only gravity.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DensityUtil.dp2px(hActivity, bannerWidth);
        layoutParams.height = DensityUtil.dp2px(hActivity, notchHeight);
    }

    public void load() {
        Log.d("MZS_MEDIA","BannerLoader -> calling load()");
        load(true);
    }

    public void load(boolean isTop) {
        if (IS_BANNER_SHOW) {
            Log.e("MZS_MEDIA","BannerLoader -> calling load(x): banner is already running");
        }
        else {
            // A BannerAd is created when none is held (the first load, or after hide destroyed the
            // last one), bound to the container and slot built in init.
            if (mBannerAd == null) {
                Log.d("MZS_MEDIA","BannerLoader -> calling load(x): create a new BannerAd");
                mBannerAd = new BannerAd(hActivity, container, adSlot, this);
            }
            lastIsTop = isTop;
            // View changes are posted to the UI thread, and the runnable reads lastIsTop when it
            // runs, so the field's value at that moment decides the edge.
            hActivity.runOnUiThread(new Runnable() {
                public void run() {
                    layoutParams.gravity = (lastIsTop ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
                    Log.d("MZS_MEDIA","BannerLoader -> load(x): edge load at " + (lastIsTop ? "TOP" : "BOTTOM"));
                    mContainer.removeView(container);
                    mContainer.addView(container, layoutParams);
                }
            });
            Log.d("MZS_MEDIA","BannerLoader -> load(x): for MZS .. start default load");
            // The request is issued on the calling thread without waiting for the posted runnable;
            // the answer comes back through onAdLoaded, onNoAd or onAdError.
            mBannerAd.loadAd();
        }
    }
    
    public void show() {
        // Reached from onAdLoaded; when the SDK reports the ad as not ready, the flag is cleared
        // and nothing is shown.
        if (!mBannerAd.isReady()) {
            Log.e("MZS_MEDIA","BannerLoader -> show error: mBannerAd is not ready");
            IS_BANNER_SHOW = false;
        }
        else {
            Log.d("MZS_MEDIA","BannerLoader -> calling show()");
            mBannerAd.showAd();
        }
    }
    
    public void hide() {
        Log.d("MZS_MEDIA","BannerLoader -> calling hide()");
        if (mBannerAd != null) {
            // Removal and destroy run later on the UI thread, while the flag below is cleared at
            // once on the calling thread.
            hActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mContainer.removeView(container);
                    mBannerAd.destroy();
                    mBannerAd = null;
                }
            });
        }
        IS_BANNER_SHOW = false;
    }
    
    @Override
    public void onAdClicked() {
        Log.d("MZS_MEDIA","BannerLoader -> onAdClicked");
    }
    
    @Override
    public void onAdClosed() {
        Log.d("MZS_MEDIA","BannerLoader -> onAdClosed");
        // Closing tears the banner down, so another load is needed to show a new one.
        hide();
        IS_BANNER_SHOW = false;
    }
    
    @Override
    public void onAdError(int code, String msg) {
        Log.d("MZS_MEDIA" ,String.format("BannerLoader -> onAdError: code=%d, msg=%s",code, msg));
        hide();
        IS_BANNER_SHOW = false;
    }
    
    @Override
    public void onAdLoaded() {
        Log.d("MZS_MEDIA","BannerLoader -> onAdLoaded");
        show();
    }
    
    @Override
    public void onAdShow() {
        Log.d("MZS_MEDIA","BannerLoader -> onAdShow");
        IS_BANNER_SHOW = true;
    }
    
    @Override
    public void onNoAd(int code, String msg) {
        Log.d("MZS_MEDIA",String.format("BannerLoader -> onNoAd: code=%d, msg=%s",code, msg));
        hide();
        IS_BANNER_SHOW = false;
    }

}
