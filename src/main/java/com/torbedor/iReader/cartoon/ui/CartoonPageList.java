/*
 * Contract for reading and editing the ordered page list behind the cartoon reader. A page whose
 * index equals HEAD_MARK or TAIL_MARK is a placeholder at that end, not real content.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.cartoon.CartoonPageModel;

import java.util.List;

/**
 * 漫画ui逻辑关于列表数据对外的读写接口
 */
public interface CartoonPageList {
	//pageType = Integer.MIN_VALUE代表头部占位页，pageType = Integer.MAX_VALUE代表尾部占位页
	public static final int HEAD_MARK = Integer.MIN_VALUE;
	public static final int TAIL_MARK = Integer.MAX_VALUE;
	
	
	//重置数据和加入占位页
	void resetWithPlaceholders();
	
	//在头部插入已经加载好的数据
    void prependPages(List<CartoonPageModel.CartoonPage> pages);
    
    //移除头部占位标识
    void removeHeadPlaceholder();
    
    //在尾部插入已经加载好的数据
    void appendPages(List<CartoonPageModel.CartoonPage> pages);
    
    //移除尾部占位标识
    void removeTailPlaceholder();
    
    //清除所有数据
    void clearPages();
	
	int getPageCount();
	
	/**
	 * Returns the list position of the first page with this chapter id and page index, or -1 when
	 * there is none.
	 */
	int findPageIndex(int chapterId, int pageType);
	//获取第一章id
	int getFirstChapterId();
	//获取最后一章id
	int getLastChapterId();
	//获取对应位置的数据
	CartoonPageModel.CartoonPage getPage(int position);
	
	void setPages(List<CartoonPageModel.CartoonPage> pages);
	
	List<CartoonPageModel.CartoonPage> getPages();

}
