/*
 * Lets a loader tell its host that its ad is over, so the host can move on.
 */
package org.garlebex.mzs.media;

public interface ILoader {

    /**
     * Called once the ad is closed or cannot be had; str says which.
     */
    void callBackToMain(String str);
}
