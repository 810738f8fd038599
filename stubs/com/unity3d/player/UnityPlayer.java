/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which cannot be had
 * here. UnitySendMessage would hand the message to a script on a game object; here it logs the
 * three values it receives under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d("Unity", "UnityPlayer -> UnitySendMessage: " + gameObject + "." + methodName + "(" + message + ")");
    }
}
