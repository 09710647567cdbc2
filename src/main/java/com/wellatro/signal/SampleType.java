/*
 * Tags each NetQuality with its source. UNKNOWN marks the fallback sample that isPoor never treats
 * as poor.
 */
package com.wellatro.signal;

public enum SampleType {
    WIFI, DATA, VIDEO, API, UNKNOWN
}
