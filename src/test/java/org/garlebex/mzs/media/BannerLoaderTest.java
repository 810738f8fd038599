/*
 * Tests BannerLoader under Robolectric against the stubbed ad SDK. Each test gives a bare activity
 * one FrameLayout, loads a banner and idles the main looper so that the answer AdSDK posted
 * reaches the loader. The loader's box is the layout's first child, and it holds the ad view. The
 * tests expect a second load to be refused while a banner shows, the box to go on close, and no
 * box after a failed load.
 */
package org.garlebex.mzs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.ads.AdSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerLoaderTest {

    private Activity activity;
    private FrameLayout layout;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        layout = new FrameLayout(activity);
        activity.setContentView(layout);
        AdSDK.init(activity, Constants.APP_ID);
    }

    @After
    public void restore() {
        // Both are static, so each test puts them back for the tests after it.
        BannerLoader.IS_BANNER_SHOW = false;
        Constants.BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    }

    private BannerLoader loadBanner(boolean isTop) {
        BannerLoader loader = new BannerLoader();
        loader.init(activity, layout);
        loader.load(isTop);
        // Without this idle the queued AdSDK answer never runs, and the load never completes.
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    private ViewGroup box() {
        return (ViewGroup) layout.getChildAt(0);
    }

    @Test
    public void bannerShowsAtTheBottomRefusesASecondLoadAndLoadsAgainAfterClose() {
        BannerLoader loader = loadBanner(false);
        assertEquals(1, layout.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box().getLayoutParams();
        // 81 is Gravity.BOTTOM | CENTER_HORIZONTAL. The height is 55 dp rounded: at density 1.5
        // that is 82.5, which rounds to 83 px.
        assertEquals(81, params.gravity);
        assertEquals(Math.round(55 * activity.getResources().getDisplayMetrics().density), params.height);
        assertEquals(1, box().getChildCount());
        assertTrue(BannerLoader.IS_BANNER_SHOW);

        // A load while the banner shows is expected to be refused, leaving one box and the same
        // gravity.
        loader.load(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, layout.getChildCount());
        assertEquals(81, params.gravity);

        ((ViewGroup) box().getChildAt(0)).getChildAt(1).performClick();
        // The click above hits child 1 of the ad view, its close button, which reaches onAdClosed;
        // the box is expected to be gone.
        assertEquals(0, layout.getChildCount());
        assertFalse(BannerLoader.IS_BANNER_SHOW);

        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        // params was read once, so this check expects the same LayoutParams to be reused. The
        // no-argument load gives 49, which is TOP | CENTER_HORIZONTAL.
        assertEquals(49, params.gravity);
        assertEquals(1, box().getChildCount());
        assertTrue(BannerLoader.IS_BANNER_SHOW);
    }

    @Test
    public void secondLoadBeforeTheAdShowsKeepsOneBox() {
        BannerLoader loader = new BannerLoader();
        loader.init(activity, layout);
        loader.load(true);
        // Both loads come before any answer runs; one box is expected, placed by the second call.
        loader.load(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, layout.getChildCount());
        assertEquals(81, ((FrameLayout.LayoutParams) box().getLayoutParams()).gravity);
        assertTrue(BannerLoader.IS_BANNER_SHOW);
    }

    @Test
    public void noAdOrNoSdkInitTakesTheBoxAway() {
        // AdSDK.answer gives ERROR_NO_AD for "0", and ERROR_NOT_INIT after an init with an empty
        // app id.
        Constants.BANNER_POS_ID = "0";
        loadBanner(true);
        assertEquals(0, layout.getChildCount());

        Constants.BANNER_POS_ID = "banner-1";
        AdSDK.init(activity, "");
        loadBanner(true);
        assertEquals(0, layout.getChildCount());
        assertFalse(BannerLoader.IS_BANNER_SHOW);
    }
}
