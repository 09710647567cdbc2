package com.torbedor.iReader.read.Config;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.tools.Util;

/**
 * Reading settings backed by the "ReadSetting" preferences file. As in Config_General, each change,
 * enable or set method sets the public field and writes it to the file at once. The theme, style and
 * layout in use are named by mUseTheme, mUseStyle and mUseLayout (each a preferences file of its own).
 */
public class Config_Read {

    public static final String DEFAULT_FILE = "ReadSetting";
    public static final String USER_THEME = "theme_user";
    public static final String NIGHT_THEME_PREFIX = "theme_bg_yejian";

    /** Bits of getEnableFlag(), handed to the layout core. */
    public static final int FLAG_INDENT = 0x1;
    public static final int FLAG_REAL_BOOK = 0x2;
    public static final int FLAG_TWO_PAGE = 0x4;
    public static final int FLAG_SHOW_LAST_LINE = 0x8;
    public static final int FLAG_TOP_INFOBAR = 0x10;
    public static final int FLAG_BOTTOM_INFOBAR = 0x20;
    public static final int FLAG_ANNOTATION = 0x40;
    public static final int FLAG_CHM_ZOOM = 0x80;
    public static final int FLAG_NIGHT = 0x100;

    private static final int FONT_SIZE_MIN_DIP = 10;
    private static final int FONT_SIZE_MAX_DIP = 60;
    private static final int FONT_SIZE_DEF_DIP = 18;
    private static final int INFOBAR_FONT_SIZE_DIP = 11;

    public enum ReadMode {
        Read, AutoScroll, TTS
    }

    SharedPreferences preferences;

    public String mUseTheme;
    public String mUseStyle;
    public String mUseLayout;
    public String mReadNightStyleFile;
    public ReadStyleConfig mRead_Style;

    public String mFontFamily;
    public String mFontEnFamily;
    public int mFontSize;
    public int mLayoutMode;
    public int mMiddleRidgeWidth;

    public boolean mEnableIndent;
    public boolean mEnableRealBook;
    public boolean mEnableTwoPage;
    public boolean mEnableShowLastLine;
    public boolean mEnableShowTopInfobar;
    public boolean mEnableShowBottomInfobar;
    public boolean mEnableShowSysBar;
    public boolean mEnableShowImmersive;
    public boolean mEnableShowBatteryNumber;
    public boolean mEnableShowPositionByPage;
    public boolean mEnableFullScreenNextPage;
    public boolean mEnableOpenGL;
    public boolean mEnableChmZoom;
    public boolean mEnableAnnotation;
    public boolean mEnableVolumeKey;
    public boolean mEnableBitmapEdger;
    public boolean mEnableEpubChangeFont;
    public boolean mEnableSendIdeaOnlyForself;
    public boolean mEnableAutoCloud;
    public boolean mIsVLayout;
    public boolean mLanguage;

    public float mBrightness;
    public boolean mEnableAutoBrightness;
    public float mBrightnessForNight;
    public boolean mEnableAutoBrightnessForNight;
    public boolean mEnableCustomLightUp;
    public int mCustomLightUpTime;
    public boolean mEnableRestMind;
    public int mRestMindTime;

    public int mCustomReadProgStyle;
    public int mCustomReadProgressMode;
    public int mBookEffectMode;
    public int mAutoScrollMode;
    public int mAutoScrollSpeed;
    public int mScreenDirection;
    public int mEbk3CacheChapLen;
    public ReadMode mReadMode;

    public int mTTSMode;
    public int mTTSSpeed;
    public String mTTSVoiceLocal;
    public String mTTSVoiceOnline;
    public int mTTSRestMindTime;
    public int mTTSExitTimeout;

    public int mCartoonReadMode;
    public int mComicReadMode;
    public boolean mCartoonSensorEnable;
    public boolean mCartoonNetAlertEnable;
    public boolean mCartoonDoubleClickZoomable;
    public boolean mCartoonDanmuOpened;

