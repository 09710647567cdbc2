/*
 * Holds the ad feedback result: the base reason fields plus a string of selected reason codes,
 * such as "[1, 3]".
 */
package com.wellatro.ad.ui.feed.badfeedback;

import com.wellatro.news.ui.badfeedback.BaseBadFeedbackReason;

public class AdBadFeedbackReason extends BaseBadFeedbackReason {
    private String selectedReasonsCode;
    public String getSelectedReasonsCode() {
        return selectedReasonsCode;
    }

    public void setSelectedReasonsCode(String selectedReasonsCode) {
        this.selectedReasonsCode = selectedReasonsCode;
    }
}
