/*
 * Result passed to feedback listeners. Besides the base flag and reason text, it carries
 * comma-joined fromIds, a reason count used for reporting, a dlkreason string and a delete-doc
 * report flag that defaults to true.
 */
package com.wellatro.news.ui.badfeedback;

public class BadFeedbackReason extends BaseBadFeedbackReason {
    /**
     * BadFeedBackHelper sets fromIds to null when no reason was chosen, replacing this default.
     */
    private String fromIds = "";
    private String dlkreason = "";
    private boolean shouldReportDeleteDoc = true;
    // 用于 report
    private int reasonCount;

    public void getType() {

    }

    public String getFromIds() {
        return fromIds;
    }

    public void setFromIds(String fromIds) {
        this.fromIds = fromIds;
    }

    public String getDlkreason() {
        return dlkreason;
    }

    public void setDlkreason(String dlkreason) {
        this.dlkreason = dlkreason;
    }

	public boolean isShouldReportDeleteDoc() {
		return shouldReportDeleteDoc;
	}

	public void setShouldReportDeleteDoc(boolean shouldReportDeleteDoc) {
		this.shouldReportDeleteDoc = shouldReportDeleteDoc;
    }

    public int getReasonCount() {
        return reasonCount;
    }

    public void setReasonCount(int reasonCount) {
        this.reasonCount = reasonCount;
    }
}
