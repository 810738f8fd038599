/*
 * Starts the app under Robolectric as a device does, for a look at it run (not a test: the test
 * command leaves it out). It launches the launcher activity, grants the permissions it asks for as
 * a user tapping Allow would, lets the clock run through the splash, starts the activity the
 * splash handed over to, taps its rewarded video button and lets the video play out, and prints
 * the log of the app and the stand-ins. -Dland=true starts it in landscape; -Dsplash=ID sets the
 * splash position ids (Constants.SPLASH_POS_ID and LAND_SPLASH_POS_ID) before the launch.
 */
package org.garlebex.mzs.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final List<String> TAGS = Arrays.asList("MZS_MEDIA", "AdSDK", "Unity");

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("land")) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        String splashId = System.getProperty("splash", "");
        if (!splashId.isEmpty()) {
            Constants.SPLASH_POS_ID = splashId;
            Constants.LAND_SPLASH_POS_ID = splashId;
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            Activity main = launch(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ViewGroup layout = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof Button) {
                    layout.getChildAt(i).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (TAGS.contains(item.tag)) {
                System.out.println((item.type == Log.ERROR ? "E/" : "D/") + item.tag + ": " + item.msg);
            }
        }
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
