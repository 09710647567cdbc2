/*
 * A final class with only a private constructor, so it can be neither instantiated nor extended.
 */
package com.wellatro.report;

public final class ReportClickEvent {

    private ReportClickEvent() {
    }
}
