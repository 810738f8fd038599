/*
 * Tests SplashActivity in landscape under Robolectric. Both permissions are granted before launch,
 * so the splash goes straight to its ad. The landscape position id is set to one the stubbed AdSDK
 * loads, and the looper is idled so the ad answers before each test. The tests follow the
 * hand-over to the main activity by skip, close and countdown, and check that two
 * NativeExpressLoaders whose loads fail each call back.
 */
package org.garlebex.mzs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LandscapeSplashTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SplashActivity splash;

    @Before
    public void launch() {
        Constants.LAND_SPLASH_POS_ID = "land-1";
        // Granted up front, so the splash asks for nothing and needs no permission result.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restoreConstants() {
        Constants.LAND_SPLASH_POS_ID = "0";
    }

    private boolean mainStarted() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each start is seen
        // by only one call.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(Constants.MAIN_ACTIVITY);
    }

    private FrameLayout background() {
        return (FrameLayout) ((ViewGroup) splash.findViewById(R.id.container)).getChildAt(0);
    }

    @Test
    public void adShowsOverTheBackgroundAndSkipHandsOver() {
        // The background must come from the landscape image, with the ad box as its one child.
        assertEquals(R.mipmap.land_splash_bg, shadowOf(background().getBackground()).getCreatedFromResId());
        assertEquals(1, background().getChildCount());
        assertFalse(mainStarted());

        splash.findViewById(R.id.btn_skip).performClick();
        assertTrue(mainStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closingTheAdHandsOverThroughCallBackToMain() {
        // Child 1 of the ad view is its close button; clicking it leads NativeExpressLoader.close
        // to call callBackToMain.
        ViewGroup ad = (ViewGroup) background().getChildAt(0);
        ((Button) ad.getChildAt(1)).performClick();
        assertTrue(mainStarted());
    }

    @Test
    public void noAdOrAnErrorCallsBackToMain() {
        final List<String> calls = new ArrayList<>();
        ILoader host = new ILoader() {
            public void callBackToMain(String str) {
                calls.add(str);
            }
        };
        NativeExpressLoader noAd = new NativeExpressLoader();
        noAd.init(splash, new FrameLayout(splash), "0", host);
        noAd.load();
        // Both loads answer only at the idle below, after this init has cleared AdSDK's inited
        // flag; the test counts one callBackToMain per loader.
        com.meizu.ads.AdSDK.init(splash, "");
        NativeExpressLoader error = new NativeExpressLoader();
        error.init(splash, new FrameLayout(splash), "land-1", host);
        error.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
    }

    @Test
    public void theCountdownAloneHandsOverAfterSevenSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The pattern accepts either digit, so the check does not depend on where a tick falls;
        // the hand-over comes only after the seventh second.
        assertTrue(((Button) splash.findViewById(R.id.btn_skip)).getText().toString().matches("跳过 \\| [01]"));
        assertFalse(mainStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(mainStarted());
    }
}
