/*
 * Enumerates four header modes as plain constants, with no fields or behavior.
 */
package com.wellatro.refreshlayout;

public enum  HeaderType {
    BOTH_TRANSLATE,
    HEADER_FIX,
    CONTENT_FIX,
    IN_CONTENT;
}
