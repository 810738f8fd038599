/*
 * Part of the Meizu ads SDK stand-in (see com.meizu.ads.AdSDK): a native express ad's callbacks.
 */
package com.meizu.ads.nativeexpress;

import com.meizu.ads.BoxAdListener;

public interface NativeExpressAdListener extends BoxAdListener {
}
