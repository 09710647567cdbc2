/*
 * A ListView adapter that shows theme channels, each with a title, image, summary and a subscribe
 * toggle button. The list comes in through setData, and getList hands the same list back. Button
 * taps are not handled here: they go to the presenter together with mDataSource and the row
 * position, so the presenter can tell which fragment's list the row belongs to. Padding, divider
 * and button state are set again on every bind because row views are recycled.
 */
package com.wellatro.news.ui.newthememode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newthememode.contract.HotThemeAndMyThemeContract;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;

import java.util.List;

public class RecommendThemeAdapter extends BaseAdapter{

    /**
     * Values passed as mDataSource, telling the presenter whether this adapter serves the
     * hot-theme list or the my-theme list.
     */
    public static final int DATA_FROM_HOTFRAGMENT = 0;
    public static final int DATA_FROM_MYFRAGMENT = 1;

    private final int mDataSource;
    private final HotThemeAndMyThemeContract.Presenter mPresenter;

    /**
     * Stays null until setData is called; the count methods treat null as an empty list.
     */
    private List<ThemeSubscribedChannel> mWrappers;

    public RecommendThemeAdapter(int source ,HotThemeAndMyThemeContract.Presenter presenter) {
        mDataSource = source;
        mPresenter = presenter;
    }

    @Override
    public int getCount() {
        return mWrappers==null?0:mWrappers.size();
    }

    @Override
    public Object getItem(int position) {
        return mWrappers==null?0:mWrappers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mWrappers==null?0:position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder myViewHolder;
        // Standard holder reuse: a new row is inflated and tagged only when no recycled view is
        // given.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_theme_layout,null);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        }else{
            myViewHolder = (MyViewHolder) convertView.getTag();
        }

        // getView is only asked for positions below getCount, so mWrappers is non-null here.
        ThemeSubscribedChannel wrapper = mWrappers.get(position);
        final Channel channel = wrapper.getChannel();

        // Called on every bind so a recycled row drops the padding, divider and button state left
        // from its previous position.
        initView(myViewHolder,position,wrapper.isBooked());

        myViewHolder.tvThemeTitle.setText(channel.name);

        // The image is requested at a fixed 500 by 500 size before the URL is set.
        myViewHolder.ivThemeImage.setCustomizedImageSize(500, 500);
        myViewHolder.ivThemeImage.setImageUrl(channel.image, 5, false);

        myViewHolder.tvThemeDesc.setText(channel.summary);

        // The listener is replaced on each bind so it reports this row's position. A click while
        // selected means the channel is booked, so it asks the presenter to unbook it; a click
        // while unselected asks it to book.
        myViewHolder.btThemeBook.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View v) {
                mPresenter.onChannelunBooked(mDataSource, position);
            }

            @Override
            public void onClickInUnSelectedState(View v) {
                mPresenter.onChannelBooked(mDataSource, position);
            }
        });

        return convertView;
    }

    private void initView(MyViewHolder myViewHolder,int position, boolean isSelected) {
        //第一位
        if(position == 0){
            myViewHolder.rlRootView.setPadding(0, 83, 0, 0);
        }else{
            myViewHolder.rlRootView.setPadding(0, 54, 0, 0);
        }

        //最后一位
        if(position == getCount() - 1){
            myViewHolder.divideLine.setVisibility(View.INVISIBLE);
        }else{
            myViewHolder.divideLine.setVisibility(View.VISIBLE);
        }


        if(isSelected){
            myViewHolder.btThemeBook.setSelected(true);
        }else{
            myViewHolder.btThemeBook.setSelected(false);
        }
    }

    /**
     * The list reference itself is stored, not a copy, so getList returns the same object the
     * caller passed in.
     */
    public void setData(List<ThemeSubscribedChannel> list) {
        mWrappers = list;
        notifyDataSetChanged();
    }

    public List<ThemeSubscribedChannel> getList() {
        return mWrappers;
    }

    static class MyViewHolder{

        private final YdRelativeLayout rlRootView;
        private final YdTextView tvThemeTitle;
        private final YdRoundedImageView ivThemeImage;
        private final YdTextView tvThemeDesc;
        private final YdProgressButton btThemeBook;
        private final YdView divideLine;

        public MyViewHolder(View itemView) {
            rlRootView = (YdRelativeLayout) itemView.findViewById(R.id.rlRootView);
            tvThemeTitle = (YdTextView) itemView.findViewById(R.id.tvThemeTitle);
            ivThemeImage = (YdRoundedImageView) itemView.findViewById(R.id.ivThemeImage);
            tvThemeDesc = (YdTextView) itemView.findViewById(R.id.tvThemeDesc);
            btThemeBook = (YdProgressButton) itemView.findViewById(R.id.btThemeBook);
            divideLine = (YdView) itemView.findViewById(R.id.divideLine);
        }
    }

}
