package com.skin;

/**
 * Tells the built-in skins from the plugin ones.
 */
public class SkinConstantsUtil {

    private SkinConstantsUtil() {
    }

    /**
     * Whether the id names a skin built into the app; null and unknown ids are not.
     */
    public static boolean isInLocalSKinTypes(String skinTypeId) {
        if (skinTypeId == null) {
            return false;
        }
        for (String id : SkinConstants.NORMAL_SKIN_TYPE_IDS) {
            if (id.equals(skinTypeId)) {
                return true;
            }
        }
        return false;
    }
}