    /**
     * Private; instances come only from load(), which fills the fields.
     */
    private Config_Read() {
        preferences = APP.getAppContext().getSharedPreferences(DEFAULT_FILE, APP.getPreferenceMode());
    }

    /**
     * Builds a fresh instance on every call. A stored theme that ConfigMgr does not know and that
     * is no night theme falls back to THEME_BG2.
     */
    public static final Config_Read load() {
        Config_Read config = new Config_Read();
        SharedPreferences pref = config.preferences;

        config.mUseTheme = Util.getStrValue(pref, "UseTheme", ReadThemeConfig.THEME_BG2);
        if (!ConfigMgr.isValidedThemes(config.mUseTheme) && !config.mUseTheme.startsWith(NIGHT_THEME_PREFIX)) {
            config.mUseTheme = ReadThemeConfig.THEME_BG2;
        }
        config.mUseStyle = Util.getStrValue(pref, "UseStyle", USER_THEME);
        config.mUseLayout = Util.getStrValue(pref, "UseLayout", ReadThemeConfig.THEME_LAYOUT_PHONE35);
        config.mReadNightStyleFile = Util.getStrValue(pref, "ReadNightStyleFile", NIGHT_THEME_PREFIX + "7");
        config.mRead_Style = ReadStyleConfig.load(config.mUseStyle);

        config.mFontFamily = Util.getStrValue(pref, "FontFamily", "");
        config.mFontEnFamily = Util.getStrValue(pref, "FontEnFamily", "跟随中文");
        config.mFontSize = Util.getIntValue(pref, "FontSize", Util.dipToPixel(APP.getAppContext(), FONT_SIZE_DEF_DIP));
        config.mLayoutMode = Util.getIntValue(pref, "LayoutMode", ReadLayoutConfig.PAGE_MODE_ONE);
        config.mMiddleRidgeWidth = Util.getIntValue(pref, "MiddleRidgeWidth", 20);

        config.mEnableIndent = pref.getBoolean("EnableIndent", true);
        config.mEnableRealBook = pref.getBoolean("EnableRealBook", true);
        config.mEnableTwoPage = pref.getBoolean("EnableTwoPage", false);
        config.mEnableShowLastLine = pref.getBoolean("EnableShowLastLine", true);
        config.mEnableShowTopInfobar = pref.getBoolean("EnableShowTopInfobar", true);
        config.mEnableShowBottomInfobar = pref.getBoolean("EnableShowBottomInfobar", true);
        config.mEnableShowSysBar = pref.getBoolean("EnableShowSysBar", false);
        config.mEnableShowImmersive = pref.getBoolean("EnableShowImmersive", true);
        config.mEnableShowBatteryNumber = pref.getBoolean("EnableShowBatteryNumber", false);
        config.mEnableShowPositionByPage = pref.getBoolean("EnableShowPositionByPage", false);
        config.mEnableFullScreenNextPage = pref.getBoolean("EnableFullScreenNextPage", false);
        config.mEnableOpenGL = pref.getBoolean("EnableOpenGL", false);
        config.mEnableChmZoom = pref.getBoolean("EnableChmZoom", false);
        config.mEnableAnnotation = pref.getBoolean("EnableAnnotation", true);
        config.mEnableVolumeKey = pref.getBoolean("EnableVolumeKey", true);
        config.mEnableBitmapEdger = pref.getBoolean("EnableBitmapEdger", true);
        config.mEnableEpubChangeFont = pref.getBoolean("EnableEpubChangeFont", false);
        config.mEnableSendIdeaOnlyForself = pref.getBoolean("EnableSendIdeaOnlyForself", false);
        config.mEnableAutoCloud = pref.getBoolean("EnableAutoCloud", true);
        config.mIsVLayout = pref.getBoolean("IsVLayout", false);
        config.mLanguage = pref.getBoolean("Language", false);

        config.mBrightness = pref.getFloat("Brightness", 0.5f);
        config.mEnableAutoBrightness = pref.getBoolean("EnableAutoBrightness", true);
        config.mBrightnessForNight = pref.getFloat("BrightnessForNight", 0.3f);
        config.mEnableAutoBrightnessForNight = pref.getBoolean("EnableAutoBrightnessForNight", true);
        config.mEnableCustomLightUp = pref.getBoolean("EnableCustomLightUp", false);
        config.mCustomLightUpTime = Util.getIntValue(pref, "CustomLightUpTime", 5);
        config.mEnableRestMind = pref.getBoolean("EnableRestMind", false);
        config.mRestMindTime = Util.getIntValue(pref, "RestMindTime", 60);

        config.mCustomReadProgStyle = Util.getIntValue(pref, "CustomReadProgStyle", 0);
        config.mCustomReadProgressMode = Util.getIntValue(pref, "CustomReadProgressMode", 0);
        config.mBookEffectMode = Util.getIntValue(pref, "BookEffectMode", 0);
        config.mAutoScrollMode = Util.getIntValue(pref, "AutoScrollMode", 0);
        config.mAutoScrollSpeed = Util.getIntValue(pref, "AutoScrollSpeed", 50);
        config.mScreenDirection = Util.getIntValue(pref, "ScreenDirection", 1);
        config.mEbk3CacheChapLen = Util.getIntValue(pref, "Ebk3CacheChapLen", 10);
        int readMode = Util.getIntValue(pref, "ReadMode", 0);
        ReadMode[] modes = ReadMode.values();
        config.mReadMode = readMode >= 0 && readMode < modes.length ? modes[readMode] : ReadMode.Read;

        config.mTTSMode = Util.getIntValue(pref, "TTSMode", 0);
        config.mTTSSpeed = Util.getIntValue(pref, "TTSSpeed", 50);
        config.mTTSVoiceLocal = Util.getStrValue(pref, "TTSVoiceLocal", "");
        config.mTTSVoiceOnline = Util.getStrValue(pref, "TTSVoiceOnline", "");
        config.mTTSRestMindTime = Util.getIntValue(pref, "TTSRestMindTime", 0);
        config.mTTSExitTimeout = Util.getIntValue(pref, "TTSExitTimeout", 0);

        config.mCartoonReadMode = Util.getIntValue(pref, "CartoonReadMode", 0);
        config.mComicReadMode = Util.getIntValue(pref, "ComicReadMode", 0);
        config.mCartoonSensorEnable = pref.getBoolean("CartoonSensorEnable", false);
        config.mCartoonNetAlertEnable = pref.getBoolean("CartoonNetAlertEnable", true);
        config.mCartoonDoubleClickZoomable = pref.getBoolean("CartoonDoubleClickZoomable", true);
        config.mCartoonDanmuOpened = pref.getBoolean("CartoonDanmuOpened", true);
        return config;
    }

