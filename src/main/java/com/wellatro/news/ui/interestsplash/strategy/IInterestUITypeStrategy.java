/*
 * Contract for picking the interest-choice UI type shown at home and after a reboot.
 */
package com.wellatro.news.ui.interestsplash.strategy;

public interface IInterestUITypeStrategy {
    int getHomeInterestUIType();

    int getRebootInterestUIType();
}
