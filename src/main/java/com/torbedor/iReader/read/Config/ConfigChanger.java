/*
 * Applies reading-setting changes and passes them on to a core reader. Each setter records the new
 * value in the Config_Read or Config_General held by the ConfigMgr singleton. Values that affect
 * rendering are also mirrored into a RenderConfig snapshot built at construction. When a reader
 * was supplied, the setter then pushes those values into it, calls applyConfigChange and finally
 * onRefreshPage. With the no-argument constructor, only the configs and the snapshot change.
 * Padding and layout changes all go through applyPadding, which can swap edge paddings for the bar
 * height depending on bars, orientation and device flags.
 */
package com.torbedor.iReader.read.Config;

import android.app.Activity;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.DeviceFlags;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

public class ConfigChanger implements ConfigChangeListener {
	/**
	 * May be null; every call on the reader in this class is guarded by a null check.
	 */
	private core reader;
	/**
	 * Working snapshot of the render settings, built once per instance. Several ReadConfig change
	 * methods are handed this object, so what gets pushed to the reader is read back from it after
	 * the change, not taken from the caller's argument.
	 */
	private RenderConfig renderConfig = null;

	/**
	 * Sets the reader first and then builds the snapshot from the current read config.
	 */
	public ConfigChanger(core reader) {
		this.reader = reader;
		renderConfig = ConfigMgr.getInstance().getReadConfig()
				.buildRenderConfig();
	}

	/**
	 * Without a reader, setters only update the configs and the snapshot; nothing is redrawn.
	 */
	public ConfigChanger() {
		renderConfig = ConfigMgr.getInstance().getReadConfig()
				.buildRenderConfig();
	}

	@Override
	public void sizeIn() {
		// Steps up from the snapshot's size, e.g. 16 requests 17. The size pushed afterwards is
		// whatever changeFontSizeTo left in renderConfig.
		int fontSize = renderConfig.getFontSize();
		fontSize++;
		ConfigMgr.getInstance().getReadConfig()
				.changeFontSizeTo(fontSize, renderConfig);
		if (reader != null) {
			reader.setConfigFontSize(renderConfig.getFontSize());
			reader.onRefreshPage(true);
		}
	}

	@Override
	public void sizeOut() {
		// Same flow as sizeIn, one step down, e.g. 16 requests 15.
		int fontSize = renderConfig.getFontSize();
		fontSize--;
		ConfigMgr.getInstance().getReadConfig()
				.changeFontSizeTo(fontSize, renderConfig);
		if (reader != null) {
			reader.setConfigFontSize(renderConfig.getFontSize());
			reader.onRefreshPage(true);
		}
	}

	@Override
	public void sizeTo(int size) {
		// Unlike the step methods, this also calls applyConfigChange before refreshing the page.
		ConfigMgr.getInstance().getReadConfig()
				.changeFontSizeTo(size, renderConfig);
		if (reader != null) {
			reader.setConfigFontSize(renderConfig.getFontSize());
			reader.applyConfigChange();
			reader.onRefreshPage(true);
		}
	}

	@Override
	public void sizeToLevel(int level) {
	}

	@Override
	public void brightnessTo(float brightness) {
		// Only recorded in the read config; the reader is not touched.
		ConfigMgr.getInstance().getReadConfig().changeBrightnessTo(brightness);
	}

	@Override
	public void enableAutoBrightness(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableAutoBrightness(enable);
	}
	
	@Override
	public void neightBrightnessTo(float brightness) {
		ConfigMgr.getInstance().getReadConfig().changeNeightBrightnessTo(brightness);
	}
	
	@Override
	public void enableNeightAutoBrightness(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableNeightAutoBrightness(enable);
	}
	
	@Override
	public void bgImgTo(String bgImg) {
		ConfigMgr.getInstance().getReadConfig().changeBgImage(bgImg);
		// Any non-null path turns the image background on, and null turns it off. The path itself
		// is stored even when it is null.
		renderConfig.isUseBgImgPath(bgImg == null ? false : true);
		renderConfig.setBgImgPath(bgImg);
		if (reader != null) {
			reader.setConfigBg(renderConfig.getBgColor(),
					renderConfig.getBgImgPath(), 
					renderConfig.isUseBgImgPath());
			reader.onRefreshPage(false);
		}
	}

