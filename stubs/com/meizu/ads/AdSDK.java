/*
 * Stand-in for the Meizu ads SDK (com.meizu.ads), an ad service that cannot be had here. It does
 * no network work and shows no real ads: init succeeds for any non-empty app id, and the ads in
 * this folder answer each load on the main thread by answer(), then show plain placeholder views.
 */
package com.meizu.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdSDK {

    public static final int LOADED = 0;
    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_NO_AD = 1002;

    private static boolean sInited = false;

    public interface InitCallback {
        void onSuccess();
        void onError(int code, String msg);
    }

    public static void init(Context context, String appId) {
        init(context, appId, null);
    }

    public static void init(Context context, String appId, InitCallback callback) {
        sInited = appId != null && appId.length() > 0;
        Log.d("AdSDK", "AdSDK -> init: appId=" + appId + ", success=" + sInited);
        if (callback != null) {
            if (sInited) {
                callback.onSuccess();
            } else {
                callback.onError(ERROR_NOT_INIT, message(ERROR_NOT_INIT));
            }
        }
    }

    /**
     * How the stand-in answers a load: ERROR_NOT_INIT before a successful init, ERROR_NO_AD for an
     * empty position id or "0", LOADED for any other.
     */
    public static int answer(String posId) {
        int code = !sInited ? ERROR_NOT_INIT
                : (posId == null || posId.length() == 0 || posId.equals("0")) ? ERROR_NO_AD : LOADED;
        Log.d("AdSDK", "AdSDK -> load posId=" + posId + ": " + message(code));
        return code;
    }

    public static String message(int code) {
        return code == ERROR_NOT_INIT ? "AdSDK is not initialised"
                : code == ERROR_NO_AD ? "no ad for this position" : "loaded";
    }

    /**
     * Runs the answer on the main thread once the caller has returned, as an SDK's callbacks come.
     */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
