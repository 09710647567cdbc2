package com.torbedor.iReader.cartoon.ui;

/**
 * 重新读取接口
 */
public interface CartoonReloadable {

	/**
	 * 重新加载
	 */
	void refresh();

}
