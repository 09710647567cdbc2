/*
 * Fills a tutorial row for one channel: avatar, verification badge, name, a description that joins
 * category and summary, and a check mark for the selected state. Binding stores the position and
 * then paints the check mark through changeSelectedState. A tap reports the opposite of the stored
 * state with the bind position and the adapter position, and leaves repainting to
 * changeSelectedState.
 */
package com.wellatro.news.ui.yidianhao.tutorial.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.yidianhao.tutorial.BaseTutorialFragment;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class PackageWellatroHaoItem extends BaseTutorialItem<Channel> {

    private final YdRoundedImageView mImage;
    private final YdNetworkImageView mImageVIcon;
    private final YdTextView mName;
    private final TextView mDescription;
    private final ImageView mSelectedView;
    private final BaseTutorialFragment.BaseTutorialAdapter.OnItemSelectListener mListener;
    private boolean mSelected;
    private int mPosition;


    public PackageWellatroHaoItem(View itemView, final BaseTutorialFragment.BaseTutorialAdapter.OnItemSelectListener listener) {
        super(itemView);

        mImage = (YdRoundedImageView) itemView.findViewById(R.id.wemedia_image);
        mImageVIcon = (YdNetworkImageView) itemView.findViewById(R.id.wemedia_v_icon);
        mName = (YdTextView) itemView.findViewById(R.id.wemedia_name);
        mDescription = (TextView) itemView.findViewById(R.id.wemedia_desc);
        mSelectedView = (ImageView) itemView.findViewById(R.id.wemedia_checked);

        mListener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the category row, the tap asks for the flipped state but does not change
                // the row's own look.
                mListener.onItemSelected(!mSelected, mPosition, getAdapterPosition());
            }
        });
    }

    @Override
    public void onBind(Channel channel, boolean selected, int position) {
        mName.setText(channel.name);

        // Clearing the drawable when there is no image URL keeps a recycled row from still showing
        // the previous channel's avatar.
        if (!TextUtils.isEmpty(channel.image)) {
            mImage.setImageUrl(channel.image, 8, true, true);
        } else {
            mImage.setImageDrawable(null);
        }
        // The badge resource is chosen from wemediaVPlus and is set on every bind, so a recycled
        // row never keeps an older badge.
        mImageVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(channel.wemediaVPlus));

        // Builds "category  |  summary" and colors only the category part. For example, category
        // "Tech" gives a span over indices 0 to 4, leaving the separator and summary in the
        // default text color.
        String wemediaDesc = channel.category + "  |  " + channel.summary;
        ForegroundColorSpan categorySpan = new ForegroundColorSpan(itemView.getResources().getColor(R.color.yidianhao_package_item_category_name));
        Spannable wemediaDescSpan = new SpannableStringBuilder(wemediaDesc);
        wemediaDescSpan.setSpan(categorySpan, 0, channel.category.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mDescription.setText(wemediaDescSpan);
        mPosition = position;

        // Painting the selection last makes the check mark match the state passed to this bind.
        changeSelectedState(selected);
    }

    @Override
    public void changeSelectedState(boolean selected) {
        mSelected = selected;
        if (mSelected) {
            mSelectedView.setBackgroundResource(R.drawable.focus_icon_h);
        } else {
            mSelectedView.setBackgroundResource(R.drawable.un_focus_icon);
        }
    }
}
