/*
 * Holds the app-wide ad ids and launch settings as mutable statics, read by the loaders and
 * SplashActivity.
 */
package org.garlebex.mzs.media;

public class Constants {
    
    /**
     * Class name that SplashActivity loads by reflection after the splash.
     */
    public static String MAIN_ACTIVITY 			= "org.garlebex.player.PlayerMainActivity";
    
    public static String APP_ID 				= "YOUR_APP_ID";
    
    /**
     * SplashActivity treats "0" or empty as "no splash ad".
     */
    public static String SPLASH_POS_ID			= "0";
    
    public static String LAND_SPLASH_POS_ID 	= "0";
    
    public static String BANNER_POS_ID 			= "YOUR_BANNER_POS_ID";
    
    public static String REWARDED_VIDEO_POS_ID 	= "YOUR_REWARDED_VIDEO_POS_ID";
    
    public static String INTERSTITIAL_POS_ID 	= "YOUR_INTERSTITIAL_POS_ID";
    
    public static String NATIVE_EXPRESS_POS_ID 	= "0";
    
    public static String NATIVE_POS_ID 			= "NATIVE_POS_ID_STUB";
    
    public static boolean IS_BANNER_LOOP 		= false;
    
}
