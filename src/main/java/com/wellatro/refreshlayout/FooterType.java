/*
 * Enumerates the footer modes BOTH_TRANSLATE and IN_CONTENT, with no fields or behavior.
 */
package com.wellatro.refreshlayout;

public enum  FooterType {
    BOTH_TRANSLATE,
    IN_CONTENT;
}
