/*
 * Holds the display and cache limits and the discovery page URL, plus two RxJava steps that prune
 * channel lists. RemoveFollowedWemedia filters the list in place as a Consumer.
 * RemoveRedundantCacheWemedia is a flatMap function that caps the size or fails.
 */
package com.wellatro.news.ui.yidianhao.recommend;

import android.content.Context;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

public class RecommendWeMediaConstants {

    public static final String WE_MEDIA_PLAZE_URL = "http://m.news.example/mp/discover";
    public static final int MIN_DISPLAY_COUNT = 4;
    public static final int MAX_DISPLAY_COUNT = 15;
    public static final int MAX_CACHE_COUNT = 100;

    public static void launchWeMediaPlaze(Context context) {
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context)
                .url(WE_MEDIA_PLAZE_URL)
                .toolbarType("top")
                .title("一点号"));
    }

    //移除已经关注的推荐号
    public static class RemoveFollowedWemedia implements Consumer<List<Channel>> {
        @Override
        public void accept(List<Channel> channels) throws Exception {
            if (channels != null && channels.size() > MAX_DISPLAY_COUNT) {
                Iterator<Channel> it = channels.iterator();
                while (it.hasNext()) {
                    Channel cur = it.next();
                    if (GroupDataManager.getInstance().isChannelBooked(cur)) {
                        it.remove();
                    }
                }
            }
        }
    }

    //移除多余的缓存数据，最多保留100条
    public static class RemoveRedundantCacheWemedia implements Function<List<Channel>, ObservableSource<List<Channel>>> {
        boolean throwExceptionWhenResultIsNotEnough;

        public RemoveRedundantCacheWemedia(boolean throwExceptionWhenResultIsNotEnough) {
            this.throwExceptionWhenResultIsNotEnough = throwExceptionWhenResultIsNotEnough;
        }

        @Override
        public ObservableSource<List<Channel>> apply(List<Channel> channels) throws Exception {
            // Lists of 4 to 100 pass through unchanged, and a list of 150 is cut to its first 100.
            // A null list or one with fewer than 4 items becomes an error only when the flag is
            // set; otherwise it is emitted as it is.
            if (channels != null && channels.size() >= MIN_DISPLAY_COUNT) {
                if (channels.size() > MAX_CACHE_COUNT) {
                    // subList returns a view backed by the incoming list, not a copy.
                    channels = channels.subList(0, MAX_CACHE_COUNT);
                }
            } else {
                if (throwExceptionWhenResultIsNotEnough) {
                    return Observable.error(new RuntimeException());
                }
            }
            return Observable.just(channels);
        }
    }
}
