/*
 * A card-domain DocException with no constructor arguments, so every instance carries the same
 * fixed text.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card.exception;

public class CommonErrorException extends DocException {

    private static final long serialVersionUID = 2817271888395547392L;

    public CommonErrorException() {
        super("");
    }

}