	@Override
	public void bgColorTo(int color) {
		// Night mode is sampled before the colour change and again afterwards. applyConfigChange
		// runs only if changeBgColor flipped it, e.g. false before and true after.
		boolean night = ConfigMgr.getInstance().getReadConfig().isNightMode();
		ConfigMgr.getInstance().getReadConfig().changeBgColor(color);
		
		// Choosing a plain colour always switches the image background off in the snapshot.
		renderConfig.isUseBgImgPath(false);
		renderConfig.setBgColor(color);
		if (reader != null) {
			// The enable flag is re-read after the change, so the reader gets any bits that
			// changeBgColor altered.
			int enableFlag = ConfigMgr.getInstance().getReadConfig().getEnableFlag();
			boolean night2 = ConfigMgr.getInstance().getReadConfig().isNightMode();
			reader.setConfigEnableFlag(enableFlag);
			reader.setConfigBg(renderConfig.getBgColor(),
					renderConfig.getBgImgPath(), 
					renderConfig.isUseBgImgPath());
			if (night2 != night) {
				reader.applyConfigChange();
			}
			reader.onRefreshPage(false);
		}
	}

	@Override
	public void fontColorTo(int color) {
		// Stored in the read config and the snapshot, then pushed to the reader with a full apply
		// and refresh.
		ConfigMgr.getInstance().getReadConfig().changeFontColor(color);
		renderConfig.setFontColor(color);
		if (reader != null) {
			boolean night = ConfigMgr.getInstance().getReadConfig().isNightMode();
			reader.setConfigFontColor(renderConfig.getFontColor());
			reader.applyConfigChange();
			reader.onRefreshPage(true);
		}
	}
	
	@Override
	public void useBgImg(boolean use) {
		// Touches only the snapshot flag; the reader is not given the new value by this method.
		renderConfig.isUseBgImgPath(use);
		refreshLayout(false);
	}
	
	@Override
	public void fontFamilyTo(String fontFamily, int fontType) {
		// A fontType of 0 selects the main font family; any other value selects the En family.
		if(0 == fontType) {
			ConfigMgr.getInstance().getReadConfig().changeFontFamilyTo(fontFamily, renderConfig);
			if(reader != null) {
				reader.setConfigFontFamily(renderConfig.getFontFamily());
				reader.applyConfigChange();
				reader.onRefreshPage(true);
			}
		} else {
			ConfigMgr.getInstance().getReadConfig().changeFontEnFamilyTo(fontFamily, renderConfig);
			if(reader != null) {
				reader.setConfigFontEnFamily(renderConfig.getFontEnFamily());
				reader.applyConfigChange();
				reader.onRefreshPage(true);
			}
		}
		// Set on both branches, even without a reader, together with queueing feature task 5.
		Activity_BookBrowser_TXT.fontChanged = true;
		TaskMgr.getInstance().addFeatureTask(5);
	}

	@Override
	public void lineSpaceTo(float lineSpace) {
		// Not recorded through ConfigMgr, so the value lives only in the snapshot and the reader.
		renderConfig.setLineSpace(lineSpace);
		if (reader != null) {
			reader.setConfigLineSpacePer(renderConfig.getLineSpace());
			// Inner line spacing is always half the line spacing, e.g. 1.2 gives 0.6.
			reader.setConfigLineSpaceInnerPer(renderConfig.getLineSpace() * 0.5f);
			reader.applyConfigChange();
			reader.onRefreshPage(true);
		}
		
	}

	@Override
	public void sectSpaceTo(float sectSpace) {
		// Both the outer and the inner section spacing receive the same value, e.g. 0.5 and 0.5.
		renderConfig.setSectSapce(sectSpace);
		if (reader != null) {
			reader.setConfigSectSpacePer(renderConfig.getSectSpace());
			reader.setConfigSectSpaceInnerPer(renderConfig.getSectSpace());
			reader.applyConfigChange();
			reader.onRefreshPage(true);
		}
	}

	@Override
	public void indentCharTo(float indentChar) {
		// Only the snapshot's indent width changes here.
		renderConfig.setIndentWidth(indentChar);
		refreshLayout(true);
	}

	@Override
	public void enableShowInfoBar(boolean enable) {
	}

	@Override
	public void enableRealBook(boolean enable) {
	}

	@Override
	public void paddingLRTo(int padding, boolean isFullScreen) {
		getRenderConfig();
		// Left and right always receive the same padding. isFullScreen is passed on as
		// applyPadding's isRefreshReader, which decides whether top and bottom may be replaced by
		// the bar height.
		renderConfig.setPaddingLeft(padding);
		renderConfig.setPaddingRight(padding);
		applyPadding(isFullScreen);
	}

