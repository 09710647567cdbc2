package com.wellatro.report;

/**
 * Implemented by screens so reported actions can name their page.
 */
public interface ReportPage {
    /**
     * @return page name
     */
    String getPageName();

    /**
     * @return activity page enum
     */
    int getPageEnumId();

    /**
     * @return page enum include fragment
     */
    int getPageEnumIdIncludeFragment();

}
