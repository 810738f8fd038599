/*
 * Part of the Meizu ads SDK stand-in (see com.meizu.ads.AdSDK): a banner, shown as a blue box.
 */
package com.meizu.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.ads.AdSlot;
import com.meizu.ads.BoxAd;

public class BannerAd extends BoxAd {

    public BannerAd(Activity activity, ViewGroup container, AdSlot slot, BannerAdListener listener) {
        super(activity, container, slot, listener, "横幅广告", 0xFF1E5AA8);
    }
}