	@Override
	public void paddingTopTo(int padding, boolean isFullScreen) {
		getRenderConfig();
		renderConfig.setPaddingTop(padding);
		applyPadding(isFullScreen);
	}

	@Override
	public void paddingBottomTo(int padding, boolean isFullScreen) {
		getRenderConfig();
		renderConfig.setPaddingBottom(padding);
		applyPadding(isFullScreen);
	}

	public void marginLRTo(int margin, int sizeUnit) {
		// Margins are set only in the snapshot, and both sides get the same value.
		renderConfig.setMarginLeft(margin);
		renderConfig.setMarginRight(margin);
		refreshLayout(true);
		Util.pixelToIn(APP.getAppContext(), margin);
		switch (sizeUnit) {
		case 0:
			break;
		case 1:
			break;
		case 3:
			break;

		default:
			break;
		}
		
	}

	public void marginTBTo(int margin, int sizeUnit) {
		// Top and bottom margins are kept equal in the snapshot.
		renderConfig.setMarginTop(margin);
		renderConfig.setMarginBottom(margin);
		refreshLayout(true);
		Util.pixelToIn(APP.getAppContext(), margin);
		switch (sizeUnit) {
		case 0:
			break;
		case 1:
			break;
		case 3:
			break;
		default:
			break;
		}
		
	}

	@Override
	public void themeTo(String theme) {
		// changeThemeTo fills renderConfig with the theme's background and font colours, which are
		// pushed together with the re-read enable flag.
		ConfigMgr.getInstance().getReadConfig()
				.changeThemeTo(theme, renderConfig);

		if (reader != null) {
			reader.setConfigBg(renderConfig.getBgColor(), renderConfig.getBgImgPath(),renderConfig.isUseBgImgPath());
			reader.setConfigFontColor(renderConfig.getFontColor());
			int enableFlag = ConfigMgr.getInstance().getReadConfig()
					.getEnableFlag();
			reader.setConfigEnableFlag(enableFlag);
			reader.applyConfigChange();
			reader.onRefreshPage(true);
		}
	}

	@Override
	public void styleTo(String style) {
		// The style writes its line and section spacing into renderConfig. This method ends with
		// applyConfigChange and does not call onRefreshPage.
		ConfigMgr.getInstance().getReadConfig()
				.changeStyleTo(style, renderConfig);
		if (reader != null) {
			int enableFlag = ConfigMgr.getInstance().getReadConfig()
					.getEnableFlag();
			reader.setConfigLineSpacePer(renderConfig.getLineSpace());
			reader.setConfigLineSpaceInnerPer(renderConfig.getLineSpace() * 0.5f);
			reader.setConfigSectSpacePer(renderConfig.getSectSpace());
			reader.setConfigSectSpaceInnerPer(renderConfig.getSectSpace());
			reader.setConfigEnableFlag(enableFlag);
			LOG.E("LOG", "LineSpace:" + renderConfig.getLineSpace() + ",SectSpace:" + renderConfig.getSectSpace());
			reader.applyConfigChange();
		}
	}

	/**
	 * Returns the live snapshot, so changes a caller makes to it show up in what later setters
	 * push.
	 */
	public RenderConfig getRenderConfig() {
		return renderConfig;
	}

	@Override
	public void layoutTo(String layout, int leftMargin, boolean isFullScreen, boolean isRefreshReader) {
		getRenderConfig();
		// changeLayoutTo writes the layout's paddings into renderConfig, and applyPadding then
		// hands them to the reader.
		ConfigMgr.getInstance().getReadConfig()
				.changeLayoutTo(layout, leftMargin, renderConfig);
		applyPadding(isRefreshReader);
	}
	
	public void layoutModeTo(int layoutMode) {
		// Recorded only; the reader is not updated here.
		ConfigMgr.getInstance().getReadConfig().changeLayoutModeTo(
				layoutMode, renderConfig);
	}

