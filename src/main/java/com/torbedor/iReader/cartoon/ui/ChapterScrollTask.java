/*
 * Resets the cartoon activity's visible range to start at position 0 and span the list's current
 * child count, as a Runnable that can be posted to run later.
 */
package com.torbedor.iReader.cartoon.ui;

/**
 * 按列表当前子项数量更新可见范围
 */
class ChapterScrollTask implements Runnable {

	final ActivityCartoon cartoonActivity;

	ChapterScrollTask(ActivityCartoon cartoonActivity) {
		this.cartoonActivity = cartoonActivity;
	}

	@Override
	public void run() {
		cartoonActivity.visibleRange.setFirstPosition(0);
		cartoonActivity.visibleRange.setVisibleCount(cartoonActivity.listView.getChildCount());
	}
}
