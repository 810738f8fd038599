/*
 * Part of the Meizu ads SDK stand-in (see com.meizu.ads.AdSDK): a splash ad's callbacks.
 */
package com.meizu.ads.splash;

public interface SplashAdListener {
    void onAdLoaded();
    void onAdShow();
    void onTick(long millisUntilFinished);
    void onAdClicked();
    void onAdClosed(int how);
    void onAdError(int code, String msg);
}
