/*
 * Part of the Meizu ads SDK stand-in (see AdSDK): the callbacks of the box ads, BannerAd and
 * NativeExpressAd.
 */
package com.meizu.ads;

public interface BoxAdListener {
    void onAdClicked();
    void onAdClosed();
    void onAdError(int code, String msg);
    void onAdLoaded();
    void onAdShow();
    void onNoAd(int code, String msg);
}
