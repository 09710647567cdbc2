/*
 * Minimal feedback result: whether a reason was given, and the chosen reasons as text, which
 * BadFeedBackHelper fills with a JSON array string.
 */
package com.wellatro.news.ui.badfeedback;

public class BaseBadFeedbackReason {
    private boolean reasonGiven;
    private String selectedReasons = "";

    public boolean isReasonGiven() {
        return reasonGiven;
    }

    public void setReasonGiven(boolean reasonGiven) {
        this.reasonGiven = reasonGiven;
    }


    public String getSelectedReasons() {
        return selectedReasons;
    }

    public void setSelectedReasons(String selectedReasons) {
        this.selectedReasons = selectedReasons;
    }
}
