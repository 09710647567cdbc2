/*
 * Hosts a subclass-supplied content holder inside a plain profile card layout, with no header and
 * no sticky icon. The constructor inflates the base layout, asks the subclass for a content layout
 * id and a holder for the inflated view, and adds that holder's itemView to the container. Each
 * bind forwards the same item and extra data to the inner holder after the base class has bound
 * it.
 */
package com.wellatro.news.profile.viewholder;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.profile.data.IProfileInfo;

public abstract class BaseProfileViewHolder<T extends Card & IProfileInfo>
        extends BaseItemViewHolderWithExtraData<T, ProfileFeedActionHelper<T>> {
    private final FrameLayout mContentContainer;
    private final BaseItemViewHolderWithExtraData<? super T, ?> mContentViewHolder;

    public BaseProfileViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_base_profile_layout, ProfileFeedActionHelper.createFrom());
        mContentContainer = (FrameLayout) findViewById(R.id.card_base_header_container_view);
        // The abstract providers are called from this constructor, so subclass overrides run
        // before the subclass's own fields are initialized. The view is inflated without attaching
        // so the container's layout params apply; it is then added explicitly.
        mContentViewHolder = provideContentViewHolder(
                LayoutInflater.from(getContext()).inflate(provideContentLayoutId(), mContentContainer, false));
        mContentContainer.addView(mContentViewHolder.itemView);
    }

    @Override
    public void onBindViewHolder(T item, @Nullable ActionHelperRelatedData otherData) {
        super.onBindViewHolder(item, otherData);
        mContentViewHolder.onBindViewHolder(item, otherData);
    }

    protected boolean stickyIconEnabled() {
        return false;
    }

    protected abstract int provideContentLayoutId();

    protected abstract BaseItemViewHolderWithExtraData<? super T, ?> provideContentViewHolder(View contentView);
}
