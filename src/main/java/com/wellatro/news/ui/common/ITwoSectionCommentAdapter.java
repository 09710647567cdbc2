/*
 * Contract for an adapter that loads comments into two separately extendable sections.
 */
package com.wellatro.news.ui.common;

public interface ITwoSectionCommentAdapter {

    void fetchComments(boolean isPullDown);

    void appendMoreCommentsToFirstSection(boolean showEnd);

    void appendMoreCommentsToSecondSection(boolean showEnd);

}
