/*
 * Part of the Meizu ads SDK stand-in (see AdSDK): what BoxAd and RewardVideoAd share, a load that
 * AdSDK.answer decides and the ready flag it sets until the ad is shown or destroyed.
 */
package com.meizu.ads;

public abstract class LoadableAd {

    public interface Listener {
        void onAdLoaded();
        void onNoAd(int code, String msg);
        void onAdError(int code, String msg);
    }

    private final String posId;
    private final Listener listener;
    private boolean ready = false;

    protected LoadableAd(String posId, Listener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdSDK.post(new Runnable() {
            public void run() {
                int code = AdSDK.answer(posId);
                if (code == AdSDK.LOADED) {
                    ready = true;
                    listener.onAdLoaded();
                } else if (code == AdSDK.ERROR_NO_AD) {
                    listener.onNoAd(code, AdSDK.message(code));
                } else {
                    listener.onAdError(code, AdSDK.message(code));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Called when the ad is shown or destroyed: it is no longer ready until it loads again.
     */
    protected void spent() {
        ready = false;
    }
}
