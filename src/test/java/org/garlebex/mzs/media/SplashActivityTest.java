/*
 * Tests SplashActivity's start-up under Robolectric: the permission request and its result, the
 * hand-over to the main activity named in Constants, and the keys it swallows. Tests that grant
 * both permissions before launch see no request and go straight on. The others report the grant by
 * calling onRequestPermissionsResult by hand. Constants changed by a test are static, so they are
 * put back afterwards.
 */
package org.garlebex.mzs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The two permissions the splash is expected to request, in request order.
     */
    private static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreConstants() {
        Constants.MAIN_ACTIVITY = "org.garlebex.player.PlayerMainActivity";
        Constants.SPLASH_POS_ID = "0";
        Constants.APP_ID = "YOUR_APP_ID";
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns the class of the next started activity, or null; each call takes that intent off
        // the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void grantedPermissionsLetTheSplashGoOn() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Without a prior grant, setup ends with a request for both permissions under code 100.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));

        shadowOf(app).grantPermissions(PERMISSIONS);
        // 0 is PackageManager.PERMISSION_GRANTED for each entry.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[] {0, 0});
        assertEquals(Constants.MAIN_ACTIVITY, nextStarted());
    }

    @Test
    public void aPermissionStillDeniedOpensTheSettingsAndFinishes() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(app).grantPermissions(PERMISSIONS[0]);
        // -1 is PERMISSION_DENIED. With the second permission still denied, the splash is expected
        // to open the app's settings page, show a long toast and finish.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[] {0, -1});

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:org.garlebex.mzs.media", settings.getDataString());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void handOverStartsTheMainActivityAndFinishes() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Granted before launch, so no request is made and setup alone reaches the hand-over.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals("org.garlebex.player.PlayerMainActivity", nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anUnknownMainActivityStillFinishesTheSplash() {
        Constants.MAIN_ACTIVITY = "org.garlebex.player.NoSuchActivity";
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // No activity of that name exists, so nothing starts, yet the splash still finishes.
        assertNull(nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backAndHomeAreSwallowed() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        // Back and home are consumed (true) and the splash stays open; other keys fall through
        // (false).
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void portraitAdShowsTicksOnTheSkipButtonAndSkipHandsOver() {
        Constants.SPLASH_POS_ID = "splash-1";
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // This idle lets the ad answer for "splash-1", so its box appears in the container.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.container)).getChildCount());
        Button skip = splash.findViewById(R.id.btn_skip);
        // The skip button counts down on its label; either digit is accepted, so the check is not
        // tied to one tick.
        assertTrue(skip.getText().toString().matches("跳过 \\| [45]"));
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertNull(nextStarted());

        skip.performClick();
        assertEquals(Constants.MAIN_ACTIVITY, nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sdkAndAdErrorsHandOverOnce() {
        Constants.SPLASH_POS_ID = "splash-1";
        // With an empty app id the hand-over happens during setup, before any idle.
        Constants.APP_ID = "";
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(Constants.MAIN_ACTIVITY, nextStarted());

        // A later error must not start the main activity a second time.
        splash.onAdError(1, "late error");
        assertNull(nextStarted());
    }
}
