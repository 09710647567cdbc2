/*
 * Binds a movie card to its layout and wires the card's actions. The constructor looks up every
 * child view once, and showItemData fills them from the bound card on each bind. The numeric show
 * type decides whether the score, the showtime row and the second button appear. Button taps open
 * the button's URL by index through actionHelper, and a click on the holder itself opens the
 * card's document in the browser.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.data.MaoyanMovieCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.MaoyanMovieViewHelper;
import com.wellatro.nightmode.widget.YdTextView;

public class MaoyanMovieViewHolder extends NewsBaseViewHolder<MaoyanMovieCard, MaoyanMovieViewHelper> {
    /**
     * Views are cached here so that rebinding only changes their text and visibility.
     */
    private ReadStateTitleView mTitle;
    private YdRatioImageView mImageView;
    private YdTextView mScore;
    private View mShowTime;
    private YdTextView mShowTimeType;
    private YdTextView mShowTimeDate;
    private YdTextView mCategory;
    private YdTextView mActorsInfo;
    private YdTextView mBottomBtn1;
    private YdTextView mBottomBtn2;

    public MaoyanMovieViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_maoyan_movie_ns, new MaoyanMovieViewHelper());
        mTitle = (ReadStateTitleView) findViewById(R.id.title);
        mImageView = (YdRatioImageView) findViewById(R.id.left_image);
        mScore = (YdTextView) findViewById(R.id.score);
        mShowTime = findViewById(R.id.showtime);
        mShowTimeType = (YdTextView) findViewById(R.id.showtime_type);
        mShowTimeDate = (YdTextView) findViewById(R.id.showtime_date);
        mCategory = (YdTextView) findViewById(R.id.category);
        mActorsInfo = (YdTextView) findViewById(R.id.actors);
        mBottomBtn1 = (YdTextView) findViewById(R.id.button1);
        mBottomBtn2 = (YdTextView) findViewById(R.id.button2);
    }

    @Override
    protected void showItemData() {
        super.showItemData();

        // The title view takes the whole card rather than a string, so it can style itself from
        // the card's data.
        mTitle.onBindData(card);

        mImageView.withImageUrl(card.image).build();
        int showType = card.getShowst();

        String score = card.getMaoyanFilmScore();
        // The score is shown only when the show type is not 1 and a score exists; for example,
        // type 3 with "8.5" shows it, while type 1 with "8.5" hides it.
        if (showType != 1 && !TextUtils.isEmpty(score)) {
            mScore.setVisibility(View.VISIBLE);
            mScore.setText(card.getMaoyanFilmScore());
        } else {
            mScore.setVisibility(View.GONE);
        }

        // The showtime row needs both a known type label and a date, so either one failing hides
        // the whole row; for example, type 2 with a date present is still hidden.
        boolean showDateErrorDetected = false;
        String showTypeString = null;
        if (showType == 3) {
            showTypeString = "热映中";
        } else if (showType == 1 ||
                showType == 4) {
            showTypeString = "即将上映";// 1 and 4 show 即将上映
        } else {
            showDateErrorDetected = true;
        }

        // This check runs even when the type was already unknown, so a known type with an empty
        // date also hides the row.
        String showDate = card.getRt();
        if (TextUtils.isEmpty(showDate)) {
            showDateErrorDetected = true;
        }

        if (showDateErrorDetected) {
            mShowTime.setVisibility(View.GONE);
        } else {
            mShowTime.setVisibility(View.VISIBLE);
            mShowTimeType.setText(showTypeString);
            mShowTimeDate.setText(showDate);
        }

        String category = card.getThirdPartyCategoryClasses();
        if (TextUtils.isEmpty(category)) {
            mCategory.setVisibility(View.GONE);
        } else {
            mCategory.setVisibility(View.VISIBLE);
            mCategory.setText(category);
        }

        String actors = card.getFilmActors();
        if (TextUtils.isEmpty(actors)) {
            mActorsInfo.setVisibility(View.GONE);
        } else {
            mActorsInfo.setVisibility(View.VISIBLE);
            mActorsInfo.setText("主演：" + actors);
        }

        // An empty or null list hides the whole button area and returns early, so the second
        // button's visibility is not touched on this path.
        if (card.getBottomButtons() == null || card.getBottomButtons().size() == 0) {
            findViewById(R.id.button_area).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.button_area).setVisibility(View.VISIBLE);
        }

        // The first entry always fills button 1 once the list is non-empty.
        mBottomBtn1.setText(card.getBottomButtons().get(0).name);
        mBottomBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the holder's card field when clicked, so after a rebind it
                // opens the URL of the newly bound card.
                actionHelper.openNthUrl(card, 0);
            }
        });

        // Button 2 needs a show type other than 1 and at least two entries; type 4 with three
        // entries shows entry 1, and any further entries are ignored.
        if (showType != 1 && card.getBottomButtons().size() >= 2) {
            mBottomBtn2.setVisibility(View.VISIBLE);
            mBottomBtn2.setText(card.getBottomButtons().get(1).name);
            mBottomBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionHelper.openNthUrl(card, 1);
                }
            });
        } else {
            mBottomBtn2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        actionHelper.openDocInBrowser(card);
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }
}