	public void enableNightMode(boolean enable, boolean isRefreshReader) {
		// The general night flag is switched first, so the theme choice below and later
		// isNightMode reads see the new state.
		ConfigMgr.getInstance().getGeneralConfig().changeNight(enable);
		// On this path the change goes through themeTo, using the night style file or the current
		// style.
		if(!isRefreshReader) {
			themeTo(enable ? 
					ConfigMgr.getInstance().getReadConfig().mReadNightStyleFile : 
					ConfigMgr.getInstance().getGeneralConfig().mReadCurrStyle);
			return;
		}
		// When isRefreshReader is true and there is no reader, only the general night flag changes
		// and no theme is applied.
		if (reader != null) {
			ConfigMgr.getInstance().getReadConfig()
				.changeThemeTo(enable ? 
						ConfigMgr.getInstance().getReadConfig().mReadNightStyleFile : 
						ConfigMgr.getInstance().getGeneralConfig().mReadCurrStyle, 
						renderConfig);
			int flag = ConfigMgr.getInstance().getReadConfig()
					.getEnableFlag();
			// Clears the 2 bit and sets 0x10, 0x20 and 0x100, e.g. 0x3 becomes 0x131. The result
			// goes only to the reader, not back into the config.
			flag &= ~2;
			flag |= 0x10 | 0x20 | 0x100;
			// A fresh RenderConfig is built after the theme change, and its colours are pushed
			// instead of the snapshot's.
			RenderConfig nightRendercfg = ConfigMgr.getInstance().getReadConfig().buildRenderConfig();
			reader.setConfigBg(nightRendercfg.getBgColor(), nightRendercfg.getBgImgPath(),nightRendercfg.isUseBgImgPath());
			reader.setConfigFontColor(nightRendercfg.getFontColor());
			reader.setConfigEnableFlag(flag);
			reader.applyConfigChange();
			reader.onRefreshPage(true);
		}
	}
	public void enableTwoPage(boolean twoPage) {
		ConfigMgr.getInstance().getReadConfig().enableTwoPage(twoPage);
		// Each enable method that calls refreshReader pushes the whole enable flag, so the reader
		// sees the newly stored bit.
		refreshReader();
	}
	public void enableCustomLightUp(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableCustomLightUp(enable);
	}
	public void enableRestMind(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableRestMind(enable);
	}
	@Override
	public void enableShowSysBar(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableShowSysBar(enable);
		refreshReader();
	}
	public void enableShowImmersive(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableShowImmersive(enable);
		refreshReader();
	}
	public void enableShowLastLine(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableShowLastLine(enable);
	}

	public void enableVolumeKey(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableVolumeKey(enable);
		refreshReader();
	}
	public void enableGlobalRealBook(boolean enable) {
		// Can only switch the snapshot's real-book mode off: current & false is false, while
		// current & true keeps the current value.
		renderConfig.IsRealBookMode(renderConfig.IsRealBookMode() & enable);
		ConfigMgr.getInstance().getReadConfig().enableRealBook(enable);
		refreshReader();
	}
	
	public void enableGlobalIndent(boolean enable) {
		// Stored in the snapshot and the config but not pushed to the reader.
		renderConfig.setEnableIndent(enable);
		ConfigMgr.getInstance().getReadConfig().enableIndent(enable);
	}
	public void enableShowTopInfoBar(boolean enable) {
		renderConfig.setEnableShowTopInfoBar(enable);
		ConfigMgr.getInstance().getReadConfig().enableShowTopInfoBar(enable);
		refreshReader();
	}
	public void enableShowBottomInfoBar(boolean enable) {
		renderConfig.setEnableShowBottomInfoBar(enable);
		ConfigMgr.getInstance().getReadConfig().enableShowBottomInfoBar(enable);
		refreshReader();
	}
	public void enableShowBatteryNumber(boolean enable) {
		// Recorded only, with no reader refresh.
		ConfigMgr.getInstance().getReadConfig()
		.enableShowBatteryNumber(enable);
	}
	public void enableShowPositionByPage(boolean enable) {
		ConfigMgr.getInstance().getReadConfig()
		.enableShowPositionByPage(enable);
	}
	public void enableFullScreenNextPage(boolean enable) {
		ConfigMgr.getInstance().getReadConfig()
		.enableFullScreenNextPage(enable);
		refreshReader();
	}
	public void enableOpenGL(boolean enable) {
		ConfigMgr.getInstance().getReadConfig()
		.enableOpenGL(enable);
		refreshReader();
	}
	public void enableChmZoom(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableChmZoom(enable);
	}
	
