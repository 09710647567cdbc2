/*
 * Presenter for the crowd-interest screen with a configurable selection cap. mDataList is treated
 * as the current selection, since its size is the selected count, and mDataListAll holds the full
 * set of type items shown. loadInterestConfig reads the min/max range and prompt from JSON, and
 * updateSelectInterestList toggles an item's view and bean and adds or removes it by id.
 * createChannel turns the selected items that have ids into channels created in one batch through
 * GroupDataManager. Answers log the chosen ids, with their contents under a separate name key.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.data.InterestTypeBean;
import com.wellatro.news.ui.interestsplash.InterestNewContract;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class InterestNewPresenter extends BasePresenter implements InterestNewContract.IPresenter {
    /**
     * Upper limit on selections, read from config; it stays 0 until loadInterestConfig sets it.
     */
    private int selectMax;
    /**
     * Full list of selectable type items, kept apart from the selection in mDataList.
     */
    protected List<InterestBean> mDataListAll = new ArrayList<>();

    public InterestNewPresenter(InterestNewContract.IView view) {
        super(view);
        answerTag = InterestLogKeyType.CROWD_TAG_FOR_INTEREST_ID;
        subType = InterestSubType.CROWD_CHOOSE;
    }

    public List<InterestBean> getDataListAll() {
        return mDataListAll;
    }

    @Override
    public void loadData(List<InterestBean> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                InterestBean data = dataList.get(i);
                if (data != null) {
                    mDataList.add(data.clone());
                }
            }
        }
        if (iView != null) {
            iView.setData(mDataList);
        }
    }

    @Override
    protected String getAnswerString() {
        return getChooseId();
    }

    @Override
    public void setInterestLog(InterestLogBuilder logJson) {
        super.setInterestLog(logJson);
        logJson.setLog(InterestLogKeyType.CROW_TAG_FOR_INTEREST_NAME, getChooseContent());
    }

    @Override
    protected int getPosition() {
        return -1;
    }

    @Override
    public void loadDataAll(List<InterestBean> dataList) {
        if (mDataListAll == null) {
            mDataListAll = new ArrayList<>();
        }
        mDataListAll.clear();
        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                InterestBean data = dataList.get(i);
                // Only InterestTypeBean entries are kept, each as a clone; other bean types and
                // nulls are skipped.
                if (data instanceof InterestTypeBean) {
                    mDataListAll.add(data.clone());
                }
            }
        }
        // View-specific calls in this class run only when iView is an InterestNewContract.IView.
        if (iView instanceof InterestNewContract.IView) {
            ((InterestNewContract.IView) iView).setDataAll(mDataListAll);
        }
    }

    @Override
    public void loadInterestConfig(JSONObject object) {
        try {
            JSONObject rangeObj = object.optJSONObject("select_range");
            // Defaults apply per field, so a range object without min or max gives 2 and 6. Any
            // exception, including one from a config without select_range, is caught and logged,
            // and selectMax and the view are left unchanged.
            int min = rangeObj.optInt("min", 2);
            int max = selectMax = rangeObj.optInt("max", 6);
            if (iView instanceof InterestNewContract.IView) {
                ((InterestNewContract.IView) iView).setSelectCountView(min, max);
            }
            JSONObject promptObj = object.optJSONObject("prompt");
            if (promptObj != null) {
                if (iView instanceof InterestNewContract.IView) {
                    ((InterestNewContract.IView) iView).setInterestTitleViewImageUrl(promptObj);
                }
            }

        } catch (Exception e) {
            LogUtils.e("InterestNewPresenter", e.getMessage() + "");
        }
    }

    @Override
    public void updateSelectInterestList(InterestBean bean, View view) {

        if (bean == null || view == null) {
            return;
        }
        //选中数量已达上限
        if (!view.isSelected() && getSelectInterestListSize() >= selectMax
                && iView instanceof InterestNewContract.IView) {
            ((InterestNewContract.IView) iView).onSelectStatus(false, true);
            return;
        }
        // The view's new state is decided first and then copied to the bean, and the bean is added
        // or removed to match it.
        view.setSelected(!view.isSelected());
        bean.setSelected(view.isSelected());
        if (view.isSelected()) {
            addInterestBean(bean);
        } else {
            removeInterBean(bean);
        }
        if (iView != null) {
            iView.setData(mDataList);
        }
    }

    @Override
    public int getSelectInterestListSize() {
        // The selection count is the size of mDataList, so every loaded bean counts toward the
        // cap.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void createChannel() {
        if (mDataList == null) {
            return;
        }
        if (mDataList.isEmpty()) {
            return;
        }
        List<Channel> channelList = new ArrayList<>();
        for (InterestBean bean : mDataList) {
            // Only selected beans with a non-empty id become channels, with that id used as both
            // id and fromId.
            if (bean.isSelected() && !TextUtils.isEmpty(bean.getId())) {
                Channel channel = new Channel();
                channel.id = bean.getId();
                channel.fromId = bean.getId();
                channelList.add(channel);
            }
        }

        // Nothing is requested when no bean qualifies.
        if (channelList.isEmpty()) {
            return;
        }

        Channel[] channels = new Channel[channelList.size()];
        channelList.toArray(channels);
        int serverSortType = 0;
        int serverId = 0;

        GroupDataManager.getInstance().createMultiChannels("g181", "select_role", serverSortType, new GroupDataManager.OnChannelBookListener() {
            @Override
            public void onChannelBookResult(int ret, Channel chn) {
                // Only a result code of 0 triggers a group-changed notification; other codes are
                // ignored.
                if (ret == 0) {
                    GroupDataManager.getInstance().notifyGroupChanged();
                }
            }
        }, serverId, 10, channels);
    }

    /**
     * Adds the bean unless one with the same id is already present; beans without an id are never
     * added.
     */
    private void addInterestBean(InterestBean bean) {
        if (mDataList == null || bean == null) return;
        if (TextUtils.isEmpty(bean.getId())) return;
        boolean isType = false;
        for (InterestBean item :
                mDataList) {
            if (bean.getId().equals(item.getId())) {
                isType = true;
            }
        }
        if (!isType) {
            mDataList.add(bean);
        }
    }

    /**
     * Removes only the first bean with the same id; beans without an id leave the list as it is.
     */
    private void removeInterBean(InterestBean bean) {
        if (mDataList == null || bean == null) return;
        if (TextUtils.isEmpty(bean.getId())) return;
        Iterator<InterestBean> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            InterestBean item = iterator.next();
            if (bean.getId().equals(item.getId())) {
                iterator.remove();
                break;
            }
        }
    }

}
