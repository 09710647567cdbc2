/*
 * Receives cartoon book events; the event codes run 1 through 4 as start, progress, finish and
 * error.
 */
package com.torbedor.iReader.cartoon;

public interface CartoonCallback {
	public final int EVENT_TYPE_START = 1;
	public final int EVENT_TYPE_PROGRESS = EVENT_TYPE_START + 1;
	public final int EVENT_TYPE_FINISH = EVENT_TYPE_PROGRESS + 1;
	public final int EVENT_TYPE_ERROR = EVENT_TYPE_FINISH + 1;
	public void onCartoonEvent(int eventType, CartoonBookInfo bookInfo, String extra);
}
