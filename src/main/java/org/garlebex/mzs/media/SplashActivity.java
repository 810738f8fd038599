/*
 * Runs the launch screen: it gets the runtime permissions the ads SDK needs, shows a splash ad,
 * and then always hands over to the activity named in Constants.MAIN_ACTIVITY. Above API 22 the
 * permission check comes first, and fetchSplashAd runs only once both permissions are granted;
 * older devices go straight to fetchSplashAd. In portrait, the SDK's SplashAd fills the layout's
 * container and drives the skip button through onTick, onAdClosed and onAdError. In landscape, a
 * NativeExpressLoader ad sits over a background image, and a local seven-second CountDownTimer
 * ends the screen. Every exit, including SDK init failure and a missing position id, goes through
 * goToMainActivity.
 */
package org.garlebex.mzs.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.meizu.ads.AdSDK;
import com.meizu.ads.splash.SplashAd;
import com.meizu.ads.splash.SplashAdListener;

import java.util.ArrayList;
import java.util.List;

import org.garlebex.util.IOUtils;

public class SplashActivity extends Activity implements SplashAdListener {

    private String MZS_SPLASH_ID = Constants.SPLASH_POS_ID;
    /**
     * Landscape position id; empty or "0" makes fetchSplashAd skip the landscape ad.
     */
    private String MZS_LAND_SPLASH_ID = Constants.LAND_SPLASH_POS_ID;
    private ViewGroup mAdContainer;
    private Button mSkipView;
    private SplashAd mSplashAd;

    /**
     * Filled only by checkAndRequestPermissions, with the permissions not yet granted.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Label for the skip button; %d receives the whole seconds left, as computed in updSkipView.
     */
    private static final String SKIP_TEXT = "跳过 | %d";

    private NativeExpressLoader nativeExpLoader;
    private CountDownTimer countDownTimer;
    
