/*
 * Declares an empty class with no fields or methods.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets;

public class UgcReviewTagView {
}
