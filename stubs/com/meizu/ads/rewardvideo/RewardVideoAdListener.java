/*
 * Part of the Meizu ads SDK stand-in (see com.meizu.ads.AdSDK): a rewarded video's callbacks.
 */
package com.meizu.ads.rewardvideo;

import com.meizu.ads.LoadableAd;

public interface RewardVideoAdListener extends LoadableAd.Listener {
    void onAdClicked();
    void onAdClosed(boolean isFinishPlaying);
    void onAdShow();
}
