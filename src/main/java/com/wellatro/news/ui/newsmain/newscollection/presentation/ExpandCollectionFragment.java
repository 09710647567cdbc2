package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;

/**
 * The whole video collection of an article, opened over the page from the collection row: its
 * title, its count and the vertical list of its videos, closed by its close button.
 */
public class ExpandCollectionFragment extends HipuBaseFragment implements View.OnClickListener {

    private Card mCard;
    private VideoCollectionPrefetchHelper mPrefetchHelper;
    private NewsCollectionFragment mCollectionFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_float_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && mCard == null) {
            mCard = (Card) args.getSerializable("card");
        }
        String title = args == null ? null : args.getString("title");
        if (TextUtils.isEmpty(title) && mPrefetchHelper != null) {
            title = mPrefetchHelper.title;
        }
        ((TextView) view.findViewById(R.id.collection_title)).setText(title);
        if (mPrefetchHelper != null) {
            ((TextView) view.findViewById(R.id.collection_count)).setText(
                    getString(R.string.video_collection_title_with_count, String.valueOf(mPrefetchHelper.count)));
        }
        view.findViewById(R.id.collection_close).setOnClickListener(this);
        view.findViewById(R.id.touch_outside).setOnClickListener(this);

        Bundle listArgs = new Bundle();
        listArgs.putSerializable("card", mCard);
        listArgs.putInt("orientation", 1);
        mCollectionFragment = NewsCollectionFragment.newInstance(listArgs);
        mCollectionFragment.setCard(mCard, mPrefetchHelper);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.collection_container, mCollectionFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Before the view exists the card and helper are kept for it; afterwards the list follows them.
     */
    public void setPrefetchHelper(Card card, VideoCollectionPrefetchHelper prefetchHelper) {
        mCard = card;
        mPrefetchHelper = prefetchHelper;
        if (mCollectionFragment != null) {
            mCollectionFragment.setCard(card, prefetchHelper);
        }
    }

    @Override
    public void onClick(View v) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        mCollectionFragment = null;
        super.onDestroyView();
    }
}
