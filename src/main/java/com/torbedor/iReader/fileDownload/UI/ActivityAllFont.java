/*
 * Shows the reading font picker as a two-page pager, with Chinese on page 0 (file type 1) and
 * English on page 1 (file type 7), each page a ListView of font rows. Each page's rows come from
 * buildFontList, which merges download tasks from FileDownloadManager with installed fonts from
 * FontManager and puts a fixed default entry first. A remote list load started per page rebuilds
 * the rows when it reports back. Picking a font writes the name through ConfigChanger, and English
 * can track the Chinese choice. Download-state callbacks refresh only the matching visible row.
 * The fields followChineseFontUrl and followChineseFontPath are shared between rows: a Chinese row
 * bound as current sets them, and the English follow-Chinese row reads them for its icon.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.DownloadListLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadHandler;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Font.FontNameParser;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.FileNameUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;

import downloader.BookStatInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ActivityAllFont extends ActivityPluginBase {

    /**
     * These two names are both display names for the leading list entries and values written to
     * the reading config: the first for Chinese (language 0), the second for English (language 1).
     */
    private static final String DEFAULT_FONT_NAME = "系统默认";
    private static final String FOLLOW_CHINESE_FONT_NAME = "跟随中文";

    private View.OnClickListener tabClickListener = new ActivityClickListener(this);

    //WIFI 状态下自动下载提示
    ViewStub autoDownloadViewStub;
    private ConfigChanger configChanger;

    /**
     * Icon name of the Chinese font last bound as current; it is reset to empty in initViews until
     * isCurrentFont fills it.
     */
    private String followChineseFontPath;

    /**
     * 中文 or 英文
     */
    int currentTabIndex;

    ZYViewPager viewPager;

    FontPagerAdapter pagerAdapter;

    private SlidingTabStrip tabStrip;
    /**
     * 根布局
     */
    private RelativeLayout rootLayout;

    /**
     * Ten dip in pixels, used as the list divider height, the icon top and bottom margins, and
     * (halved) the list side padding.
     */
    private int dividerSize;

    private View headerView;

    private String followChineseFontUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        dividerSize = Util.dipToPixel(getApplicationContext(), 10);
        setContentView(R.layout.font_manager);

        TitleBar titleBar = (TitleBar) findViewById(R.id.public_title);
        titleBar.setNavigationIcon(R.drawable.titlebar_navi_back_icon);
        titleBar.setNavigationOnClickListener(new NavigationClickListener(this));
        titleBar.setImmersive(isTransparentStatusBarAble());
        titleBar.setTitle(R.string.title_font);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);

        headerView = findViewById(R.id.rl_header);
        headerView.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());

        if (ApkDownloadHandler.showAutoDownloadTip) {
            int count;
            boolean isShow = false;
            ArrayList<FileProperty> fileChinesePropertys = FileDownloadManager.getInstance()
                    .getFileAutoDownloadPropertys(1);
            count = fileChinesePropertys == null ? 0 : fileChinesePropertys.size();
            for (int i = 0; i < count; i++) {
                if (fileChinesePropertys.get(i).downloadInfo.status == 1) {
                    isShow = true;
                }
            }

            ArrayList<FileProperty> fileEnglishPropertys = FileDownloadManager.getInstance()
                    .getFileAutoDownloadPropertys(7);
            count = fileEnglishPropertys == null ? 0 : fileEnglishPropertys.size();
            for (int i = 0; i < count; i++) {
                if (fileEnglishPropertys.get(i).downloadInfo.status == 1) {
                    isShow = true;
                }
            }

            if (isShow) {

                ApkDownloadHandler.showAutoDownloadTip = false;
                autoDownloadViewStub = (ViewStub) findViewById(R.id.font_wifi_auto_download_viewstub);
                autoDownloadViewStub.inflate();
                View closeButtonView = findViewById(R.id.font_wifi_auto_download_colse_botton);
                ((ImageView) closeButtonView).setOnClickListener(new AutoDownloadCloseListener(this));
            }
        }

        // configChanger must exist before initFontFamilies, which writes through it.
        configChanger = new ConfigChanger();
        initFontFamilies();

        tabStrip = (SlidingTabStrip) findViewById(R.id.sliding_tab);
        viewPager = (ZYViewPager) findViewById(R.id.fm_view_pager);
        tabStrip.setDelegateTabClickListener(new TabClickListener(this));
        tabStrip.setDelegatePageListener(new TabPageChangeListener(this));

        followChineseFontPath = "";
        followChineseFontUrl = "";
    }

    /**
     * Falls back to the default names when the font directory is gone, or when the configured font
     * is not in the font map or its file is missing. Chinese is checked against map key 0 and
     * English against key 1, the keys fonts are registered under.
     */
    private void initFontFamilies() {
        if (!FILE.isDirExist(PATH.getFontDir())) {
            configChanger.fontFamilyTo(DEFAULT_FONT_NAME, 0);
            configChanger.fontFamilyTo(FOLLOW_CHINESE_FONT_NAME, 1);
        } else {
            ArrayMap<String, String> cnFontMap = FontManager.getInstance().getFontMap(0);
            String cnFontName = getFontFamilyName(0);
            if (cnFontMap == null || !cnFontMap.containsKey(cnFontName) || !FILE.isExist(cnFontMap.get(cnFontName))) {
                configChanger.fontFamilyTo(DEFAULT_FONT_NAME, 0);
            }
            ArrayMap<String, String> enFontMap = FontManager.getInstance().getFontMap(1);
            String enFontName = getFontFamilyName(1);
            if (enFontMap == null || !enFontMap.containsKey(enFontName) || !(FILE.isExist(enFontMap.get(enFontName)))) {
                configChanger.fontFamilyTo(FOLLOW_CHINESE_FONT_NAME, 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume builds the pager, which loads both pages lazily; later resumes rebuild
        // only the list of the tab in currentTabIndex.
        if (pagerAdapter == null) {
            pagerAdapter = new FontPagerAdapter(2);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            currentTabIndex = 0;
        } else {
            // Maps the tab to its file type and list type, e.g. tab 1 gives file type 7 and list
            // type 1.
            int fileType = currentTabIndex == 0 ? 1 : 7;
            int listType = currentTabIndex == 0 ? 0 : 1;
            ArrayList<FileProperty> list;
            // If the font folder was deleted while away, both languages go back to their default
            // names before the list is rebuilt.
            if (!FILE.isDirExist(PATH.getFontDir())) {
                //恢复默认字体
                applyFontFamily(0);
                applyFontFamily(1);

                list = buildFontList(listType);
            } else {
                // While the current file type still has an unfinished task, the list is left as it
                // is, so rows being downloaded keep their state.
                boolean isWaitDownload = FileNameUtil.hasUnfinishedTask(fileType);
                if (isWaitDownload) {
                    return;
                }
                // Resets a language to its default name, before the list is rebuilt, only when its font file is gone.
                initFontFamilies();

                list = buildFontList(listType);
            }

            showFontList(list, listType);

        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Reads the stored name for the language; an empty Chinese name reads as the default name, and
     * an English name that is empty or equal to the Chinese name reads as the follow-Chinese name.
     * For example, Chinese "A" with English "A" gives the follow-Chinese name for language 1.
     */
    private String getFontFamilyName(int languageConfig) {
        if (languageConfig == 0) {
            String name = ConfigMgr.getInstance().getReadConfig().mFontFamily;
            if (TextUtils.isEmpty(name)) {
                name = DEFAULT_FONT_NAME;
            }
            return name;
        } else {
            String enName = ConfigMgr.getInstance().getReadConfig().mFontEnFamily;
            if (TextUtils.isEmpty(enName) || enName.equals(getFontFamilyName(0))) {
                enName = FOLLOW_CHINESE_FONT_NAME;
            }
            return enName;
        }
    }

    /**
     * Only resets the given language to its default name; any value other than 0 counts as
     * English.
     */
    private void applyFontFamily(int languageConfig) {
        if (languageConfig == 0) {
            configChanger.fontFamilyTo(DEFAULT_FONT_NAME, 0);
        } else {
            configChanger.fontFamilyTo(FOLLOW_CHINESE_FONT_NAME, 1);
        }
    }

    /**
     * 按照type 下载字体列表
     */
    private void downloadFonts(int type) {

        // The remote list is loaded for file type 1 or 7; the progress dialog is hidden by
        // FontTaskCallback, or through ProgressCancelListener.
        int listType = type == 0 ? 0 : 1;

        APP.showProgressDialog(getString(R.string.dealing_tip), new ProgressCancelListener(this), null);
        listLoader = new DownloadListLoader(new FontTaskCallback(listType));
        int fileType = listType == 0 ? 1 : 7;
        listLoader.loadDownloadList(fileType);
    }

    /**
     * 构造字体列表
     */
    private ArrayList<FileProperty> buildFontList(int type) {
        // Builds the rows for one language: matching tasks are marked installed, tasks under the
        // download root are dropped from the manager and from the list, installed fonts with no
        // task are added, and the default entry goes first. For example, tasks at paths A and B
        // with fonts {A: X, C: Y} give [default, A, B, Y] when neither path is under the download
        // root.
        int fileType = type == 0 ? 1 : 7;
        // Re-creates a deleted font folder and resets both languages, since any font they named
        // was in it.
        if (!FILE.isDirExist(PATH.getFontDir())) {
            FILE.createDir(PATH.getFontDir());
            configChanger.fontFamilyTo(DEFAULT_FONT_NAME, 0);
            configChanger.fontFamilyTo(FOLLOW_CHINESE_FONT_NAME, 1);
        }
        ArrayList<FileProperty> fileList = FileDownloadManager.getInstance().getFilePropertys(fileType);
        ArrayMap<String, String> fonts = invertFontMap(type);
        ArrayList<FileProperty> tempList = new ArrayList<>();
        ArrayList<FileProperty> list = new ArrayList<>();
        int length = fileList == null ? 0 : fileList.size();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                FileProperty property = fileList.get(i);

                //已安装的字体标记为完成，并从映射中移除
                if (fonts != null && !fonts.isEmpty() && fonts.containsKey(property.downloadInfo.filePath)) {
                    property.downloadInfo.status = 4;
                    fonts.remove(property.downloadInfo.filePath);
                }
                // Tasks whose file path lies under the download root are removed from the manager
                // here instead of being listed.
                if (property.downloadInfo != null && property.downloadInfo.filePath != null
                        && property.downloadInfo.filePath.startsWith(FileDownloadConfig.DOWNLOAD_ROOT_PATH)) {

                    FileDownloadManager.getInstance().removeTask(property.downloadInfo.filePath);
                } else {
                    tempList.add(property);
                }
            }
        }

        if (!tempList.isEmpty()) {
            list.addAll(tempList);
        }
        // Only fonts not matched to a task are left in the map; each becomes a type 4096 row with
        // status 4 and its path as the file path.
        if (fonts != null && !fonts.isEmpty()) {
            Iterator ite = fonts.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry entry = (Map.Entry) ite.next();
                String value = (String) entry.getValue();
                String key = (String) entry.getKey();

                // An installed font registered under the default name is skipped, since the
                // leading default entry already covers it.
                if (DEFAULT_FONT_NAME.equals(value)) {
                    continue;
                }

                FileProperty property = new FileProperty(4096, key, "", "", "", "",
                        0, value, false);
                property.downloadInfo.status = 4;

                list.add(property);
            }
        }

        // The leading entry has an empty file path, so getFontName falls back to its display name
        // to compare with the config.
        String order = type == 0 ? DEFAULT_FONT_NAME : FOLLOW_CHINESE_FONT_NAME;

        FileProperty defaultFont = new FileProperty(4096, "", "", "", "",
                "", 0, order, false);
        defaultFont.downloadInfo.status = 4;
        list.add(0, defaultFont);

        return list;
    }

    /**
     * 做name/path 键值对反转
     */
    private ArrayMap<String, String> invertFontMap(int type) {
        // Turns the name-to-path map into path-to-name so tasks can be looked up by file path; if
        // two names share a path, the later one read wins. Empty or missing maps give a new empty
        // map, never null.
        ArrayMap<String, String> fonts = FontManager.getInstance().getFontMap(type);
        ArrayMap<String, String> transPaths = new ArrayMap<String, String>();

        if (fonts == null || fonts.isEmpty()) {
            return transPaths;
        }

        Iterator it = fonts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            transPaths.put((String) entry.getValue(), (String) entry.getKey());
        }
        return transPaths;
    }

    /**
     * 刷新列表
     */
    private void showFontList(final ArrayList<FileProperty> list, final int type) {
        // Posts FontListUpdater to the UI thread, so callers on any thread can refresh a page.
        runOnUiThread(new FontListUpdater(this, type, list));
    }

    @Override
    public void onDownloadStateChanged(FileProperty task) {
        // Tasks of other file types are ignored; only visible child rows are searched, and the
        // first holder whose task path matches is refreshed before returning.
        if (task != null && task.type != 1 && task.type != 7) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ListView listView = pagerAdapter.getListViewAt(i);
            if (listView != null) {
                int cCount = listView.getChildCount();
                for (int j = 0; j < cCount; j++) {
                    View child = listView.getChildAt(j);
                    Object obj = child.getTag();
                    if (obj != null && obj instanceof FontItemHolder) {
                        FontItemHolder holder = (FontItemHolder) obj;
                        if (holder.fileTask != null
                                && holder.fileTask.downloadInfo.filePath.equals(task.downloadInfo.filePath)) {
                            holder.refreshProgress();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 应用字体
     */
    void applyFont(String fontName, int languageType) {

        // An empty name is ignored, and configChanger is re-created if it is missing, since this
        // can be reached from a row click.
        if (TextUtils.isEmpty(fontName)) {
            return;
        }
        if (configChanger == null) {
            configChanger = new ConfigChanger();
        }

        // Choosing follow-Chinese for English stores the current Chinese name, so
        // getFontFamilyName(1) will read it back as follow-Chinese.
        if (languageType == 1 && fontName.equals(FOLLOW_CHINESE_FONT_NAME)) {
            fontName = getFontFamilyName(0);
        }

        // If English was following, it is rewritten to the new Chinese name first, so it keeps
        // following; for example, switching Chinese from A to B while English reads as
        // follow-Chinese stores B for both.
        if (languageType == 0 && FOLLOW_CHINESE_FONT_NAME.equals(getFontFamilyName(1))) {
            configChanger.fontFamilyTo(fontName, 1);
        }

        BEvent.event("mu050102", fontName);

        configChanger.fontFamilyTo(fontName, languageType);

        // Rebinding the lists re-runs isCurrentFont for each visible row; a Chinese change also
        // rebinds English because its follow-Chinese row shows the Chinese icon.
        FontListAdapter adapter = pagerAdapter.getAdapterAt(languageType);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (languageType == 0) {
            FontListAdapter adapter1 = pagerAdapter.getAdapterAt(1);
            if (adapter1 != null) {
                adapter1.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds one row's views and task, and is stored as the row view's tag; listType decides which
     * config language the row is checked and applied against.
     */
    class FontItemHolder {
        int listType;

        FileProperty fileTask;
        ImageView iconView;
        private TextView nameView;
        private UIDownloadStatuTextView statusView;
        private TextView sizeView;

        private View.OnClickListener itemClickListener = new FontItemClickListener(this);

        /**
         * 初始化holder
         */
        private void bindViews(View convertView) {
            iconView = (ImageView) convertView.findViewById(R.id.download_item_Icon);
            nameView = (TextView) convertView.findViewById(R.id.download_item_Name);
            statusView = (UIDownloadStatuTextView) convertView.findViewById(R.id.tv_download_item_Status);
            sizeView = (TextView) convertView.findViewById(R.id.download_item_Size);

            // The icon view is sized to the default font bitmap, so every row icon keeps that size
            // whatever image loads later.
            Bitmap defaultBitmap = VolleyLoader.getInstance().get(getApplicationContext(), R.drawable.typeface_default);
            iconView.getLayoutParams().width = defaultBitmap.getWidth();
            iconView.getLayoutParams().height = defaultBitmap.getHeight();
            statusView.setOnClickListener(itemClickListener);
            convertView.setOnClickListener(itemClickListener);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.bottomMargin = dividerSize;
            layoutParams.topMargin = dividerSize;
        }

        /**
         * 绑定item
         */
        private void bindItem(FileProperty task) {
            // A null task leaves the views showing their previous contents.
            fileTask = task;
            if (fileTask == null) {
                return;
            }
            sizeView.setVisibility(View.VISIBLE);
            double percent = 1.0d;
            // Only font file types have their status reconciled with the disk; other types, such
            // as the 4096 rows, show percent 0.
            if (fileTask.type == 1 || fileTask.type == 7) {
                boolean exists = FILE.isExist(fileTask.downloadInfo.filePath);
                switch (fileTask.downloadInfo.status) {
                    // Status 4 is kept only while the font file exists; if the file is gone the
                    // row drops to status -1.
                    case 4:
                        if (!exists) {
                            fileTask.downloadInfo.status = -1;
                        }
                        percent = 0;
                        break;
                    case 5:
                        percent = 100.0d;
                        break;
                    // Any other status is promoted to 4 when the finished file exists; otherwise
                    // progress is read from the sizes only if a temp file exists, else it is 0.
                    default:
                        if (exists) {
                            fileTask.downloadInfo.status = 4;
                        } else if (FILE.isExist(fileTask.downloadInfo.tempFilePath)) {
                            percent = BookStatInfo.getPercent(fileTask.downloadInfo.downloadSize,
                                    fileTask.downloadInfo.totalSize);
                        } else {
                            percent = 0;
                        }
                        break;
                }
            } else {
                percent = 0;
            }

            bindProgress(percent);
        }

        private void bindProgress(double percent) {
            nameView.setText(fileTask.displayName);
            if (!TextUtils.isEmpty(fileTask.sizeDesc)) {
                sizeView.setVisibility(View.VISIBLE);
                sizeView.setText(fileTask.sizeDesc);
            } else {
                sizeView.setVisibility(View.GONE);
            }

            // isCurrentFont runs here with a side effect, so binding a current Chinese row also
            // updates the follow-Chinese icon fields.
            statusView.setDownloadStatus(fileTask.downloadInfo.status,
                    percent, isCurrentFont(fileTask, listType));

            // A built-in icon is shown first and stays if the remote icon cannot be loaded; the
            // English follow-Chinese row copies the Chinese icon for the two Chinese names handled
            // here.
            int defaultIconResId;
            if (listType == 0) {//中文字体
                if (DEFAULT_FONT_NAME.equals(fileTask.displayName)) {
                    defaultIconResId = R.drawable.typeface_default;
                } else if ("方正悠黑".equals(fileTask.displayName)) {
                    defaultIconResId = R.drawable.typeface_font_youhei;
                } else {
                    defaultIconResId = R.drawable.typeface_other_icon;
                }
            } else {
                defaultIconResId = R.drawable.typeface_default_en;
                if (FOLLOW_CHINESE_FONT_NAME.equals(fileTask.displayName)) {
                    String chineseFont = getFontFamilyName(0);
                    if ("方正悠黑".equals(chineseFont)) {
                        defaultIconResId = R.drawable.typeface_font_youhei;
                    } else if (DEFAULT_FONT_NAME.equals(chineseFont)) {
                        defaultIconResId = R.drawable.typeface_default;
                    }
                } else if ("Noto Serif".equals(fileTask.displayName)) {
                    defaultIconResId = R.drawable.typeface_font_notoserif;
                }
            }
            iconView.setBackgroundResource(defaultIconResId);
            iconView.setImageResource(defaultIconResId);

            boolean isFollowChinese = FOLLOW_CHINESE_FONT_NAME.equals(fileTask.displayName);

            // The follow-Chinese row borrows the icon URL and name of the current Chinese font,
            // which stay empty until a current Chinese row has been bound.
            if (isFollowChinese) {
                fileTask.iconUrl = followChineseFontUrl;
            }

            String fontIconPath = FileDownloadConfig.getDownloadFullIconPath(isFollowChinese ? followChineseFontPath :
                    fileTask.getIconName());
            // The tag holds the expected icon path, and the same path is handed to
            // IconLoadListener with the load request.
            iconView.setTag(fontIconPath);

            VolleyLoader.getInstance().get(fileTask.iconUrl, fontIconPath, new IconLoadListener(this, fontIconPath));
        }

        /**
         * 按照任务的状态刷新进度
         */
        void refreshProgress() {
            // Progress is worked out from the task's byte counts; status 5 forces 100, and status
            // -1 with some bytes already done is moved to status 1.
            double percent = BookStatInfo.getPercent(fileTask.downloadInfo.downloadSize,
                    fileTask.downloadInfo.totalSize);
            if (fileTask.downloadInfo.status == 5) {
                percent = 100.0d;
            } else if (fileTask.downloadInfo.status == -1 && percent > 0) {
                fileTask.downloadInfo.status = 1;
            }

            statusView.setDownloadStatus(fileTask.downloadInfo.status,
                    percent, isCurrentFont(fileTask, listType));
        }

        /**
         * Compares the row's font name with the configured name for the language; a missing name
         * on either side counts as not current.
         */
        private boolean isCurrentFont(FileProperty task, int language) {
            String fontFamilyName = getFontFamilyName(language);
            String fontName = getFontName(task);
            if (!TextUtils.isEmpty(fontName)) {
                if (TextUtils.isEmpty(fontFamilyName)) {
                    return false;
                }
                boolean isCurrent = fontName.equals(fontFamilyName);
                // When a Chinese row is current its icon URL and name are copied into the shared
                // follow-Chinese fields.
                if (isCurrent && language == 0) {
                    followChineseFontUrl = task.iconUrl;
                    followChineseFontPath = task.getIconName();
                }

                return isCurrent;
            } else {
                return false;
            }
        }

        /**
         * Rows with no file path, such as the leading default entry, are matched by display name;
         * others by the name FontManager has for their path.
         */
        private String getFontName(FileProperty task) {
            if (TextUtils.isEmpty(task.downloadInfo.filePath)) {
                return task.displayName;
            }
            return FontManager.getInstance().getFontNameByPath(task.downloadInfo.filePath);
        }

        /**
         * The parsed name is registered with FontManager under the given language before it is
         * applied; if parsing throws, the error is logged and the default name is applied.
         */
        void applyFontFromPath(String fontPath, int languageType) {

            FontNameParser parser = new FontNameParser();
            String fontName = "";
            try {
                fontName = parser.parse(fontPath);
                FontManager.getInstance().addFont(fontName, fontPath, languageType);
            } catch (Exception e) {
                LOG.e(e);
            }
            if (TextUtils.isEmpty(fontName)) {
                fontName = DEFAULT_FONT_NAME;
            }

            applyFont(fontName, languageType);
        }
    }

    /**
     * Keeps one ListView per page in pageViews, created on first use and reused afterwards; each
     * ListView's tag is its FontListAdapter.
     */
    class FontPagerAdapter extends PagerAdapter {

        private int pageCount;
        private ArrayList<ListView> pageViews;

        public FontPagerAdapter(int pageCount) {
            this.pageCount = pageCount;
            pageViews = new ArrayList<>(pageCount);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Creates missing pages up to the requested position; each new page gets its adapter,
            // shows the locally built list at once, then starts the remote list load.
            while (position >= pageViews.size()) {
                ListView listView = new ListView(ActivityAllFont.this);
                int padding = dividerSize / 2;
                listView.setPadding(padding, 0, padding, 0);

                pageViews.add(listView);
                listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
                listView.setDividerHeight(dividerSize);
                listView.setVerticalScrollBarEnabled(false);
                listView.setHorizontalScrollBarEnabled(false);
                listView.setScrollingCacheEnabled(false);
                listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                listView.setFadingEdgeLength(0);
                listView.setScrollbarFadingEnabled(false);
                FontListAdapter adapter = new FontListAdapter(position == 0 ? 0 : 1);
                listView.setAdapter(adapter);
                listView.setTag(adapter);

                showFontList(buildFontList(position), position);
                downloadFonts(position);
            }
            ListView listView = pageViews.get(position);
            container.addView(listView);
            return listView;
        }

        /**
         * Only detaches the view; the ListView stays cached in pageViews, so a later
         * instantiateItem adds the same list back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < pageViews.size()) {
                container.removeView(pageViews.get(position));
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.font_cn);
                case 1:
                    return getResources().getString(R.string.font_en);
            }
            return "";
        }

        /**
         * Any position other than 0 maps to the English adapter; null is returned until that page
         * has been created.
         */
        public FontListAdapter getAdapterAt(int position) {
            int adapterPosition = position == 0 ? 0 : 1;
            if (adapterPosition < pageViews.size()) {
                return (FontListAdapter) pageViews.get(adapterPosition).getTag();
            }
            return null;
        }

        public ListView getListViewAt(int position) {
            if (position < pageViews.size()) {
                return pageViews.get(position);
            }
            return null;
        }
    }

    /**
     * Serves one language's rows; items stays null, and the count zero, until setItems is called.
     */
    class FontListAdapter extends BaseAdapter {

        private int listType;
        private ArrayList<FileProperty> items;

        private FontListAdapter(int listType) {
            this.listType = listType;
        }

        final void setItems(ArrayList<FileProperty> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FontItemHolder holder;
            // Recycled rows carry their holder as the tag; the holder's views are looked up again
            // and its listType reset on every call, so a recycled row never keeps the other
            // language.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.download_list_status_item_layout, null);
                holder = new FontItemHolder();
            } else {
                holder = (FontItemHolder) convertView.getTag();
            }
            holder.listType = listType;
            convertView.setTag(holder);
            holder.bindViews(convertView);
            holder.bindItem(items.get(position));
            return convertView;
        }
    }

    /**
     * Hides the progress dialog when the load reports type 0; type 5 also rebuilds the list for
     * this callback's language and sets the KEY_FONT_LIST flag; other types change nothing.
     */
    class FontTaskCallback implements DownloadListLoader.OnListLoadListener {

        private int listType;

        private FontTaskCallback(int listType) {
            this.listType = listType;
        }

        @Override
        public void onListLoaded(int type, ArrayList<FileProperty> list) {
            switch (type) {
                case 0:
                    APP.hideProgressDialog();
                    break;
                case 5:
                    showFontList(buildFontList(listType), listType);
                    SPHelperTemp.getInstance().setBoolean("KEY_FONT_LIST", true);
                    APP.hideProgressDialog();
                    break;
            }
        }
    }
}
