/*
 * Tests RewardVideoLoader under Robolectric against the stubbed ad SDK. Each test builds a bare
 * activity, inits the SDK, sets the Unity callback and plays through play(), idling the looper so
 * that the load answers. The video view goes into the activity's content view. The tests read the
 * toasts the loader shows and the log line under the "Unity" tag that records the reward message.
 */
package org.garlebex.mzs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.meizu.ads.AdSDK;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {

    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        content = activity.findViewById(android.R.id.content);
        AdSDK.init(activity, Constants.APP_ID);
        // These three values come back in the Unity log line that a finished video leaves:
        // Player.OnReward(coins_100).
        RewardVideoLoader.setCallback("Player", "OnReward", "coins_100");
    }

    @After
    public void restore() {
        Constants.REWARDED_VIDEO_POS_ID = "YOUR_REWARDED_VIDEO_POS_ID";
    }

    private RewardVideoLoader play() {
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.init(activity);
        loader.tryPlay();
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    @Test
    public void aFinishedVideoRewardsUnityAndRefusesAnotherPlayMeanwhile() {
        RewardVideoLoader loader = play();
        assertEquals(1, content.getChildCount());
        // A play while one is running is refused with the "loading, try later" toast and adds no
        // second view.
        loader.tryPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("激励视频广告加载中... 请稍后再试。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, content.getChildCount());

        // Five seconds of looper time are expected to let the video end, remove its view and send
        // the reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, content.getChildCount());
        assertEquals("UnityPlayer -> UnitySendMessage: Player.OnReward(coins_100)",
                ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void anUnfinishedVideoRewardsNothingAndAllowsAnotherPlay() {
        RewardVideoLoader loader = play();
        // Tapping the video ends it early: the toast says the task is unfinished, and no reward is
        // sent.
        content.getChildAt(0).performClick();
        assertEquals("激励广告任务未完成，不发放奖励", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());

        loader.tryPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void noAdNoSdkInitAndNoIdOnlyTellTheUser() {
        Constants.REWARDED_VIDEO_POS_ID = "0";
        play();
        // 1002 is AdSDK.ERROR_NO_AD, the answer for position id "0".
        assertEquals("暂时无可用广告，错误码:1002", ShadowToast.getTextOfLatestToast());

        Constants.REWARDED_VIDEO_POS_ID = "video-1";
        AdSDK.init(activity, "");
        play();
        assertEquals("获取激励广告失败", ShadowToast.getTextOfLatestToast());

        Constants.REWARDED_VIDEO_POS_ID = "";
        play();
        // An empty position id adds no third toast and no view.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, content.getChildCount());
    }
}