    /**
     * Used only on the landscape path, where this class wires up the skip button itself; on the
     * portrait path the button is handed to SplashAd instead.
     */
    private View.OnClickListener skipSplashListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d("MZS_MEDIA", "skipSplashListener -> onClick()");
            goToMainActivity();
            nativeExpLoader = null;
        }
    };

    private Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MZS_MEDIA", "brand:"+ Build.BRAND);
        Log.d("MZS_MEDIA", "model:" + Build.MODEL);
        Log.d("MZS_MEDIA", "version:" + Build.VERSION.RELEASE);
        Log.d("MZS_MEDIA", "build-id:" + Build.ID);
        // API 23 and up needs runtime permission requests, so there fetchSplashAd waits for the
        // result.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else {
            fetchSplashAd();
        }
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MZS_MEDIA", "SplashActivity -> on resume.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("MZS_MEDIA", "SplashActivity -> on pause.");
    }

    // Swallow BACK and HOME while the splash is showing
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) || super.onKeyDown(keyCode, event);
    }

    private void checkAndRequestPermissions() {
        // Any result other than PERMISSION_GRANTED puts the permission on the request list.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add("android.permission.READ_PHONE_STATE");
        }
        if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (mNeedRequestPMSList.size() == 0) {
            fetchSplashAd();
        }
        else {
            // onRequestPermissionsResult acts only on answers carrying REQUEST_PERMISSIONS_CODE.
            ActivityCompat.requestPermissions(this, mNeedRequestPMSList.toArray(new String[0]), REQUEST_PERMISSIONS_CODE);
        }
    }

    private boolean hasNecessaryPMSGranted() {
        // Re-reads both permissions instead of using grantResults, so the check also holds when
        // only one of them was requested.
        return ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED 
            && ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (hasNecessaryPMSGranted()) {
                fetchSplashAd();
            } else {
                // If either permission is still denied, a long toast explains it, the app's system
                // settings page opens, and the splash closes without reaching the main activity.
                Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);
                finish();
            }
        }
    }

    private void goToMainActivity() {
        Log.d("MZS_MEDIA", "SplashActivity -> goToMainActivity: " + Constants.MAIN_ACTIVITY);
        try {
            // The class is found by name at run time; any exception is printed, and the finish
            // below still runs, so the splash never stays open.
            startActivity(new Intent(this, Class.forName(Constants.MAIN_ACTIVITY)));
            mAdContainer.removeAllViews();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onAdLoaded() {
        Log.d("MZS_MEDIA", "SplashActivity -> onAdLoaded ");
    }

    @Override
    public void onAdShow() {
        Log.d("MZS_MEDIA", "SplashActivity -> onAdShow ");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        updSkipView(millisUntilFinished);
    }

    private void updSkipView(long millisUntilFinished) {
        Log.e("AdSDK", "SplashActivity -> onTick : "+ millisUntilFinished);
        if (mSkipView != null) {
            // Integer division truncates before rounding, so 6999 ms shows 6 and 999 ms shows 0.
            mSkipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000L)));
            mSkipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdClicked() {
        Log.d("MZS_MEDIA", "SplashActivity -> onAdClicked ");
    }

    @Override
    public void onAdClosed(int how) {
        Log.d("MZS_MEDIA", "SplashActivity -> onAdClosed: " + how);
        goToMainActivity();
    }

    @Override
    public void onAdError(int code, String msg) {
        Log.d("MZS_MEDIA", "SplashActivity -> onAdError: " + code + " msg: " + msg);
        // Skips the hand-over when the activity is already finishing, so an error after leaving
        // does not launch the main activity a second time.
        if (!isFinishing()) {
            goToMainActivity();
        }
    }

    private void fetchSplashAd() {
        // Orientation is checked once, at fetch time, to choose between the SplashAd path and the
        // native express path.
        boolean isPortrait = isScreenOriatationPortrait(getContext());
        Log.d("MZS_MEDIA", "SplashActivity -> fetchSplashAd ");
        if (isPortrait) {
            // Even with no portrait id, the SDK is still initialised, without a callback, before
            // the hand-over to the main activity.
            if (IOUtils.isEmpty(MZS_SPLASH_ID) || MZS_SPLASH_ID.equals("0")) {
                Log.d("MZS_MEDIA","SplashActivity -> fetchSplashAD: posId is empty");
                AdSDK.init(this, Constants.APP_ID);
                goToMainActivity();
            } else {
                // The layout must be inflated before the SDK callback runs, because SplashAd
                // receives mAdContainer and mSkipView.
                loadSplashLayout();
                AdSDK.init(this, Constants.APP_ID, new AdSDK.InitCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("MZS_MEDIA", "SplashActivity -> fetchSplashAd: SDK init success");
                        Log.d("MZS_MEDIA", "SplashActivity -> fetchSplashAd: splash_id=" + MZS_SPLASH_ID);
                        // SplashAd is built only after SDK init succeeds; from then on its
                        // callbacks update the skip text and end the screen.
                        mSplashAd = new SplashAd(SplashActivity.this, mAdContainer, mSkipView, MZS_SPLASH_ID, SplashActivity.this);
                    }
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("MZS_MEDIA", "SplashActivity -> fetchSplashAd: SDK init fail");
                        goToMainActivity();
                    }
                });
            }
        } else if (IOUtils.isEmpty(MZS_LAND_SPLASH_ID) || MZS_LAND_SPLASH_ID.equals("0")) {
            Log.d("MZS_MEDIA","SplashActivity -> fetchSplashAD: landPosId is empty");
            AdSDK.init(this, Constants.APP_ID);
            goToMainActivity();
        } else {
            // Landscape: a native express ad is used as the splash, with its own countdown
            AdSDK.init(this, Constants.APP_ID, new AdSDK.InitCallback() {
                @Override
                public void onSuccess() {
                	Log.d("MZS_MEDIA", "SplashActivity -> fetchSplashAd: SDK init success");
                    Log.d("MZS_MEDIA", "SplashActivity -> fetchSplashAd: splash_id=" + MZS_LAND_SPLASH_ID);
                    FrameLayout fl = new FrameLayout(SplashActivity.this);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    // The background image is resolved by name through MZSMediaManager, and fl
                    // fills the container.
                    fl.setBackgroundResource(MZSMediaManager.getResourceId("mipmap", "land_splash_bg"));
                    // Inflated here because mSkipView and mAdContainer are used on the next lines.
                    loadSplashLayout();
                    mSkipView.setOnClickListener(skipSplashListener);
                    mAdContainer.addView(fl,params);
                    nativeExpLoader = new NativeExpressLoader();
                    // Leaving is delegated to callBackToMain, which receives a string that is only
                    // logged here.
                    nativeExpLoader.init(SplashActivity.this, fl, MZS_LAND_SPLASH_ID, new ILoader() {
                        @Override
                        public void callBackToMain(String str) {
                            Log.d("MZS_MEDIA","SplashActivity -> fetchSplashAD: callBackToMain=" + str);
                            goToMainActivity();
                        }
                    });
                    nativeExpLoader.load();
                    // The timer starts alongside the ad load and runs on its own, so the screen
                    // ends after about seven seconds whatever the ad does.
                    startTimerTick();
                }
                @Override
                public void onError(int code, String msg) {
                    Log.e("MZS_MEDIA", "SplashActivity -> fetchSplashAd: SDK init fail");
                    goToMainActivity();
                }
            });
        }
    }

    private void startTimerTick() {
        // Seven seconds in total, with a tick every second; each tick updates the skip label, and
        // onFinish leaves for the main activity.
        countDownTimer = new CountDownTimer(7000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops label updates once the activity is finishing.
                if (!isFinishing()) {
                    updSkipView(millisUntilFinished);
                }
            }
            @Override
            public void onFinish() {
                goToMainActivity();
                nativeExpLoader = null;
            }
        };
        countDownTimer.start();
    }

    private void loadSplashLayout() {
        Log.d("MZS_MEDIA","SplashActivity -> loadSplashLayout()");
        // The layout and view ids are resolved by name through MZSMediaManager, so the layout must
        // define the ids container and btn_skip.
        setContentView(MZSMediaManager.getLayoutResourceId("zhexin_activity_splash_ad"));
        mAdContainer = findViewById(MZSMediaManager.getResourceId("id", "container"));
        mSkipView = findViewById(MZSMediaManager.getResourceId("id", "btn_skip"));
    }

    public boolean isScreenOriatationPortrait(Context context) {
        // Landscape and any other value return false and take the landscape path.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