	public void enablePushSwitch(boolean enable) {
		// These switches go to the general config, not the read config.
		ConfigMgr.getInstance().getGeneralConfig()
		.changePush(enable);
	}
	public void enableCommunityTipSwitch(boolean enable) {
		ConfigMgr.getInstance().getGeneralConfig()
		.changeCommunityTip(enable);
	}
	public void enableMsgBanner(boolean enable) {
		ConfigMgr.getInstance().getGeneralConfig()
		.changeMsgBanner(enable);
	}
	

	public void customLightUpTimeTo(int minutes) {
		ConfigMgr.getInstance().getReadConfig().changeCustomLightUpTimeTo(
				minutes);
	}

	public void restMindTimeTo(int minutes) {
		ConfigMgr.getInstance().getReadConfig()
				.changeRestMindTimeTo(minutes);
	}

	public void restReadProgStyleTo(int style) {
		ConfigMgr.getInstance().getReadConfig()
				.changeReadProgStyleTo(style);
	}
	
	public void restReadProgressModeTo(int mode) {
		ConfigMgr.getInstance().getReadConfig()
				.changeReadProgressModeTo(mode);
	}

	public void turnBookEffectTo(int effect) {
		// Feature task 12 is queued only when the effect differs from the stored mode, which is
		// checked before the change overwrites it.
		if(effect != ConfigMgr.getInstance().getReadConfig().mBookEffectMode) {
			TaskMgr.getInstance().addFeatureTask(12);
		}
		ConfigMgr.getInstance().getReadConfig()
				.changeTurnBookEffectTo(effect);
		if(reader != null) {
			reader.setConfigEffectMode(effect);
			// The turn effect is reloaded after the new mode is set and before the page is
			// redrawn.
			reader.reloadTurnEffect();
			reader.onRefreshPage(true);
		}
	}

	public void autoScrollEffectTo(int effect) {
		ConfigMgr.getInstance().getReadConfig()
				.changeAutoScrollEffectTo(effect);
	}

	public void screenDirectionTo(int direction) {
		ConfigMgr.getInstance().getReadConfig()
				.changeScreenDirctionTo(direction);
	}

	public void ebk3CacheChapLenTo(int len) {
		ConfigMgr.getInstance().getReadConfig().changeEbk3CacheChapLen(len);
	}

	public void readModeTo(Config_Read.ReadMode mode) {
		ConfigMgr.getInstance().getReadConfig().changeReadModeTo(mode);
	}

	public void autoScrollSpeedTo(int speed) {
		ConfigMgr.getInstance().getReadConfig()
				.changeAutoScrollSpeedTo(speed);

	}

	public void ttsModeTo(int mode) {
		ConfigMgr.getInstance().getReadConfig().changeTTSModeTo(mode);
	}

	public void ttsSpeedTo(int speed) {
		ConfigMgr.getInstance().getReadConfig().changeTTSSpeedTo(speed);
	}

	public void ttsVoiceLocalTo(String voice) {
		ConfigMgr.getInstance().getReadConfig()
				.changeTTSVoiceLocalTo(voice);
	}

	public void ttsVoiceOnlineTo(String voice) {
		ConfigMgr.getInstance().getReadConfig()
				.changeTTSVoiceOnlineTo(voice);
	}

	public void ttsRestMindTimeTo(int minutes) {
		ConfigMgr.getInstance().getReadConfig()
				.changeTTSRestMindTime(minutes);
	}

	public void ttsExitTimeoutTo(int minutes) {
		ConfigMgr.getInstance().getReadConfig()
				.changeTTSExitTimeout(minutes);
	}
	
	public void disableAnimation(boolean disable) {
		ConfigMgr.getInstance().getGeneralConfig()
				.disableAnimation(disable);
	}
	
	public void disableBookShelfCoverFlow(boolean disable) {
		ConfigMgr.getInstance().getGeneralConfig()
		.disableBookShelfCoverFlow(disable);
	}
	
	public void disableOnlineCover(boolean disable) {
		ConfigMgr.getInstance().getGeneralConfig()
		.disableOnlineCover(disable);
	}

	public void readerSkinTo(String skin) {
		ConfigMgr.getInstance().getGeneralConfig()
				.changeReaderSkinTo(skin);
	}
	
	public void enableDebugDrawRenderArea(boolean enable) {
		ConfigMgr.getInstance().getGeneralConfig()
				.enableDebugDrawRenderArea(enable);
	}
	
	public void enableDebugDrawMarginArea(boolean enable) {
		ConfigMgr.getInstance().getGeneralConfig()
				.enableDebugDrawMarginArea(enable);
		
	}
	
