/*
 * Exposes one long wait duration through getWaitTime.
 */
package com.wellatro.news.ui.interestsplash;

/**
 *
 * 结束等待时长
 */

public interface IWaitTime {
    long getWaitTime();
}
