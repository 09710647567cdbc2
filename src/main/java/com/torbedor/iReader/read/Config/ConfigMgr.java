/*
 * Holds the reader's configuration as a lazily created singleton. It keeps the read and general
 * configs plus name-keyed maps of the theme, style and layout items found in the
 * shared-preferences directory. Construction first writes any missing built-in preference files,
 * then lists the directory through a ConfigFileFilter into three lists. Each list is sorted and
 * copied into a LinkedHashMap, so map order follows the sort. The read and general configs load on
 * first access, and load() reloads everything.
 */
package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

import app.reader.ThemeColors;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.CipherUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigMgr {

	private Config_General generalConfig;
	private Config_Read readConfig;
	private Map<String, ConfigItem> themes = new LinkedHashMap<String, ConfigItem>();
	private Map<String, ConfigItem> styles = new LinkedHashMap<String, ConfigItem>();
	private Map<String, ConfigItem> layouts = new LinkedHashMap<String, ConfigItem>();
	/**
	 * Exactly these six names count as valid for isValidedThemes, matched exactly with String
	 * equality.
	 */
	private static final String[] builtinThemeNames = new String[]{
		
		"theme_bg1",
		"theme_bgfine",
		"theme_bg3",
		"theme_bg_huyan",
		"theme_bg2",
		"theme_user"//自定义
	};
	public boolean mBakDBBookOpening = false;
	
	public static boolean isValidedThemes(String theme) {
		List<String> builtinList = Arrays.asList(builtinThemeNames);
		if (builtinList.contains(theme)) {
			return true;
		}
		return false;
	}
	
	private static ConfigMgr instance;
	private UserConfigStore userStore;
	
	private ConfigMgr() {
		loadConfigFiles();
	}
	
	/**
	 * Created on the first call; the constructor immediately scans the config files.
	 */
	public static ConfigMgr getInstance() {
		if ( instance == null ) {
			instance = new ConfigMgr();
		}
		
		return instance;
	}
	
	/**
	 * loadConfigFiles adds to the existing maps without clearing them: entries with the same name
	 * are replaced, and names no longer on disk stay.
	 */
	public void load() {
		loadConfigFiles();
		loadReadConfig();
		loadGeneralConfig();
	}
	/**
	 * Zips the three preference files into destName. Any exception from zipping returns false;
	 * otherwise the result is true.
	 */
	public boolean saveToZipFile(String destName)
	{
		List<String> originFiles = new ArrayList<String>();
		originFiles.add(PATH.getSharePrefsDir()+"ReadSetting.xml");
		originFiles.add(PATH.getSharePrefsDir()+"theme_user.xml");
		originFiles.add(PATH.getSharePrefsDir()+"GeneralSetting.xml");
		try
		{
			CipherUtil.zip(originFiles, destName);
		}catch(Exception ecx){
			return false;
		}
		return true;
	}
	
	public ReadTheme getConfigReadTheme(String fileName) {
		// Each accessor loads the read config on demand, so none of them returns before it exists.
		if ( readConfig == null ) {
			loadReadConfig();
		}
		return readConfig.getConfigReadTheme(fileName);
	}
	
	public ReadStyleConfig getConfigReadStyle(String fileName) {
		if ( readConfig == null ) 
			loadReadConfig();
		return readConfig.getConfigReadStyle(fileName);
	}
	
	public ReadLayoutConfig getConfigReadLayout(String fileName) {
		if ( readConfig == null ) {
			loadReadConfig();
		}
		return readConfig.getConfigReadLayout(fileName);
	}
	
	public Config_Read getReadConfig() {
		if ( readConfig == null ) {
			loadReadConfig();
		}
		
		return readConfig;
	}
	
	public Config_General getGeneralConfig() {
		if ( generalConfig == null ) {
			loadGeneralConfig();
		}
		
		return generalConfig;
	}
	
	public UserConfigStore getConfig_UserStore() {
		// Fetched from UserConfigStore's own singleton on first use.
		if ( userStore == null ) {
			initUserStore();
		}
		return userStore;
	}
	
	private void initUserStore() {
		userStore = UserConfigStore.getInstance();
	}
	
	private void loadReadConfig() {
		readConfig = Config_Read.load();
	}
	
	private void loadGeneralConfig() {
		generalConfig = Config_General.load();
	}
	
	/**
	 * Synchronized, so two scans of this instance cannot fill the maps at the same time.
	 */
	private synchronized void loadConfigFiles() {
		installBuiltins();
		String filePath = PATH.getSharePrefsDir();
		File file = new File(filePath);
		List<ConfigItem> tmpThemes = new ArrayList<ConfigItem>();
		List<ConfigItem> tmpStyles = new ArrayList<ConfigItem>();
		List<ConfigItem> tmpLayouts = new ArrayList<ConfigItem>();
		// The returned name array is discarded; the filter is handed this manager and the three
		// lists to collect into.
		file.list(new ConfigFileFilter(this, tmpThemes, tmpStyles, tmpLayouts));
		
		// themes
		Collections.sort(tmpThemes);
		int size = tmpThemes.size();
		ConfigItem configFile = null;
		// Null items are skipped. A later item with an existing name replaces the value but keeps
		// the first insertion position.
		for (int i=0; i<size; i++) {
			configFile = tmpThemes.get(i);
			
			if ( configFile != null ) {
				themes.put(configFile.name, configFile);
			}
		}

		// styles
		Collections.sort(tmpStyles);
		size = tmpStyles.size();
		for (int i=0; i<size; i++) {
			configFile = tmpStyles.get(i);
			
			if ( configFile != null ) {
				styles.put(configFile.name, configFile);
			}
		}
		
		// layouts
		Collections.sort(tmpLayouts);
		size = tmpLayouts.size();
		for (int i=0; i<size; i++) {
			configFile = tmpLayouts.get(i);
			
			if ( configFile != null ) {
				layouts.put(configFile.name, configFile);
			}
		}
	}
	
	/**
	 * The reader's built-in themes (by their background colours), the user's own theme among them
	 * (first with the default theme's colour), style and layout are preferences files of their own;
	 * each one the device lacks is written before the lists are read.
	 */
	private static void installBuiltins() {
		for (String theme : builtinThemeNames) {
			SharedPreferences pref = APP.getAppContext().getSharedPreferences(theme, APP.getPreferenceMode());
			// Presence of the key is the test, so a file that already has a colour is never
			// overwritten.
			if (!pref.contains("BgColor")) {
				String colours = Config_Read.USER_THEME.equals(theme) ? ReadThemeConfig.THEME_BG2 : theme;
				pref.edit().putInt("BgColor", ThemeColors.getThemeBackgroundColor(colours)).commit();
			}
		}
		// Each pair is a preferences file name and the key whose absence triggers writing "def"
		// into it.
		String[][] named = {{"theme_style_def", "StyleName"}, {ReadThemeConfig.THEME_LAYOUT_PHONE35, "LayoutName"}};
		for (String[] file : named) {
			SharedPreferences pref = APP.getAppContext().getSharedPreferences(file[0], APP.getPreferenceMode());
			if (!pref.contains(file[1])) {
				pref.edit().putString(file[1], "def").commit();
			}
		}
	}

	/**
	 * These return the live maps, not copies, so changes made through them affect this manager.
	 */
	public Map<String, ConfigItem> getThemes() {
		return themes;
	}
	
	public Map<String, ConfigItem> getStyles() {
		return styles;
	}
	
	public Map<String, ConfigItem> getLayouts() {
		return layouts;
	}
}
