/*
 * Loads and shows two theme lists, a hot list and the user's own list, and books or unbooks a
 * theme from either one. Each list is fetched by a task that has this presenter as its listener,
 * and onAllFinish rebuilds the matching wrapper list that the child views render. Loading the
 * user's list also marks the matching hot rows as booked. Before booking or unbooking starts, the
 * source list (0 for hot, 1 for mine) and the row are recorded under the channel's fromId, so the
 * command callback can find the row to update. Most paths call the child views without a null
 * check, so addHotThemeView and addMyThemeView must run before data arrives.
 */
package com.wellatro.news.ui.newthememode.presenter;

import android.text.TextUtils;

import com.wellatro.news.api.channel.GetHotThemeListApi;
import com.wellatro.news.api.channel.GetMyThemeListApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newthememode.contract.HotThemeAndMyThemeContract;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.news.util.subscribe.SubscribeInvoker;
import com.wellatro.news.util.subscribe.command.ISubscriptionCommand;
import com.wellatro.news.util.subscribe.command.SubscribeChannelCommand;
import com.wellatro.news.util.subscribe.command.UnsubscribeChannelCommand;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HotThemeAndMyThemePresenter implements HotThemeAndMyThemeContract.Presenter, BaseTaskListener {

    /**
     * Main view for the tabs and the loading indicator; the constructor hands it this presenter.
     */
    private final HotThemeAndMyThemeContract.View mView;
    /**
     * Each wrapper pairs a channel with a booked flag. Rows are addressed by list index, which is
     * the position passed to onChannelBooked and onChannelunBooked.
     */
    private final List<ThemeSubscribedChannel> hotThemeWrappers = new ArrayList<>();
    private final List<ThemeSubscribedChannel> myThemeWrappers = new ArrayList<>();
    /**
     * Maps fromId to [source, position] for subscribe requests in flight. A second tap on the same
     * fromId overwrites the entry, so only the latest request for that fromId is remembered.
     */
    private final Map<String, ArrayList<Integer>> toCreateThemes = new HashMap<>();
    /**
     * Same layout as toCreateThemes, used for unsubscribe requests.
     */
    private final Map<String, ArrayList<Integer>> toDeleteThemes = new HashMap<>();

    private HotThemeAndMyThemeContract.HotThemeView hotThemeView;
    private HotThemeAndMyThemeContract.MyThemeView myThemeView;

    public HotThemeAndMyThemePresenter(HotThemeAndMyThemeContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void addMyThemeView(HotThemeAndMyThemeContract.MyThemeView view) {
        myThemeView = view;
    }

    @Override
    public void addHotThemeView(HotThemeAndMyThemeContract.HotThemeView view) {
        hotThemeView = view;
    }

    @Override
    public void start() {
        init();
    }

    @Override
    public void stop() {

    }

    private void init() {
        // Two tab titles; onPagerChanged treats index 1 as the tab that reloads the user's themes.
        CharSequence[] titles = new String[]{"热门", "我的"};
        mView.setDataForTab(titles);
    }

    @Override
    public void getHotThemes() {
        // The loading indicator is hidden again in onAllFinish or onCancel.
        mView.showLoading();
        hotThemeView.hideEmpty();
        // The task reports back through onAllFinish because this presenter is its listener.
        GetHotThemeListApi getHotThemeListApi = new GetHotThemeListApi(this);
        getHotThemeListApi.dispatch();
    }


    @Override
    public void getMyThemes() {
        mView.showLoading();
        myThemeView.hideError();
        GetMyThemeListApi getMyThemeListApi = new GetMyThemeListApi(this);
        getMyThemeListApi.dispatch();
    }

    @Override
    public void onChannelBooked(int dataSource, int position) {
        // Recording must happen before the command runs, so the callback's lookup by fromId finds
        // the entry.
        Channel channel = saveDataToCreate(dataSource, position);
        // The view's context must be a HipuBaseAppCompatActivity, or this cast throws.
        ISubscriptionCommand command = new SubscribeChannelCommand((HipuBaseAppCompatActivity) mView.getContext(),
                channel,
                new ISubscriptionCommand.Callback() {
                    @Override
                    public void onCommandStart() {
                    }

                    @Override
                    public void onCommandSuccess(Channel channel) {
                        // Rows change and the event is posted only when the server returned a
                        // non-empty id; otherwise nothing visible happens.
                        if (!TextUtils.isEmpty(channel.id)) {
                            String fromId = channel.fromId;
                            // Index 0 holds the source and index 1 the row; a tap on row 3 of the
                            // hot list was stored as [0, 3].
                            int themeFrom = toCreateThemes.get(fromId).get(0);
                            int position = toCreateThemes.get(fromId).get(1);

                            if (themeFrom == 0) {
                                //来自热门
                                hotThemeWrappers.get(position).setBooked(true);
                                hotThemeWrappers.get(position).getChannel().id = channel.id;
                                hotThemeView.onDataChanged();
                            } else if (themeFrom == 1) {
                                //来自我的
                                myThemeWrappers.get(position).setBooked(true);
                                myThemeWrappers.get(position).getChannel().id = channel.id;
                                myThemeView.onDataChanged();
                                // A booking made from the user's list also updates the matching
                                // hot row, so both tabs agree.
                                updateHotTheme(channel, true);
                            }
                            // The event carries the newly assigned id.
                            EventBus.getDefault().post(new ChannelBookedEvent(channel.id, channel.name, true));
                        }
                    }

                    @Override
                    public void onCommandFail() {

                    }
                });
        SubscribeInvoker invoker = new SubscribeInvoker(command);
        // The invoker runs the command, and the result arrives in the callback above.
        invoker.invoke();
    }

    @Override
    public void onChannelunBooked(int dataSource, int position) {
        Channel channel = saveDataToDelete(dataSource, position);
        ISubscriptionCommand command = new UnsubscribeChannelCommand((HipuBaseAppCompatActivity) mView.getContext(),
                channel, new ISubscriptionCommand.Callback() {
            @Override
            public void onCommandStart() {

            }

            @Override
            public void onCommandSuccess(Channel channel) {
                // There is no empty-id check here, and the lookup relies on saveDataToDelete
                // having stored an entry for this fromId.
                String fromId = channel.fromId;
                int themeFrom = toDeleteThemes.get(fromId).get(0);
                int position = toDeleteThemes.get(fromId).get(1);

                if (themeFrom == 0) {
                    //来自热门
                    hotThemeWrappers.get(position).setBooked(false);
                    Channel c = hotThemeWrappers.get(position).getChannel();
                    // Once unbooked, the channel's id is set back to its fromId.
                    hotThemeWrappers.get(position).getChannel().id = c.fromId;
                    hotThemeView.onDataChanged();

                } else if (themeFrom == 1) {
                    //来自我的
                    myThemeWrappers.get(position).setBooked(false);
                    Channel c = myThemeWrappers.get(position).getChannel();
                    myThemeWrappers.get(position).getChannel().id = c.fromId;
                    myThemeView.onDataChanged();
                    updateHotTheme(myThemeWrappers.get(position).getChannel(), false);
                }
                // Unlike the booking event, this one carries the fromId rather than a booked id.
                EventBus.getDefault().post(new ChannelBookedEvent(fromId, channel.name, false));
            }

            @Override
            public void onCommandFail() {

            }
        });
        SubscribeInvoker invoker = new SubscribeInvoker(command);
        invoker.invoke();
    }

    /**
     * Reads the channel from the tapped row, records [source, position] under its fromId, submits
     * a report and returns the channel. A dataSource of 0 means the hot list; any other value
     * means the user's list.
     */
    private Channel saveDataToCreate(int dataSource, int position) {
        ArrayList<Integer> list = new ArrayList<>();
        String fromId;
        Channel channel;
        String channelName;

        if (dataSource == 0) {
            channel = hotThemeWrappers.get(position).getChannel();
            fromId = channel.fromId;
            list.add(0);
            channelName = channel.name;
        } else {
            channel = myThemeWrappers.get(position).getChannel();
            fromId = channel.fromId;
            list.add(1);
            channelName = channel.name;
        }

        // The list is now [source, position].
        list.add(position);
        toCreateThemes.put(fromId, list);
        // Only booking submits this report; saveDataToDelete sends none.
        new Report.Builder(301).page(132).channelFromId(fromId).channelName(channelName).submit();
        return channel;
    }

    /**
     * Works like saveDataToCreate but fills toDeleteThemes and submits no report.
     */
    private Channel saveDataToDelete(int dataSource, int position) {
        ArrayList<Integer> list = new ArrayList<>();
        String fromId;
        Channel channel;

        if (dataSource == 0) {
            channel = hotThemeWrappers.get(position).getChannel();
            fromId = channel.fromId;
            list.add(0);
        } else {
            channel = myThemeWrappers.get(position).getChannel();
            fromId = channel.fromId;
            list.add(1);
        }
        list.add(position);
        toDeleteThemes.put(fromId, list);
        return channel;
    }

    @Override
    public void onPagerChanged(int position) {
        // Only index 1 triggers work, so every switch to that tab reloads the user's themes.
        switch (position) {
            case 0:
                break;

            case 1:
                if (myThemeView != null) {
                    myThemeView.hideAllView();//隐藏空态和错误视图
                }
                mView.showLoading();
                GetMyThemeListApi getMyThemeListApi = new GetMyThemeListApi(this);
                getMyThemeListApi.dispatch();
                break;

        }
    }

    @Override
    public void refreshMyThemesData() {
        for (int i = 0; i < myThemeWrappers.size(); i++) {
            Channel channel = myThemeWrappers.get(i).getChannel();
            Channel HasBookedChannel = GroupDataManager.getInstance().getUserChannel(channel.fromId);
            if (HasBookedChannel != null && !TextUtils.isEmpty(HasBookedChannel.id)) {
                channel.id = HasBookedChannel.id;
            }
            myThemeWrappers.get(i).setBooked(GroupDataManager.getInstance().isChannelBooked(channel));
        }
        myThemeView.onDataChanged();
    }

    @Override
    public void refreshHotThemesData() {
        for (int i = 0; i < hotThemeWrappers.size(); i++) {
            Channel channel = hotThemeWrappers.get(i).getChannel();
            Channel HasBookedChannel = GroupDataManager.getInstance().getUserChannel(channel.fromId);
            if (HasBookedChannel != null && !TextUtils.isEmpty(HasBookedChannel.id)) {
                channel.id = HasBookedChannel.id;
            }
            hotThemeWrappers.get(i).setBooked(GroupDataManager.getInstance().isChannelBooked(channel));
        }

        hotThemeView.onDataChanged();
    }

    @Override
    public void onAllFinish(BaseTask task) {
        mView.hideLoading();
        if (task instanceof GetHotThemeListApi) {
            GetHotThemeListApi api = (GetHotThemeListApi) task;
            if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                // The list is cleared before the null check, so a null result leaves the hot list
                // empty and shows the empty state.
                hotThemeWrappers.clear();
                List<Channel> hotThemes = ((GetHotThemeListApi) task).getChannelList();
                if (hotThemes == null) {
                    hotThemeView.showEmpty();
                    return;
                }

                for (int i = 0; i < hotThemes.size(); i++) {
                    ThemeSubscribedChannel wrapper = new ThemeSubscribedChannel();
                    wrapper.setChannel(hotThemes.get(i));
                    // Every row starts unbooked; refreshHotThemesData then sets the real flags
                    // from GroupDataManager.
                    wrapper.setBooked(false);
                    hotThemeWrappers.add(wrapper);
                }
                refreshHotThemesData();
                if (!hotThemeWrappers.isEmpty()) {
                    hotThemeView.setHotThemes(hotThemeWrappers);
                } else {
                    hotThemeView.showEmpty();
                }
            } else {
                hotThemeView.showEmpty();
            }
        } else if (task instanceof GetMyThemeListApi) {
            GetMyThemeListApi myThemeListApi = (GetMyThemeListApi) task;

            if (myThemeListApi.getResult().isSuccessful() && myThemeListApi.getAPIResult().isSuccessful()) {
                myThemeView.hideError();
                myThemeWrappers.clear();
                List<Channel> myThemes = ((GetMyThemeListApi) task).getChannelList();
                // A null list returns after clearing, without calling showMyTheme or
                // showEmptyLayout.
                if (myThemes == null) {
                    return;
                }

                for (int i = 0; i < myThemes.size(); i++) {
                    ThemeSubscribedChannel themeSubscribedChannel = new ThemeSubscribedChannel();
                    themeSubscribedChannel.setChannel(myThemes.get(i));
                    // Everything in the user's list is booked by definition.
                    themeSubscribedChannel.setBooked(true);
                    myThemeWrappers.add(themeSubscribedChannel);
                    // Marks the matching hot row as booked. If the hot list is not loaded yet,
                    // nothing matches, and refreshHotThemesData sets those flags later.
                    updateHotTheme(myThemes.get(i), true);
                }

                if (!myThemeWrappers.isEmpty()) {
                    myThemeView.showMyTheme(myThemeWrappers);
                } else {
                    myThemeView.showEmptyLayout();
                }
            } else {
                myThemeView.showError();
            }

        }
    }

    /**
     * Stops at the first hot row with the same fromId, sets its flag and id, and redraws. When no
     * row matches, nothing changes and no redraw happens.
     */
    private void updateHotTheme(Channel channel, boolean isBooked) {
        for (int i = 0; i < hotThemeWrappers.size(); i++) {
            Channel c = hotThemeWrappers.get(i).getChannel();
            if (channel.fromId.equals(c.fromId)) {
                hotThemeWrappers.get(i).setBooked(isBooked);
                hotThemeWrappers.get(i).getChannel().id = channel.fromId;
                hotThemeView.onDataChanged();
                return;
            }
        }
    }

    @Override
    public void onCancel() {
        if (mView != null) {
            mView.hideLoading();
        }
    }
}
