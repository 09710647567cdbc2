package com.torbedor.iReader.read.Config;

/**
 * Reading-setting changes made from the reader's menus; ConfigChanger saves each one and pushes it
 * to the layout core.
 */
public interface ConfigChangeListener {

	void sizeIn();

	void sizeOut();

	void sizeTo(int size);

	void sizeToLevel(int level);

	void brightnessTo(float brightness);

	void enableAutoBrightness(boolean enable);

	void neightBrightnessTo(float brightness);

	void enableNeightAutoBrightness(boolean enable);

	void bgImgTo(String bgImg);

	void bgColorTo(int color);

	void fontColorTo(int color);

	void useBgImg(boolean use);

	void fontFamilyTo(String fontFamily, int fontType);

	void lineSpaceTo(float lineSpace);

	void sectSpaceTo(float sectSpace);

	void indentCharTo(float indentChar);

	void enableShowInfoBar(boolean enable);

	void enableRealBook(boolean enable);

	void paddingLRTo(int padding, boolean isFullScreen);

	void paddingTopTo(int padding, boolean isFullScreen);

	void paddingBottomTo(int padding, boolean isFullScreen);

	void themeTo(String theme);

	void styleTo(String style);

	void layoutTo(String layout, int leftMargin, boolean isFullScreen, boolean isRefreshReader);

	void enableShowSysBar(boolean enable);
}
