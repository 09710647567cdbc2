/*
 * Shows one media channel with its avatar, verification badge, name, summary and a follow-state
 * icon. Taps become toggle requests for the adapter's listener.
 */
package com.wellatro.news.ui.yidianhao.guide.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.yidianhao.guide.BaseYidianhaoGuideFragment;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class YidianhaoItem extends BaseGuideItem<Channel> {

    private final YdNetworkImageView vImage;
    private final YdNetworkImageView vImageVIcon;
    private final YdTextView vName;
    private final TextView vDescription;
    private final ImageView vSelected;
    private final BaseYidianhaoGuideFragment.BaseYidianhaoGuideAdapter.OnItemSelectListener mListener;
    private boolean mSelected;
    private int mPosition;

    public YidianhaoItem(View itemView, BaseYidianhaoGuideFragment.BaseYidianhaoGuideAdapter.OnItemSelectListener listener) {
        super(itemView);
        vImage = itemView.findViewById(R.id.wemedia_image);
        vImageVIcon = itemView.findViewById(R.id.wemedia_v_icon);
        vName = itemView.findViewById(R.id.wemedia_name);
        vDescription = itemView.findViewById(R.id.wemedia_description);
        vSelected = itemView.findViewById(R.id.wemedia_selected);
        mListener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the opposite of the current state, e.g. false when selected.
                    // mSelected itself changes only through changeSelectedState, so the adapter
                    // must rebind or restyle the row before a second tap reports the other value.
                    mListener.onItemSelected(!mSelected, mPosition, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onBind(Channel item, boolean selected, int position) {
        vName.setText(item.name);
        // Storing the channel id as the row's tag lets code holding only the view read which
        // channel it shows.
        itemView.setTag(item.id);
        vImage.withRoundAsCircle(true).withImageUrl(item.image).withImageSize(8).withDirectUrl(true).build();
        // The badge image comes from the channel's wemediaVPlus value through
        // ImageUtil.selectBigRoundVIcon.
        vImageVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(item.wemediaVPlus));
        vDescription.setText(item.summary);
        mPosition = position;
        changeSelectedState(selected);
    }

    @Override
    public void changeSelectedState(boolean selected) {
        mSelected = selected;
        // Only the icon background changes with selection; the name and summary keep their
        // styling.
        vSelected.setBackgroundResource(mSelected ? R.drawable.wemedia_focus_icon : R.drawable.wemedia_un_focus_icon);
    }
}