	public void enableDebugDrawSectArea(boolean enable) {
		ConfigMgr.getInstance().getGeneralConfig()
				.enableDebugDrawSectArea(enable);
	}
	
	public void enableDebugDrawLineArea(boolean enable) {
		ConfigMgr.getInstance().getGeneralConfig()
				.enableDebugDrawLineArea(enable);
	}
	
	public void recentListSortTypeTo(int type) {
		ConfigMgr.getInstance().getGeneralConfig()
		.changeRecentListSortTypeTo(type);
	}
	
	private void refreshLayout(boolean isRefreshAll) {
		
	}
	
	/**
	 * Re-reads the enable flag so every bit stored by the preceding config call reaches the
	 * reader.
	 */
	private void refreshReader() {
		if (reader != null) {
			int enableFlag = ConfigMgr.getInstance().getReadConfig().getEnableFlag();
			reader.setConfigEnableFlag(enableFlag);
			reader.applyConfigChange();
			reader.onRefreshPage(true);
		}
	}
	
	public void enableAnnotation(boolean enable) {
		ConfigMgr.getInstance().getReadConfig().enableAnnotation(enable);
	}
	
	public void changeLauguage(boolean isSimple){
		ConfigMgr.getInstance().getReadConfig().changeLanguage(isSimple);
		if (reader != null) {
			// true maps to 1 and false to 0 in the reader's language setting.
			reader.setConfigLanguage(isSimple ? 1 : 0);
			reader.applyConfigChange();
			reader.onRefreshPage(true);
		}
	}
	
	
	public void changeHVLayout(boolean isChange){//改变横竖布局
		ConfigMgr.getInstance().getReadConfig().changeHVLayout(isChange);
		if (reader != null) {
			// reloadTurnEffect runs after applyConfigChange, so the turn effect is rebuilt with
			// the new layout direction applied.
			reader.setConfigIsVerticalLayout(isChange);
			reader.applyConfigChange();
			reader.reloadTurnEffect();
			reader.onRefreshPage(true);
		}
	}
	
	public void enableCloud(boolean enable){
		ConfigMgr.getInstance().getReadConfig().changeAutoCloud(enable);
	}
	

	// Pushes the paddings to the reader, widening edges where bars are hidden
	private void applyPadding(boolean isRefreshReader) {
		// Does nothing without a reader or a snapshot.
		if (reader == null || renderConfig == null) {
			return;
		}

		Config_Read config_read = ConfigMgr.getInstance().getReadConfig();

		// Defaults when the current activity is missing or not an ActivityBase: no navigation bar,
		// portrait.
		boolean hasNav = false;
		boolean isvertical = true; 
		Activity activity = APP.getCurrActivity();
		if (activity != null && activity instanceof ActivityBase) {
			hasNav = ((ActivityBase) activity).phoneHasNav();
			isvertical = ((ActivityBase) activity).isScreenPortrait();
		}

		// Top padding becomes the bar height only if adjustPadding is set, the top info bar and
		// system bar are both hidden, isRefreshReader is false and the screen is portrait. Bottom
		// follows the same rule, using the bottom info bar and the navigation bar.
		boolean modifyTop = DeviceFlags.adjustPadding && !config_read.mEnableShowTopInfobar
				&& !config_read.mEnableShowSysBar && !isRefreshReader && isvertical;
		boolean modifyBottom = DeviceFlags.adjustPadding && !config_read.mEnableShowBottomInfobar
				&& !hasNav && !isRefreshReader && isvertical;
		// In landscape without a navigation bar, the right edge gets at least two thirds of the
		// bar height, using integer division. For example, bar 72 and padding 20 give max(48, 20)
		// = 48.
		boolean modifyRight = DeviceFlags.adjustPadding && !hasNav && !isvertical;

		// The left padding always adds the first inset value; the other edges use the
		// substitutions decided above.
		reader.setConfigPadding(
				renderConfig.getPaddingLeft() + DeviceFlags.getInsets()[0],
				modifyTop ? DeviceFlags.barHeight : renderConfig.getPaddingTop(),
				modifyRight ? Math.max(2 * DeviceFlags.barHeight / 3,
				renderConfig.getPaddingRight()) : renderConfig
						.getPaddingRight(),
				modifyBottom ? DeviceFlags.barHeight : renderConfig.getPaddingBottom());

		reader.applyConfigChange();
		reader.onRefreshPage(true);
		
	}
}
