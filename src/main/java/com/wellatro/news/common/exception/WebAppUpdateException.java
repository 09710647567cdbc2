/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.wellatro.news.common.exception;

public class WebAppUpdateException extends Exception {

	private static final long serialVersionUID = 1451592444320023677L;

	public WebAppUpdateException(String msg) {
		super(msg);
	}
}
