/*
 * Supplies both interest UI types straight from LocalAbtestManager's fake Oppo values, with no
 * experiment checks here.
 */
package com.wellatro.news.ui.interestsplash.strategy;

import com.wellatro.localabtest.LocalAbtestManager;

public class OppoInterestUITypeStrategy implements IInterestUITypeStrategy {
    @Override
    public int getHomeInterestUIType() {
        // Whatever the manager returns is passed on unchanged, including any -1.
        return LocalAbtestManager.getInstance().fakeOppoHomeInterestUIType();
    }

    @Override
    public int getRebootInterestUIType() {
        return LocalAbtestManager.getInstance().fakeOppoRebootInterestUIType();
    }
}
