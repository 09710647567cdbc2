/*
 * Integer codes that name where an inter-cut sits: middle, start, end, or none.
 */
package com.wellatro.video.intercut;

public @interface InterCutType {
    int MIDDLE = 1;
    int START = -1;
    int END = -2;
    int NULL = -3;
}