    public ReadTheme getConfigReadTheme(String fileName) {
        return ReadTheme.load(fileName);
    }

    public ReadStyleConfig getConfigReadStyle(String fileName) {
        return ReadStyleConfig.load(fileName);
    }

    public ReadLayoutConfig getConfigReadLayout(String fileName) {
        return ReadLayoutConfig.load(fileName, mLayoutMode);
    }

    /**
     * Night mode is on while a night theme ("theme_bg_yejian...") is in use.
     */
    public boolean isNightMode() {
        return mUseTheme != null && mUseTheme.startsWith(NIGHT_THEME_PREFIX);
    }

    public boolean isImmersive() {
        return mEnableShowImmersive && !mEnableShowSysBar;
    }

    public boolean isCartoonDanmuOpened() {
        return mCartoonDanmuOpened;
    }

    public int getEnableFlag() {
        int flag = 0;
        if (mEnableIndent) flag |= FLAG_INDENT;
        if (mEnableRealBook) flag |= FLAG_REAL_BOOK;
        if (mEnableTwoPage) flag |= FLAG_TWO_PAGE;
        if (mEnableShowLastLine) flag |= FLAG_SHOW_LAST_LINE;
        if (mEnableShowTopInfobar) flag |= FLAG_TOP_INFOBAR;
        if (mEnableShowBottomInfobar) flag |= FLAG_BOTTOM_INFOBAR;
        if (mEnableAnnotation) flag |= FLAG_ANNOTATION;
        if (mEnableChmZoom) flag |= FLAG_CHM_ZOOM;
        if (isNightMode()) flag |= FLAG_NIGHT;
        return flag;
    }

