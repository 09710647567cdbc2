/*
 * Static helpers that map skin ids to positions in the list of skins on show, to UI strategies and
 * to local resource strategies. The list is the normal ids from SkinConstants. While a festival
 * skin is enabled, SkinLoaderManager's current special id is appended, so positions depend on the
 * manager's state at call time. Local resource lookups turn a plugin id into its corresponding
 * local id, and unknown or unmatched ids end up as red. The class also holds image address
 * constants for each colour in two sets.
 */
package com.wellatro.news.ui.skin;

import com.skin.SkinConstants;
import com.skin.SkinConstantsUtil;
import com.wellatro.news.replugin.ReplugSkinProvider;
import com.wellatro.news.ui.skin.presentation.strategy.BlueSkinUIStrategy;
import com.wellatro.news.ui.skin.presentation.strategy.DeepBlueSkinUIStrategy;
import com.wellatro.news.ui.skin.presentation.strategy.GreenSkinUIStrategy;
import com.wellatro.news.ui.skin.presentation.strategy.ISkinUIStrategy;
import com.wellatro.news.ui.skin.presentation.strategy.LightRedSkinUIStrategy;
import com.wellatro.news.ui.skin.presentation.strategy.OrangeSkinUIStrategy;
import com.wellatro.news.ui.skin.presentation.strategy.PlugSkinUIStrategy;
import com.wellatro.news.ui.skin.presentation.strategy.RedSkinUIStrategy;
import com.wellatro.news.ui.skin.resource.strategy.BaseLocalResStrategy;
import com.wellatro.news.ui.skin.resource.strategy.BlueLocalResourceStrategy;
import com.wellatro.news.ui.skin.resource.strategy.DeepBlueLocalResourceStrategy;
import com.wellatro.news.ui.skin.resource.strategy.GreenLocalResourceStrategy;
import com.wellatro.news.ui.skin.resource.strategy.LightRedLocalResourceStrategy;
import com.wellatro.news.ui.skin.resource.strategy.OrangeLocalResourceStrategy;
import com.wellatro.news.ui.skin.resource.strategy.RedLocalResourceStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SkinLoaderUIUtil {

    public static final String SKIN_DARKBLUE_URL = "http://img.cdn.example/get-image/0ZSaKzq3IpM";
    public static final String SKIN_BLUE_URL = "http://img.cdn.example/get-image/0ZSaHZIomjg";
    public static final String SKIN_GREEN_URL = "http://img.cdn.example/get-image/0ZSa6aRGfIG";
    public static final String SKIN_ORANGE_URL = "http://img.cdn.example/get-image/0ZSaJVx8Pmi";
    public static final String SKIN_RED_URL = "http://img.cdn.example/get-image/0ZSaGF6F2Yq";

    public static final String SKIN_DARKBLUE_URL_NEW = "http://img.cdn.example/get-image/0Pyh5snARBg";
    public static final String SKIN_BLUE_URL_NEW = "http://img.cdn.example/get-image/0Pyh9nGyYTo";
    public static final String SKIN_GREEN_URL_NEW = "http://img.cdn.example/get-image/0Pyh8GIneYC";
    public static final String SKIN_ORANGE_URL_NEW = "http://img.cdn.example/get-image/0Pyh74NbpZo";
    public static final String SKIN_RED_URL_NEW = "http://img.cdn.example/get-image/0ZSaGF6F2Yq";


    /**
     * 获取当前显示的皮肤
     */
    public static List<String> getShowSkinUIId() {
        String currentSpecialSkinId = SkinLoaderManager.getInstance().getCurrentSpecialTypeId();
        // Copied into a new ArrayList because the list from Arrays.asList has a fixed size and
        // cannot take the added special id.
        List<String> showSkinUIId = new ArrayList<>(Arrays.asList(SkinConstants.NORMAL_SKIN_TYPE_IDS));
        // The special id is appended only when the festival skin is enabled, the id is not local
        // and the plugin lists it as special. It therefore always sits after every normal skin.
        if (SkinLoaderManager.getInstance().getFestivalSkinEnable()
                && !SkinConstantsUtil.isInLocalSKinTypes(currentSpecialSkinId)
                && ReplugSkinProvider.getInstance().isInSpecialSkinTypes(currentSpecialSkinId)) {
            showSkinUIId.add(currentSpecialSkinId);
        }
        return showSkinUIId;
    }

    /**
     * 获取皮肤对应的排序位置
     */
    public static int getPositionOfSkin(String skinTypeId) {
        List<String> showSkins = getShowSkinUIId();
        // Returns -1 for an id not on show, e.g. a festival id after the festival skin is turned
        // off.
        return showSkins.indexOf(skinTypeId);
    }

    public static String getSkinTypeIdByPositon(int postion) {
        // Any exception, such as a negative or too-large position (including the -1 above), is
        // caught and the result falls back to "red".
        try {
            List<String> showSkins = getShowSkinUIId();
            return showSkins.get(postion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "red";
    }

    /**
     * 获取皮肤ui的应用策略
     */
    public static ISkinUIStrategy getSKinUIStrategy(String skinId) {
        ISkinUIStrategy skinUIStrategy;
        // Every non-local id gets a plugin strategy built from that id; local ids are matched
        // below.
        if (!SkinConstantsUtil.isInLocalSKinTypes(skinId)) {
            skinUIStrategy = new PlugSkinUIStrategy(skinId);
        } else {
            // Only local ids reach this switch; a local id outside these six cases gets the red
            // strategy.
            switch (skinId) {
                case "red":
                    skinUIStrategy = new RedSkinUIStrategy();
                    break;
                case "blue":
                    skinUIStrategy = new BlueSkinUIStrategy();
                    break;
                case "orange":
                    skinUIStrategy = new OrangeSkinUIStrategy();
                    break;
                case "deepBlue":
                    skinUIStrategy = new DeepBlueSkinUIStrategy();
                    break;
                case "green":
                    skinUIStrategy = new GreenSkinUIStrategy();
                    break;
                case "lightRed":
                    skinUIStrategy = new LightRedSkinUIStrategy();
                    break;
                default:
                    skinUIStrategy = new RedSkinUIStrategy();
                    break;
            }
        }

        return skinUIStrategy;
    }

    public static BaseLocalResStrategy getLocalResourceStrategy(String skinId) {
        BaseLocalResStrategy localResStrategy;
        // The switch sees the id only after it has been resolved to a local one, so a plugin skin
        // whose corresponding local id is "green" gets GreenLocalResourceStrategy.
        String localSkinId = getCurrentLocalSkinId(skinId);
        switch (localSkinId) {
            case "red":
                localResStrategy = new RedLocalResourceStrategy();
                break;
            case "blue":
                localResStrategy = new BlueLocalResourceStrategy();
                break;
            case "orange":
                localResStrategy = new OrangeLocalResourceStrategy();
                break;
            case "deepBlue":
                localResStrategy = new DeepBlueLocalResourceStrategy();
                break;
            case "green":
                localResStrategy = new GreenLocalResourceStrategy();
                break;
            case "lightRed":
                localResStrategy = new LightRedLocalResourceStrategy();
                break;
            default:
                localResStrategy = new RedLocalResourceStrategy();
                break;
        }
        return localResStrategy;
    }

    private static String getCurrentLocalSkinId(String currentSkinId) {
        // A local id is returned as it stands. Otherwise the plugin's corresponding id is used if
        // it is local, and "red" if it is not.
        if (SkinConstantsUtil.isInLocalSKinTypes(currentSkinId)) {
            return currentSkinId;
        } else {
            String skinType = ReplugSkinProvider.getInstance().getCorrespondingLocalSkinId(currentSkinId);
            if (SkinConstantsUtil.isInLocalSKinTypes(skinType)) {
                return skinType;
            }
        }
        return  "red";
    }
}
