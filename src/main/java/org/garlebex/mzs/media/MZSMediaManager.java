/*
 * Resolves the plug-in's resource ids by type and name through the generated R class, so callers
 * need no Context.
 */
package org.garlebex.mzs.media;

import android.util.Log;

public class MZSMediaManager {

    /**
     * The id of R.type.name, or 0 when there is no such resource.
     */
    public static int getResourceId(String type, String name) {
        try {
            return Class.forName(R.class.getName() + "$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            Log.e("MZS_MEDIA", "MZSMediaManager -> getResourceId: no resource " + type + "/" + name);
            return 0;
        }
    }

    public static int getLayoutResourceId(String name) {
        return getResourceId("layout", name);
    }
}
