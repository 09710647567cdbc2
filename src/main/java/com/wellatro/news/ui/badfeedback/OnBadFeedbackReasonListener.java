/*
 * Callback that receives a built feedback result of type T.
 */
package com.wellatro.news.ui.badfeedback;

public interface OnBadFeedbackReasonListener<T extends BaseBadFeedbackReason> {
    void onReason(T contentValues);
}
