/*
 * Plays rewarded video ads from the Meizu ads SDK and reports a finished view back to Unity. init
 * builds one RewardVideoAd when a position id is set. tryPlay only requests a load, and the
 * onAdLoaded callback calls play, which shows the ad on the UI thread. isPlayOnLoad is set by
 * onAdShow and cleared by a failed play or by the close, error and no-ad callbacks, so tryPlay
 * refuses a second request while an ad is on screen. The Unity target object, method and argument
 * are static fields filled by setCallback, and onAdClosed forwards them through sendMessage only
 * when the video played to the end.
 */
package org.garlebex.mzs.media;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.meizu.ads.rewardvideo.RewardVideoAd;
import com.meizu.ads.rewardvideo.RewardVideoAdListener;

import java.lang.reflect.Method;

import org.garlebex.util.IOUtils;

public class RewardVideoLoader implements RewardVideoAdListener{
    
    private Activity hActivity;
    private RewardVideoAd mRewardVideoAd;
    private boolean isVideoReady;
    private boolean isPlayOnLoad;
    /**
     * Static and null until setCallback runs; all instances share it, and it is read when a video
     * closes.
     */
    public static String rewardObject;
    public static String rewardFunction;
    public static String rewardId;
    
    public RewardVideoLoader() {
        isVideoReady = false;
        isPlayOnLoad = false;
    }
    
    public void init(Activity activity) {
        Log.d("MZS_MEDIA","REWARD_VIDEO -> init: reward_video_id=" + Constants.REWARDED_VIDEO_POS_ID);
        hActivity = activity;
        // With an empty id no ad object is made, so every later tryPlay only logs and returns.
        if (IOUtils.isEmpty(Constants.REWARDED_VIDEO_POS_ID)) {
            Log.e("MZS_MEDIA","REWARD_VIDEO init error: rewardAdId is NULL");
        } else {
        	mRewardVideoAd = new RewardVideoAd(hActivity, Constants.REWARDED_VIDEO_POS_ID, this);
            if (mRewardVideoAd != null) {
                Log.d("MZS_MEDIA","REWARD_VIDEO -> init success.");
            }
        }
    }
    
