/*
 * Presenter for a fixed sixteen-item channel-interest question that, on submit, turns the user's
 * picks into channel edits for one group. loadData ignores its argument and builds items from
 * three parallel arrays. sendAnswerSubmit then works on the logic thread: it compares the
 * selections with the group's category channels, sends one batch add/delete request, and on
 * success merges the server's deleted and created channels into the group's channel list before
 * asking GroupDataManager to re-sort it. The OnAllFinishListener is notified after the sort or
 * when the request fails, and a GroupSortFinishEvent is posted after each sort.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import android.text.TextUtils;

import com.wellatro.news.api.channel.ChannelBatchApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.event.GroupSortFinishEvent;
import com.wellatro.news.ui.navibar.GroupDataManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InterestFourPresenter extends BasePresenter {

    /**
     * Number of built-in items; each array below must hold at least this many entries, or loadData
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final int CONTENT_DATA_SIZE = 16;
    OnAllFinishListener mListener;
    /**
     * Image URLs, titles and channel source ids are parallel: entry i of each array describes the
     * same item.
     */
    private final String[] jrpWebUrls = new String[]{
            "http://img.example/get-image/0FAZjOdcdCy",
            "http://img.example/get-image/0FAZjOEGwiG",
            "http://img.example/get-image/0FAZjNYee5g",
            "http://img.example/get-image/0FAZjKVbJsO",
            "http://img.example/get-image/0HlTj0xePvU",
            "http://img.example/get-image/0NO0GfgBkhs",
            "http://img.example/get-image/0FAZjKwpkNk",
            "http://img.example/get-image/0FAZjNGucdM",
            "http://img.example/get-image/0FAZjMvjCzY",
            "http://img.example/get-image/0NO0G5UOllY",
            "http://img.example/get-image/0NO0B0RPKU4",
            "http://img.example/get-image/0NPaJ7BgVIe",
            "http://img.example/get-image/0NPaK5hoMC0",
            "http://img.example/get-image/0NO0CW0bwZ6",
            "http://img.example/get-image/0FAZjIuYlSC",
            "http://img.example/get-image/0FAZjJYRcqe",
    };
    private final String[] stringsTitle = new String[]{
            "NBA",
            "\u65f6\u653f",
            "\u6bb5\u5b50",
            "\u65f6\u5c1a",
            "\u7f8e\u98df",
            "\u56fd\u9645",
            "\u60c5\u611f",
            "\u5386\u53f2",
            "\u517b\u751f",
            "\u623f\u4ea7",
            "\u8fd0\u52bf",
            "GIF\u56fe",
            "\u6559\u80b2",
            "\u6e38\u620f",
            "\u7f8e\u56fe",
            "\u80b2\u513f"
    };

    private final String[] channelFromIds = new String[]{
            "sc4",
            "c1",
            "u12131",
            "c15",
            "u9365",
            "sc2",
            "t9439",
            "u11867",
            "u59",
            "c8",
            "u7851",
            "p33356",
            "c14",
            "c22",
            "u241",
            "t1020",
    };

    /**
     * Group whose channel list is read, edited and re-sorted on submit.
     */
    private final String mCurrentGroupId;

    public InterestFourPresenter(InterestContract.IView view, String currentGroupId) {
        super(view);
        mCurrentGroupId = currentGroupId;
        answerTag = InterestLogKeyType.ANSWER_TAG_FOR_DIALOG_INTEREST;
    }

    @Override
    public void loadData(List<InterestBean> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        //初始化填充下数据内容
        for (int i = 0; i < CONTENT_DATA_SIZE; i++) {
            InterestBean interestItemBean = new InterestBean();
            interestItemBean.setImgUrl(jrpWebUrls[i]);
            interestItemBean.setContent(stringsTitle[i]);
            interestItemBean.setId(channelFromIds[i]);
            mDataList.add(interestItemBean);
        }
        if (iView != null) {
            iView.setData(mDataList);
        }
    }

    @Override
    public void sendAnswerSubmit(long pageDuration, String questionContent) {
        // The base submission runs first on the calling thread; the channel edit below is posted
        // to the logic thread.
        super.sendAnswerSubmit(pageDuration, questionContent);
        ThreadUtils.post2Logic(new Runnable() {

            @Override
            public void run() {
                List<Channel> channelList = GroupDataManager.getInstance().getCategoryGroupChnList(mCurrentGroupId);
                if (channelList != null) {
                    // No request is sent when the category list is null or empty.
                    if (channelList.isEmpty()) {
                        return;
                    }
                    List<Channel> deleteList = new ArrayList<>();
                    List<Channel> addList = new ArrayList<>();
                    // For each item, a category channel whose fromId equals the item id is queued
                    // for deletion when the item is unselected, and each selected item adds a new
                    // Channel carrying only its title as name. Example: an unselected item "c1"
                    // with a matching channel queues that channel for deletion.
                    for (int i = 0; i < mDataList.size(); i++) {
                        InterestBean bean = mDataList.get(i);
                        for (int j = 0; j < channelList.size(); j++) {
                            // Null channels and channels without a fromId cannot match an item and
                            // are skipped.
                            if (channelList.get(j) == null || TextUtils.isEmpty(channelList.get(j).fromId)) {
                                continue;
                            }
                            Channel channel = channelList.get(j);
                            if (TextUtils.equals(channelList.get(j).fromId, mDataList.get(i).getId())) {
                                if (!bean.isSelected()) {
                                    deleteList.add(channel);
                                }
                            }
                        }
                        if (bean.isSelected()) {
                            Channel channel = new Channel();
                            channel.name = bean.getContent();
                            addList.add(channel);
                        }
                    }

                    ChannelBatchApi api = new ChannelBatchApi(new BaseTaskListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onAllFinish(final BaseTask task) {
                            // The result is handled back on the logic thread, the same thread that
                            // read the group lists before the request.
                            ThreadUtils.post2Logic(new Runnable() {
                                @Override
                                public void run() {
                                    ChannelBatchApi api = (ChannelBatchApi) task;
                                    // Both the task result and the API result must succeed;
                                    // otherwise no local change is made and the listener is told
                                    // directly.
                                    if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                                        List<String> deletedList = api.getDeletedChnIds();
                                        List<Channel> userChnList = GroupDataManager.getInstance().getGroupChannelList(mCurrentGroupId);
                                        if (deletedList != null) {
                                            for (String deletedId : deletedList) {
                                                // Each removal inside the for-each is followed at
                                                // once by break, so the iterator is not used again
                                                // after the list changes and no
                                                // ConcurrentModificationException is thrown.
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
                                        if (addedChnList != null) {

                                            // Before inserting, any existing user channel that
                                            // matches a created one by id or fromId is removed, so
                                            // a re-created channel is not listed twice.
                                            for (Channel addItem : addedChnList) {
                                                for (Channel userItem : userChnList) {
                                                    if (TextUtils.equals(addItem.id, userItem.id) || TextUtils.equals(addItem.fromId, userItem.fromId)) {
                                                        GroupDataManager.getInstance().removeNewChannel(addItem.id);
                                                        userChnList.remove(userItem);
                                                        break;
                                                    }
                                                }
                                            }
                                            int addedChnListSize = addedChnList.size();
                                            int index = 0;
                                            // Each created channel goes in at index i + 4, clamped
                                            // to the list end; channels judged new are also
                                            // recorded in GroupDataManager at 4 + index, where
                                            // index counts only new ones. Example: three created
                                            // channels go into a list of five at 4, 5 and 6,
                                            // because each insert grows the list, but into a list
                                            // of three at 3, 4 and 5.
                                            for (int i = 0; i < addedChnListSize; i++) {
                                                Channel c = addedChnList.get(i);
                                                if (isNewChannel(c)) {
                                                    GroupDataManager.getInstance().addNewChannel(4 + index, c.id);
                                                    ++index;
                                                }
                                                // When userChnList holds fewer than i + 4 entries,
                                                // the channel is appended at the end.
                                                userChnList.add(Math.min(i + 4, userChnList.size()), c);
                                            }
                                        }
                                        // The sort is given the full merged list, with deletions
                                        // and insertions applied; the listener fires from the sort
                                        // callback.
                                        doSort(userChnList);
                                    } else {
                                        if (mListener != null) {
                                            mListener.onAllFinish();
                                        }
                                    }
                                }
                            });
                        }
                    });
                    // Additions and deletions for the current group go out in a single batch
                    // request.
                    api.setParams(addList, deleteList, "homeChnListEdit", mCurrentGroupId);
                    api.dispatch();
                }
            }
        });


    }


    /**
     * Returns false as soon as any current group channel has the same name, the same fromId, or an
     * id equal to this channel's fromId; a null group list makes every channel count as new.
     */
    private boolean isNewChannel(Channel channel) {
        List<Channel> tmpChnLists = GroupDataManager.getInstance().getGroupChannelList(mCurrentGroupId);
        if (tmpChnLists != null) {
            for (Channel tmpChannel : tmpChnLists) {
                if (TextUtils.equals(channel.name, tmpChannel.name)
                        || TextUtils.equals(channel.fromId, tmpChannel.fromId)
                        || TextUtils.equals(channel.fromId, tmpChannel.id)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setOnAllFinishListener(OnAllFinishListener listener) {
        mListener = listener;
    }

    /**
     * Collects the channel ids in list order and asks GroupDataManager to store that order for the
     * group; the callback notifies the listener and posts GroupSortFinishEvent whatever errCode
     * is.
     */
    private void doSort(List<Channel> chnIdList) {
        String[] channelIds = new String[chnIdList.size()];
        for (int i = 0; i < channelIds.length; i++) {
            channelIds[i] = chnIdList.get(i).id;
        }

        GroupDataManager.getInstance().sortGroupChnList(mCurrentGroupId, channelIds, new GroupDataManager.GroupChannelSortedListener() {
            @Override
            public void onSortFinished(final int errCode, List<Channel> chnList) {
                if (mListener != null) {
                    mListener.onAllFinish();
                }
                EventBus.getDefault().post(new GroupSortFinishEvent());
            }
        });
    }

    /**
     * Called when the submit flow ends, either after a successful sort or after a failed batch
     * request.
     */
    public interface OnAllFinishListener {

        void onAllFinish();
    }
}
