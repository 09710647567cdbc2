/*
 * Renders one we-media search result: avatar, name, a combined certification and subscriber line,
 * summary, verification badge and a follow button with loading, success and failure animations.
 * The layout is inflated once at construction; setItemData then stores the card and position,
 * hands the card to the presenter and fills the widgets. Following and opening the profile go
 * through the presenter, which reports back through mBookListener so the button reflects the shown
 * card's channel. setPresenter must run before setItemData or any click, since both call the
 * presenter.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class SearchWeMediaFollowCardView extends YdFrameLayout
        implements View.OnClickListener, WeMediaCardContract.View {
    private View mWholeView;
    private YdRoundedImageView mWeMediaImage;
    private YdTextView mWeMediaName;
    private YdTextView mWeMediaSumInfo;
    private YdTextView mWeMediaAuthInfo;
    private YdProgressButton mWeMediaFollow;
    private YdImageView mWeMediaVIcon;

    /**
     * Position given to setItemData; clicks forward this stored value to the presenter instead of
     * reading it from a list adapter.
     */
    private int mPosition;

    private Context mContext;
    private SearchWeMediaFollowCard mCard;

    /**
     * Stays null until setPresenter is called.
     */
    private WeMediaCardContract.Presenter mPresenter;

    public SearchWeMediaFollowCardView(@NonNull Context context) {
        this(context, null);
    }

    public SearchWeMediaFollowCardView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchWeMediaFollowCardView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context);
    }

    /**
     * Both the two- and three-argument constructors end here, so each instance inflates its layout
     * and attaches its click listeners during construction.
     */
    private void init(Context context) {
        mContext = context;
        boolean isSearchResultPage = mContext instanceof SearchResultPageActivity;
        initWidget();
    }

    /**
     * Cards of any other type are ignored and the previous content stays on screen. The presenter
     * gets the card before showItemData runs, because showItemData asks it for that card's follow
     * status.
     */
    public void setItemData(@NonNull Card card, int position) {
        if (card instanceof SearchWeMediaFollowCard) {
            mCard = (SearchWeMediaFollowCard) card;
            mPosition = position;
            mPresenter.setData(mCard);

            showItemData();
        }
    }

    protected void initWidget() {
        LayoutInflater.from(mContext).inflate(R.layout.card_search_wemedia_follow, this);

        mWeMediaImage = (YdRoundedImageView) findViewById(R.id.wemedia_image);
        mWeMediaVIcon = (YdImageView) findViewById(R.id.wemedia_image_v_icon);
        mWeMediaName = (YdTextView) findViewById(R.id.wemedia_name);
        mWeMediaAuthInfo = (YdTextView) findViewById(R.id.wemedia_auth);
        mWeMediaSumInfo = (YdTextView) findViewById(R.id.wemedia_sum);
        mWeMediaFollow = (YdProgressButton) findViewById(R.id.wemedia_follow);
        mWholeView = findViewById(R.id.wemedia_whole);

        mWeMediaFollow.setOnClickListener(this);
        mWholeView.setOnClickListener(this);
    }

    /**
     * Empty name or summary leaves whatever text the widget already held, while the certification
     * line is rebuilt each time and becomes empty when both of its parts are empty.
     */
    protected void showItemData() {
        mWeMediaImage.setImageUrl(mCard.weMediaImage, 4, false);

        if (!TextUtils.isEmpty(mCard.weMediaName)) {
            mWeMediaName.setText(mCard.weMediaName);
        }

        StringBuilder authBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mCard.weMediaAuthInfo)) {
            // Maximum display within 10 characters, exceeding the partial truncation
            authBuilder.append("认证：");
            // A 12-character value shows its first 10 characters plus "...", 13 in all, while a
            // value of exactly 10 characters is shown whole.
            authBuilder.append(mCard.weMediaAuthInfo.length() > 10 ? mCard.weMediaAuthInfo.substring(0, 10) + "..." : mCard.weMediaAuthInfo);
        }
        if (!TextUtils.isEmpty(mCard.weMediaBookCount)) {
            // The separator is added only when certification text came first, so a lone count
            // shows without a leading bar.
            authBuilder.append((authBuilder.length() > 0) ? " | " : "");
            authBuilder.append(mCard.weMediaBookCount);
        }
        mWeMediaAuthInfo.setText(authBuilder.toString());

        if (!TextUtils.isEmpty(mCard.weMediaSum)) {
            mWeMediaSumInfo.setText(mCard.weMediaSum);
        }

        if (mWeMediaVIcon != null) {
            mWeMediaVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(mCard.weMediaPlusV));
        }

        // The presenter answers through mBookListener, which sets the follow button state for this
        // card.
        mPresenter.checkBookStatus(mBookListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wemedia_follow:
                mPresenter.bookWellatroHao(mPosition, mBookListener);

                break;
            case R.id.wemedia_whole:
                mPresenter.showWellatroHaoProfile(mPosition);

                break;
            default:
                break;
        }
    }

    /**
     * Shared by status checks and follow clicks. A card whose channel has neither fromId nor id
     * always gets the enabled, failed button, whatever the arguments. Otherwise only calls whose
     * channelFromId equals the card's fromId or id are applied, so results for another channel
     * leave this button untouched.
     */
    private final WeMediaCardContract.Presenter.OnItemUIChangeListener mBookListener = new WeMediaCardContract.Presenter.OnItemUIChangeListener() {
        @Override
        public void onBookStatusChanged(String channelFromId, boolean onlyLoadingStatus, boolean successStatus) {
            if (TextUtils.isEmpty(mCard.weMediaChannel.fromId) && TextUtils.isEmpty(mCard.weMediaChannel.id)) {
                mWeMediaFollow.setEnabled(true);
                mWeMediaFollow.setSelected(false);
                mWeMediaFollow.fail();

                return;
            }

            if (!TextUtils.equals(mCard.weMediaChannel.fromId, channelFromId) && !TextUtils.equals(mCard.weMediaChannel.id, channelFromId)) {
                return;
            }

            if (onlyLoadingStatus) {
                // Show the loading animation
                mWeMediaFollow.setEnabled(false);
                mWeMediaFollow.start();

                return;
            }

            if (successStatus) {
                // Show disabled button animation
                mWeMediaFollow.setEnabled(false);
                mWeMediaFollow.setSelected(false);
                mWeMediaFollow.success();
            } else {
                // Displays rebooked button animation
                mWeMediaFollow.setEnabled(true);
                mWeMediaFollow.setSelected(false);
                mWeMediaFollow.fail();
            }
        }
    };

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void updateThumbUI() {

    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
