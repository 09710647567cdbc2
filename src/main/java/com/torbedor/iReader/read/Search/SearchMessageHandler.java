/*
 * Runs on the Searcher's handler thread, where it applies search messages to the owner's result
 * data and then tells the owner's listener. Results go to the end of the list in a forward search
 * and to the front in a backward one, so the list stays in document order.
 */
package com.torbedor.iReader.read.Search;

import android.os.Handler;
import android.os.Message;

class SearchMessageHandler implements Handler.Callback {
	
	final Searcher owner;
	
	SearchMessageHandler(Searcher p) {
		owner = p;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 501:// 搜索开始
			if (owner.listener != null) {
				owner.listener.onSearchStart();
			}
			break;

		case 502:// 搜索到达末尾
			switch (owner.searchDirection) {
			case Searcher.SEARCH_FORWARD:
				owner.resultData.setSearchEnd(true);
				break;
			case Searcher.SEARCH_BACK:
				owner.resultData.setSearchFirst(true);
				break;
			}
			// A pending automatic page jump is carried out before the listener hears that the
			// search ended.
			if (owner.autoJump) {
				owner.continueSearch(true);
			}
			if (owner.listener != null) {
				owner.listener.onSearchComplete(true, msg.arg1 == 1111111 ? true : false);
			}
			break;
		case 504:// 搜索完成
			if (owner.autoJump) {
				owner.continueSearch(false);
			}
			if (owner.listener != null) {
				owner.listener.onSearchComplete(false, msg.arg1 == 1111111 ? true : false);
			}
			break;
		case 503:// 搜索结果
			switch (owner.searchDirection) {
			case Searcher.SEARCH_FORWARD:
				owner.resultData.addItem((SearchItem) msg.obj);
				break;
			case Searcher.SEARCH_BACK:
				owner.resultData.addItem(0, (SearchItem) msg.obj);
				break;
			}
			if (owner.listener != null) {
				owner.listener.onSearchChange();
			}
			break;
		}
		return true;
	}

}
