/*
 * Part of the Meizu ads SDK stand-in (see com.meizu.ads.AdSDK): a native express ad, shown as a
 * green box.
 */
package com.meizu.ads.nativeexpress;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.ads.AdSlot;
import com.meizu.ads.BoxAd;

public class NativeExpressAd extends BoxAd {

    public NativeExpressAd(Activity activity, ViewGroup container, AdSlot slot, NativeExpressAdListener listener) {
        super(activity, container, slot, listener, "原生广告", 0xFF2E7D32);
    }
}
