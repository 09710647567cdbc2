/*
 * DocException whose getMsg returns the same fixed text for every instance, set in its only
 * constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card.exception;

public class SpecificDocCannotFoundException extends DocException {
    private static final long serialVersionUID = -5464052439979753864L;

    public SpecificDocCannotFoundException() {
        super("Cannot find specific doc in repository at top of the stack");
    }
}
