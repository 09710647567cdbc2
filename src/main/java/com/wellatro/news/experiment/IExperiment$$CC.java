/*
 * Static isUseCache helper that ignores the experiment and returns true.
 */
package com.wellatro.news.experiment;

public abstract class IExperiment$$CC {
    public static boolean isUseCache(IExperiment experiment) {
        return true;
    }
}
