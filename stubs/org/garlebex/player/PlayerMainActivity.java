/*
 * Stand-in for the Unity game's own activity (Constants.MAIN_ACTIVITY), which the splash hands
 * over to. It does only what the game does with this plug-in: a banner at the top of its layout,
 * and a button whose tap asks for a rewarded video that rewards the "Player" object.
 */
package org.garlebex.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import org.garlebex.mzs.media.BannerLoader;
import org.garlebex.mzs.media.RewardVideoLoader;

public class PlayerMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MZS_MEDIA", "PlayerMainActivity -> onCreate");
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        BannerLoader bannerLoader = new BannerLoader();
        bannerLoader.init(this, layout);
        bannerLoader.load();
        final RewardVideoLoader rewardVideoLoader = new RewardVideoLoader();
        rewardVideoLoader.init(this);
        RewardVideoLoader.setCallback("Player", "OnReward", "coins_100");
        Button play = new Button(this);
        play.setText("看视频领奖励");
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rewardVideoLoader.tryPlay();
            }
        });
        layout.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
