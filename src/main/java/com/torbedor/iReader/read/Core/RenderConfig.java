package com.torbedor.iReader.read.Core;

/**
 * Values handed to the layout core when a book is drawn: colours, background image, font, spacings,
 * paddings and margins (pixels), info bar and the enable switches. Built by
 * Config_Read.buildRenderConfig() and kept in step by ConfigChanger.
 */
public class RenderConfig {

	private int bgColor;
	private String bgImgPath;
	private boolean useBgImgPath;
	private int fontColor;
	private String fontFamily;
	private String fontEnFamily;
	private int fontSize;
	private int defFontSize;
	private int infobarFontSize;
	private int infoBarHeight;
	private float lineSpace;
	private float sectSpace;
	private float indentWidth;
	private boolean enableIndent;
	private boolean realBookMode;
	private boolean enableShowTopInfoBar;
	private boolean enableShowBottomInfoBar;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private int marginLeft;
	private int marginRight;
	private int marginTop;
	private int marginBottom;

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int color) {
		bgColor = color;
	}

	public String getBgImgPath() {
		return bgImgPath;
	}

	public void setBgImgPath(String path) {
		bgImgPath = path;
	}

	public boolean isUseBgImgPath() {
		return useBgImgPath;
	}

	public void isUseBgImgPath(boolean use) {
		useBgImgPath = use;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int color) {
		fontColor = color;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String family) {
		fontFamily = family;
	}

	public String getFontEnFamily() {
		return fontEnFamily;
	}

	public void setFontEnFamily(String family) {
		fontEnFamily = family;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int size) {
		fontSize = size;
	}

	public int getDefFontSize() {
		return defFontSize;
	}

	public void setDefFontSize(int size) {
		defFontSize = size;
	}

	public int getInfobarFontSize() {
		return infobarFontSize;
	}

	public void setInfobarFontSize(int size) {
		infobarFontSize = size;
	}

	public int getInfoBarHeight() {
		return infoBarHeight;
	}

	public void setInfoBarHeight(int height) {
		infoBarHeight = height;
	}

	public float getLineSpace() {
		return lineSpace;
	}

	public void setLineSpace(float space) {
		lineSpace = space;
	}

	public float getSectSpace() {
		return sectSpace;
	}

	public void setSectSapce(float space) {
		sectSpace = space;
	}

	public float getIndentWidth() {
		return indentWidth;
	}

	public void setIndentWidth(float width) {
		indentWidth = width;
	}

	public boolean isEnableIndent() {
		return enableIndent;
	}

	public void setEnableIndent(boolean enable) {
		enableIndent = enable;
	}

	public boolean IsRealBookMode() {
		return realBookMode;
	}

	public void IsRealBookMode(boolean realBook) {
		realBookMode = realBook;
	}

	public boolean isEnableShowTopInfoBar() {
		return enableShowTopInfoBar;
	}

	public void setEnableShowTopInfoBar(boolean enable) {
		enableShowTopInfoBar = enable;
	}

	public boolean isEnableShowBottomInfoBar() {
		return enableShowBottomInfoBar;
	}

	public void setEnableShowBottomInfoBar(boolean enable) {
		enableShowBottomInfoBar = enable;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int padding) {
		paddingLeft = padding;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(int padding) {
		paddingRight = padding;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(int padding) {
		paddingTop = padding;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(int padding) {
		paddingBottom = padding;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int margin) {
		marginLeft = margin;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(int margin) {
		marginRight = margin;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int margin) {
		marginTop = margin;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int margin) {
		marginBottom = margin;
	}
}
