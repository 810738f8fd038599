/*
 * Small string helpers shared by the ad loaders.
 */
package org.garlebex.util;

public class IOUtils {

    /**
     * True for a null or zero-length string.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
