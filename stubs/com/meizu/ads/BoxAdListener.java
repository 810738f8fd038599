/*
 * Part of the Meizu ads SDK stand-in (see AdSDK): the callbacks of the box ads, BannerAd and
 * NativeExpressAd.
 */
package com.meizu.ads;

public interface BoxAdListener extends LoadableAd.Listener {
    void onAdClicked();
    void onAdClosed();
    void onAdShow();
}
