/*
 * Shows a profile feed card made of a shared header row, a content area filled by a subclass, and
 * a sticky icon. The constructor inflates the base layout and builds a FeedHeader on the header
 * view with the action helper. It then asks the subclass for a content layout id and for a holder
 * wrapping that inflated view, and adds the holder's itemView to the container. Binding passes the
 * same item and extra data to the header and to the inner holder. Attach and detach are forwarded
 * to the header only.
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
import com.wellatro.news.profile.viewholder.common.FeedHeader;
import com.wellatro.news.profile.viewholder.common.ProfileItemHeaderView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.profile.data.IProfileInfo;

public abstract class BaseHeaderProfileViewHolder<T extends Card & IProfileInfo>
        extends BaseItemViewHolderWithExtraData<T, ProfileFeedActionHelper<T>> {
    private final ProfileItemHeaderView mProfileItemHeaderView;
    private final FeedHeader mHeader;

    private final FrameLayout mContentContainer;
    private final BaseItemViewHolderWithExtraData<? super T, ?> mContentViewHolder;

    private final View mStickyIconView;

    public BaseHeaderProfileViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_base_header_profile, ProfileFeedActionHelper.createFrom());

        mProfileItemHeaderView = (ProfileItemHeaderView) findViewById(R.id.card_base_header_header_view);
        mHeader = new FeedHeader(mProfileItemHeaderView, actionHelper);

        mContentContainer = (FrameLayout) findViewById(R.id.card_base_header_container_view);
        // Both abstract providers run inside this constructor, before a subclass's own field
        // initializers have run, so overrides must not rely on subclass instance fields. The
        // content view is inflated with attachToRoot false so that the container's layout params
        // apply, and it is then added by hand on the next line.
        mContentViewHolder = provideContentViewHolder(
                LayoutInflater.from(getContext()).inflate(provideContentLayoutId(), mContentContainer, false));
        mContentContainer.addView(mContentViewHolder.itemView);

        mStickyIconView = findViewById(R.id.card_base_header_sticky_icon_view);
    }

    protected abstract int provideContentLayoutId();

    protected abstract BaseItemViewHolderWithExtraData<? super T, ?> provideContentViewHolder(View contentView);

    @Override
    public void onBindViewHolder(T item, @Nullable ActionHelperRelatedData otherData) {
        super.onBindViewHolder(item, otherData);

        mHeader.onCardBind(item);

        mContentViewHolder.onBindViewHolder(item, otherData);

        // The icon shows only when the subclass enables it and the item is sticky. Because the
        // default returns false, the icon stays hidden unless a subclass overrides it. Setting
        // GONE explicitly clears the icon left by an earlier item when a recycled row is bound
        // again.
        mStickyIconView.setVisibility(
                stickyIconEnabled() && item.isSticky() ? View.VISIBLE : View.GONE);
    }

    /**
     * @return true if a sticky item should show the sticky icon.
     */
    protected boolean stickyIconEnabled() {
        return false;
    }

    @Override
    public void onAttach() {
        if (mHeader != null) {
            mHeader.attach();
        }
    }

    @Override
    public void onDetach() {
        if (mHeader != null) {
            mHeader.detach();
        }
    }
}
