/*
 * Keeps the user's channel groups, held in the default user data of GlobalDataCache, in step with
 * the server, and tells registered observers when they change. Each operation sends one request,
 * either as a BaseTask subclass with a BaseTaskListener or as an Rx call on ChannelApi. Its
 * callback edits the cached groups at once and usually calls updateGroupsFromServer, so a full
 * refetch settles the cache against the server. That refetch runs through one shared listener,
 * guarded by the loading and fetch-again flags and a retry counter. The class also keeps the ids
 * of channels marked new for red dots, rebuilt on each successful fetch.
 */
package com.wellatro.news.ui.navibar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.request.CreateChannelRequest;
import com.wellatro.apidatasource.api.channel.request.DeleteChannelRequest;
import com.wellatro.apidatasource.api.channel.response.CreateChannelResponse;
import com.wellatro.apidatasource.api.channel.response.DeleteChannelResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.api.account.APIExecutorHelper;
import com.wellatro.news.api.channel.ChannelBatchApi;
import com.wellatro.news.api.channel.UserGroupListApi;
import com.wellatro.news.api.group.CreateGroupApi;
import com.wellatro.news.api.group.DeleteGroupApi;
import com.wellatro.news.api.group.UpdateChannelGroupApi;
import com.wellatro.news.api.group.UpdateGroupChnsOrderApi;
import com.wellatro.news.api.group.UpdateGroupsOrderApi;
import com.wellatro.news.api.newslist.CreateChannelJsonParser;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.ChannelGroup;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.event.channel.ChannelOpEvent;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.HomePageSettingConfig;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ChannelDotHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.CollectionUtil;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * A lazily built singleton. Its own state is the fetch flags, the retry counter, the new-channel
 * lists and the two observer queues. The group data lives in GlobalDataCache's default user data,
 * which almost every method reads or changes directly.
 */
public class GroupDataManager {

