/*
 * Part of the Meizu ads SDK stand-in (see com.meizu.ads.AdSDK): a rewarded video's callbacks.
 */
package com.meizu.ads.rewardvideo;

public interface RewardVideoAdListener {
    void onAdClicked();
    void onAdClosed(boolean isFinishPlaying);
    void onAdError(int code, String msg);
    void onAdLoaded();
    void onAdShow();
    void onNoAd(int code, String msg);
}
