/*
 * Holds one lazily created, process-wide cache of leaderboard pages plus the page key, category
 * name and initial category position that the leaderboard screens share. getData answers from the
 * cached list when it has entries. Otherwise it fetches the rank list over the network, replaces
 * the cache and reports through CallBack; a failed fetch still reaches the callback as an empty
 * list. setInitCategryIndex turns a category id into a position in one page's rank list, and
 * getInitCategryIndex returns that position until resetInitCategryIndex sets it back to 0. dispose
 * cancels pending fetches through the shared CompositeDisposable.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.apidatasource.api.xima.reponse.XimaRankData;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜马拉雅排行榜列表
 */
public class XimaLeaderBoardDataHelper {
    /**
     * Marked volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance.
     */
    private static volatile XimaLeaderBoardDataHelper ximaLeaderBoardDataHelper = null;

    /**
     * Shared by getLocalData, getPosition and setInitCategryIndex; getLocalData hands out this
     * same list, so callers see later replacements.
     */
    private List<XimaRankData.Result> ximaRankDatas;

    private String currentPageKey;
    private String currentCategryName;

    private int initCategryIndex;// 初始选中的榜单分类位置
    private CompositeDisposable mDisposables;

    private XimaLeaderBoardDataHelper() {
        ximaRankDatas = new ArrayList<>();
        mDisposables = new CompositeDisposable();
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads from each creating one.
     */
    public static XimaLeaderBoardDataHelper getInstance() {
        if (ximaLeaderBoardDataHelper == null) {
            synchronized (XimaLeaderBoardDataHelper.class) {
                if (ximaLeaderBoardDataHelper == null) {
                    ximaLeaderBoardDataHelper = new XimaLeaderBoardDataHelper();
                }
            }
        }
        return ximaLeaderBoardDataHelper;
    }

    /**
     * Linear search by page key that returns 0 both for an empty cache and for no match. For
     * example, with keys [a, b, c], "c" gives 2 and "x" gives 0, the same as "a".
     */
    public int getPosition(@NonNull String page) {
        if (ximaRankDatas.isEmpty()) {
            return 0;
        }
        int count = ximaRankDatas.size();
        for (int k = 0; k < count; k++) {
            if (TextUtils.equals(ximaRankDatas.get(k).getKey(), page)) {
                return k;
            }
        }
        return 0;
    }

    //必须要在主线程调用
    public void getData(CallBack callBack) {
        // A cache hit answers synchronously; an empty cache, on first use or after an empty or
        // failed fetch, triggers a network request.
        List<XimaRankData.Result> data = getLocalData();
        if (!data.isEmpty()) {
            if (callBack != null) {
                callBack.onSuccess(data);
            }
        } else {
            getNetworkData(callBack);
        }
    }

    private void getNetworkData(final CallBack callBack) {
        XimaApi api = ApiGenerator.createApi(XimaApi.class);
        // Results are delivered on the main thread, so the cache is only mutated there;
        // onTerminateDetach drops the observer reference once the stream ends.
        api.getRankList()
                .compose(ApiDispatcher.applyMainThreadSchedulers())
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .onTerminateDetach()
                .subscribe(new Observer<XimaRankData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that dispose() can cancel a request still in flight.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(XimaRankData ximaRankData) {
                        // Cleared first so that a response replaces the cache rather than
                        // appending to it; a null or empty result leaves the cache empty, so the
                        // next getData fetches again.
                        ximaRankDatas.clear();
                        List<XimaRankData.Result> results = ximaRankData.getResult();
                        if (results != null && !results.isEmpty()) {
                            ximaRankDatas.addAll(results);
                        }
                        if (callBack != null) {
                            // Passes the raw response list, which may be null, not the cache.
                            callBack.onSuccess(ximaRankData.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (callBack != null) {
                            // Errors reach callers as an empty list, so they cannot tell a failure
                            // apart from a page set with no entries.
                            callBack.onSuccess(new ArrayList<XimaRankData.Result>());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public List<XimaRankData.Result> getLocalData() {
        return ximaRankDatas;
    }

    public String getCurrentPageKey() {
        return currentPageKey;
    }

    public void setCurrentPageKey(String currentPageKey) {
        this.currentPageKey = currentPageKey;
    }

    public String getCurrentCategryName() {
        return currentCategryName;
    }

    public void setCurrentCategryName(String currentCategryName) {
        this.currentCategryName = currentCategryName;
    }

    /**
     * initKeyIndex must be a valid index into the cache. An id of 0 or an empty cache leaves the
     * previous index unchanged. The loop does not break, so the last match wins, and no match
     * keeps the old value. Example: rank list ids [5, 9, 12] with id 9 set the index to 1.
     */
    public void setInitCategryIndex(int initKeyIndex, int initCategryId) {
        if (ximaRankDatas.isEmpty()) {
            return;
        }
        if (initCategryId == 0) {
            return;
        }
        List<XimaRankData.Result.RankList> rankLists = ximaRankDatas.get(initKeyIndex).getRankList();
        int count = rankLists.size();
        for (int k = 0; k < count; k++) {
            if (rankLists.get(k).getRank_list_id() == initCategryId) {
                this.initCategryIndex = k;
            }
        }
    }

    public int getInitCategryIndex() {
        return initCategryIndex;
    }

    public void resetInitCategryIndex() {
        this.initCategryIndex = 0;
    }

    /**
     * A disposed CompositeDisposable stays disposed, and RxJava disposes anything added to it
     * later at once.
     */
    public void dispose() {
        if (!mDisposables.isDisposed()) {
            mDisposables.dispose();
        }
    }

    /**
     * The only callback, used for both success and failure.
     */
    public interface CallBack {
        void onSuccess(List<XimaRankData.Result> data);
    }

}
