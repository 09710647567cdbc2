package com.wellatro.notchtools.core;

/**
 * Implemented by callers that want the result of the notch analysis.
 */
public interface OnNotchCallBack {
	/**
	 * 刘海分析完成的回调
	 *
	 * @param notchProperty notchProperty
	 */
	void onNotchPropertyCallback(NotchProperty notchProperty);

}