    /**
     * Fills a new RenderConfig from the theme, style and layout in use. Paddings and margins are the
     * layout's fractions of the screen's width (left, right) or height (top, bottom), in pixels.
     */
    public RenderConfig buildRenderConfig() {
        RenderConfig rc = new RenderConfig();
        applyTheme(ReadTheme.load(mUseTheme), rc);
        applyStyle(mRead_Style, rc);
        applyLayout(ReadLayoutConfig.load(mUseLayout, mLayoutMode), rc);
        rc.setFontFamily(mFontFamily);
        rc.setFontEnFamily(mFontEnFamily);
        rc.setDefFontSize(Util.dipToPixel(APP.getAppContext(), FONT_SIZE_DEF_DIP));
        rc.setFontSize(mFontSize);
        rc.setInfobarFontSize(Util.dipToPixel(APP.getAppContext(), INFOBAR_FONT_SIZE_DIP));
        rc.setEnableIndent(mEnableIndent);
        rc.setEnableShowTopInfoBar(mEnableShowTopInfobar);
        rc.setEnableShowBottomInfoBar(mEnableShowBottomInfobar);
        return rc;
    }

    private static void applyTheme(ReadTheme theme, RenderConfig rc) {
        rc.setBgColor(theme.bgColor);
        rc.setFontColor(theme.fontColor);
        rc.setBgImgPath(theme.bgImageUrl);
        rc.isUseBgImgPath(theme.useBgImage);
    }

    private static void applyStyle(ReadStyleConfig style, RenderConfig rc) {
        rc.setLineSpace(style.lineSpace);
        rc.setSectSapce(style.sectSpace);
        rc.setIndentWidth(style.indentChar);
    }

    private void applyLayout(ReadLayoutConfig layout, RenderConfig rc) {
        DisplayMetrics dm = APP.getAppContext().getResources().getDisplayMetrics();
        int w = Math.min(dm.widthPixels, dm.heightPixels);
        int h = Math.max(dm.widthPixels, dm.heightPixels);
        rc.setPaddingLeft((int) (layout.paddingLeft * w));
        rc.setPaddingRight((int) (layout.paddingRight * w));
        rc.setPaddingTop((int) (layout.paddingTop * h));
        rc.setPaddingBottom((int) (layout.paddingBottom * h));
        rc.setMarginLeft((int) (layout.marginLeft * w));
        rc.setMarginRight((int) (layout.marginRight * w));
        rc.setMarginTop((int) (layout.marginTop * h));
        rc.setMarginBottom((int) (layout.marginBottom * h));
        rc.setInfoBarHeight(layout.showInfoBar ? (int) (layout.infoBarHeight * w) : 0);
        rc.IsRealBookMode(layout.realBook && mEnableRealBook);
    }

    /**
     * Colour and image changes go to the user's theme ("theme_user"), which starts as a copy of
     * the theme in use and then becomes the theme in use.
     */
    private ReadTheme userTheme() {
        if (!USER_THEME.equals(mUseTheme)) {
            ReadTheme current = ReadTheme.load(mUseTheme);
            ReadTheme user = ReadTheme.load(USER_THEME);
            user.setFontColor(current.fontColor);
            if (current.useBgImage) {
                user.setBgImage(current.bgImageUrl);
            } else {
                user.setBgColor(current.bgColor);
            }
            mUseTheme = USER_THEME;
            Util.setSetting(preferences, "UseTheme", mUseTheme);
        }
        return ReadTheme.load(USER_THEME);
    }

