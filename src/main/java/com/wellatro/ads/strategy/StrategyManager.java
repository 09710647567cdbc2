package com.wellatro.ads.strategy;

import com.wellatro.ads.YDAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Which SDKs serve an ad position and how they are asked. Every position is served by the SDKs
 * of the SDK config, one after another (LoadStrategyOrder).
 */
public final class StrategyManager {
    private static final StrategyManager sInstance = new StrategyManager();

    private StrategyManager() {
    }

    public static StrategyManager getInstance() {
        return sInstance;
    }

    public List<String> getSdksByPosId(String posId) {
        return new ArrayList<>(YDAdSdk.getInstance().getConfig().getSupportedSdks());
    }

    /**
     * A new strategy for one load of the position; null when no SDK is configured.
     */
    public LoadStrategy createLoadStrategy(String posId) {
        if (getSdksByPosId(posId).isEmpty()) {
            return null;
        }
        return new LoadStrategyOrder(posId);
    }
}
