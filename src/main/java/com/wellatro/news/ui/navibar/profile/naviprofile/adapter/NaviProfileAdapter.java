/*
 * Feeds the profile tab's RecyclerView from a list of NaviProfileGroupData, one row per group.
 * getItemViewType turns each group id into a view type, and onCreateViewHolder picks a holder
 * class from that type. onBindViewHolder then hands the holder either the group, the group's first
 * line, or the account held by NaviProfileDataCache. The adapter listens to that cache and, when
 * the context is an Activity, redraws rows on the UI thread whenever the cache reports a change.
 * Lines bound to NaviProfileChuileiViewHolder are queued and reported together when
 * onInVisibleToUser is called.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.profile.viewholder.EmptyViewHolder;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileDataCache;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileReportHelper;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileGroupData;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileBannerViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileChuileiHistoryViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileChuileiViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileGroupViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileHeaderViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileTopCommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NaviProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NaviProfileDataCache.INaviProfileDataObserver {

    /**
     * Used only to reach the UI thread; when it is not an Activity, the cache callbacks below
     * cause no refresh at all.
     */
    private final Context context;
    /**
     * Handed to each header holder when it is created, so it must be set before the first header
     * row is built; holders that already exist keep the value they were given.
     */
    private LoginContract.Presenter mLoginPresenter;
    /**
     * The rows shown, indexed by adapter position; the constructor guarantees it is never null.
     */
    private List<NaviProfileGroupData> groupDatas;
    private View vGuideView;

    /**
     * new add cui lei list Data
     */
    private List<NaviProfileLineData> reportViewCardData;

    private OnPageLoadedListener listener;

    /**
     * A null or empty list is replaced by one holding a single header group, so the page never
     * starts with zero rows. The adapter then registers itself with the NaviProfileDataCache
     * singleton so that onCollectionsChange, onAccountChange and onCardDataChange reach it.
     */
    public NaviProfileAdapter(List<NaviProfileGroupData> groupDatas, Context context) {
        this.context = context;
        if (groupDatas == null || groupDatas.size() == 0) {
            groupDatas = new ArrayList();
            groupDatas.add(new NaviProfileGroupData(NaviProfileLineData.GROUP_ID_HEADER));
        }
        this.groupDatas = groupDatas;
        NaviProfileDataCache.getInstance().registerDataChangeListennerAsWeakReference(this);
    }

    public void setmLoginPresenter(LoginContract.Presenter mLoginPresenter) {
        this.mLoginPresenter = mLoginPresenter;
    }

    public void setOnPageLoadedListener(OnPageLoadedListener pageLoadedListener) {
        this.listener = pageLoadedListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types without a case here, TYPE_INVALID among them, get an EmptyViewHolder; TYPE_GROUP
        // and TYPE_JILI share one holder class.
        switch (viewType) {
            case NaviProfileGroupData.TYPE_BANNER:
                return new NaviProfileBannerViewHolder(parent);
            case NaviProfileGroupData.TYPE_GROUP:
            case NaviProfileGroupData.TYPE_JILI:
                return new NaviProfileGroupViewHolder(parent);
            case NaviProfileGroupData.TYPE_CHULEI_HSITORY:
                return new NaviProfileChuileiHistoryViewHolder(parent);
            case NaviProfileGroupData.TYPE_HEADER:
                NaviProfileHeaderViewHolder headerViewHolder = new NaviProfileHeaderViewHolder(parent);
                headerViewHolder.setLoginPresenter(mLoginPresenter);
                return headerViewHolder;
            default:
                return new EmptyViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder ignores its group data and reads the account from the cache, so after
        // a refresh the header row shows the latest account.
        NaviProfileGroupData data = groupDatas.get(position);
        // Chuilei rows bind only the group's first line, which therefore has to exist, and queue
        // that same line for the view report sent by onInVisibleToUser.
        if (holder instanceof NaviProfileChuileiViewHolder) {
            ((NaviProfileChuileiViewHolder) holder).onBindData(data.getDatas().get(0));
            addReportViewData(data.getDatas().get(0));
        } else if (holder instanceof NaviProfileGroupViewHolder) {
            ((NaviProfileGroupViewHolder) holder).onBindData(data);
        } else if (holder instanceof NaviProfileHeaderViewHolder) {
            ((NaviProfileHeaderViewHolder) holder).onBind(NaviProfileDataCache.getInstance().getAccount());
        } else if (holder instanceof NaviProfileTopCommonViewHolder) {
            ((NaviProfileTopCommonViewHolder) holder).onBindView(data);
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwards window attach events to the holder types that define onAttach; other holders
        // get only the base behaviour.
        if (holder instanceof NaviProfileHeaderViewHolder) {
            ((NaviProfileHeaderViewHolder) holder).onAttach();
        } else if (holder instanceof NaviProfileTopCommonViewHolder) {
            ((NaviProfileTopCommonViewHolder) holder).onAttach();
        } else if (holder instanceof NaviProfileChuileiHistoryViewHolder) {
            ((NaviProfileChuileiHistoryViewHolder) holder).onAttach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof NaviProfileHeaderViewHolder) {
            ((NaviProfileHeaderViewHolder) holder).onDetach();
        } else if (holder instanceof NaviProfileTopCommonViewHolder) {
            ((NaviProfileTopCommonViewHolder) holder).onDetach();
        }
    }

    @Override
    public int getItemCount() {
        return groupDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and a null list yield TYPE_INVALID instead of throwing
        // IndexOutOfBoundsException.
        if (groupDatas == null || groupDatas.size() <= position || position < 0) {
            return NaviProfileGroupData.TYPE_INVALID;
        }
        NaviProfileGroupData data = groupDatas.get(position);
        // A null group also yields TYPE_INVALID. A null id is swapped for an empty string because
        // switching on a null String throws NullPointerException. Example: "general" and
        // "activity" both give TYPE_GROUP, and "management" gives TYPE_CARD_MANAGEMENT.
        if (data != null) {
            // A missing group id and ids not listed here, such as "checkin", fall through to
            // TYPE_INVALID.
            switch (data.getGroupId() == null ? "" : data.getGroupId()) {
                case NaviProfileLineData.GROUP_ID_JILI:
                    return NaviProfileGroupData.TYPE_JILI;
                case NaviProfileLineData.GROUP_ID_CHUILEI_HISTORY:
                    return NaviProfileGroupData.TYPE_CHULEI_HSITORY;
                case NaviProfileLineData.GROUP_BANNER:
                    return NaviProfileGroupData.TYPE_BANNER;
                case NaviProfileLineData.GROUP_ID_HEADER:
                    return NaviProfileGroupData.TYPE_HEADER;
                case NaviProfileLineData.GROUP_ID_CARD_MANAGE:
                    return NaviProfileGroupData.TYPE_CARD_MANAGEMENT;
                case NaviProfileLineData.GROUP_GENERAL:
                case NaviProfileLineData.GROUP_ACTIVITY:
                    return NaviProfileGroupData.TYPE_GROUP;
                case NaviProfileLineData.GROUP_ID_TOP:
                    return NaviProfileGroupData.TYPE_TOP;
            }
        }
        return NaviProfileGroupData.TYPE_INVALID;
    }

    public View getGuideCard() {
        return vGuideView;
    }

    @Override
    public void onCollectionsChange(final int position) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Keeps at most one queued line per group id. An entry with the same id is removed and the new
     * line appended, so the newest line wins and moves to the end. Example: the queue [A(g1),
     * B(g2)] plus C(g1) gives [B, C]. Two null ids count as equal, because TextUtils.equals treats
     * null and null as equal.
     */
    private void addReportViewData(NaviProfileLineData data) {
        if (reportViewCardData == null) {
            reportViewCardData = new ArrayList<>();
            reportViewCardData.add(data);
            return;
        }
        int size = reportViewCardData.size();
        for (int i = 0; i < size; i++) {
            NaviProfileLineData dataTemp = reportViewCardData.get(i);
            if (dataTemp != null && TextUtils.equals(data.getGroupId(), dataTemp.getGroupId())) {
                // Returning right after the removal keeps the loop from reading past the end of
                // the now shorter list.
                reportViewCardData.remove(i);
                reportViewCardData.add(data);
                return;
            }
        }
        reportViewCardData.add(data);
    }

    /**
     * Sends one view report per queued line, then empties the queue, so a line is reported again
     * only after it is bound again.
     */
    private void reportViewCard() {
        if (reportViewCardData == null) {
            return;
        }
        for (NaviProfileLineData data : reportViewCardData) {
            NaviProfileReportHelper.viewCardReport(data);
        }
        reportViewCardData.clear();
    }

    /**
     * Called when the page leaves the user's view; this is the only place that sends the queued
     * view reports.
     */
    public void onInVisibleToUser() {
        reportViewCard();
    }

    @Override
    public void onAccountChange() {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onCardDataChange() {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }


    public interface OnPageLoadedListener {
        void canShowGuide();
    }
}
