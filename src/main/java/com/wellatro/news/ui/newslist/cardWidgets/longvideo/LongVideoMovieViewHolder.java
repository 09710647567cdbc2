/*
 * Binds a long-video movie card: poster image, highlighted title, a one-line info string, director
 * and actor lines, a watch-now button and a fixed source label. Each optional text view is hidden
 * when its data is missing, so a recycled holder does not keep a previous card's text. Both the
 * watch-now button and the holder's own click open the card in the browser through actionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.longvideo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.data.LongVideoAlbumMeta;
import com.wellatro.news.ui.newslist.data.LongVideoCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.LongVideoViewHelper;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class LongVideoMovieViewHolder extends NewsBaseViewHolder<LongVideoCard, LongVideoViewHelper> {

    private YdTextView mMovieName;
    private YdRatioImageView mMovieImage;
    private YdTextView mMovieInfo;
    private YdTextView mMovieDirectors;
    private YdTextView mMovieActors;
    private YdTextView mSource;
    private YdTextView mWatchNow;


    public LongVideoMovieViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_long_video_movie, new LongVideoViewHelper());

        mMovieName = (YdTextView) findViewById(R.id.long_video_movie_name);
        mMovieImage = (YdRatioImageView) findViewById(R.id.long_video_movie_image);
        mMovieInfo = (YdTextView) findViewById(R.id.long_video_movie_info);
        mMovieDirectors = (YdTextView) findViewById(R.id.long_video_movie_directors);
        mMovieActors = (YdTextView) findViewById(R.id.long_video_movie_actors);
        mSource = (YdTextView) findViewById(R.id.long_video_movie_source);
        mWatchNow = (YdTextView) findViewById(R.id.long_video_movie_watch_now);
    }

    @Override
    protected void showItemData() {
        super.showItemData();

        mMovieImage.withImageUrl(card.image).build();

        if (!TextUtils.isEmpty(card.title)) {
            mMovieName.setVisibility(View.VISIBLE);
            mMovieName.setText(SpanUtil.getHighlightString(card.title));
        } else {
            mMovieName.setVisibility(View.GONE);
        }

        // album may be null. Year, country, directors and actors all depend on it, while vct and
        // keywords do not.
        LongVideoAlbumMeta album = card.longVideoAlbumMeta;

        StringBuilder infoBuilder = new StringBuilder();
        if (album != null) {
            if (album.getYear() > 0) {
                infoBuilder.append(album.getYear());
            }
            String country = album.getCountry();
            if (!TextUtils.isEmpty(country)) {
                // Only the part before the first "$$" is kept, and only when "$$" is not at index
                // 0. For "A$$B" the text is "A", while "$$B" stays whole.
                int i = country.indexOf("$$");
                // " | " is inserted only when something is already in the builder, so the line
                // reads year | country | vct | first keyword.
                infoBuilder.append((infoBuilder.length() > 0 ? " | " : "")
                        + (i > 0 ? country.substring(0, i) : country));
            }
        }
        if (!TextUtils.isEmpty(card.vct)) {
            infoBuilder.append((infoBuilder.length() > 0 ? " | " : "") + card.vct);
        }
        if (card.keywords != null) {
            if (card.keywords.length > 0) {
                infoBuilder.append((infoBuilder.length() > 0 ? " | " : "") + card.keywords[0]);
            }
            // The second keyword is joined by a space, not a separator: keywords x and y give "x
            // y" at the end.
            if (card.keywords.length > 1) {
                infoBuilder.append(" " + card.keywords[1]);
            }
        }
        // Hidden when no part was available, so an empty line takes no space.
        if (infoBuilder.length() > 0) {
            mMovieInfo.setVisibility(View.VISIBLE);
            mMovieInfo.setText(infoBuilder.toString());
        } else {
            mMovieInfo.setVisibility(View.GONE);
        }

        // With no album, the directors and actors views are hidden.
        if (album != null) {
            if (album.getDirectors() != null && album.getDirectors().length > 0) {
                StringBuilder directorsBuilder = new StringBuilder();
                // Names are separated by spaces and keep a trailing space before being placed in
                // the string resource.
                for (String director : album.getDirectors()) {
                    directorsBuilder.append(director + " ");
                }
                mMovieDirectors.setVisibility(View.VISIBLE);
                mMovieDirectors.setText(getContext().getString(R.string.long_video_directors_value, directorsBuilder.toString()));
            } else {
                mMovieDirectors.setVisibility(View.GONE);
            }
            if (album.getActors() != null && album.getActors().length > 0) {
                StringBuilder actorsBuilder = new StringBuilder();
                for (String actor : album.getActors()) {
                    actorsBuilder.append(actor + " ");
                }
                mMovieActors.setVisibility(View.VISIBLE);
                mMovieActors.setText(getContext().getString(R.string.long_video_actors_value, actorsBuilder.toString()));
            } else {
                mMovieActors.setVisibility(View.GONE);
            }
        } else {
            mMovieDirectors.setVisibility(View.GONE);
            mMovieActors.setVisibility(View.GONE);
        }

        // Set again on every bind; the listener reads card at click time.
        mWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.openDocInBrowser(card);
            }
        });

        // The source label is the same string resource for every card.
        mSource.setText(R.string.youku);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onClick(View v) {
        actionHelper.openDocInBrowser(card);
    }

}