    public void changeThemeTo(String theme, RenderConfig rc) {
        mUseTheme = theme;
        Util.setSetting(preferences, "UseTheme", mUseTheme);
        applyTheme(ReadTheme.load(theme), rc);
    }

    public void changeBgColor(int color) {
        userTheme().setBgColor(color);
    }

    public void changeBgImage(String bgImg) {
        userTheme().setBgImage(bgImg);
    }

    public void changeFontColor(int color) {
        userTheme().setFontColor(color);
    }

    public void changeStyleTo(String style, RenderConfig rc) {
        mUseStyle = style;
        Util.setSetting(preferences, "UseStyle", mUseStyle);
        mRead_Style = ReadStyleConfig.load(style);
        applyStyle(mRead_Style, rc);
    }

    /**
     * leftMargin, in pixels, replaces the layout's left and right margins when not negative.
     */
    public void changeLayoutTo(String layout, int leftMargin, RenderConfig rc) {
        mUseLayout = layout;
        Util.setSetting(preferences, "UseLayout", mUseLayout);
        applyLayout(ReadLayoutConfig.load(layout, mLayoutMode), rc);
        if (leftMargin >= 0) {
            rc.setMarginLeft(leftMargin);
            rc.setMarginRight(leftMargin);
        }
    }

    public void changeLayoutModeTo(int layoutMode, RenderConfig rc) {
        mLayoutMode = layoutMode;
        Util.setSetting(preferences, "LayoutMode", mLayoutMode);
        applyLayout(ReadLayoutConfig.load(mUseLayout, mLayoutMode), rc);
    }

    /**
     * The size is kept between 10 and 60 dp; rc holds the size actually stored.
     */
    public void changeFontSizeTo(int fontSize, RenderConfig rc) {
        int min = Util.dipToPixel(APP.getAppContext(), FONT_SIZE_MIN_DIP);
        int max = Util.dipToPixel(APP.getAppContext(), FONT_SIZE_MAX_DIP);
        mFontSize = Math.max(min, Math.min(max, fontSize));
        Util.setSetting(preferences, "FontSize", mFontSize);
        rc.setFontSize(mFontSize);
    }

    public void changeFontFamilyTo(String fontFamily, RenderConfig rc) {
        mFontFamily = fontFamily;
        Util.setSetting(preferences, "FontFamily", mFontFamily);
        rc.setFontFamily(fontFamily);
    }

    public void changeFontEnFamilyTo(String fontFamily, RenderConfig rc) {
        mFontEnFamily = fontFamily;
        Util.setSetting(preferences, "FontEnFamily", mFontEnFamily);
        rc.setFontEnFamily(fontFamily);
    }

    public void changeBrightnessTo(float brightness) {
        mBrightness = brightness;
        Util.setSetting(preferences, "Brightness", brightness);
    }

    public void enableAutoBrightness(boolean enable) {
        mEnableAutoBrightness = enable;
        Util.setSetting(preferences, "EnableAutoBrightness", enable);
    }

    public void changeNeightBrightnessTo(float brightness) {
        mBrightnessForNight = brightness;
        Util.setSetting(preferences, "BrightnessForNight", brightness);
    }

    public void enableNeightAutoBrightness(boolean enable) {
        mEnableAutoBrightnessForNight = enable;
        Util.setSetting(preferences, "EnableAutoBrightnessForNight", enable);
    }

    public void enableTwoPage(boolean twoPage) {
        mEnableTwoPage = twoPage;
        Util.setSetting(preferences, "EnableTwoPage", twoPage);
    }

