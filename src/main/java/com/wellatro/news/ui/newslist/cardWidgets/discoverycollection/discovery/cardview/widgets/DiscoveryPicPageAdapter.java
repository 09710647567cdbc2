/*
 * PagerAdapter that gives a ViewPager a virtual page count supplied by the caller over a shorter
 * list of pictures, mapping each position to a list index with modulo. Each page inflates its own
 * view, fills a colored label, a title and an image sized from the screen, and reports taps to the
 * action helper and then to an optional click listener. instantiateItem returns the page view
 * itself, so isViewFromObject compares by identity and destroyItem removes that same view from the
 * container.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryPicGalleryCardActionHelper;
import com.wellatro.news.ui.newslist.data.DiscoveryGalleryPicCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;

import java.util.List;

public class DiscoveryPicPageAdapter extends PagerAdapter {
    private final int IMAGE_WIDTH;
    private final int count;
    private final List<DiscoveryGalleryPicCard.DiscoveryGalleryPicContent> datas;
    private final DiscoveryPicGalleryCardActionHelper actionHelper;

    private OnClickPicListener mOnClickPicListener;

    public DiscoveryPicPageAdapter(@NonNull List<DiscoveryGalleryPicCard.DiscoveryGalleryPicContent> datas, int count,
                                   DiscoveryPicGalleryCardActionHelper actionHelper) {
        // Computed once from the shorter screen side, so the width does not change with
        // orientation: a shorter side of 1080 px, 30 px padding and 20 px margin give 1080 - 60 -
        // 40 = 980 px.
        IMAGE_WIDTH =
                Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()) - DensityUtil.dp2pxUsingDimenId(
                        R.dimen.discovery_pic_viewpager_lrpadding) * 2 - DensityUtil.dp2pxUsingDimenId(
                        R.dimen.discovery_pic_viewpager_margin) * 2;
        this.datas = datas;
        // The count does not depend on the list size; the holder passes size times 100.
        this.count = count;
        this.actionHelper = actionHelper;
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void SetOnClickPicListener(OnClickPicListener clickPicListener) {
        this.mOnClickPicListener = clickPicListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view =
                LayoutInflater.from(container.getContext()).inflate(R.layout.discovery_one_pic, container, false);
        setData(view, position);
        // The view is added here and removed in destroyItem, so the container holds only the pages
        // the pager keeps alive.
        container.addView(view);
        return view;
    }

    private void setData(final View root, final int position) {
        YdNetworkImageView ivImage = (YdNetworkImageView) root.findViewById(R.id.ivImage);
        TextView tag = (TextView) root.findViewById(R.id.tag);
        TextView title = (TextView) root.findViewById(R.id.title);

        // Modulo mapping: position 7 with 5 pictures gives index 2.
        final int dataIndex = getDataIndex(position);
        // Entries may be null; the else branch shows a page with no label and a blank title.
        final DiscoveryGalleryPicCard.DiscoveryGalleryPicContent content = datas.get(dataIndex);

        if (content != null) {
            if (content.labelContent == null) {
                tag.setVisibility(View.GONE);
            } else {
                DiscoveryGalleryPicCard.LabelContent labelContent = content.labelContent;
                tag.setVisibility(View.VISIBLE);
                tag.setText(labelContent.text);
                // Assumes the tag's background from the layout is a GradientDrawable, so its fill
                // color can be changed.
                GradientDrawable drawable = (GradientDrawable) tag.getBackground();
                // If parseColor cannot read either color string, the catch sets both text and
                // background from resource colors.
                try {
                    tag.setTextColor(Color.parseColor(labelContent.textColor));
                    drawable.setColor(Color.parseColor(labelContent.backgroundColor));
                } catch (Exception e) {
                    e.printStackTrace();
                    //颜色默认红
                    drawable.setColor(ResourceUtil.getColor(R.color.red_da3838));
                    tag.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
                }
            }
            title.setVisibility(View.VISIBLE);
            title.setText(content.title);

            // Asks for the image at the computed width and the pager height dimension.
            DiscoveryCollectionUtils.showCustomizedImageUrl(ivImage, content.picUrl, IMAGE_WIDTH,
                    DensityUtil.dp2pxUsingDimenId(R.dimen.discovery_pic_viewpager_height));
        } else {
            tag.setVisibility(View.GONE);
            // INVISIBLE keeps the title's space, so an empty page has the same height as a filled
            // one.
            title.setVisibility(View.INVISIBLE);
            DiscoveryCollectionUtils.showCustomizedImageUrl(ivImage, null, IMAGE_WIDTH,
                    DensityUtil.dp2pxUsingDimenId(R.dimen.discovery_pic_viewpager_height));
        }

        // The listener captures the content and real index; the pic listener is only told when an
        // action helper exists.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionHelper != null) {
                    actionHelper.onClickItem(content, dataIndex);
                    if (mOnClickPicListener != null) {
                        mOnClickPicListener.onClickPic();
                    }
                }
            }
        });
    }

    /**
     * The list must not be empty, or the modulo divides by zero. The holder passes a count of zero
     * for an empty list, so no page asks for an index.
     */
    public int getDataIndex(int position) {
        return position % datas.size();
    }

    /**
     * Accepts a virtual position or a real index, since the modulo leaves a real index unchanged.
     */
    public DiscoveryGalleryPicCard.DiscoveryGalleryPicContent getData(int postion) {
        if (datas == null) {
            return null;
        }
        return datas.get(getDataIndex(postion));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Returns the virtual count given at construction, not the list size.
        return count;
    }

    /* 页面点击事件 */
    public interface OnClickPicListener {
        /**
         * Called after the action helper has handled a tap; the holder uses it to stop
         * auto-paging.
         */
        void onClickPic();
    }
}
