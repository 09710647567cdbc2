/*
 * Caches the profile navigation page's rows and cards. Raw JSON rows become line data, which is
 * grouped into cards and then split into visible cards (groupDatas) and cards the user hid
 * (detachedGroupDatas), using visible and hidden group-id lists stored through SPUtils. The
 * constructor replays the last raw JSON saved in SharedPreferences. parseProfileInfo applies fresh
 * JSON and saves it for the next start. updateGroupData applies the user's card choices. Observers
 * are held through weak references and get account and card change callbacks.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.ui.navibar.homebottom.event.UpdateProfileLineItemEvent;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileGroupData;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NaviProfileDataCache {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile NaviProfileDataCache instance;

    //1、数据
    private HipuAccount account;
    /**
     * Set by addDataToGroup when a signed-in (non-guest) account receives a "checkin" row. Nothing
     * in update resets it.
     */
    private boolean hasCheckIn;
    /**
     * 标记是否包含卡片管理功能
     */
    private boolean hasManagementCard;
    /**
     * True when no content cards remain after removeInvalidData. It is computed before update
     * prepends the header card.
     */
    private boolean isPageEmpty;
    /**
     * Read by the UI. Setting it fires onCardDataChange.
     */
    private int jiliWalletPoint;
    /**
     * Holds only rows that pass isNotValid. It is replaced as a whole inside a synchronized block,
     * and readers iterate a copy-on-write snapshot.
     */
    private final CopyOnWriteArrayList<NaviProfileLineData> lineData = new CopyOnWriteArrayList<>();
    /**
     * Rebuilt from scratch by update, and cleared and refilled by updateGroupData. getGroupDatas
     * exposes it read-only.
     */
    private CopyOnWriteArrayList<NaviProfileGroupData> groupDatas = new CopyOnWriteArrayList<>();
    /**
     * 在"卡片管理"中未被选中的部分
     */
    private List<NaviProfileGroupData> detachedGroupDatas = new ArrayList<>();
    /**
     * 不可移除的卡片分组名
     */
    private final Collection<String> cannotDetachGroupNames = new ArrayList<>();

    /**
     * Manageable group ids in the order the user arranged them. It is reloaded from storage in
     * update step 2 and rewritten in step 6.
     */
    private List<String> visibleGroupIds = new ArrayList<>();
    /**
     * Ids of cards the user hid. Only updateGroupData writes this list; update only reads it.
     */
    private List<String> invisibleGroupIds = new ArrayList<>();

    //2、观察者列表
    private final List<WeakReference<INaviProfileDataObserver>> weakRefNaviProfileDataChangeListeners = new ArrayList<>();

    /**
     * Key under which the raw JSON array is stored. It is also passed as the first argument to
     * every SPUtils call for the card lists.
     */
    private static final String FIELD_NAME = "profileline";
    private static final String mPreferenceFileName = "profile_lines";

    //Unused, unvisible groups
    private static final String KEY_INVISIBLE_GROUP_ID = "invisible";
    //Used, visible groups, the order is how user changed, if adding new groups, it will appear at end
    private static final String KEY_VISIBLE_GROUP_ID = "visible";
    /**
     * Row types whose new-icon flag counts toward the page-level red dot in showProfilePageNew.
     */
    private final List<String> typeWithRedPoint = Arrays.asList("url", "mall", "feedback", "special_selling", "version_update");

    public static NaviProfileDataCache getInstance() {
        if (instance == null) {
            synchronized (NaviProfileDataCache.class) {
                if (instance == null) {
                    instance = new NaviProfileDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once from getInstance. With no stored JSON, update(null) still builds the header card
     * plus a "general" card holding the default settings and night mode rows. A JSONException from
     * corrupt storage is only logged, which leaves groupDatas empty.
     */
    private NaviProfileDataCache() {
        SharedPreferences sp = ContextUtil.getSharedPreferences(mPreferenceFileName);
        String profileInfo = sp.getString(FIELD_NAME, null);
        try {
            if (!TextUtils.isEmpty(profileInfo)) {
                JSONArray jsonArray = new JSONArray(profileInfo);
                update(jsonArray);
            } else {
                update(null);
            }
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Applies the rows first, then saves them. The string form of the array goes to storage (a
     * null array would be stored as "null") and is replayed by the constructor on the next launch.
     */
    public void parseProfileInfo(JSONArray jsonArray) {
        update(jsonArray);
        //将原始数据存入本地，下次启动APP的时候使用
        SharedPreferences sp = ContextUtil.getSharedPreferences(mPreferenceFileName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(FIELD_NAME, jsonArray + "");
        editor.apply();
    }

    /**
     * A null array is a no-op. If no row in the array is valid, the previous lineData is kept and
     * no UpdateProfileLineItemEvent is posted. Only a non-empty result replaces the list.
     */
    private void fromJson(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        Collection<NaviProfileLineData> temp = new ArrayList<>();
        final int size = jsonArray.length();
        JSONObject jsonObject;
        NaviProfileLineData lineData;
        Gson gson = new Gson();
        for (int i = 0; i < size; i++) {
            jsonObject = jsonArray.optJSONObject(i);
            lineData = gson.fromJson(jsonObject.toString(), NaviProfileLineData.class);
            // inflate runs before the isNotValid check, so the check sees the inflated fields.
            lineData.inflate();
            if (!lineData.isNotValid()) {
                changeLineData(lineData);
                temp.add(lineData);
            }
        }
        if (!temp.isEmpty()) {
            synchronized (this) {
                this.lineData.clear();
                this.lineData.addAll(temp);
            }
            EventBus.getDefault().post(new UpdateProfileLineItemEvent());
        }
    }

    /**
     * Renames the "manage_wemedia" row when the current account is not a we-media account.
     * getAccount may lazily load the account here.
     */
    private void changeLineData(NaviProfileLineData lineData) {
        if (TextUtils.equals(lineData.getType(), "manage_wemedia")
                && !getAccount().isWeMedia()) {
            lineData.setName("创建一点号");
        }
    }

    public synchronized List<NaviProfileGroupData> getGroupDatas() {
        return Collections.unmodifiableList(groupDatas);
    }

    /**
     * Reads a comma-joined list. An empty or missing value gives an empty mutable list. Otherwise
     * the result comes from Arrays.asList, which has a fixed size, so the setters copy it before
     * storing.
     */
    private static List<String> getListFromSp(String key) {
        String tmp = SPUtils.getString(FIELD_NAME, ContextUtil.getContext(), key, "");
        return TextUtils.isEmpty(tmp)
                ? new ArrayList<>()
                : Arrays.asList(tmp.split(","));
    }

    /**
     * Joins ids with commas and drops the trailing one, so ["general","activity"] becomes
     * "general,activity" and an empty list becomes "". An id that contains a comma would read back
     * as two ids.
     */
    private static void saveListToSp(String key, List<String> datas) {
        StringBuilder builder = new StringBuilder();
        for (String data : datas) {
            builder.append(data).append(',');
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        SPUtils.put(FIELD_NAME, ContextUtil.getContext(), key, builder.toString());
    }

    private void readCardManagementDataFromSp() {
        visibleGroupIds = getListFromSp(KEY_VISIBLE_GROUP_ID);
        invisibleGroupIds = getListFromSp(KEY_INVISIBLE_GROUP_ID);
    }

    private static void clearCardManagementDataInSp() {
        SPUtils.put(FIELD_NAME, ContextUtil.getContext(), KEY_INVISIBLE_GROUP_ID, "");
        SPUtils.put(FIELD_NAME, ContextUtil.getContext(), KEY_VISIBLE_GROUP_ID, "");
    }

    /**
     * Stores a copy in the field, so later changes to the caller's list do not show up here.
     */
    private void setVisibleGroupIdsToSp(List<String> visibleGroupIds) {
        this.visibleGroupIds = new ArrayList<>(visibleGroupIds);
        saveListToSp(KEY_VISIBLE_GROUP_ID, visibleGroupIds);

    }

    private void setInvisibleGroupIdsToSp(List<String> invisibleGroupIds) {
        this.invisibleGroupIds = new ArrayList<>(invisibleGroupIds);
        saveListToSp(KEY_INVISIBLE_GROUP_ID, invisibleGroupIds);
    }

    public List<NaviProfileGroupData> getDetachedGroupDatas() {
        return Collections.unmodifiableList(detachedGroupDatas);
    }

    public boolean cannotDetach(String groupName) {
        return cannotDetachGroupNames.contains(groupName);
    }

    public boolean isPageEmpty() {
        return isPageEmpty;
    }

    /**
     * ORs the new-icon flags of rows whose type is in typeWithRedPoint. For example, a "mall" row
     * with the flag set returns true, while a "settings" row with the flag set is ignored.
     */
    public synchronized boolean showProfilePageNew() {
        if (lineData.isEmpty()) {
            return false;
        }
        boolean hasNew = false;
        final int size = lineData.size();
        NaviProfileLineData lineData;
        for (int i = 0; i < size; i++) {
            lineData = this.lineData.get(i);
            if (lineData != null && typeWithRedPoint.contains(lineData.getType())) {
                hasNew = hasNew || lineData.getShowNewIcon();
            }
        }
        return hasNew;
    }

    /**
     * Sets the flag on every row of the given type, not just the first one found.
     */
    public synchronized void setShowNew(String type, boolean shownew) {
        for (NaviProfileLineData data : lineData) {
            if (data != null && TextUtils.equals(type, data.getType())) {
                data.setShowNewIcon(shownew);
            }
        }
    }

    /**
     * Returns the first row whose type matches, or null when there is none.
     */
    public synchronized NaviProfileLineData getNaviProfileLineDataForSpecificType(String type) {
        NaviProfileLineData lineData;
        if (!this.lineData.isEmpty()) {
            for (int i = 0, size = this.lineData.size(); i < size; i++) {
                lineData = this.lineData.get(i);
                if (lineData != null && TextUtils.equals(type, lineData.getType())) {
                    return lineData;
                }
            }
        }
        return null;
    }

    /**
     * The card order comes out as follows. Non-manageable cards come first, in server order. Cards
     * listed in visibleGroupIds follow in saved order. Any new cards come last. Manageable cards
     * whose ids appear in invisibleGroupIds are moved to detachedGroupDatas. Without a
     * "management" group, card management is switched off and the saved lists are wiped.
     */
    private synchronized void update(JSONArray jsonArray) {
        // Reset before fromJson so that addDataToGroup can set it again from this batch.
        hasManagementCard = false;
        fromJson(jsonArray);

        // 1. 加入新数据
        this.groupDatas = new CopyOnWriteArrayList<>();
        this.detachedGroupDatas = new ArrayList<>();
        final List<NaviProfileGroupData> groupDatasTemp = new ArrayList<>();
        // The header card is added before grouping so that it stays first. It is not counted in
        // isPageEmpty.
        groupDatasTemp.add(new NaviProfileGroupData("header"));
        groupDatasTemp.addAll(removeInvalidData(addDataToGroup(lineData)));
        if (!hasManagementCard) {
            this.groupDatas.addAll(groupDatasTemp);
            clearCardManagementDataInSp();
            return;
        }
        // 2. 读取已加入、已删除的卡片
        readCardManagementDataFromSp();
        // The loop shrinks i and size after each removal so that the element shifted into slot i
        // is not skipped.
        for (int i = 0, size = groupDatasTemp.size(); i < size; i++) {
            final NaviProfileGroupData data = groupDatasTemp.get(i);
            if (!allowManagement(data)) {
                this.groupDatas.add(data);
                groupDatasTemp.remove(i);
                --i;
                --size;
                continue;
            }
            // "general" and "activity" cards are manageable but may not be hidden, so cannotDetach
            // reports them as fixed.
            if (TextUtils.equals(data.getGroupId(), "general") ||
                    TextUtils.equals(data.getGroupId(), "activity")) {
                cannotDetachGroupNames.add(data.getGroupName());
            }
        }
        // 3. 处理已删除的卡片
        for (int i = 0, size = groupDatasTemp.size(); i < size; ++i) {
            final NaviProfileGroupData data = groupDatasTemp.get(i);
            if (invisibleGroupIds.contains(data.getGroupId())) {
                detachedGroupDatas.add(data);
                groupDatasTemp.remove(i);
                --i;
                --size;
            }

        }

        // 4. 处理要加入的卡片
        for (String groupId : visibleGroupIds) {
            // Breaking right after the remove leaves the for-each iterator before its next call,
            // so no ConcurrentModificationException is thrown.
            for (NaviProfileGroupData data : groupDatasTemp) {
                if (TextUtils.equals(groupId, data.getGroupId())) {
                    groupDatas.add(data);
                    groupDatasTemp.remove(data);
                    break;
                }
            }
        }
        // 5. 添加剩余的新数据源
        if (!groupDatasTemp.isEmpty()) {
            groupDatas.addAll(groupDatasTemp);
        }
        // 6. 更新sp中的数据
        setVisibleGroupIdsToSp(readGroupIdsFromGroupDatas(groupDatas));
    }

    /******************************* Data Assembly *******************************/

    private List<NaviProfileGroupData> addDataToGroup(List<NaviProfileLineData> result) {
        List<NaviProfileGroupData> groupDatas = new ArrayList<>();
        final Map<String, Integer> index = new HashMap<>();
        boolean hasSettings = false;
        boolean hasNightMode = false;
        for (NaviProfileLineData data : result) {
            if (TextUtils.isEmpty(data.getGroupId())) {
                continue;
            }
            if (!GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()
                    && TextUtils.equals(data.getGroupId(), "checkin")) {
                this.hasCheckIn = true;
                continue;
            }
            if (TextUtils.equals(data.getGroupId(), "top")) {
                continue;
            }
            if (TextUtils.equals(data.getType(), "settings")) {
                hasSettings = true;
            }
            if (TextUtils.equals(data.getType(), "nightmode")) {
                hasNightMode = true;
            }
            if (index.containsKey(data.getGroupId())) {
                groupDatas.get(index.get(data.getGroupId())).addDatas(data);
            } else {
                groupDatas.add(new NaviProfileGroupData(data));
                index.put(data.getGroupId(), groupDatas.size() - 1);
            }
            // Latches to true as soon as one row belongs to the "management" group, and later rows
            // cannot turn it back off.
            if (!hasManagementCard) {
                hasManagementCard = TextUtils.equals("management", data.getGroupId());
            }
        }
        // Guarantees a settings row. It goes into the existing "general" card, or into a new one
        // appended at the end.
        if (!hasSettings) {
            final NaviProfileLineData settingData = new NaviProfileLineData();
            settingData.setType("settings");
            settingData.setGroupId("general");
            settingData.setName("设置");
            settingData.setGroupName("常用设置");
            if (!index.containsKey("general")) {
                groupDatas.add(new NaviProfileGroupData(settingData));
                index.put(settingData.getGroupId(), groupDatas.size() - 1);
            } else {
                groupDatas.get(index.get("general")).addDatas(settingData);
            }
        }
        // Same guarantee for night mode. When settings was also missing, the "general" card that
        // step just created receives this row.
        if (!hasNightMode) {
            final NaviProfileLineData nightData = new NaviProfileLineData();
            nightData.setType("nightmode");
            nightData.setGroupId("general");
            nightData.setName("夜间模式");
            nightData.setGroupName("常用设置");
            if (!index.containsKey("general")) {
                groupDatas.add(new NaviProfileGroupData(nightData));
                index.put(nightData.getGroupId(), groupDatas.size() - 1);
            } else {
                groupDatas.get(index.get("general")).addDatas(nightData);
            }
        }
        return groupDatas;
    }

    /**
     * Removes at most one "jili" card, and only when JiliUtil reports the feature is off. The loop
     * breaks right after the removal, so the shifted indices and the stale size are never used.
     */
    private List<NaviProfileGroupData> removeInvalidData(List<NaviProfileGroupData> groupDatas) {
        if (groupDatas == null) {
            return new ArrayList<>();
        }
        NaviProfileGroupData groupData;
        final int size = groupDatas.size();
        for (int i = 0; i < size; ++i) {
            groupData = groupDatas.get(i);
            if (groupData != null && TextUtils.equals("jili", groupData.getGroupId())) {
                if (!JiliUtil.isJiliEnabled()) {
                    groupDatas.remove(i);
                }
                break;
            }
        }

        isPageEmpty = groupDatas.isEmpty();
        return groupDatas;
    }

    /**
     * Skips cards that allowManagement rejects, so only vertical-category, "general" and
     * "activity" cards are listed.
     */
    private static List<String> readGroupIdsFromGroupDatas(List<NaviProfileGroupData> groupDatas) {
        List<String> groupIds = new ArrayList<>();
        for (NaviProfileGroupData groupData : groupDatas) {
            if (allowManagement(groupData)) {
                groupIds.add(groupData.getGroupId());
            }
        }
        return groupIds;
    }

    public static List<String> readGroupNamesFromGroupDatas(List<NaviProfileGroupData> groupDatas) {
        List<String> groupNames = new ArrayList<>();
        for (NaviProfileGroupData groupData : groupDatas) {
            if (allowManagement(groupData)) {
                groupNames.add(groupData.getGroupName());
            }
        }
        return groupNames;
    }

    /**
     * A card can be managed when it is a vertical category or its id is "general" or "activity". A
     * null card cannot.
     */
    private static boolean allowManagement(NaviProfileGroupData groupData) {
        return groupData != null
                && (groupData.isVerticalCate()
                || TextUtils.equals("general", groupData.getGroupId())
                || TextUtils.equals("activity", groupData.getGroupId()));
    }

    public boolean hasCheckIn() {
        return hasCheckIn;
    }

    /******************************* User *******************************/
    public void updateAccount() {
        this.account = GlobalDataCache.getInstance().getActiveAccount();
        onAccountDataChanged();
    }

    /**
     * Loaded lazily on first use. After that it changes only through updateAccount.
     */
    public HipuAccount getAccount() {
        if (account == null) {
            account = GlobalDataCache.getInstance().getActiveAccount();
        }
        return account;
    }

    public interface INaviProfileDataObserver {
        void onAccountChange();

        void onCollectionsChange(int size);

        void onCardDataChange();
    }

    /**
     * Ignores null and any listener already registered, compared by equals. Registering does not
     * keep the listener from being garbage collected.
     */
    public void registerDataChangeListennerAsWeakReference(INaviProfileDataObserver listener) {
        if (listener == null) {
            return;
        }

        trimDataChangeListeners();
        for (WeakReference<INaviProfileDataObserver> refListener : weakRefNaviProfileDataChangeListeners) {
            final INaviProfileDataObserver l = refListener.get();
            if (listener.equals(l)) {
                return;
            }
        }
        weakRefNaviProfileDataChangeListeners.add(new WeakReference<>(listener));
    }

    /**
     * Walks the list backwards so that removing cleared references does not shift the indices
     * still to be visited.
     */
    private void trimDataChangeListeners() {
        for (int i = weakRefNaviProfileDataChangeListeners.size() - 1; i >= 0; i--) {
            final WeakReference<INaviProfileDataObserver> weakReference = weakRefNaviProfileDataChangeListeners.get(i);
            final INaviProfileDataObserver listener;
            if (weakReference == null || (listener = weakReference.get()) == null) {
                weakRefNaviProfileDataChangeListeners.remove(i);
            }
        }
    }

    private void onAccountDataChanged() {
        trimDataChangeListeners();
        INaviProfileDataObserver listener;
        for (WeakReference<INaviProfileDataObserver> refListener : weakRefNaviProfileDataChangeListeners) {
            listener = refListener.get();
            if (listener != null) {
                listener.onAccountChange();
            }
        }
    }

    private void onCardDataChanged() {
        trimDataChangeListeners();
        INaviProfileDataObserver listener;
        for (WeakReference<INaviProfileDataObserver> refListener : weakRefNaviProfileDataChangeListeners) {
            listener = refListener.get();
            if (listener != null) {
                listener.onCardDataChange();
            }
        }
    }

    /**
     * Update groups
     */
    public synchronized void updateGroupData(List<String> addedGroupName) {

        if (!addedGroupName.isEmpty()) {

            // 1. 从groupDatas 与 detachGroupDatas 中重新读取数据
            List<NaviProfileGroupData> allGroupData = new ArrayList<>();
            allGroupData.addAll(groupDatas);
            for (int i = 0, size = detachedGroupDatas.size(); i < size; i++) {
                if (!allGroupData.contains(detachedGroupDatas.get(i))) {
                    allGroupData.add(detachedGroupDatas.get(i));
                }
            }
            groupDatas.clear();
            detachedGroupDatas.clear();

            // 2. 将固定卡片及特殊卡片加入群组
            for (int i = 0; i < allGroupData.size(); ++i) {
                NaviProfileGroupData data = allGroupData.get(i);
                if (data == null) continue;
                if (NaviProfileLineData.cannotChangeGroupIds.contains(data.getGroupId())) {
                    groupDatas.add(data);
                    // The loop condition reads size() each pass, so stepping i back after a
                    // removal is enough to avoid skipping the next card.
                    allGroupData.remove(i);
                    --i;
                }
            }

            for (String groupName : addedGroupName) {
                for (NaviProfileGroupData data : allGroupData) {
                    if (data == null) break;
                    if (TextUtils.equals(data.getGroupName(), groupName)) {
                        groupDatas.add(data);
                        // Safe only because of the break that follows. The for-each never advances
                        // after the list has changed.
                        allGroupData.remove(data);
                        break;
                    }
                }
            }

            // Cards that were not named, including any later ones skipped when a null entry stops
            // the scan, end up hidden.
            detachedGroupDatas.addAll(allGroupData);
            setVisibleGroupIdsToSp(readGroupIdsFromGroupDatas(groupDatas));
            setInvisibleGroupIdsToSp(readGroupIdsFromGroupDatas(detachedGroupDatas));

            onCardDataChanged();
        }
    }

    public int getJiliWalletPoint() {
        return jiliWalletPoint;
    }

    /**
     * Notifies observers even when the value is unchanged.
     */
    public void setJiliWalletPoint(int jiliWalletPoint) {
        this.jiliWalletPoint = jiliWalletPoint;
        onCardDataChanged();
    }
}
