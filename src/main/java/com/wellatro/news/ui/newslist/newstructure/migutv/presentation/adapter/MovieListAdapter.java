/*
 * Shows movie cards as fixed-width grid items and keeps their favorite flags in sync. The adapter
 * registers on EventBus while attached to a RecyclerView, and a favorite event updates the
 * matching card and redraws the list. Each item holder binds the title, rating and cover. A tap on
 * the cover submits a click report and an online report, opens the movie page, and then stores a
 * local history entry.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.presentation.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.event.migu.MiguFavoriteMovieEvent;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.migu.MiGuMovieCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguBundleParams;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguMovieHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguJumpManager;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineEntity;

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieListItemViewHolder> {
    /**
     * The list passed to setData is used directly. processFavoriteEvent writes favorite flags back
     * into these same card objects.
     */
    private ArrayList<MiGuMovieCard> miGuMovieBeans;
    /**
     * This context is handed to every item holder, which casts it to Activity when opening a
     * movie. It must therefore be an Activity context.
     */
    private Context mContext;

    public MovieListAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<MiGuMovieCard> miGuMoviesData) {
        miGuMovieBeans = miGuMoviesData;
    }

    @NonNull
    @Override
    public MovieListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_movie_list_item_view, parent, false);
        return new MovieListItemViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieListItemViewHolder holder, int position) {
        MiGuMovieCard movieBean = miGuMovieBeans.get(position);
        holder.onBindData(movieBean);
    }

    @Override
    public int getItemCount() {
        if (miGuMovieBeans == null) {
            return 0;
        }
        return miGuMovieBeans.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The isRegistered checks keep registration to one per adapter. That way attaching it to a
        // RecyclerView a second time does not register it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Unregistering on detach stops favorite events from reaching an adapter that is no longer
        // shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * EventBus delivers this on the main thread, which is needed because processing it calls
     * notifyDataSetChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MiguFavoriteMovieEvent event) {
        if (event != null && event instanceof MiguFavoriteMovieEvent) {
            processFavoriteEvent(event);
        }
    }

    /**
     * Finds the first card whose docid matches, ignoring case. It sets isFavorite true only when
     * favoriteStatus is 1; any other value clears it. It then redraws the whole list and stops. An
     * empty docId, a null list or no match changes nothing.
     */
    private void processFavoriteEvent(MiguFavoriteMovieEvent miguFavoriteEvent) {
        String docId = miguFavoriteEvent.docId;

        int favoriteStatus = miguFavoriteEvent.favoriteStatus;

        if (TextUtils.isEmpty(docId) || miGuMovieBeans == null) {
            return;
        }

        for (MiGuMovieCard movieCard : miGuMovieBeans) {
            if (docId.equalsIgnoreCase(movieCard.docid)) {
                movieCard.isFavorite = favoriteStatus == 1;
                notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * Holds the views for one grid cell. movieCard is set in onBindData and read by every click
     * path, so a tap is only valid after a non-null bind.
     */
    public static class MovieListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MiGuMovieCard movieCard;
        public YdTextView titleTextView;
        public YdRatioImageView coverImage;
        public YdTextView ratingTextView;
        private Context context;
        private MiguTvChannelListCardActionHelper helper;


        public MovieListItemViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // Three items share the screen width left after 79dp is removed. For example, a 1080px
            // screen at 3x density leaves 1080 - 237 = 843, which gives 281px per item (integer
            // division).
            int itemWidth = ((DensityUtil.getScreenWidth() - DensityUtil.dp2px(79)) / 3);
            // The width is applied only when the inflated view already has layout params;
            // otherwise the layout's own width is kept.
            if (itemView.getLayoutParams() != null) {
                itemView.getLayoutParams().width = itemWidth;
            }
            coverImage = itemView.findViewById(R.id.card_movie_list_item_cover);
            coverImage.setOnClickListener(this);
            titleTextView = itemView.findViewById(R.id.card_movie_list_item_title);
            ratingTextView = itemView.findViewById(R.id.card_movie_list_item_rating);
            helper = new MiguTvChannelListCardActionHelper();
        }

        /**
         * A null card returns at once, leaving movieCard and the views as they were from the
         * previous bind.
         */
        public void onBindData(MiGuMovieCard movieData) {
            if (movieData == null) {
                return;
            }
            movieCard = movieData;
            titleTextView.setText(movieData.title);
            // A negative score shows an empty rating. A score of zero or more is divided by 10 and
            // formatted with one decimal.
            ratingTextView.setText(movieData.score >= 0 ? String.format(Locale.getDefault(), "%.1f", movieData.score / 10) : "");
            titleTextView.setText(movieData.title);
            coverImage.withImageUrl(movieData.cover).withDirectUrl(false).build();
        }

        @Override
        public void onClick(View v) {
            // A play type of 1 or 2 submits a click report that differs only in tv_type. Any other
            // play type skips this report but still opens the movie. The category id falls back to
            // "other" when empty.
            switch (movieCard.videoPlayType) {
                case 1://H5
                    new Report.Builder(2502)
                            .page(500)
                            .card(1500)
                            .extraParams("tv_cate_id", (TextUtils.isEmpty(MiguJumpManager.newInstance().currentCategoryId) ? "other" : MiguJumpManager.newInstance().currentCategoryId))
                            .extraParams("doc_id", movieCard.docid)
                            .extraParams("tv_type","h5")
                            .submit();
                    break;
                case 2://native
                    new Report.Builder(2502)
                            .page(500)
                            .card(1500)
                            .extraParams("tv_cate_id", (TextUtils.isEmpty(MiguJumpManager.newInstance().currentCategoryId) ? "other" : MiguJumpManager.newInstance().currentCategoryId))
                            .extraParams("doc_id", movieCard.docid)
                            .extraParams("tv_type","native")
                            .submit();
                    break;
                default:
                    break;
            }
            // Both reports are sent before the movie activity starts, in this order: the analytics
            // event, then the online entity report.
            ReportProxy.logEvent(context, "clickMiguMovieCard");
            reportOnlineEntity();

            MiguBundleParams miguBundleParams = new MiguBundleParams();
            miguBundleParams.docid = movieCard.docid;
            miguBundleParams.categoryId = MiguJumpManager.newInstance().currentCategoryId;
            miguBundleParams.isFavorite = movieCard.isFavorite;
            // The cast to Activity relies on the context handed in by the adapter. The history
            // entry is written after the page launch is requested.
            helper.startMiguMovieActivity((Activity) context, movieCard, miguBundleParams);
            addToLocalHistory(movieCard);

        }

        /**
         * Builds algorithm metadata only when the card carries transInfo; otherwise null is passed
         * to the entity builder. The entity and report then draw their ids, page and channel
         * fields from the card.
         */
        private void reportOnlineEntity() {
            OnlineAlgoMeta algoMeta = null;
            if (!TextUtils.isEmpty(movieCard.transInfo)) {
                algoMeta = new OnlineReport.OnlineAlgoMetaBuilder().transInfo("jsonstring", movieCard.transInfo).build();
            }
            OnlineEntity onlineEntity = new OnlineReport.OnlineEntityBuilder()
                    .id(1, movieCard.docid)
                    .videoType(movieCard.videoType)
                    .videoAlbumCategory(movieCard.videoAlbumCategory)
                    .impid(movieCard.impId)
                    .ctype(movieCard.cType)
                    .algoMeta(algoMeta)
                    .build();

            new OnlineReport.Builder(3)
                    .onlineEntity(onlineEntity)
                    .actionSrc(4)
                    .pageId(movieCard.pageId)
                    .fromId(movieCard.channelFromId)
                    .channelId(movieCard.channelId)
                    .page(1)
                    .impressionId(movieCard.impId)
                    .submit();
        }

        private void addToLocalHistory(MiGuMovieCard movieCard) {
            List<String> descContentList = new ArrayList<>();
            if (movieCard.year > 0) {
                descContentList.add(String.valueOf(movieCard.year));
            }
            if (movieCard.score > 0) {
                descContentList.add(String.format(Locale.getDefault(), "%.1f", movieCard.score / 10.0) + "分");
            }
            if (!TextUtils.isEmpty(movieCard.category)) {
                descContentList.add(movieCard.category);
            }
            if (!TextUtils.isEmpty(movieCard.country)) {
                descContentList.add(movieCard.country);
            }
            // The parts are joined with "/", with no trailing slash. For example, year 2019, score
            // 85 and country "美国" give "2019/8.5分/美国". If no part is present, the fixed
            // placeholder text is used. Unlike the rating label, a score of zero is left out here.
            String movieCardDescription = descContentList.size() == 0 ? "暂无描述" : TextUtils.join("/", descContentList);

            MiguMovieHistory movieHistory = new MiguMovieHistory(movieCard.docid
                    , movieCard.title
                    , movieCardDescription
                    , movieCard.cover
                    , movieCard.url
                    , movieCard.videoPlayType
                    , movieCard.isFavorite
                    , System.currentTimeMillis()
                    , ""
                    , ""
            );
            MiguHistoryHelper.getInstance().addMovieHistory(movieHistory);
        }
    }
}