    public void enableCustomLightUp(boolean enable) {
        mEnableCustomLightUp = enable;
        Util.setSetting(preferences, "EnableCustomLightUp", enable);
    }

    public void changeCustomLightUpTimeTo(int minutes) {
        mCustomLightUpTime = minutes;
        Util.setSetting(preferences, "CustomLightUpTime", minutes);
    }

    public void enableRestMind(boolean enable) {
        mEnableRestMind = enable;
        Util.setSetting(preferences, "EnableRestMind", enable);
    }

    public void changeRestMindTimeTo(int minutes) {
        mRestMindTime = minutes;
        Util.setSetting(preferences, "RestMindTime", minutes);
    }

    public void enableShowSysBar(boolean enable) {
        mEnableShowSysBar = enable;
        Util.setSetting(preferences, "EnableShowSysBar", enable);
    }

    public void enableShowImmersive(boolean enable) {
        mEnableShowImmersive = enable;
        Util.setSetting(preferences, "EnableShowImmersive", enable);
    }

    public void enableShowLastLine(boolean enable) {
        mEnableShowLastLine = enable;
        Util.setSetting(preferences, "EnableShowLastLine", enable);
    }

    public void enableVolumeKey(boolean enable) {
        mEnableVolumeKey = enable;
        Util.setSetting(preferences, "EnableVolumeKey", enable);
    }

    public void enableRealBook(boolean enable) {
        mEnableRealBook = enable;
        Util.setSetting(preferences, "EnableRealBook", enable);
    }

    public void enableIndent(boolean enable) {
        mEnableIndent = enable;
        Util.setSetting(preferences, "EnableIndent", enable);
    }

    public void enableShowTopInfoBar(boolean enable) {
        mEnableShowTopInfobar = enable;
        Util.setSetting(preferences, "EnableShowTopInfobar", enable);
    }

    public void enableShowBottomInfoBar(boolean enable) {
        mEnableShowBottomInfobar = enable;
        Util.setSetting(preferences, "EnableShowBottomInfobar", enable);
    }

    public void enableShowBatteryNumber(boolean enable) {
        mEnableShowBatteryNumber = enable;
        Util.setSetting(preferences, "EnableShowBatteryNumber", enable);
    }

    public void enableShowPositionByPage(boolean enable) {
        mEnableShowPositionByPage = enable;
        Util.setSetting(preferences, "EnableShowPositionByPage", enable);
    }

    public void enableFullScreenNextPage(boolean enable) {
        mEnableFullScreenNextPage = enable;
        Util.setSetting(preferences, "EnableFullScreenNextPage", enable);
    }

    public void enableOpenGL(boolean enable) {
        mEnableOpenGL = enable;
        Util.setSetting(preferences, "EnableOpenGL", enable);
    }

    public void enableChmZoom(boolean enable) {
        mEnableChmZoom = enable;
        Util.setSetting(preferences, "EnableChmZoom", enable);
    }

    public void enableAnnotation(boolean enable) {
        mEnableAnnotation = enable;
        Util.setSetting(preferences, "EnableAnnotation", enable);
    }

    public void changeReadProgStyleTo(int style) {
        mCustomReadProgStyle = style;
        Util.setSetting(preferences, "CustomReadProgStyle", style);
    }

    public void changeReadProgressModeTo(int mode) {
        mCustomReadProgressMode = mode;
        Util.setSetting(preferences, "CustomReadProgressMode", mode);
    }

    public void changeTurnBookEffectTo(int effect) {
        mBookEffectMode = effect;
        Util.setSetting(preferences, "BookEffectMode", effect);
    }

    public void changeAutoScrollEffectTo(int effect) {
        mAutoScrollMode = effect;
        Util.setSetting(preferences, "AutoScrollMode", effect);
    }

