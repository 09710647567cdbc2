/*
 * Checked exception with no message or fields that extends Exception directly, so a catch of
 * DocException does not catch it.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card.exception;

public class NeedBindMobileException extends Exception {
    private static final long serialVersionUID = 3445032882079646941L;
}
