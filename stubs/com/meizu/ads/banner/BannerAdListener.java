/*
 * Part of the Meizu ads SDK stand-in (see com.meizu.ads.AdSDK): a banner's callbacks.
 */
package com.meizu.ads.banner;

import com.meizu.ads.BoxAdListener;

public interface BannerAdListener extends BoxAdListener {
}