    public void changeAutoScrollSpeedTo(int speed) {
        mAutoScrollSpeed = speed;
        Util.setSetting(preferences, "AutoScrollSpeed", speed);
    }

    public void changeScreenDirctionTo(int direction) {
        mScreenDirection = direction;
        Util.setSetting(preferences, "ScreenDirection", direction);
    }

    public void changeEbk3CacheChapLen(int len) {
        mEbk3CacheChapLen = len;
        Util.setSetting(preferences, "Ebk3CacheChapLen", len);
    }

    public void changeReadModeTo(ReadMode mode) {
        mReadMode = mode;
        Util.setSetting(preferences, "ReadMode", mode.ordinal());
    }

    public void changeTTSModeTo(int mode) {
        mTTSMode = mode;
        Util.setSetting(preferences, "TTSMode", mode);
    }

    public void changeTTSSpeedTo(int speed) {
        mTTSSpeed = speed;
        Util.setSetting(preferences, "TTSSpeed", speed);
    }

    public void changeTTSVoiceLocalTo(String voice) {
        mTTSVoiceLocal = voice;
        Util.setSetting(preferences, "TTSVoiceLocal", voice);
    }

    public void changeTTSVoiceOnlineTo(String voice) {
        mTTSVoiceOnline = voice;
        Util.setSetting(preferences, "TTSVoiceOnline", voice);
    }

    public void changeTTSRestMindTime(int minutes) {
        mTTSRestMindTime = minutes;
        Util.setSetting(preferences, "TTSRestMindTime", minutes);
    }

    public void changeTTSExitTimeout(int minutes) {
        mTTSExitTimeout = minutes;
        Util.setSetting(preferences, "TTSExitTimeout", minutes);
    }

    public void changeLanguage(boolean isSimple) {
        mLanguage = isSimple;
        Util.setSetting(preferences, "Language", isSimple);
    }

    public void changeHVLayout(boolean isVertical) {
        mIsVLayout = isVertical;
        Util.setSetting(preferences, "IsVLayout", isVertical);
    }

    public void changeAutoCloud(boolean enable) {
        mEnableAutoCloud = enable;
        Util.setSetting(preferences, "EnableAutoCloud", enable);
    }

    public void changeEpubFont(boolean enable) {
        mEnableEpubChangeFont = enable;
        Util.setSetting(preferences, "EnableEpubChangeFont", enable);
    }

    public void changeSendIdeaOnlyForself(boolean onlyForself) {
        mEnableSendIdeaOnlyForself = onlyForself;
        Util.setSetting(preferences, "EnableSendIdeaOnlyForself", onlyForself);
    }

    public void setCartoonReadMode(int mode) {
        mCartoonReadMode = mode;
        Util.setSetting(preferences, "CartoonReadMode", mode);
    }

    public void setComicReadMode(int mode) {
        mComicReadMode = mode;
        Util.setSetting(preferences, "ComicReadMode", mode);
    }

    public void enableCartoonSensorEnable(boolean enable) {
        mCartoonSensorEnable = enable;
        Util.setSetting(preferences, "CartoonSensorEnable", enable);
    }

    public void enableCartoonNetworkAlert(boolean enable) {
        mCartoonNetAlertEnable = enable;
        Util.setSetting(preferences, "CartoonNetAlertEnable", enable);
    }

    public void enableCartoonDoubleClickZoom(boolean enable) {
        mCartoonDoubleClickZoomable = enable;
        Util.setSetting(preferences, "CartoonDoubleClickZoomable", enable);
    }

    public void enableCartoonDanmu(boolean enable) {
        mCartoonDanmuOpened = enable;
        Util.setSetting(preferences, "CartoonDanmuOpened", enable);
    }

    /**
     * commit() is synchronous, so the file is empty when reset() returns. Existing instances keep
     * their field values until load() runs again.
     */
    @SuppressLint("ApplySharedPref")
    public void reset() {
        preferences.edit().clear().commit();
    }
}
