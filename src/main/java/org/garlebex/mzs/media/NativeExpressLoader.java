/*
 * Shows one native express ad from the Meizu ads SDK inside a FrameLayout the caller supplies, and
 * tells the caller through its ILoader when the ad is over. init stores the activity, layout,
 * position id and ILoader; load asks the SDK for an ad, and the listener callbacks drive the rest:
 * onAdLoaded calls show, and the close, error and no-ad callbacks all go through close, which
 * destroys the ad and calls callBackToMain with a word saying which.
 */
package org.garlebex.mzs.media;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.meizu.ads.AdSlot;
import com.meizu.ads.nativeexpress.NativeExpressAd;
import com.meizu.ads.nativeexpress.NativeExpressAdListener;

public class NativeExpressLoader implements NativeExpressAdListener {

    private Activity hActivity;
    private FrameLayout mContainer;
    private AdSlot adSlot;
    private ILoader mLoader;
    private NativeExpressAd mNativeExpressAd;

    public void init(Activity activity, FrameLayout layout, String posId, ILoader loader) {
        Log.d("MZS_MEDIA","NativeExpressLoader -> init native_express_id=" + posId);
        hActivity = activity;
        mContainer = layout;
        mLoader = loader;
        adSlot = new AdSlot.Builder().setBlockId(posId).build();
    }

    public void load() {
        if (mNativeExpressAd == null) {
            Log.d("MZS_MEDIA","NativeExpressLoader -> calling load(): create a new NativeExpressAd");
            mNativeExpressAd = new NativeExpressAd(hActivity, mContainer, adSlot, this);
        }
        mNativeExpressAd.loadAd();
    }

    public void show() {
        if (!mNativeExpressAd.isReady()) {
            Log.e("MZS_MEDIA","NativeExpressLoader -> show error: mNativeExpressAd is not ready");
        }
        else {
            Log.d("MZS_MEDIA","NativeExpressLoader -> calling show()");
            mNativeExpressAd.showAd();
        }
    }

    private void close(String reason) {
        Log.d("MZS_MEDIA","NativeExpressLoader -> close: " + reason);
        mNativeExpressAd.destroy();
        mLoader.callBackToMain(reason);
    }

    @Override
    public void onAdClicked() {
        Log.d("MZS_MEDIA","NativeExpressLoader -> onAdClicked");
    }

    @Override
    public void onAdClosed() {
        Log.d("MZS_MEDIA","NativeExpressLoader -> onAdClosed");
        close("closed");
    }

    @Override
    public void onAdError(int code, String msg) {
        Log.d("MZS_MEDIA",String.format("NativeExpressLoader -> onAdError: code=%d, msg=%s",code, msg));
        close("error");
    }

    @Override
    public void onAdLoaded() {
        Log.d("MZS_MEDIA","NativeExpressLoader -> onAdLoaded");
        show();
    }

    @Override
    public void onAdShow() {
        Log.d("MZS_MEDIA","NativeExpressLoader -> onAdShow");
    }

    @Override
    public void onNoAd(int code, String msg) {
        Log.d("MZS_MEDIA",String.format("NativeExpressLoader -> onNoAd: code=%d, msg=%s",code, msg));
        close("no ad");
    }
}