    public static final int ERROR_CODE_GROUP_NAME_CONFICT = 239;
    public static final int ERROR_CODE_GROUP_NAME_INVALID = 240;
    public static final int ERROR_CODE_GROUP_NAME_SENSITIVE = 241;
    private static final int FAKE_INTEREST_FOLDER_POS = 0;
    private static final String TAG = GroupDataManager.class.getSimpleName();
    /**
     * Extra fetches allowed after a failed group-list fetch. Starting from 4, one call can lead to
     * at most 5 requests in a row before the failure is reported.
     */
    private static final int MAXIMUM_RETRY_COUNT = 4;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile GroupDataManager instance;
    /**
     * Retries left. It is reset to the maximum after each successful fetch and by
     * forceResetRetryCount, and lowered by one on each failed fetch.
     */
    private final AtomicInteger mRetryCount = new AtomicInteger(MAXIMUM_RETRY_COUNT);
    /**
     * True while a UserGroupListApi sent by updateGroupsFromServer is in flight. It is set only
     * there and cleared only by mGroupFetchListener, on cancel, success or failure.
     */
    private volatile boolean mbLoadingGroups;
    /**
     * Set when updateGroupsFromServer is called during a fetch. Only the success branch reads and
     * clears it, so after a failure it stays set until a later fetch succeeds.
     */
    private volatile boolean mbFetchAgain;
    /**
     * Holds the answers isChannelNew gave, keyed by channel id. isChannelNew is the only writer
     * and processRedDotHighLight the only place it is cleared, so addNewChannel and
     * removeNewChannel do not touch it.
     */
    private Map<String, Boolean> mapChannelNew = new HashMap<>();//缓存channel是否是新频道
    /**
     * Ids of channels marked new. addNewChannel keeps out ids equal ignoring case, and
     * processRedDotHighLight refills the list after every successful fetch.
     */
    private final List<String> newChannelIds = new LinkedList<>();//new channel ids
    /**
     * Filled only by processRedDotHighLight, keyed by channel id, and read by getNewChannel.
     */
    private final Map<String, Channel> newChannels = new HashMap<>();//new channels by id
    /**
     * One listener object is shared by every UserGroupListApi this class sends. It is the only
     * code that clears mbLoadingGroups, and it decides between taking the result, retrying and
     * reporting.
     */
    private final BaseTaskListener mGroupFetchListener =
            new BaseTaskListener() {
                @Override
                public void onCancel() {
                    // A cancel clears only the loading flag. mbFetchAgain and the retry count stay
                    // as they are, so the next updateGroupsFromServer call sends a fresh request.
                    mbLoadingGroups = false;
                }

                @Override
                public void onAllFinish(BaseTask task) {
                    // Only UserGroupListApi results are handled here.
                    if (task instanceof UserGroupListApi) {
                        UserGroupListApi api = (UserGroupListApi) task;
                        // Success needs both the transport result and the API-level result. The
                        // list must then pass checkUpdategroupApiResultValid, which requires a
                        // valid g181 group; if any check fails, the answer is treated as a failed
                        // fetch and may be retried.
                        boolean apiResultSuccess = api.getResult().isSuccessful() && api.getAPIResult().isSuccessful();
                        if (apiResultSuccess && checkUpdategroupApiResultValid(api.getResultList(), "get_info")) {
                            // Records the time of this channel-list update and clears the global
                            // group-change flag before the cache is replaced.
                            RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.CHN_LIST_UPDATE);
                            GlobalDataCache.getInstance().mHasGroupChange = false;
                            // A success refills the retry budget, so a later failure gets all 4
                            // retries again.
                            mRetryCount.set(MAXIMUM_RETRY_COUNT);
                            // A call made while this fetch was in flight (a channel booked, a
                            // group made) may postdate its answer: the groups are fetched again.
                            boolean fetchAgain = mbFetchAgain;
                            updateCachedGroupList(api);

                            // The flags are cleared only after the cache and listeners are updated,
                            // so any updateGroupsFromServer call a listener makes during that
                            // notification is skipped rather than starting a second fetch.
                            mbFetchAgain = false;
                            mbLoadingGroups = false;
                            if (fetchAgain) {
                                updateGroupsFromServer();
                            }
                        } else {
                            // The flag is cleared first so that the retry call below sends a new
                            // task rather than only setting mbFetchAgain.
                            mbLoadingGroups = false;
                            // Example: with the counter at 1, a failure lowers it to 0 and fetches
                            // once more. The next failure finds 0 and falls through to reporting.
                            if (mRetryCount.get() > 0) {
                                mRetryCount.decrementAndGet();
                                updateGroupsFromServer();
                            } else {
                                // With the retries used up, the failure is reported and channel
                                // listeners are told the outcome with a null group. The counter
                                // stays at 0 until forceResetRetryCount, checkUserData or a
                                // success refills it.
                                Report.Builder builder = new Report.Builder(3722);
                                String errorType;
                                // The error type names the layer that failed: the API result when
                                // the transport code is 0, otherwise the transport result. When
                                // both codes are 0, as when only the list check failed, neither
                                // error_code nor error_type is added.
                                if (api.getResult().getErrorCode() == 0
                                        && api.getAPIResult().getErrorCode() != 0) {
                                    errorType = "APIResult";
                                    builder.extraParams("error_code", api.getAPIResult().getErrorCode());
                                    builder.extraParams("error_type", errorType);
                                } else if (api.getResult().getErrorCode() != 0) {
                                    errorType = "Result";
                                    builder.extraParams("error_code", api.getResult().getErrorCode());
                                    builder.extraParams("error_type", errorType);
                                }
                                // Listeners get ERROR_NO_CHANGE while the cached g181 group still
                                // passes the check. Otherwise an invalidGroupData event with the
                                // user id is logged and listeners get ERROR_EMPTY_CHANNELS.
                                if (checkGroupListInDataCacheValid()) {
                                    notifyGroupChannelChanged(GroupChannelChangeListener.ERROR_NO_CHANGE, null);
                                    builder.extraParams("response_code", GroupChannelChangeListener.ERROR_NO_CHANGE);
                                } else {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("userid", String.valueOf(GlobalDataCache.getInstance().getDefaultUserData().userid));
                                    ReportProxy.logEvent(ContextUtil.getContext(), "invalidGroupData", params);
                                    notifyGroupChannelChanged(GroupChannelChangeListener.ERROR_EMPTY_CHANNELS, null);
                                    builder.extraParams("response_code", GroupChannelChangeListener.ERROR_EMPTY_CHANNELS);
                                }
                                builder.submit();
                            }
                        }
                    }
                }
            };

    /**
     * Both queues are LinkedBlockingQueue, whose iterators are weakly consistent. A listener may
     * therefore register or unregister while a notify loop runs without a
     * ConcurrentModificationException.
     */
    private final AbstractCollection<GroupListChangeListener> groupObserverList =
            new LinkedBlockingQueue<>();
    private final AbstractCollection<GroupChannelChangeListener> groupChannelObserverList =
            new LinkedBlockingQueue<>();

    private GroupDataManager() {
    }

    /**
     * A listener already present by equals is not added again, so registering twice still gives
     * one notification.
     */
    public void registerGroupListChangeLisener(GroupListChangeListener listener) {
        if (!groupObserverList.contains(listener)) {
            groupObserverList.add(listener);
        }
    }

    public void unRegisterGroupListChangeListener(GroupListChangeListener listener) {
        groupObserverList.remove(listener);
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists.
     */
    public static GroupDataManager getInstance() {
        if (null == instance) {
            synchronized (GroupDataManager.class) {
                if (null == instance) {
                    instance = new GroupDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calls each registered listener on the calling thread, in registration order.
     */
    public void notifyGroupChanged() {
        for (GroupListChangeListener listener : groupObserverList) {
            listener.onGroupListChanged();
        }
    }

    /**
     * Outside a fetch the budget goes back to the maximum. During a fetch it is only raised from 0
     * to 1, so a failure of the request in flight gets one retry.
     */
    public void forceResetRetryCount() {
        if (!mbLoadingGroups) {
            mRetryCount.set(MAXIMUM_RETRY_COUNT);
        } else if (mRetryCount.get() < 1) {
            mRetryCount.incrementAndGet();
        }
    }

    /**
     * Synchronized together with mbLoadingGroups, this keeps at most one UserGroupListApi in
     * flight. Calls made while one is loading start one more fetch once it has succeeded.
     */
    public synchronized void updateGroupsFromServer() {
        LogUtils.d(TAG, "updateGroupsFromServer", true);
        // Dispatch and flag setting both sit inside the synchronized method, so a concurrent
        // caller waits here and then finds the flag set.
        if (!mbLoadingGroups) {
            // Each fetch builds a new task, always with the shared mGroupFetchListener.
            UserGroupListApi groupListApi = new UserGroupListApi(mGroupFetchListener);
            groupListApi.dispatch();
            mbLoadingGroups = true;
        } else {
            mbFetchAgain = true;
        }
    }

    /**
     * Compares the fetched list with the group the user is on, found by
     * CommonBusinessModule.currentGroupFromId in the old cache, to choose errCode 0 (changed) or
     * ERROR_NO_CHANGE. It then swaps the groups into the cache, rebuilds red dots, notifies
     * listeners, stores the raw JSON and saves the channels on the logic thread. A null or empty
     * list changes nothing except the final notifyGroupChanged.
     */
    private void updateCachedGroupList(UserGroupListApi api) {
        LinkedList<Group> tmpList = api.getResultList();
        if (tmpList != null && !tmpList.isEmpty()) {
            // errCode is never changed from 0, so a change is always reported with code 0.
            int errCode = 0;
            //judge difference
            boolean changed = false;
            // Looked up before setUserGroups below replaces the groups, so this is the old cached
            // copy of the current group.
            Group currentGroup = GlobalDataCache.getInstance()
                    .getDefaultUserData()
                    .getGroupById(CommonBusinessModule.getInstance().currentGroupFromId);
            if (currentGroup != null) {
                Group newGroup = null;
                // Matched by id only; null entries in the fetched list are skipped.
                for (Group g : tmpList) {
                    if (g != null
                            && TextUtils.equals(currentGroup.id, g.id)) {
                        newGroup = g;
                        break;
                    }
                }
                try {
                    if (newGroup != null) {
                        // With equal sizes, channels are compared index by index, and one whose id
                        // or name differs ignoring case counts as changed. Example: old [a, b]
                        // against new [a, c] marks only b, whose channel cache is then cleared.
                        if (newGroup.channels.size() == currentGroup.channels.size()) {
                            Collection<Channel> changedChannels = new ArrayList<>();
                            for (int i = 0; i < currentGroup.channels.size(); i++) {
                                Channel newChannel = newGroup.channels.get(i);
                                Channel oldChannel = currentGroup.channels.get(i);
                                if (!equalsIgnoreCaseNullable(newChannel.id, oldChannel.id)
                                        || !equalsIgnoreCaseNullable(newChannel.name, oldChannel.name)) {
                                    changedChannels.add(oldChannel);
                                }
                            }
                            changed = !changedChannels.isEmpty();
                            if (changed) {
                                for (Channel channel : changedChannels) {
                                    // Caches are cleared under the old channels' ids, not the new
                                    // ones.
                                    ChannelDataManager.clearChannelCache(channel.id);
                                }
                            }
                        } else {
                            changed = true; //changed because channel list size is different
                        }
                    } else {
                        // When the current group is gone from the fetched list, listeners are
                        // given the first fetched group instead.
                        currentGroup = tmpList.get(0);
                        changed = true; //group changed because current group is not in the new list
                    }
                } catch (NullPointerException e) {
                    changed = true;
                }
            } else {
                // When the current group id matches nothing in the old cache, the first fetched
                // group is reported and counted as a change.
                currentGroup = tmpList.get(0);
                changed = true; //group changed because there was no current group
            }
            //update cache copy
            GlobalDataCache.getInstance().getDefaultUserData().setUserGroups(tmpList);
            com.wellatro.news.ui.navibar.navigation.ChannelEnterManager.getInstance().resetMap(tmpList);
            // Runs before the notify so listeners see the refilled new-channel list. Its result
            // decides whether each listener also gets onChannelHighlightChanged.
            boolean highLight = processRedDotHighLight(tmpList);
            // When the current group was found, the object passed is the old cached one, even
            // though the cache now holds the fetched list.
            notifyGroupChannelChanged(changed ? errCode : GroupChannelChangeListener.ERROR_NO_CHANGE, currentGroup, highLight);
            GlobalDataCache.getInstance().getDefaultUserData().setGroupJson(api.getGroupJson());
            // Saving is posted to the logic thread and writes whatever the cache holds when it
            // runs.
            ThreadUtils.post2Logic(new Runnable() {
                @Override
                public void run() {
                    GlobalDataCache.getInstance().saveUserChannels();
                }
            });
        }
        // Group-list listeners are told even when the fetched list was null or empty and nothing
        // changed.
        notifyGroupChanged();
    }

    /**
     * Two nulls count as equal; null against a non-null value does not.
     */
    private static boolean equalsIgnoreCaseNullable(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * True only when both groups exist and have the same number of channels; the channels
     * themselves are not compared.
     */
    private boolean equalsGroup(Group newGroup, Group currentGroup) {
        if (newGroup != null) {
            if (currentGroup == null) {
                return false;
            }
            if (currentGroup.channels.size() == newGroup.channels.size()) {
                return true;
            }
        }
        return false;
    }

    public Group findGroup(String id) {
        return GlobalDataCache.getInstance().getDefaultUserData().getGroupById(id);
    }

    /**
     * Returns the argument itself when no cached group matches, so a non-null input always gives a
     * non-null id.
     */
    public String getGroupIdWithFromId(String fromId) {
        Group group = findGroup(fromId);
        if (group == null) {
            return fromId;
        }
        return group.id;
    }

    /**
     * Walks every cached group's full channel list, preview groups included through
     * getFullChnList, and returns the first group holding a channel that matches by
     * UserDataCache.isChannelSameId. It returns null for an empty id, no groups, or no match.
     */
    @Nullable
    public Group findGroupByChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }

        Iterable<Group> groupList =
                GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
        if (groupList == null) {
            return null;
        }

        for (Group group : groupList) {
            List<Channel> chnList = GroupDataManager.getInstance().getGroupChannelList(group.id);
            if (chnList == null) {
                continue;
            }

            for (Channel c : chnList) {
                if (isChannelSameId(channelId, c)) {
                    return group;
                }
            }
        }

        return null;
    }

    /**
     * Sends only the group id, with a null name and no channels or purge list, and notifies
     * group-list listeners on success.
     */
    public void createGroup(String groupFromId, OnGroupCreatedListener listener) {
        createGroup(null, groupFromId, null, listener);
    }

    /**
     * @param groupId null if you want to create new group
     */
    public void createGroup(String groupName, String groupId,
                            List<Channel> addedList, OnGroupCreatedListener listener) {
        createGroup(groupName, groupId, addedList, null, listener, true);
    }

    /**
     * @param purgeFromApps group to purge
     * @param groupId       null if you want to create new group
     */
    public void createGroup(String groupName, String groupId,
                            List<Channel> addedList, List<String> purgeFromApps,
                            OnGroupCreatedListener listener) {
        createGroup(groupName, groupId, addedList, purgeFromApps, listener, true);
    }

    /**
     * @param purgeFromApps        group to purge
     * @param groupId              null if you want to create new group
     * @param needNotifyGroupChang 是否通知分组列表变化
     */
    public void createGroup(String groupName, String groupId,
                            List<Channel> addedList, List<String> purgeFromApps,
                            OnGroupCreatedListener listener, boolean needNotifyGroupChang) {
        // A name or an id is required. With neither, nothing is sent and the listener is never
        // called.
        if (TextUtils.isEmpty(groupName) && TextUtils.isEmpty(groupId)) {
            return;
        }
        CreateGroupApi api = new CreateGroupApi(
                getGroupCreatedNetworkListener(listener, needNotifyGroupChang));
        // Channels are split by whether they have an id: ids go to channelIds, and the names of
        // channels without one go to names, each array filled from the front. Example: [id a],
        // [name x, no id], [id b] gives channelIds [a, b, null] and names [x, null, null].
        if (addedList != null) {
            String[] channelIds = new String[addedList.size()];
            String[] names = new String[addedList.size()];
            String[] purgeFromAppsArray = null;
            // Empty app ids are skipped, which leaves null slots at the end of the array. A null
            // or empty purge list sends null.
            if (purgeFromApps != null && !purgeFromApps.isEmpty()) {
                purgeFromAppsArray = new String[purgeFromApps.size()];
                int count = 0;
                for (String appId : purgeFromApps) {
                    if (!TextUtils.isEmpty(appId)) {
                        purgeFromAppsArray[count++] = appId;
                    }
                }
            }
            int i = 0, j = 0;
            for (Channel channel : addedList) {
                if (TextUtils.isEmpty(channel.id)) {
                    names[j++] = channel.name;
                } else {
                    channelIds[i++] = channel.id;
                }
            }
            api.setParam(groupName, groupId, channelIds, names, purgeFromAppsArray);
        } else {
            // Without a channel list, purgeFromApps is ignored as well.
            api.setParam(groupName, groupId, null, null, null);
        }
        api.dispatch();
    }

    /**
     * The UI listener is held weakly, so a pending request does not keep it reachable; once it is
     * collected the result is applied to the cache but no one is called back.
     */
    private BaseTaskListener getGroupCreatedNetworkListener(
            OnGroupCreatedListener uiListener, boolean needNotifyGroupChang) {
        return new BaseTaskListener() {
            private final WeakReference<OnGroupCreatedListener> listenerRef =
                    new WeakReference<>(uiListener);

            @Override
            public void onCancel() {
            }

            @Override
            public void onAllFinish(BaseTask task) {
                CreateGroupApi api = (CreateGroupApi) task;
                OnGroupCreatedListener uiCallback = listenerRef.get();
                // -1 stands for a transport failure. An API-level failure reports the server's
                // error code instead.
                int errorCode = -1;
                if (task.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    Group group = api.getCreatedGroup();
                    if (group != null) {
                        // The created group goes into the cache at once, before the refetch below,
                        // so listeners notified in this callback already see it.
                        GlobalDataCache.getInstance().getDefaultUserData()
                                .insertGroup(group, -1);
                        /*如果是新的兴趣群组则要放到“我的兴趣”频道的channels字段中*/
                        if ("group".equalsIgnoreCase(group.grouptype)) {
                            GlobalDataCache.getInstance().getDefaultUserData().addInterestFolder(group);
                            Group defaultGroup =
                                    GlobalDataCache.getInstance().getDefaultUserData().getAllGroupById("g181");
                            // If the g181 group is not cached, only the interest-folder step above
                            // happens.
                            if (defaultGroup != null) {
                                defaultGroup.addChannel(ChannelGroup.convertFromGroup(group));
                            }
                        }
                        // Asks for a full refetch; if a fetch is already running, this only sets
                        // mbFetchAgain.
                        updateGroupsFromServer();
                        if (needNotifyGroupChang) {
                            notifyGroupChanged();
                        }
                        if (uiCallback != null) {
                            uiCallback.onChannelGroupCreate(0, group);
                        }
                    } else {
                        if (uiCallback != null) {
                            uiCallback.onChannelGroupCreate(api.getAPIResult().getErrorCode(), null);
                        }
                    }
                } else {
                    // On a transport failure the API result is not read and the code stays -1.
                    if (task.getResult().isSuccessful()) {
                        errorCode = api.getAPIResult().getErrorCode();
                    }
                    if (uiCallback != null) {
                        uiCallback.onChannelGroupCreate(errorCode, null);
                    }
                }
            }
        };
    }

    /**
     * A null or empty id array fails at once with -1. The listener is called without a null check
     * on that path, so it must be non-null; on the request path it is held only weakly.
     */
    public void sortUserGroups(String[] groupIds, final GroupSortFinishListener uiListener) {
        if (groupIds == null || groupIds.length < 1) {
            uiListener.onSortFinished(-1);
            return;
        }
        UpdateGroupsOrderApi api = new UpdateGroupsOrderApi(getGroupSortOperationListener(uiListener));
        api.setParam(groupIds);
        api.dispatch();
    }

    /**
     * On success, the server's ordered list replaces the cached groups straight away; then a
     * refetch is requested, the callback gets 0 and group-list listeners are told. Any failure
     * reports -1 and leaves the cache alone.
     */
    public BaseTaskListener getGroupSortOperationListener(
            final GroupSortFinishListener uiListener) {
        final WeakReference<GroupSortFinishListener> uiListenerRef = new
                WeakReference<GroupSortFinishListener>(uiListener);
        return new BaseTaskListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onAllFinish(BaseTask task) {
                if (task instanceof UpdateGroupsOrderApi) {
                    UpdateGroupsOrderApi api = (UpdateGroupsOrderApi) task;
                    GroupSortFinishListener uiCallback =
                            uiListenerRef.get();
                    if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                        List<Group> groupList = api.getResultList();
                        UserDataCache userData = GlobalDataCache.getInstance().getDefaultUserData();
                        userData.setUserGroups(groupList);
                        updateGroupsFromServer();
                        if (uiCallback != null) {
                            uiCallback.onSortFinished(0);
                        }
                        notifyGroupChanged();
                    } else {
                        if (uiCallback != null) {
                            uiCallback.onSortFinished(-1);
                        }
                    }
                }
            }
        };
    }

    /**
     * A null or empty array sends nothing and never calls the listener. isEditing decides whether
     * group-list listeners hear of a successful delete; the two-argument overload passes true.
     */
    public void deleteGroup(String[] groupIds, OnGroupRemoveListener listener, boolean isEditing) {
        if (groupIds == null) {
            return;
        }
        if (groupIds.length == 0) {
            return;
        }
        DeleteGroupApi api = new DeleteGroupApi(getGroupDeleteNetWorkListener(listener, isEditing));

        api.setParam(groupIds);
        api.dispatch();
    }

    public void deleteGroup(String[] groupIds, OnGroupRemoveListener listener) {
        deleteGroup(groupIds, listener, true);
    }

    private BaseTaskListener getGroupDeleteNetWorkListener(OnGroupRemoveListener listener,
                                                           boolean isEditing) {
        final WeakReference<OnGroupRemoveListener> listenerRef = new WeakReference<>(listener);
        return new BaseTaskListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onAllFinish(BaseTask task) {
                // Cast without a check; deleteGroup gives this listener only to a DeleteGroupApi.
                DeleteGroupApi api = (DeleteGroupApi) task;
                OnGroupRemoveListener uiCallback = listenerRef.get();
                if (task.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    int originalSize = GroupDataManager.getInstance().getInterestGroups().size();
                    List<String> groups = api.getResultList();
                    // For each deleted id, the group is dropped from the user groups and from the
                    // interest folders, and its entry is removed from the g181 group's channels.
                    // Empty ids are skipped.
                    if (groups != null && !groups.isEmpty()) {
                        for (String s : groups) {
                            if (!TextUtils.isEmpty(s)) {
                                GlobalDataCache.getInstance().getDefaultUserData().removeGroup(s, null);
                                GlobalDataCache.getInstance()
                                        .getDefaultUserData().removeInterestFolder(s, null);
                                Group defaultGroup =
                                        GlobalDataCache.getInstance()
                                                .getDefaultUserData()
                                                .getGroupById("g181");
                                if (null != defaultGroup) {
                                    defaultGroup.removeChannel(s);
                                }
                            }
                        }
                        // A refetch is requested only when the server listed deleted groups. An
                        // empty list leaves the cache untouched but still reports success.
                        updateGroupsFromServer();
                    }
                    if (isEditing) {
                        notifyGroupChanged();
                    }
                    if (uiCallback != null) {
                        // The group id argument is null on both the success and the failure path.
                        uiCallback.onChannelGroupDelete(0, null);
                    }
                } else {
                    if (uiCallback != null) {
                        uiCallback.onChannelGroupDelete(api.getAPIResult().getErrorCode(), null);
                    }
                }
            }
        };
    }

    /**
     * Same rule as the group-list register: a listener equal to one already present is not added
     * again.
     */
    public void registerGroupChannelChangeLisener(GroupChannelChangeListener listener) {
        if (!groupChannelObserverList.contains(listener)) {
            groupChannelObserverList.add(listener);
        }
    }

    public void unRegisterGroupChannelChangeListener(GroupChannelChangeListener listener) {
        groupChannelObserverList.remove(listener);
    }

    /**
     * Returns the same list as getFullChnList, null when neither a user group nor a preview group
     * has this id.
     */
    public List<Channel> getGroupChannelList(String groupId) {
        return getFullChnList(groupId);
    }

    /**
     * 获取该分组下的股票渠道
     */
    public List<Channel> getStockChannelList(String groupId) {
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
        // A new list on every call, empty when the group is not cached; preview groups are not
        // searched.
        List<Channel> result = new ArrayList<>();
        if (null != group) {
            for (Channel channel : group.channels) {
                if (Channel.isStockChannel(channel)) {
                    result.add(channel);
                }
            }
        }
        return result;
    }

    public void saveStockChannelList(List<Channel> stockChannelList, String groupId) {
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
        if (null != group) {
            List<Channel> result = new ArrayList<>();
            for (Channel channel : group.channels) {
                if (Channel.isStockChannel(channel)) {
                    result.add(channel);
                }
            }
        }
    }

    /**
     * 获取该分组下的自媒体频道
     */
    public List<Channel> getWeMeidaChannelList(String groupId) {
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
        // A new list on every call, empty when the group is not cached; only channels that
        // Channel.isWeMediaChannel accepts are copied.
        List<Channel> result = new ArrayList<>();
        if (null != group) {
            for (Channel channel : group.channels) {
                if (Channel.isWeMediaChannel(channel)) {
                    result.add(channel);
                }
            }
        }
        return result;
    }

    /**
     * Null when the group is not cached, otherwise whatever Group.getCategoryChnList returns.
     */
    @Nullable
    public List<Channel> getCategoryGroupChnList(String groupId) {
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
        if (group != null) {
            return group.getCategoryChnList();
        }
        return null;
    }

    /**
     * User groups are searched before preview groups. The cast throws ClassCastException if
     * Group.getFullChnList returns another List type.
     */
    @Nullable
    public ArrayList<Channel> getFullChnList(String groupId) {
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
        if (group == null) {
            group = GlobalDataCache.getInstance().getDefaultUserData().getPreviewGroupById(groupId);
        }
        if (group == null) {
            return null;
        }
        return (ArrayList<Channel>) group.getFullChnList();
    }

    public List<Channel> getPreviewGroupChannelList(String groupId) {
        return getFullChnList(groupId);
    }

    /**
     * @param highLight 是否刷新高亮
     * @see GroupChannelChangeListener#onChannelListChanged(int, Group)
     */
    public void notifyGroupChannelChanged(int errCode, Group g, boolean highLight) {
        // Each listener gets onChannelListChanged and then, when highLight is set,
        // onChannelHighlightChanged, before the next listener is called.
        for (GroupChannelChangeListener listener : groupChannelObserverList) {
            listener.onChannelListChanged(errCode, g);
            if (highLight) {
                listener.onChannelHighlightChanged();
            }
        }
    }


    /**
     * Notifies a channel-list change without a highlight refresh.
     */
    public void notifyGroupChannelChanged(int errCode, Group g) {
        notifyGroupChannelChanged(errCode, g, false);
    }

    /**
     * Books a channel known only by its id. pos is -1 for ids starting with k and 1 otherwise, and
     * a group found among the interest folders forces insertAt to 0. Example: id k7 into an
     * interest folder is sent with pos -1 and insertAt 0.
     */
    public void createChannelWithChnFromId(String groupId, String chnFromId, String actionSource,
                                           int insertAt, OnChannelBookListener uiListener) {
        Channel c = new Channel();
        c.id = chnFromId;
        int pos = (chnFromId != null && chnFromId.startsWith("k")
                ? -1 : 1);
        if (!TextUtils.isEmpty(groupId)
                && GlobalDataCache.getInstance().getDefaultUserData().getInterestFolderById(groupId) != null) {
            insertAt = 0;
        }
        createMultiChannels(groupId, actionSource, insertAt, uiListener, pos, 0, c);
    }

    /**
     * Stock channels always go to the g181 group with insertAt Integer.MAX_VALUE, and
     * createChannel then sets pos -1 when Channel.isStockChannel holds.
     */
    public void createStockChannel(Channel chn, String actionSource, OnChannelBookListener uiListener) {
        String groupId = "g181";
        int insertAt = Integer.MAX_VALUE;
        createChannel(groupId, chn, actionSource, insertAt, uiListener);
    }

    /**
     * Like createChannelWithChnFromId, except pos follows Channel.isStockChannel, -1 for stock and
     * 1 otherwise. The whole channel is passed on, so its name can be booked as a keyword when it
     * has no id or fromId.
     */
    public void createChannel(String groupId, Channel chn, String actionSource, int insertAt,
                              OnChannelBookListener uiListener) {
        int pos = Channel.isStockChannel(chn) ?
                -1 : 1;
        if (!TextUtils.isEmpty(groupId)
                && GlobalDataCache.getInstance().getDefaultUserData().getInterestFolderById(groupId) != null) {
            insertAt = 0;
        }
        createMultiChannels(groupId, actionSource, insertAt, uiListener, pos, 0, chn);
    }

    /**
     * Deletes one channel by its id; channel must be non-null.
     */
    public void deleteChannel(Channel channel, OnChannelDeleteListener onChannelDeleteListener) {
        deleteMultiChannels(new String[]{channel.id}, onChannelDeleteListener);
    }

    /**
     * One delete request through the Rx ChannelApi, observed on the main thread with the default
     * retry. The requested ids are zipped with the parsed response, so onSuccess can prune the
     * cache by what was asked for.
     */
    public void deleteMultiChannels(String[] channelIds, OnChannelDeleteListener onChannelDeleteListener) {
        ApiGenerator.createApi(ChannelApi.class)
                .deleteChannel(DeleteChannelRequest.newBuilder(channelIds).build())
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .map(jsonObject -> DeleteChannelResponse.parseFromJson(jsonObject))
                .zipWith(Observable.just(channelIds), (response, chnIds) -> new Pair<>(chnIds, response))
                .subscribe(new ApiListenerWrapper<Pair<String[], DeleteChannelResponse>>() {
                    @Override
                    public void onSuccess(Pair<String[], DeleteChannelResponse> response) {
                        // An empty deleted_channels list counts as failure with -1 and leaves the
                        // cache alone. onChannelDeleteListener is called without a null check, so
                        // it must be non-null.
                        if (CollectionUtil.isListEmpty(response.second.deleted_channels)) {
                            onChannelDeleteListener.onChannelDelete(-1, null);
                            return;
                        }
                        String deletedGroupId = response.second.group_id;
                        // The group comes from the response's group_id, not from the caller. If it
                        // is not cached, pruning and refetch are skipped, but the event and the
                        // success callback still fire.
                        Group g = findGroup(deletedGroupId);
                        if (g != null) {
                            List<Channel> channelList = g.channels;
                            // Interest groups are pruned through the folder helper, which also
                            // drops each id from the new-channel list. Other groups are pruned
                            // with an iterator, which allows removal during the walk, and each
                            // removed channel's home-page expiry is reset by its fromId.
                            if (Group.isInterestGroup(g)) {
                                removeOldChannelsFromInterestFolder(response.first, g);
                            } else {
                                Iterator<Channel> iterator = channelList.iterator();
                                while (iterator.hasNext()) {
                                    Channel c = iterator.next();
                                    if (c == null || c.id == null) {
                                        continue;
                                    }
                                    // Matching uses the requested ids in response.first, not the
                                    // server's deleted_channels list.
                                    if (isChannelTobeDeleted(c.id, response.first)) {
                                        iterator.remove();
                                        HomePageSettingConfig.getInstance().resetExpiredTimeWhenChannelUnbooked(c.fromId);
                                    }
                                }
                            }
                            // Listeners see the local removal first; the refetch that follows
                            // brings the cache in line with the server.
                            notifyGroupChannelChanged(0, g);
                            updateGroupsFromServer();
                        }
                        // Posts the same ChannelOpEvent type the create path posts with true, here
                        // with false, before the caller's callback.
                        EventBus.getDefault().post(new ChannelOpEvent(response.second.deleteChannelResponse, false));
                        onChannelDeleteListener.onChannelDelete(0, response.second.deleteChannelResponse);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The error is mapped to a code by NetworkExceptionHelper; the response
                        // argument is null.
                        onChannelDeleteListener.onChannelDelete(NetworkExceptionHelper.getErrorCode(e), null);
                    }
                });
    }

    /**
     * Exact, case-sensitive match; a null or empty id array matches nothing.
     */
    private boolean isChannelTobeDeleted(String channelId, String[] channelIds) {
        if (channelIds == null || channelIds.length == 0) {
            return false;
        }
        for (String item : channelIds) {
            if (TextUtils.equals(channelId, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Channels with an empty id are left out of the request; the list and its items must be
     * non-null.
     */
    public void deleteMultiChannels(List<Channel> channels, OnChannelDeleteListener onChannelDeleteListener) {
        int size = channels.size();
        List<String> channelIdList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Channel item = channels.get(i);
            if (!TextUtils.isEmpty(item.id)) {
                channelIdList.add(item.id);
            }
        }
        String[] channelIds = channelIdList.toArray(new String[channelIdList.size()]);
        deleteMultiChannels(channelIds, onChannelDeleteListener);
    }

    /**
     * Creates and deletes channels in one ChannelBatchApi call, then edits the cached group:
     * deleted ids are removed, and cached channels matching a created one take its server id. The
     * sent task is returned to the caller.
     */
    public BaseAPITask batchChannel(List<Channel> createChnList, List<Channel> deleteChnList,
                                    String position, final String groupId, final OnChannelBatchListener onChannelBatchListener) {
        ChannelBatchApi api = new ChannelBatchApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                ChannelBatchApi api = (ChannelBatchApi) task;
                if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    Group group = findGroup(groupId);
                    // When the group is not cached, this returns before onChannelBatch, so the
                    // caller gets no callback in that case.
                    if (group == null) {
                        return;
                    }
                    List<String> deletedList = api.getDeletedChnIds();
                    List<Channel> userChnList = group.channels;
                    if (deletedList != null) {
                        for (String deletedId : deletedList) {
                            // The removal inside the for-each is followed at once by break, before
                            // the iterator moves on; only the first channel with that id is
                            // removed.
                            for (Channel c : userChnList) {
                                if (TextUtils.equals(c.id, deletedId)) {
                                    userChnList.remove(c);
                                    GroupDataManager.getInstance().removeNewChannel(c.id);
                                    break;
                                }
                            }
                        }
                    }
                    List<Channel> addedChnList = api.getCreatedChnList();
                    List<Channel> newChnList = group.channels;
                    if (addedChnList != null) {
                        // Each created channel gives its id to the first cached channel matching
                        // by name, by fromId, or whose id equals the created fromId. The
                        // new-channel mark moves from the old id to the new one.
                        for (Channel c : addedChnList) {
                            for (Channel tmpChn : newChnList) {
                                if (TextUtils.equals(c.name, tmpChn.name)
                                        || TextUtils.equals(c.fromId, tmpChn.fromId)
                                        || TextUtils.equals(c.fromId, tmpChn.id)) {
                                    GroupDataManager.getInstance().removeNewChannel(tmpChn.id);
                                    GroupDataManager.getInstance().addNewChannel(c.id);
                                    tmpChn.id = c.id;
                                    break;
                                }
                            }
                        }
                    }
                    // Listeners are notified when the server created channels or the caller asked
                    // for deletions, with the transport result's error code.
                    if ((addedChnList != null && !addedChnList.isEmpty())
                            || (deleteChnList != null && !deleteChnList.isEmpty())) {
                        notifyGroupChannelChanged(task.getResult().getErrorCode(), group);
                    }
                }
                // Runs after failures too, with whatever lists the task holds and the API error
                // code.
                onChannelBatchListener.onChannelBatch(api.getCreatedChnList(),
                        api.getDeletedChnIds(), api.getAPIResult().getErrorCode());
            }

            @Override
            public void onCancel() {
            }
        });
        api.setParams(createChnList, deleteChnList, position, groupId);
        api.dispatch();
        return api;
    }

    //插入频道
    //uiListener: it receives callback event if channel is created successfully
    public void createMultiChannels(String groupId, String actionSource, int insertAt,
                                    OnChannelBookListener uiListener, int pos, int createStatus, Channel... channels) {
        // Same as the full form with showToast set to true.
        createMultiChannels(true, groupId, actionSource, insertAt, uiListener, pos, createStatus, channels);
    }

    /**
     * Checks the input, builds a CreateChannelRequest and sends it through the Rx ChannelApi. Each
     * early exit calls onChannelBookResult and then onChannelBoolResult with -1: code 1 for no
     * channels or the user's own we-media channel, 5 for an unbookable group, -1 when there is
     * nothing to send.
     */
    public void createMultiChannels(boolean showToast, String groupId, String actionSource, int insertAt,
                                    OnChannelBookListener uiListener, int pos, int createStatus, Channel... channels) {
        // An empty call answers code 1 with a blank Channel, not null.
        if (channels == null || channels.length == 0) {
            if (uiListener != null) {
                uiListener.onChannelBookResult(1, new Channel());
                uiListener.onChannelBoolResult(null, -1);
            }
            return;
        }
        Channel c = channels[0];
        // Only the first channel is checked against the user's own we-media channel.
        if (Channel.isWeMediaChannel(c) && GlobalDataCache.getInstance().isSelfWemediaChannel(c)) {
            if (showToast) {
                CustomizedToastUtil.showPrompt("不可以关注自己哦~", false);
            }
            if (uiListener != null) {
                uiListener.onChannelBookResult(1, new Channel());
                uiListener.onChannelBoolResult(null, -1);
            }
            return;
        }

        Group group = null;
        // The g181 group skips the bookable check and need not be cached. Any other group must be
        // cached and docBookable, otherwise the code is 5.
        if (!"g181".equals(groupId)) {
            group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
            if (group == null || !group.docBookable) {
                Log.e(TAG, group == null ? "group == null" : "group is not bookable : " + groupId);
                if (showToast) {
                    CustomizedToastUtil.showPrompt("看起来,订阅频道在这里好像不工作~", false);
                }
                if (uiListener != null) {
                    uiListener.onChannelBookResult(5, new Channel());
                    uiListener.onChannelBoolResult(null, -1);
                }
                return;
            }
        }
        // Each non-null channel adds its id, or its fromId when the id is empty; channels with
        // neither are left out.
        List<String> idList = new ArrayList<>();
        for (Channel item : channels) {
            if (item == null) {
                continue;
            }
            if (!TextUtils.isEmpty(item.id)) {
                idList.add(item.id);
            } else if (!TextUtils.isEmpty(item.fromId)) {
                idList.add(item.fromId);
            }
        }
        // With any ids, the channels are booked by id. The group id sent is the cached group's id
        // when it has one, otherwise the argument, which is always the case for g181.
        if (!idList.isEmpty()) {
            CreateChannelRequest request = CreateChannelRequest.newBuilder()
                    .mChannelIds(idList)
                    .position(actionSource)
                    .mGroupId((group != null && !TextUtils.isEmpty(group.id)) ? group.id : groupId)
                    .mInsertAt(insertAt)
                    .mBookPosition(pos)
                    .mCreateStatus(createStatus)
                    .buildChannel();
            ApiGenerator.createApi(ChannelApi.class)
                    .createChannel(request)
                    .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                    .map(CreateChannelJsonParser.parser())
                    .zipWith(Observable.just(request), provideCreateChannelBiFunction())
                    .subscribe(getCreateChannelNetworkListener(uiListener, showToast));
        } else if (channels[0] != null && !TextUtils.isEmpty(channels[0].name)) {
            CreateChannelRequest request = CreateChannelRequest.newBuilder()
                    .mChannelNames()
                    .mKeyword(channels[0].name)
                    .position(actionSource)
                    .mGroupId(groupId)
                    .mInsertAt(insertAt)
                    .mBookPosition(pos)
                    .buildKeyword();
            ApiGenerator.createApi(ChannelApi.class)
                    .createKeywordChannel(request)
                    .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                    .map(CreateChannelJsonParser.parser())
                    .zipWith(Observable.just(request), provideCreateChannelBiFunction())
                    .subscribe(getCreateChannelNetworkListener(uiListener, showToast));
        } else {
            // Nothing usable: code -1 is passed along with the first channel, which may be null.
            if (uiListener != null) {
                uiListener.onChannelBookResult(-1, channels[0]);
                uiListener.onChannelBoolResult(null, -1);
            }
        }
    }

    /**
     * Pairs each parsed response with the request it answers, so the listener can read the group
     * id that was sent.
     */
    private BiFunction<CreateChannelResponse, CreateChannelRequest, Pair<CreateChannelRequest, CreateChannelResponse>> provideCreateChannelBiFunction() {
        return new BiFunction<CreateChannelResponse, CreateChannelRequest, Pair<CreateChannelRequest, CreateChannelResponse>>() {
            @Override
            public Pair<CreateChannelRequest, CreateChannelResponse> apply(
                    CreateChannelResponse createChannelResponse, CreateChannelRequest createChannelRequest) throws Exception {
                return new Pair<>(createChannelRequest, createChannelResponse);
            }
        };
    }

    private ApiListenerWrapper<Pair<CreateChannelRequest, CreateChannelResponse>> getCreateChannelNetworkListener(final OnChannelBookListener uiListener,
                                                                                                                  final boolean showToast) {
        return new ApiListenerWrapper<Pair<CreateChannelRequest, CreateChannelResponse>>() {
            @Override
            public void onSuccess(Pair<CreateChannelRequest, CreateChannelResponse> pair) {
                // Read when the response arrives, not when the booking was made.
                boolean inWellatroZixunMainApp
                        = "g181".equalsIgnoreCase(CommonBusinessModule.getInstance().currentGroupFromId);
                String groupId = pair.first.groupId;
                // Read before the new channels are merged into the cache, so it shows whether the
                // g181 group already held such a channel.
                Channel yidianhaoChannel = GlobalDataCache.getInstance()
                        .getDefaultUserData().getYidianhaoChannel("g181");
                final List<Channel> list = pair.second.getResultList();
                // An empty or missing result list counts as failure even though the request itself
                // succeeded.
                if (list != null && !list.isEmpty()) {
                    Group group = GlobalDataCache.getInstance()
                            .getDefaultUserData().getGroupById(groupId);
                    boolean bookNormalChannel = false;
                    boolean bookWeMediaChannel = false;
                    //add created channel to global cache
                    if (group != null) {
                        // Each returned channel is marked new and counted as we-media or normal.
                        // It is then added unless the group already holds a channel with the same
                        // id or fromId.
                        for (int i = 0; i < list.size(); i++) {
                            Channel c = list.get(i);
                            if (c != null) {
                                GroupDataManager.getInstance().addNewChannel(c.id);
                                if (Channel.isWeMediaChannel(c)) {
                                    bookWeMediaChannel = true;
                                } else {
                                    bookNormalChannel = true;
                                }
                                boolean isThisNewChannelExistAlready = false;
                                for (Channel channelInList : group.channels) {
                                    if (TextUtils.equals(channelInList.id, c.id)
                                            || TextUtils.equals(channelInList.fromId, c.fromId)) {
                                        isThisNewChannelExistAlready = true;
                                        break;
                                    }
                                }
                                if (!isThisNewChannelExistAlready) {
                                    // Interest groups take the channel through the folder helper,
                                    // and continue skips the plain list insert below.
                                    if (Group.isInterestGroup(group)) {
                                        addNewChannelToInterestFolder(c, group);
                                        continue;
                                    }
                                    // We-media channels always go to the end. Others go to
                                    // c.insertAt when it is a valid index, otherwise to the end.
                                    // Example: with 5 channels, insertAt 2 inserts at index 2,
                                    // while 5 or -1 appends.
                                    if (Channel.isWeMediaChannel(c)) {
                                        group.channels.add(c);
                                    } else if (c.insertAt >= 0 && c.insertAt < group.channels.size()) {
                                        group.channels.add(c.insertAt, c);
                                    } else {
                                        group.channels.add(c);
                                    }
                                }
                            }
                        }
                        // && binds tighter than ||, so any normal booking triggers a refetch, and
                        // a we-media booking does too when no yidianhao channel was cached.
                        // Nothing is refetched when the group is not cached.
                        if (bookNormalChannel ||
                                bookWeMediaChannel && yidianhaoChannel == null) {
                            //a yidianhao added so query yidianhao channel again
                            updateGroupsFromServer();
                        }
                    }
                    // Posted even when the group is not cached.
                    EventBus.getDefault().post(new ChannelOpEvent(pair.second.createChannelResponseJson, true));

                    if (uiListener != null) {
                        // The UI listener hears only about the first created channel.
                        uiListener.onChannelBookResult(0, list.get(0));
                        uiListener.onChannelBoolResult(pair.second.createChannelResponseJson, 0);
                    }

                    // For we-media bookings, the toast shows only outside the yidianhao channel
                    // and only if showToast is set, and the cached yidianhao channel is marked
                    // new.
                    if (bookWeMediaChannel) {
                        if (!CacheUtil.isInYidianhaoChannel() && showToast) {
                            CustomizedToastUtil.showPrompt("关注成功\n在［关注］中可以找到Ta哦！", true);
                        }
                        if (yidianhaoChannel != null) {
                            GroupDataManager.getInstance().addNewChannel(yidianhaoChannel.id);
                        }
                    }
                    // Listeners are told for normal bookings, or for we-media when the current
                    // group is g181, but not while inside the yidianhao channel. group may be null
                    // here.
                    if (bookNormalChannel
                            || (inWellatroZixunMainApp && bookWeMediaChannel)) {
                        if (!CacheUtil.isInYidianhaoChannel()) {
                            notifyGroupChannelChanged(0, group);
                        }
                    }
                } else {
                    // The toast text depends on whether the response flags a channel exception.
                    if (showToast) {
                        CustomizedToastUtil.showPrompt(
                                pair.second.isChannelException()
                                        ? com.wellatro.news.R.string.follow_failed
                                        : com.wellatro.news.R.string.create_channel_failed, false);
                    }
                    if (uiListener != null) {
                        uiListener.onChannelBookResult(-1, null);
                        uiListener.onChannelBoolResult(null, -1);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Failure reaches the listener in the opposite order from the other paths:
                // onChannelBoolResult comes first.
                if (uiListener != null) {
                    uiListener.onChannelBoolResult(null, NetworkExceptionHelper.getErrorCode(e));
                    uiListener.onChannelBookResult(NetworkExceptionHelper.getErrorCode(e), null);
                }
            }
        };
    }

    /**
     * False for null and for the two named built-in channels; a channel with no name counts as
     * bookable.
     */
    public static boolean canChannelBooked(Channel channel) {
        if (channel == null) {
            return false;
        }
        if (!TextUtils.isEmpty(channel.name)) {
            return !"一点号".equals(channel.name) && !TextUtils.equals(channel.name, "推荐");
        }
        return true;
    }

    /**
     * Sends the new channel order of one group; groupId is captured for the callback.
     */
    public void sortGroupChnList(String groupId, String[] chnIdsList, GroupChannelSortedListener listener) {
        UpdateGroupChnsOrderApi api = new UpdateGroupChnsOrderApi(getGroupChnSortListener(groupId, listener));
        api.setParam(groupId, chnIdsList);
        api.dispatch();
    }

    private BaseTaskListener getGroupChnSortListener(final String groupId,
                                                     GroupChannelSortedListener uiListener) {
        return new BaseTaskListener() {
            private final WeakReference<GroupChannelSortedListener> listenerRef =
                    new WeakReference<>(uiListener);

            @Override
            public void onCancel() {

            }

            @Override
            public void onAllFinish(BaseTask task) {
                UpdateGroupChnsOrderApi api = (UpdateGroupChnsOrderApi) task;
                GroupChannelSortedListener uiCallback = listenerRef.get();
                if (task.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    List<Channel> chnList = api.getResultList();
                    UserDataCache userData = GlobalDataCache.getInstance().getDefaultUserData();
                    Group group = userData.getGroupById(groupId);
                    if (null != group) {
                        if (null != chnList) {
                            //为数据来源为普通用户请求或者更新所有频道列表接口时，缓存信息并没有被转到chnlist中，这里根据频道id手动加入缓存信息
                            List<Channel> oldChnList = group.channels;
                            // For each old channel, the first new channel with the same fromId
                            // receives a copy of its cached news list. A null fromId on both sides
                            // also matches, since TextUtils.equals treats two nulls as equal.
                            for (Channel oldChn : oldChnList) {
                                for (Channel newChn : chnList) {
                                    if (TextUtils.equals(oldChn.fromId, newChn.fromId)) {
                                        newChn.newsList.clear();
                                        newChn.newsList.addAll(oldChn.newsList);
                                        break;
                                    }
                                }
                            }
                        }
                        if (null != chnList) {
                            // Interest groups are refilled through the folder helper, which also
                            // marks every channel new; other groups take the server order
                            // directly.
                            if (Group.isInterestGroup(group)) {
                                group.channels.clear();
                                addNewChannelToInterestFolder(chnList, groupId);
                            } else {
                                group.channels.clear();
                                group.channels.addAll(chnList);
                            }
                        }
                    }

                    // Refetch, callback and both notifications run even when the group is not
                    // cached, with a null group in that case.
                    updateGroupsFromServer();
                    if (uiCallback != null) {
                        uiCallback.onSortFinished(0, chnList);
                    }
                    notifyGroupChannelChanged(0, group);
                    notifyGroupChanged();
                } else {
                    if (uiCallback != null) {
                        uiCallback.onSortFinished(api.getAPIResult().getErrorCode(), null);
                    }
                }
            }
        };
    }

    /**
     * Zero when the g181 group is not cached.
     */
    public int getDefaultAppGroupChnCount() {
        Group group = GlobalDataCache.getInstance().getDefaultUserData()
                .getGroupById("g181");
        if (group != null) {
            return group.channels.size();
        }
        return 0;
    }

    /**
     * update groups to server
     *
     * @param groupList groups need to update
     * @param listener  result will be sent to listener
     */
    public void updateGroups(final List<Group> groupList, final OnGroupUpdateListener listener) {
        // A null or empty list sends nothing and calls no listener.
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        APIExecutor.Update_Groups(groupList, new APIExecutor.CallbackWithJson() {

            @Override
            public void onFailure(int reason, String message) {
                if (listener != null) {
                    listener.onGroupUpdateFailed(reason);
                }
            }

            @Override
            public void onSuccess(int code, JSONObject jsonObject) {
                // A nonzero code, or a success with nothing parsed, only shows a toast; the
                // listener's failure method is not called on these paths.
                if (code != 0) {
                    CustomizedToastUtil.showPrompt("分组修改失败", false);
                    return;
                }
                List<Group> createResults =
                        APIExecutorHelper.getCreatedChannelGroup(jsonObject, false);
                // The listener gets only the first group, while channel listeners get every parsed
                // group with code 0.
                if (createResults != null && !createResults.isEmpty()) {
                    if (listener != null) {
                        listener.onGroupUpdateSuccess(createResults.get(0));
                    }
                    for (Group cg : createResults) {
                        GroupDataManager.this.notifyGroupChannelChanged(0, cg);
                    }
                } else {
                    CustomizedToastUtil.showPrompt("分组修改失败", false);
                }
            }
        });
    }

    /**
     * 修改兴趣组的名字，新名字为newName，channels中包含了一个新建的兴趣组中选过的频道，它们的Id可能是名字
     */
    public void updateGroup(@NonNull Group group, String newName, final OnGroupUpdateListener listener) {
        if (TextUtils.isEmpty(group.id)) {
            return;
        }
        String id = group.id;
        // Same split as in createGroup: channels with ids go to channelIds, the rest by name, each
        // array filled from the front with nulls left at the end.
        String[] channelIds = new String[group.channels.size()];
        String[] channelNames = new String[group.channels.size()];
        int j = 0, i = 0;
        for (Channel channel : group.channels) {
            if (TextUtils.isEmpty(channel.id)) {
                channelNames[j++] = channel.name;
            } else {
                channelIds[i++] = channel.id;
            }
        }
        UpdateChannelGroupApi api =
                new UpdateChannelGroupApi(getUpdateGroupNetworkListener(group.id, listener));
        api.setParam(group.id, newName, channelIds, channelNames);
        api.dispatch();
    }

    private BaseTaskListener getUpdateGroupNetworkListener(final String groupId,
                                                           final OnGroupUpdateListener listener) {
        return new BaseTaskListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onAllFinish(BaseTask task) {
                UpdateChannelGroupApi api = (UpdateChannelGroupApi) task;
                // Success needs a parsed group as well. Only its name is copied into the cached
                // group; the channels stay as they were.
                if (task.getResult().isSuccessful()
                        && api.getAPIResult().isSuccessful()
                        && api.getResultGroup() != null) {
                    Group resultGroup = api.getResultGroup();
                    if (resultGroup != null) {
                        Group group = GlobalDataCache.getInstance()
                                .getDefaultUserData().getGroupById(groupId);
                        if (group != null) {
                            group.name = resultGroup.name;
                        }
                        if (listener != null) {
                            listener.onGroupUpdateSuccess(resultGroup);
                        }
                    }
                } else {
                    // Failure passes the task's getErrCode to the listener.
                    int errCode = api.getErrCode();
                    if (listener != null) {
                        listener.onGroupUpdateFailed(errCode);
                    }
                }
            }
        };
    }

    /**
     * An empty body; checkUserData still calls it before notifying.
     */
    @Deprecated
    public void addFakeGroups() {
    }

    /**
     * True when any cached group has type group.
     */
    public boolean shouldAddFakeInterestFolder() {
        return !getInterestGroups().isEmpty();
    }

    /**
     * Unless forced, it fetches only when the cache has no groups or the g181 group fails
     * validation, telling group-list listeners first. A fetch also restores the retry budget.
     * Returns whether a fetch was requested, and false when there is no user data.
     */
    public boolean checkUserData(boolean forceUpdate) {
        if (GlobalDataCache.getInstance().getDefaultUserData() == null) {
            return false;
        }
        if (!forceUpdate) {
            if (GlobalDataCache.getInstance().getDefaultUserData().getUserGroupsCount() < 1) {
                getInstance().addFakeGroups();
                notifyGroupChanged();
                forceUpdate = true;
            } else {
                if (!GroupDataManager.getInstance().checkGroupListInDataCacheValid()) {
                    getInstance().addFakeGroups();
                    notifyGroupChanged();
                    forceUpdate = true;
                }
            }
        }
        if (forceUpdate) {
            getInstance().forceResetRetryCount();
            getInstance().updateGroupsFromServer();
        }
        return forceUpdate;
    }

    public String getGroupId() {
        // Falls back to g181 when no current group id is set.
        if (TextUtils.isEmpty(CommonBusinessModule.getInstance().currentGroupId)) {
            return "g181";
        }
        return CommonBusinessModule.getInstance().currentGroupId;

    }

    public boolean isChannelBooked(Channel channel) {
        // Checks against the current group's from-id, or g181 when none is set.
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        groupFromId = TextUtils.isEmpty(groupFromId) ? "g181" : groupFromId;
        return isChannelBookedInGroup(channel, groupFromId);
    }

    /**
     * Stock, we-media, theme and FM channels are always checked against g181, whatever group is
     * passed. The two named built-ins always count as booked. Only the remaining channels use
     * groupFromId.
     */
    public boolean isChannelBookedInGroup(Channel channel, String groupFromId) {
        if (channel == null) {
            return false;
        }
        if (Channel.isStockChannel(channel)) {
            return GlobalDataCache.getInstance().getDefaultUserData()
                    .isStockChannelBooked(channel, "g181");
        }
        if (Channel.isWeMediaChannel(channel)) {
            return GlobalDataCache.getInstance().getDefaultUserData()
                    .isWeMeidaBooked(channel, "g181");
        }
        if (Channel.isThemeSubChannel(channel)) {
            return GlobalDataCache.getInstance().getDefaultUserData()
                    .isThemeChannelBooked(channel, "g181");
        }
        if (Channel.isFMChannel(channel)) {
            return GlobalDataCache.getInstance().getDefaultUserData()
                    .isFMChannelBooked(channel, "g181");
        }
        if (!TextUtils.isEmpty(channel.name) && (TextUtils.equals(channel.name, "一点号") || TextUtils.equals(channel.name, "推荐"))) {
            return true;
        }
        return GlobalDataCache.getInstance().getDefaultUserData()
                .isChannelBooked(channel, groupFromId);
    }

    /**
     * Only stock and we-media channels are checked against g181 here. Every other channel is
     * checked against the current group, or g181 when none is set.
     */
    public boolean isChannelBooked(BottomChannel channel) {
        if (channel == null) {
            return false;
        }
        if (Channel.isStockChannel(channel)) {
            return GlobalDataCache.getInstance().getDefaultUserData()
                    .isStockChannelBooked(channel.getChannel(), "g181");
        }
        if (Channel.isWeMediaChannel(channel)) {
            return GlobalDataCache.getInstance().getDefaultUserData()
                    .isWeMeidaBooked(channel.getChannel(), "g181");
        }
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        groupFromId = TextUtils.isEmpty(groupFromId) ? "g181" : groupFromId;
        return GlobalDataCache.getInstance().getDefaultUserData()
                .isChannelBooked(channel, groupFromId);
    }

    /**
     * Delegates to UserDataCache.
     */
    public static boolean isChannelSameName(String target, Channel compareTo) {
        return UserDataCache.isChannelSameName(target, compareTo);
    }

    /**
     * Delegates to UserDataCache; findGroupByChannel matches channels through it.
     */
    public static boolean isChannelSameId(String target, Channel compareTo) {
        return UserDataCache.isChannelSameId(target, compareTo);
    }

    /**
     * Tries the current group first, or g181 when none is set or the id is u32999. It then tries
     * every user group by fromId and returns the first hit, or null.
     */
    public Channel getUserChannel(String channelId) {
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        groupFromId = (TextUtils.isEmpty(groupFromId) || "u32999".equalsIgnoreCase(channelId) ?
                "g181" : groupFromId);
        UserDataCache userDataCache = GlobalDataCache.getInstance().getDefaultUserData();
        Channel channel = userDataCache.getUserChannel(channelId, groupFromId);
        if (channel == null) {
            List<Group> groups = userDataCache.getUserGroups();
            for (Group group : groups) {
                channel = userDataCache.getUserChannel(channelId, group.fromId);
                if (channel != null) {
                    return channel;
                }
            }
        }
        return channel;
    }

    public Channel getUserChannel(String channelId, String groupFromId) {
        // An empty groupFromId means g181.
        groupFromId = (TextUtils.isEmpty(groupFromId) ? "g181" : groupFromId);
        return GlobalDataCache.getInstance().getDefaultUserData()
                .getUserChannel(channelId, groupFromId);
    }

    public Channel getChannelByName(String chnName) {
        // Searches the current group, or g181 when none is set.
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        groupFromId = (TextUtils.isEmpty(groupFromId) ? "g181" : groupFromId);
        return GlobalDataCache.getInstance().getDefaultUserData()
                .getChannelByName(chnName, groupFromId);
    }

    public Channel getNormalChannelByName(String chnName) {
        // Searches the current group, or g181 when none is set.
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        groupFromId = (TextUtils.isEmpty(groupFromId) ? "g181" : groupFromId);
        return GlobalDataCache.getInstance().getDefaultUserData()
                .getNormalChannelByName(chnName, groupFromId);
    }

    /**
     * The group named by groupId wins if it is cached with a fromId; otherwise the current group
     * is used, then g181.
     */
    public Channel getStockChannelByName(String chnName, String groupId) {
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        Group requestedGroup = TextUtils.isEmpty(groupId) ? null : findGroup(groupId);
        if (requestedGroup != null && !TextUtils.isEmpty(requestedGroup.fromId)) {
            groupFromId = requestedGroup.fromId;
        }
        groupFromId = (TextUtils.isEmpty(groupFromId) ? "g181" : groupFromId);
        return GlobalDataCache.getInstance().getDefaultUserData()
                .getStockChannelByName(chnName, groupFromId);
    }

    public Channel getWeMediaChannelById(String id) {
        // Searches the current group, or g181 when none is set.
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        groupFromId = (TextUtils.isEmpty(groupFromId) ? "g181" : groupFromId);
        return GlobalDataCache.getInstance().getDefaultUserData()
                .getWeMediaChannelById(id, groupFromId);
    }

    public Channel getYidianhaoChannel() {
        return GlobalDataCache.getInstance().getDefaultUserData()
                .getYidianhaoChannel("g181");
    }

    /**
     * False for null; always checked against g181.
     */
    public boolean isStockChannelBooked(Channel target) {
        return target != null
                && GlobalDataCache.getInstance()
                .getDefaultUserData()
                .isStockChannelBooked(target, "g181");
    }

    /**
     * False for null; always checked against g181.
     */
    public boolean isWeMeidaBooked(Channel target) {
        return target != null
                && GlobalDataCache.getInstance()
                .getDefaultUserData()
                .isWeMeidaBooked(target, "g181");
    }

    /**
     * Adds the list to an interest group at position 1 through Group.addChannels and marks each
     * channel new by id, or by fromId when the id is empty. Groups that are not interest groups
     * are only logged.
     */
    public void addNewChannelToInterestFolder(List<Channel> list, String groupId) {
        if (TextUtils.isEmpty(groupId) || null == list) {
            return;
        }
        if (list.size() < 1) {
            return;
        }
        Group folder = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
        if (!Group.isInterestGroup(folder)) {
            LogUtils.d(TAG, "group is not interest group, please check it");
            return;
        }
        folder.addChannels(1, list);
        for (Channel c : list) {
            String id = null;
            if (c != null) {
                if (TextUtils.isEmpty(c.id)) {
                    id = c.fromId;
                } else {
                    id = c.id;
                }
            }
            if (!TextUtils.isEmpty(id)) {
                GroupDataManager.getInstance().addNewChannel(id);
            }
        }
    }

    /**
     * The reverse of the list add: removes the ids from the folder and from the new-channel list;
     * empty ids are not unmarked.
     */
    public void removeOldChannelFromInterestFolder(List<String> list, String groupId) {
        if (TextUtils.isEmpty(groupId) || null == list) {
            return;
        }
        if (list.size() < 1) {
            return;
        }
        Group folder = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
        if (!Group.isInterestGroup(folder)) {
            LogUtils.d(TAG, "group is not interest group, please check it");
            return;
        }
        folder.removeChannels(list);
        for (String id : list) {
            if (!TextUtils.isEmpty(id)) {
                GroupDataManager.getInstance().removeNewChannel(id);
            }
        }
    }

    /**
     * Adds a single channel at position 1, choosing id or fromId for the new mark the same way as
     * the list form.
     */
    public void addNewChannelToInterestFolder(Channel channel, Group folder) {
        if (folder == null) {
            return;
        }
        if (channel == null) {
            return;
        }
        if (!Group.isInterestGroup(folder)) {
            LogUtils.d(TAG, "group is not interest group, please check it");
            return;
        }

        folder.addChannel(1, channel);
        String id;
        if (TextUtils.isEmpty(channel.id)) {
            id = channel.fromId;
        } else {
            id = channel.id;
        }
        if (!TextUtils.isEmpty(id)) {
            GroupDataManager.getInstance().addNewChannel(id);
        }
    }

    public void removeOldChannelFromInterestFolder(Channel channel, Group folder) {
        if (folder == null) {
            return;
        }
        if (channel == null) {
            return;
        }
        // The folder removal uses channel.id; the fromId is used only for unmarking when the id is
        // empty.
        removeOldChannelFromInterestFolder(channel.id, channel.fromId, folder);
    }

    /**
     * Removes each id from the folder and from the new-channel list. channelIds must be non-null,
     * and empty ids are not skipped.
     */
    public void removeOldChannelsFromInterestFolder(String[] channelIds, Group folder) {
        if (folder == null) {
            return;
        }
        if (!Group.isInterestGroup(folder)) {
            LogUtils.d(TAG, "group is not interest group, please check it");
            return;
        }
        for (String channelId : channelIds) {
            folder.removeChannel(channelId);
            GroupDataManager.getInstance().removeNewChannel(channelId);
        }
    }

    /**
     * The folder removal always uses channelId; only the new-mark removal falls back to
     * channelFromId when channelId is empty.
     */
    public void removeOldChannelFromInterestFolder(String channelId, String channelFromId, Group folder) {
        if (folder == null) {
            return;
        }
        if (!Group.isInterestGroup(folder)) {
            LogUtils.d(TAG, "group is not interest group, please check it");
            return;
        }
        folder.removeChannel(channelId);
        String id;
        if (TextUtils.isEmpty(channelId)) {
            id = channelFromId;
        } else {
            id = channelId;
        }
        if (!TextUtils.isEmpty(id)) {
            GroupDataManager.getInstance().removeNewChannel(id);
        }
    }

    /**
     * Names of the g181 group and of groups typed groupext or group, in cache order; the video
     * group is always left out.
     */
    public LinkedList<String> getContainerGroups() {
        LinkedList<String> results = new LinkedList<>();
        Iterable<Group> allGroups = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
        for (Group g : allGroups) {
            if (Group.FROMID_VIDEO.equalsIgnoreCase(g.fromId)) {
                continue;
            }
            if ("g181".equalsIgnoreCase(g.fromId)) {
                results.add(g.name);
            } else if ("groupext".equalsIgnoreCase(g.grouptype)
                    || "group".equalsIgnoreCase(g.grouptype)) {
                results.add(g.name);
            }
        }

        return results;
    }

    /**
     * Names of cached groups typed group, in cache order.
     */
    public List<String> getInterestGroupsName() {
        Iterable<Group> allGroups = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
        List<String> result = new ArrayList<>();
        for (Group g : allGroups) {
            if ("group".equalsIgnoreCase(g.grouptype)) {
                result.add(g.name);
            }
        }
        return result;
    }

    /**
     * Every cached group except the video, g181 and fake ones.
     */
    public List<Group> getPresetGroups() {
        Iterable<Group> allGroups = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
        List<Group> result = new ArrayList<>();
        for (Group g : allGroups) {
            if (Group.FROMID_VIDEO.equalsIgnoreCase(g.fromId)
                    || "g181".equalsIgnoreCase(g.fromId)
                    || Group.FROMID_FAKE.equalsIgnoreCase(g.fromId)) {
                continue;
            }
            result.add(g);
        }
        return result;
    }

    /**
     * Cached groups typed group, in cache order; used by shouldAddFakeInterestFolder and the
     * group-delete callback.
     */
    public List<Group> getInterestGroups() {
        Iterable<Group> allGroups = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
        List<Group> result = new ArrayList<>();
        for (Group g : allGroups) {
            if ("group".equalsIgnoreCase(g.grouptype)) {
                result.add(g);
            }
        }
        return result;
    }

    /**
     * Clears both output lists, then walks the groups from last to first. Interest groups with
     * channels go to groupNeedShow, and the ids of empty ones go to groupNeedDelete. Example:
     * groups [A(group, 2 channels), B(group, 0), C(group, 1)] give show [C, A] and delete [B.id].
     */
    public void getReverseInterestGroups(List<Group> groupNeedShow, List<String> groupNeedDelete) {
        if (groupNeedShow == null || groupNeedDelete == null) {
            return;
        }
        groupNeedDelete.clear();
        groupNeedShow.clear();
        List<Group> allGroups
                = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
        List<Group> result = new ArrayList<>();
        for (int i = allGroups.size() - 1; i >= 0; i--) {
            if ("group".equalsIgnoreCase(allGroups.get(i).grouptype)) {
                if (allGroups.get(i).channels != null && allGroups.get(i).channels.size() >= 1) {
                    groupNeedShow.add(allGroups.get(i));
                } else {
                    groupNeedDelete.add(allGroups.get(i).id);
                }
            }
        }
    }

    /**
     * Tries the current group id first, then the current group from-id.
     */
    public Group getCurrentGroup() {
        Group result = findGroup(CommonBusinessModule.getInstance().currentGroupId);
        if (result == null) {
            result = findGroup(CommonBusinessModule.getInstance().currentGroupFromId);
        }
        return result;
    }

    public Group getDefaultGroup() {
        return findGroup("g181");
    }

    public boolean hasSuperDisplayChanel() {
        return UserDataCache.hasSuperDisplayChanel(getDefaultGroup());
    }

    /**
     * Checks the cached g181 group with the same rules used for a fetched one.
     */
    public boolean checkGroupListInDataCacheValid() {
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
        return _checkDefaultGroupValid(group);
    }

    /**
     * Takes the first group whose fromId or id is g181 and returns its validity. It reports
     * channel_list_empty under the from key when that group fails with no channels, and no_g181
     * when there is no such group.
     */
    public boolean checkUpdategroupApiResultValid(List<Group> groups, String from) {
        if (groups == null || groups.isEmpty()) {
            return false;
        }
        for (Group group : groups) {
            if (group != null && ("g181".equals(group.fromId) || "g181".equals(group.id))) {
                boolean result = _checkDefaultGroupValid(group);
                if (!result && (group.channels == null || group.channels.isEmpty())) {
                    Report.Builder builder = new Report.Builder(3722);
                    builder.extraParams(from, "channel_list_empty");
                    builder.submit();
                }
                return result;
            }
        }
        Report.Builder builder = new Report.Builder(3722);
        builder.extraParams(from, "no_g181");
        builder.submit();
        return false;
    }

    /**
     * Valid means at least one channel, or two when the cached default group has a super-display
     * channel, with a channel of id -999 among them. The super-display check reads the cache even
     * when a fetched group is being tested. Example: with such a channel cached, a group holding
     * only the -999 channel fails, since 1 < 2.
     */
    private boolean _checkDefaultGroupValid(Group group) {
        if (group == null) {
            return false;
        } else if (group.channels == null) {
            return false;
        } else if (group.channels.isEmpty()) {
            return false;
        } else {
            boolean numValid = group.channels.size() >= (1 + (getInstance().hasSuperDisplayChanel() ? 1 : 0));
            boolean specialChannelValid = false;
            for (int i = 0; i < group.channels.size(); i++) {
                Channel c = group.channels.get(i);
                if (c != null && "-999".equals(c.id)) {
                    specialChannelValid = true;
                    break;
                }
            }
            return numValid && specialChannelValid;
        }
    }

    /**
     * True when the g181 group holds any we-media channel.
     */
    public boolean hasFollowedWemedia() {
        List<Channel> wemediaChnList = getWeMeidaChannelList("g181");
        if (wemediaChnList != null && !wemediaChnList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Always 0; groupId is not read.
     */
    public int getChannelInsertPosition(String groupId) {
        return 0;
    }

    /**
     * Counts the leading channels up to the first that can be deleted or moved. Example: [fixed,
     * fixed, movable, fixed] gives 2.
     */
    private int getStableChannelsCount(Group group) {
        int count = 0;
        if (group == null) {
            return 0;
        }
        for (Channel channel : group.channels) {
            if (channel.canBeDeleted()) {
                break;
            }
            if (channel.canBeMoved()) {
                return count;
            }
            count++;
        }
        return count;
    }

    /**
     * Index of the first channel whose id or fromId equals channelId. Returns -1 for an empty
     * argument, a missing or empty group, or no match.
     */
    public int getChannelPosition(String groupFromId, String channelId) {
        if (TextUtils.isEmpty(groupFromId)) {
            return -1;
        }
        if (TextUtils.isEmpty(channelId)) {
            return -1;
        }
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupFromId);
        if (group == null || group.channels == null || group.channels.size() < 1) {
            return -1;
        }
        for (int i = 0; i < group.channels.size(); i++) {
            Channel c = group.channels.get(i);
            if (null != c) {
                if (TextUtils.equals(c.id, channelId) || TextUtils.equals(c.fromId, channelId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Rebuilds all new-channel state: newChannelIds, the isChannelNew answers and newChannels are
     * cleared, then every channel ChannelDotHelper.canShowDot accepts for top is added. Returns
     * true when at least one was added. A null or empty list returns false and keeps the old
     * state.
     */
    private boolean processRedDotHighLight(LinkedList<Group> groupLinkedList) {
        boolean hasHightLight = false;
        if (groupLinkedList == null || groupLinkedList.isEmpty()) {
            return false;
        }
        newChannelIds.clear();
        mapChannelNew.clear();
        newChannels.clear();
        for (Group group : groupLinkedList) {
            for (Channel channel : group.channels) {
                if (ChannelDotHelper.canShowDot(channel, "top")) {
                    addNewChannel(channel.id);
                    newChannels.put(channel.id, channel);
                    hasHightLight = true;
                }
            }
        }
        return hasHightLight;
    }

    /**
     * Compares the default home channel id from ChannelEnterManager with -999.
     */
    public boolean isDefaultChannelPopular() {
        return "-999".equalsIgnoreCase(
                com.wellatro.news.ui.navibar.navigation.ChannelEnterManager.getInstance().getDefaultChannelIdForShouYe(false));
    }

    /**
     * 在频道里移除红点
     */
    public void removeNewChannel(String channelId) {
        // Removes every case-sensitive match, while addNewChannel rejects duplicates ignoring
        // case. An id kept in another case is not removed.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        Iterator<String> it = newChannelIds.iterator();
        while (it.hasNext()) {
            String id = it.next();
            if (channelId.equals(id)) {
                it.remove();
            }
        }
    }

    /**
     * Linear scan of newChannelIds; the answer is also stored in mapChannelNew.
     */
    public boolean isChannelNew(String channelId) {
        boolean isNew = false;
        for (String item : newChannelIds) {
            if (!TextUtils.isEmpty(item) && item.equals(channelId)) {
                isNew = true;
                break;
            }
        }
        mapChannelNew.put(channelId, isNew);
        return isNew;
    }

    /**
     * 获取缓存的频道角标状态
     */
    public boolean isChannelNewSyncOutSide(String channelId) {
        // Answers from the stored result when there is one, otherwise computes and stores it
        // through isChannelNew.
        if (mapChannelNew.containsKey(channelId)) {
            return mapChannelNew.get(channelId);
        }
        return isChannelNew(channelId);
    }

    /**
     * Holds only channels found by processRedDotHighLight; addNewChannel does not add to this map.
     */
    public Channel getNewChannel(String channelId) {
        return newChannels.get(channelId);
    }

    public void addNewChannel(String channelId) {
        // Empty ids are ignored, and an id equal to a listed one ignoring case is not added again.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        for (String existInList : newChannelIds) {
            if (existInList.equalsIgnoreCase(channelId)) {
                return;
            }
        }
        newChannelIds.add(channelId);
    }

    public void addNewChannel(int index, String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        for (String existInList : newChannelIds) {
            if (existInList.equalsIgnoreCase(channelId)) {
                return;
            }
        }
        // Inserts at index when 0 ≤ index < size, otherwise appends. Example: with 3 ids listed,
        // index 3 or -1 appends.
        if (index >= 0 && index < newChannelIds.size()) {
            newChannelIds.add(index, channelId);
        } else {
            newChannelIds.add(channelId);
        }
    }

    /**
     * 判定当前频道是否是首页
     */
    public boolean isChannelHomePage(String channeFromlId) {
        // Before comparing, it refreshes HomePageSettingConfig.currentChannelId as a side effect.
        HomePageSettingConfig.currentChannelId = com.wellatro.news.ui.navibar.navigation
                .ChannelEnterManager.getInstance().getDefaultChannelIdForShouYe(false);
        return TextUtils.equals(channeFromlId, HomePageSettingConfig.currentChannelId);
    }

    /**
     * 获取新旧分组中所有的频道
     */
    public List<Channel> getAllChannels() {
        UserDataCache defaultUserData = GlobalDataCache.getInstance().getDefaultUserData();
        return defaultUserData.getAllChannels();
    }

    /**
     * 获取新旧分组中所有的自媒体频道
     */
    public List<Channel> getWeMediaChannels() {
        UserDataCache defaultUserData = GlobalDataCache.getInstance().getDefaultUserData();
        return defaultUserData.getWeMediaChannels();
    }

    /**
     * This class passes 0 for a change, or one of these two codes, as errCode.
     */
    public interface GroupChannelChangeListener {
        int ERROR_NO_CHANGE = -345784564;
        int ERROR_EMPTY_CHANNELS = -345784563;

        /**
         * 整组数据刷新，包括新增和删除频道，或者新增和替换频道(地理位置频道切换地区，算做替换频道)
         */
        void onChannelListChanged(int errCode, Group g);

        /**
         * 只有红点展示进行刷新，不影响图片显示
         */
        void onChannelHighlightChanged();

    }

    public interface GroupListChangeListener {
        void onGroupListChanged();
    }

    public interface GroupSortFinishListener {
        void onSortFinished(int errorCode);
    }

    public interface GroupChannelSortedListener {
        void onSortFinished(int errorCode, List<Channel> rst);
    }

    public interface OnGroupCreatedListener {
        void onChannelGroupCreate(int errorCode, Group group);
    }

    public interface OnGroupUpdateListener {
        void onGroupUpdateSuccess(Group result);

        void onGroupUpdateFailed(int errCode);
    }

    public interface OnGroupRemoveListener {
        void onChannelGroupDelete(int errorCode, String groupId);
    }

    public interface OnChannelBatchListener {
        void onChannelBatch(List<Channel> createdChannels, List<String> createdIds, int errorCode);
    }

    /**
     * Both methods have empty bodies, so a subclass may override either one. Each booking path in
     * this class calls both when a listener is given.
     */
    public static class OnChannelBookListener {
        public void onChannelBookResult(int errorCode, Channel chn) {
        }

        public void onChannelBoolResult(JSONObject creatChannelResponse, int errorCode) {

        }
    }

    /**
     * The two-argument form forwards to the one-argument form unless overridden. This class calls
     * only the two-argument form.
     */
    public static class OnChannelDeleteListener {
        public void onChannelDelete(int errorCode) {
        }

        public void onChannelDelete(int errorCode, JSONObject deletedChannelResponse) {
            onChannelDelete(errorCode);
        }
    }
}