    public void tryPlay() {
        if (mRewardVideoAd == null) {
            Log.e("MZS_MEDIA","REWARD_VIDEO -> tryPlay fail: mRewardVideoAd is NULL");
        } else if (isPlayOnLoad) {
            Log.e("MZS_MEDIA","REWARD_VIDEO -> tryPlay fail: video playing now");
            Toast.makeText(this.hActivity, "\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u4e2d... \u8bf7\u7a0d\u540e\u518d\u8bd5\u3002", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("MZS_MEDIA","REWARD_VIDEO -> tryPlay: mRewardVideoAd ready, start load");
            // Playback does not start here: the SDK answers with onAdLoaded, which calls play, or
            // with onNoAd or onAdError.
            mRewardVideoAd.loadAd();
        }
    }
    
    private void play() {
        if (this.mRewardVideoAd == null && this.mRewardVideoAd.isReady()) {
            isPlayOnLoad = false;
            Log.e("MZS_MEDIA","REWARD_VIDEO -> play fail: mRewardVideoAd is NULL");
        } else if (!this.mRewardVideoAd.isReady()) {
            isPlayOnLoad = false;
            Log.e("MZS_MEDIA","REWARD_VIDEO -> play fail: no ad to play");
            Toast.makeText(this.hActivity, "\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u5c1a\u672a\u7f13\u5b58\u5c31\u7eea!", Toast.LENGTH_SHORT).show();
        } else {
            // showAd is posted to the UI thread, and any exception it throws is logged rather than
            // escaping the runnable.
            this.hActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("MZS_MEDIA","REWARD_VIDEO -> play in UIThread");
                    try {
                        RewardVideoLoader.this.mRewardVideoAd.showAd();
                    } catch (Exception e) {
                        Log.e("MZS_MEDIA", "REWARD_VIDEO -> playVideo error: ", e);
                    }
                }
            });
        } 
    }
    
    /**
     * Must be called before a video completes, since onAdClosed passes whatever the three fields
     * hold at that moment; a later call replaces the earlier target.
     */
    public static void setCallback(String object, String func, String id) {
        Log.d("MZS_MEDIA","REWARD_VIDEO -> setCallback");
        RewardVideoLoader.rewardObject=object;
        RewardVideoLoader.rewardFunction=func;
        RewardVideoLoader.rewardId=id;
    }
    
    @Override
    public void onAdClicked() {
        Log.d("MZS_MEDIA","RewardAdListener -> onAdClicked");
    }
    
    @Override
    public void onAdClosed(boolean isFinishPlaying) {
        // Cleared first, so a new tryPlay is allowed whether or not the reward is granted.
        isPlayOnLoad = false;
        Log.d("MZS_MEDIA","RewardAdListener -> onAdClosed: Finish video, isFinish=" + isFinishPlaying);
        if (isFinishPlaying) {
            Toast.makeText(this.hActivity, "\u6fc0\u52b1\u5e7f\u544a\u4efb\u52a1\u5b8c\u6210\uff0c\u53d1\u653e\u5956\u52b1", Toast.LENGTH_SHORT).show();
            // The reward goes out only when the SDK reports the video finished; an unfinished
            // video only shows a toast.
            sendMessage(rewardObject,rewardFunction,rewardId);
        } else {
            Toast.makeText(this.hActivity, "\u6fc0\u52b1\u5e7f\u544a\u4efb\u52a1\u672a\u5b8c\u6210\uff0c\u4e0d\u53d1\u653e\u5956\u52b1", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onAdError(int code, String msg) {
        isPlayOnLoad = false;
        // Here the toast is posted to the UI thread, while the other callbacks call Toast
        // directly.
        hActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(RewardVideoLoader.this.hActivity, "\u83b7\u53d6\u6fc0\u52b1\u5e7f\u544a\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });
        Log.e("MZS_MEDIA",String.format("RewardAdListener -> onAdError: code=%d, msg=%s",code, msg));
    }
    
    @Override
    public void onAdLoaded() {
        Log.d("MZS_MEDIA","RewardAdListener -> onAdLoaded: RewardAd loaded successfully");
        play();
    }
    
    @Override
    public void onAdShow() {
        Log.d("MZS_MEDIA","RewardAdListener -> onAdShow");
        // This is the only place the busy flag is set, so tryPlay stays blocked from the moment
        // the ad appears until a close or an error.
        this.isPlayOnLoad = true;
    }
    
    @Override
    public void onNoAd(int code, String msg) {
        Toast.makeText(this.hActivity, "\u6682\u65f6\u65e0\u53ef\u7528\u5e7f\u544a\uff0c\u9519\u8bef\u7801:" + code, Toast.LENGTH_SHORT).show();
        Log.e("MZS_MEDIA",String.format("RewardAdListener -> onNoAd: code=%d, msg=%s",code, msg));
        isPlayOnLoad = false;
    }
    
    // Delivers the reward to the Unity side via reflection on UnityPlayer.UnitySendMessage
    public static void sendMessage(String obj, String func, String id) {
        try {
            Log.d("MZS_MEDIA", "onVideoPlayComplete: rewardObject=" + obj + ", rewardFunction=" + func + ", rewardId=" + id);
            // Class.forName throws ClassNotFoundException when the Unity player class is not on
            // the classpath; that and any invoke failure are caught and printed, and the reward
            // message is dropped.
            Class clazz = Class.forName("com.unity3d.player.UnityPlayer");
            Method mtdReward = clazz.getDeclaredMethod("UnitySendMessage", new Class[] { String.class, String.class, String.class });
            // UnitySendMessage is static, hence the null receiver; the id string is the single
            // message argument.
            mtdReward.invoke(null, new Object[] { obj, func, id });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
