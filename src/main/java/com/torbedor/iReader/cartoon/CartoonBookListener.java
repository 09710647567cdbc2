/*
 * Forwards chapter-list load results to the owning CartoonBookView; events 2, 3 and 4 apply the
 * book info and then broadcast it with an app message.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.APP;

class CartoonBookListener implements CartoonCallback{
	
	final CartoonBookView owner;
	
	CartoonBookListener(CartoonBookView cartoonBookView) {
		owner = cartoonBookView;
	}
	
	@Override
	public final void onCartoonEvent(int event, CartoonBookInfo bookInfo, String bookId) {
		if(event == 2){
			owner.applyBookInfo(bookInfo);
			APP.sendMessage(910009, bookInfo);
		}else if(event == 3 || event == 4){
			owner.applyBookInfo(bookInfo);
			APP.sendMessage(910008, bookInfo);
		}		
	}
}
