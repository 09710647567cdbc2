/*
 * Reader settings screen that shows the switches and lists of the setting_txt preference XML,
 * mirrors the reading and general config into them, and writes each user change back through a
 * ConfigChanger while logging an analytics event. onCreate must run initPreferences before
 * refreshPreferenceStates and bindPreferenceListeners, because both dereference the fields it
 * fills. onResume and a finished activity result repeat the refresh. Every change arrives in
 * onPreferenceChange, which dispatches by preference class to the list or switch handler. For a
 * logged-in user a bookshelf recommendation switch is added at runtime; its state is queried from
 * the server on resume and sent back on stop only if the user changed it.
 */
package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorLogger;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpRequest;

public class FragmentSettingDefault extends AbsReaderFragmentSetting implements
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * These preference fields are filled once by initPreferences from the XML and shared by the
     * refresh, bind and change methods, which compare the incoming preference against them by
     * identity.
     */
    protected PreferenceSwitch sysBarPref;
    protected PreferenceSwitch batteryNumberPref;
    protected PreferenceSwitch volumeKeyPref;
    protected PreferenceSwitch autoCloudPref;

    protected PreferenceRightIcon autoBuyPref;
    protected PreferenceSwitch topBarPref;
    protected PreferenceSwitch bottomBarPref;
    protected PreferenceSwitch realBookPref;
    protected PreferenceSwitch twoPagePref;
    protected PreferenceSwitch animationPref;
    protected PreferenceSwitch ideaOnlySelfPref;
    protected ListPreference screenCloseTimePref;
    protected ListPreference readProgressModePref;
    protected PreferenceSwitch bookshelfRecommendPref;
    /**
     * Still referenced after hideImmersiveIfUnsupported takes the item off the screen, so handlers
     * can keep touching it; they null-check it before use.
     */
    private PreferenceSwitch immersivePref;

    /**
     * Taken off the screen at the end of initPreferences, but the reference found just before
     * stays set, so bindPreferenceListeners can still attach a click listener to it.
     */
    private Preference myPlugPref;
    protected ConfigChanger configChanger;
    boolean pendingChange = false;

    //推荐按钮是否处于改变状态，如果是的话需要向服务器回传信息
    boolean recommendChanged = false;
    /**
     * Gates handleClickPreference. It is set back to true only in onActivityResult, when request
     * code REQUEST_CODE_LOGIN returns without RESULT_OK and data.
     */
    protected boolean clickEnabled = true;
    /**
     * Sent as the "type" query parameter by buildRecommendUrl; only STATE_UPDATE also appends a
     * status.
     */
    private static final int STATE_QUERY = 1;
    private static final int STATE_UPDATE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be inflated first, because initPreferences finds every item by its key.
        this.addPreferencesFromResource(R.xml.setting_txt);
        initPreferences();
        refreshPreferenceStates();
        bindPreferenceListeners();
        configChanger = new ConfigChanger();
    }

    protected void initPreferences() {
        // Each lookup is cast to the expected class; a key absent from the XML leaves its field
        // null, and the later setChecked or listener call on it throws.
        myPlugPref = findPreference(getString(R.string.setting_key_my_plug));
        immersivePref = (PreferenceSwitch) findPreference(getString(R.string.setting_key_setting_show_immersive));
        sysBarPref = (PreferenceSwitch)findPreference(getString(R.string.setting_key_read_show_state));
        batteryNumberPref = (PreferenceSwitch)findPreference(getString(R.string.setting_key_read_show_battery_type));
        volumeKeyPref = (PreferenceSwitch)findPreference(getString(R.string.setting_key_read_sound_key));
        animationPref = (PreferenceSwitch)findPreference(getString(R.string.setting_key_use_open_book_animation));
        autoCloudPref = (PreferenceSwitch)findPreference(getString(R.string.setting_key_read_cloud_sysch));
        autoBuyPref = (PreferenceRightIcon)findPreference(getString(R.string.setting_key_read_auto_buy));
        topBarPref = (PreferenceSwitch)findPreference(getString(R.string.setting_key_read_show_topbar));
        bottomBarPref = (PreferenceSwitch) findPreference(getString(R.string.setting_key_read_show_bottombar));
        realBookPref = (PreferenceSwitch) findPreference(getString(R.string.setting_key_book_bian));
        twoPagePref = (PreferenceSwitch) findPreference(getString(R.string.setting_key_cover_flower));
        ideaOnlySelfPref = (PreferenceSwitch) findPreference(getString(R.string.setting_key_sendidea_onlyforself));
        screenCloseTimePref = (ListPreference) findPreference(getString(R.string.setting_key_screen_close_time));
        readProgressModePref = (ListPreference) findPreference(getString(R.string.setting_key_read_progress_mode));

        //去掉我的插件入口
        removePreferenceByKey(getString(R.string.setting_key_my_plug));
    }

    protected void refreshPreferenceStates() {
        // Each switch copies one config flag; animationPref reflects mDisableAnimation, so the
        // switch being on means animations are off.
        immersivePref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive);
        volumeKeyPref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableVolumeKey);
        animationPref.setChecked(ConfigMgr.getInstance().getGeneralConfig().mDisableAnimation);
        ideaOnlySelfPref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself);
        sysBarPref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);
        topBarPref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowTopInfobar);
        bottomBarPref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowBottomInfobar);
        batteryNumberPref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowBatteryNumber);
        realBookPref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableRealBook);
        twoPagePref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableTwoPage);
        autoCloudPref.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableAutoCloud);
        // Lists get their value and then their summary from the same config numbers, so the
        // selected entry and the shown text agree.
        refreshListPreferenceValues();
        updateListSummary(screenCloseTimePref, ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime + "");
        updateListSummary(readProgressModePref, ConfigMgr.getInstance().getReadConfig().mCustomReadProgressMode + "");

        // Runs on every refresh, including each resume; removePreferenceById does nothing once the
        // item is gone and initRecommendPreference builds the switch only once, so repeating them
        // adds nothing twice.
        hideImmersiveIfUnsupported();
        initRecommendPreference();

        if (!PluginRely.getUGCSwitch()) {
            removePreferenceByKey(getString(R.string.setting_key_sendidea_onlyforself));
        }
    }

    private void refreshListPreferenceValues() {
        // Values are written as decimal strings because ListPreference stores and matches String
        // entry values; for example a light-up time of 5 becomes "5", which must equal one of the
        // list's entry values.
        screenCloseTimePref.setValue(ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime + "");
        readProgressModePref.setValue(ConfigMgr.getInstance().getReadConfig().mCustomReadProgressMode + "");
    }

    protected void hideImmersiveIfUnsupported() {
        if (!DeviceInfor.isCanImmersive(APP.getAppContext())) {
            removePreferenceById(R.string.setting_key_setting_show_immersive);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // States are re-read from config on every resume, and the recommendation state is then
        // fetched from the server behind a loading dialog.
        refreshPreferenceStates();
        loadBookshelfRecommendState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving only on stop sends at most one request per visit, carrying the switch's final
        // value instead of one per toggle.
        saveBookshelfRecommendState();
    }

    protected void bindPreferenceListeners() {
        if (null != immersivePref) {
            immersivePref.setOnPreferenceChangeListener(this);
        }

        myPlugPref.setOnPreferenceClickListener(this);

        volumeKeyPref.setOnPreferenceChangeListener(this);
        animationPref.setOnPreferenceChangeListener(this);
        ideaOnlySelfPref.setOnPreferenceChangeListener(this);
        sysBarPref.setOnPreferenceChangeListener(this);
        topBarPref.setOnPreferenceChangeListener(this);
        bottomBarPref.setOnPreferenceChangeListener(this);
        batteryNumberPref.setOnPreferenceChangeListener(this);
        realBookPref.setOnPreferenceChangeListener(this);
        twoPagePref.setOnPreferenceChangeListener(this);
        // autoBuyPref only opens another screen, so it gets a click listener and no change
        // listener.
        autoBuyPref.setOnPreferenceClickListener(this);
        autoCloudPref.setOnPreferenceChangeListener(this);

        // Lists take both listeners: the change listener applies the new value, the click listener
        // resyncs values and logs the progress-mode click.
        screenCloseTimePref.setOnPreferenceChangeListener(this);
        screenCloseTimePref.setOnPreferenceClickListener(this);
        readProgressModePref.setOnPreferenceChangeListener(this);
        readProgressModePref.setOnPreferenceClickListener(this);

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // Both list values are reset from config on any click, whatever preference was clicked,
        // before the click is handled.
        refreshListPreferenceValues();

        return handleClickPreference(preference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Dispatch is by class, not by field; anything that is neither a ListPreference nor a
        // SwitchPreference returns false, which makes the framework reject the change.
        if (preference instanceof ListPreference) {
            return handleListPreferenceChange(preference, newValue);
        } else if (preference instanceof SwitchPreference) {
            return handleSwitchPreferenceChange(preference, newValue);
        }
        return false;
    }

    public boolean handleListPreferenceChange(Preference preference, Object newValue) {
        // A ListPreference passes its selected entry value as a String; every matching branch
        // parses it as an int, so a non-numeric entry value throws NumberFormatException.
        String newValueStr = (String) newValue;

        // Branches match by key rather than by field, so any list reaching here with one of these
        // four keys is handled; any other key only gets its summary updated below.
        if (APP.getString(R.string.setting_key_screen_close_time).equals(preference.getKey())) {

            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("set", newValueStr);
            BEvent.event("ScreenOffTime", maps);

            // For example choosing "5" logs set=5 under ScreenOffTime and then applies a light-up
            // time of 5.
            int mCustomLightUpTime = Integer.parseInt(newValueStr);
            configChanger.customLightUpTimeTo(mCustomLightUpTime);

        } else if (APP.getString(R.string.setting_key_title_sleep).equals(preference.getKey())) {

            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("set", newValueStr);
            BEvent.event("breakTips_mode", maps);

            int mCustomRestMindTime = Integer.parseInt(newValueStr);
            configChanger.restMindTimeTo(mCustomRestMindTime);

        } else if (APP.getString(R.string.setting_key_read_progress_show_type).equals(preference.getKey())) {

            ArrayMap maps = new ArrayMap<>();
            maps.put("set", "" + newValueStr);
            BEvent.event("proForm", maps);

            int mCustomReadProgStyle = Integer.parseInt(newValueStr);
            configChanger.restReadProgStyleTo(mCustomReadProgStyle);
        } else if (APP.getString(R.string.setting_key_read_progress_mode).equals(preference.getKey())) {
            // This branch logs no event; a click on this list is logged in handleClickPreference
            // instead.
            int readProgressMode = Integer.parseInt(newValueStr);
            configChanger.restReadProgressModeTo(readProgressMode);
        }

        // The summary follows every change, and returning true lets the ListPreference store the
        // new value.
        updateListSummary((ListPreference) preference, newValueStr);
        return true;
    }

    protected void updateListSummary(ListPreference preference, String newValueStr) {
        // The value must be one of the list's entry values; otherwise findIndexOfValue returns -1
        // and the array access throws.
        int index = preference.findIndexOfValue(newValueStr);
        CharSequence[] entries = preference.getEntries();
        preference.setSummary(entries[index]);
    }

    public boolean handleSwitchPreferenceChange(Preference preference, Object newValue) {
        // Each switch branch below logs its state as tg "1" or "0", updates the config through
        // configChanger, tags the item with a content description ending in "/on" or "/off", and
        // returns true.
        boolean isChecked = (Boolean) newValue;
        if (preference == animationPref) {
            configChanger.disableAnimation(isChecked);
            Util.setContentDesc(preference, isChecked ? "disable_animation/on" : "disable_animation/off");

            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("mu_animationEffect", maps);

            return true;
        }

        if (twoPagePref == preference) {

            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("hScreenTurning", maps);

            configChanger.enableTwoPage(isChecked);
            Util.setContentDesc(preference, isChecked ? "enable_two_page/on" : "enable_two_page/off");
            return true;
        }

        if (realBookPref == preference) {
            configChanger.enableGlobalRealBook(isChecked);

            //记录实时书边开关，是否开启。
            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("mu050806", maps);

            Util.setContentDesc(preference, isChecked ? "real_book_edge/on" : "real_book_edge/off");
            return true;
        }
        if (volumeKeyPref == preference) {

            //记录音量键翻页开关，是否开启。
            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("volPageTurn", maps);

            Util.setContentDesc(preference, isChecked ? "volume_key_turn_page/on" : "volume_key_turn_page/off");
            configChanger.enableVolumeKey(isChecked);
            return true;
        }

        if (topBarPref == preference) {
            //记录顶部信息栏开关，是否开启。
            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("mu050808", maps);

            configChanger.enableShowTopInfoBar(isChecked);
            Util.setContentDesc(preference, isChecked ? "show_top_bar/on" : "show_top_bar/off");
            return true;
        }
        if (bottomBarPref == preference) {

            //记录底部信息栏开关，是否开启。
            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("mu050809", maps);

            configChanger.enableShowBottomInfoBar(isChecked);
            Util.setContentDesc(preference, isChecked ? "show_bottom_bar/on" : "show_bottom_bar/off");
            return true;
        }

        if (batteryNumberPref == preference) {

            //记录电量数字显示开关，是否开启。
            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("mu_ShowBattery", maps);

            configChanger.enableShowBatteryNumber(isChecked);
            Util.setContentDesc(preference, isChecked ? "show_battery_number/on" : "show_battery_number/off");
            return true;
        }

        // The system bar and immersive switches exclude each other: turning one on also unchecks
        // the other and disables it in the config, while turning one off leaves the other
        // unchanged.
        if (sysBarPref == preference) {
            //记录系统状态栏开关，是否开启。
            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("systemState", maps);

            configChanger.enableShowSysBar(isChecked);
            Util.setContentDesc(preference, isChecked ? "show_system_bar/on" : "show_system_bar/off");
            // 关闭沉浸式
            if (isChecked) {
                if (null != immersivePref) {
                    immersivePref.setChecked(false);
                    Util.setContentDesc(immersivePref, "full_screen/off");
                }
                configChanger.enableShowImmersive(false);
            }
            return true;
        }

        // Mirror of the system bar branch: enabling immersive mode clears the system bar switch
        // and its config flag.
        if (immersivePref == preference) {
            //记录沉浸式全屏开关，是否开启。
            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("full_screen", maps);

            configChanger.enableShowImmersive(isChecked);
            Util.setContentDesc(preference, isChecked ? "full_screen/on" : "full_screen/off");
            // 关闭系统状态栏
            if (isChecked) {
                sysBarPref.setChecked(false);
                configChanger.enableShowSysBar(false);
                Util.setContentDesc(sysBarPref, "show_system_bar/off");
            }
            return true;
        }

        if(autoCloudPref == preference){
            ArrayMap<String, String> maps = new ArrayMap<>();
            maps.put("tg", isChecked ? "1" : "0");
            BEvent.event("synProgress", maps);
            configChanger.enableCloud(isChecked);
            Util.setContentDesc(preference, isChecked ? "auto_cloud/on" : "auto_cloud/off");
            return true;
        }

        // Written straight to the read config, with no event and no content description.
        if (ideaOnlySelfPref == preference) {
            ConfigMgr.getInstance().getReadConfig().changeSendIdeaOnlyForself(isChecked);
            return true;
        }

        if (bookshelfRecommendPref == preference) {
            // When getNetType reports -1 a network error toast is shown, the change is still
            // accepted, and a RecommendRetryTask carrying the new value is posted to the
            // application handler rather than run inline.
            if (Device.getNetType() == -1) {
                APP.showToast("推荐书籍状态设置失败，请检查网络后重试");
                //将switch状态恢复，
                IreaderApplication.getInstance().getHandler().post(new RecommendRetryTask(this, isChecked));
                return true;
            } else {
                // Only marks the change for saveBookshelfRecommendState on stop; no request is
                // sent here.
                recommendChanged = true;
                
                EventMapData mapData = new EventMapData();
                mapData.page_type = "setting_reading";
                mapData.page_name = "阅读设置页";
                mapData.cli_res_type = isChecked?"book_open":"book_close";
                mapData.cli_res_name = isChecked?"打开书架推荐":"关闭书架推荐";
                
                Util.clickEvent(mapData);
            }
        }

        // A switch matched by no branch, and the online recommendation case, fall through and
        // accept the change.
        return true;
    }

    protected boolean handleClickPreference(Preference preference) {

        // Clicks do nothing while clickEnabled is false; the method returns true either way, so
        // the click always counts as handled.
        if (clickEnabled) {
            if (autoBuyPref == preference) {
                openAutoBuyActivity();
            } else if (readProgressModePref == preference) {
                BehaviorLogger.logEvent("read_speed", "进度显示范围", "", "");
            }

        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a login returning RESULT_OK with data, refreshes the screen.
        // A login cancelled or without data only re-enables clicks.
        if (requestCode != LoginHelper.REQUEST_CODE_LOGIN
                || (resultCode == Activity.RESULT_OK && data != null)) {
            refreshPreferenceStates();
        } else {
            clickEnabled = true;
        }

    }

    private void openAutoBuyActivity() {

        // overridePendingTransition has to follow startActivity so the slide animation applies to
        // this transition.
        Intent intent = new Intent(getActivity(), ActivitySettingAutoBuy.class);
        startActivity(intent);
        Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     *  根据需要的情况，判断是否在当前的设置项中移除某一个
     * @param id 需要移除这一项的ID，是传这一项的key，比如setting_key_sendidea_onlyforself
     */
    protected void removePreferenceById(int id) {

        // The id is the string resource holding the key; if no item with that key is on the
        // screen, nothing happens.
        Preference pref = findPreference(getString(id));

        if (null != pref) {
            getPreferenceScreen().removePreference(pref);
        }
    }

    /**
     * The key is set before the switch joins the screen and the listener right after; the switch
     * is returned so the caller can keep a reference to it.
     */
    protected PreferenceSwitch addSwitchPreference(String key, String title,
                                                   Preference.OnPreferenceChangeListener listener) {

        PreferenceSwitch preference = new PreferenceSwitch(getActivity());
        preference.setKey(key);
        preference.setTitleText(title);
        getPreferenceScreen().addPreference(preference);
        preference.setOnPreferenceChangeListener(listener);

        return preference;

    }

    /**
     * 从服务器端加载「查看书架是否打开推荐」的状态
     */
    private void loadBookshelfRecommendState() {
        // The switch exists only once initRecommendPreference has seen a logged-in user; otherwise
        // no request is made.
        if (bookshelfRecommendPref == null) {
            return;
        }

        showLoadingDialog();

        HttpRequest request = new HttpRequest();
        request.setListener(new RecommendStateLoadCallback(FragmentSettingDefault.this));
        // A query passes status -1, which buildRecommendUrl drops because only STATE_UPDATE
        // appends a status.
        request.request(buildRecommendUrl(STATE_QUERY, -1));
    }

    /**
     * 将当前「查看书架是否打开推荐」的状态，保存到服务器端
     */
    private void saveBookshelfRecommendState() {
        if (bookshelfRecommendPref == null) {
            return;
        }
        
        // Nothing is sent unless the change handler set recommendChanged while a network was
        // available.
        if(!recommendChanged){
            return;
        }

        // Offline, the save is only reported with a toast; this method does not retry it.
        if (Device.getNetType() == -1) {
            APP.showToast("推荐书籍状态设置失败，请检查网络后重试");
        } else {
            HttpRequest request = new HttpRequest();
            // Encodes on as 1 and off as 0, the same encoding restoreRecommendSwitch reads from
            // the saved preference.
            final int status = bookshelfRecommendPref.isChecked() ? 1 : 0;
            
            request.setListener(new RecommendStateSaveCallback(FragmentSettingDefault.this, status));
            request.request(buildRecommendUrl(STATE_UPDATE, status));
        }
    }

    private String buildRecommendUrl(int state, int status) {
        // For example STATE_UPDATE with status 1 gives the base URL plus "?type=2&status=1", and
        // STATE_QUERY gives "?type=1"; URL.appendURLParam then adds its own parameters.
        StringBuilder url = new StringBuilder(URL.URL_BKSHELF_RECOMMEND_STATE);
        url.append("?type=").append(state);

        if (state == STATE_UPDATE) {//状态为更新，需要拼接status
            url.append("&status=").append(status);
        }

        return URL.appendURLParam(url.toString());
    }

    /**
     * 根据SP中该项的值，更新当前按钮的状态
     */
    final void restoreRecommendSwitch() {
        // A missing saved value defaults to 1, so the switch shows as on.
        int state = SPHelper.getInstance().getInt("sp_bkshelf_recommend", 1);
        bookshelfRecommendPref.setChecked(state == 1);
    }

    private void showLoadingDialog() {
        String tips = "加载中";
        APP.showProgressDialog(tips);
    }

    final void hideLoadingDialog() {
        // Closes the app-wide progress dialog opened by showLoadingDialog.
        APP.hideProgressDialog();
    }

    /**
     * 「查看书架是否打开推荐」开关
     * 仅登录后显示此项内容
     */
    private void initRecommendPreference() {
        // TextUtils.isEmpty also covers a null name; without a user name the field stays null, so
        // the load and save methods return early.
        if (!TextUtils.isEmpty(Account.getInstance().getUserName())) {
            // Built only once per fragment and appended at the end of the screen, while the change
            // listener is set again on every refresh.
            if (bookshelfRecommendPref == null) {
                bookshelfRecommendPref = new PreferenceSwitch(getActivity());
                bookshelfRecommendPref.setTitleText(getString(R.string.setting_bookshelf_recommend));
                bookshelfRecommendPref.setKey(getString(R.string.setting_key_setting_bookshelf_recommend));
                getPreferenceScreen().addPreference(bookshelfRecommendPref);
            }

            bookshelfRecommendPref.setOnPreferenceChangeListener(this);
        }
    }

}
