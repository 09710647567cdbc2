/*
 * Turns rows of a favorites cursor into list item views. Each row is read into a News object, and
 * the row's view then gets its title, time, comment and like counts, source, an optional image or
 * video thumbnail, and an edit-mode check icon. The title is highlighted when a filter is active.
 * Filtering and refreshing both query FavoriteDBUtil.readFavoriteNews with the current mMatcher,
 * so a filter set through the FilterQueryProvider also applies to later reFetchFromDb calls. Check
 * state comes from the inherited mIsEditMode and mToDeleteMap.
 */
package com.wellatro.news.ui.settings;

import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.News;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * adapter used to show Favorite News
 */
@Deprecated
public class NormalFavoriteDdAdapter extends AbsLocalDbAdapter
{

	public NormalFavoriteDdAdapter( Context context, Cursor c)
	{
		super(context, c);
		setFilterQueryProvider(new FilterQueryProvider() {
			
			@Override
			public Cursor runQuery(CharSequence constraint) {
				// setMatcher runs first so that the query below reads the updated mMatcher.
				setMatcher(constraint.toString());
				return FavoriteDBUtil.readFavoriteNews(mMatcher, 1);
			}
		});
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.favorite_news_item_layout, parent, false);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		
		News item = FavoriteDBUtil.readFavoriteNewsItemFromCursor(cursor);
		// When the row cannot be read, the view keeps whatever it already showed.
		if (item == null)
		{
			return;
		}

		TextView txv = (TextView)view.findViewById(R.id.news_title);
		// With an empty match list the title is plain; otherwise each (start, end) pair gets a
		// color span, and setSpan covers start up to but not including end, so (2, 5) colors
		// characters 2 to 4.
		if (mMatchList.isEmpty()) {
			txv.setText(item.title);
		} else {
			Spannable builder = new SpannableStringBuilder(item.title);
			for (Pair<Integer, Integer> pos : genHighlightPos(item.title)) {
				builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_text_hl)), pos.first, pos.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			txv.setText(builder);
		}

		txv = (TextView)view.findViewById(R.id.news_time);
		txv.setText(TimeUtil.convertNewsTime(item.date, context, GlobalDataCache.getInstance().mServerTimeOffset));

		txv = (TextView)view.findViewById(R.id.txtCommentCount);
		// The count is shown only when it is 1 or more. A count of 0 is hidden.
		if (item.commentCount > 0)
		{
			txv.setText(String.valueOf(item.commentCount));
			txv.setVisibility(View.VISIBLE);
		}
		else
		{
			txv.setVisibility(View.GONE);
		}

		txv = ((TextView) view.findViewById(R.id.txtLikeCount));
		// The count is hidden only when it is below 1 and the item is not liked, so a liked item
		// with 0 likes still shows "0". The icon is the liked one, else the night-mode one, else
		// the default.
		if (item.likeCount < 1 && !item.isLike)
		{
			txv.setVisibility(View.GONE);
		}
		else
		{
			txv.setVisibility(View.VISIBLE);
			txv.setText(String.valueOf(item.likeCount));
			txv.setCompoundDrawablesWithIntrinsicBounds(item.isLike ? R.drawable.list_like_small_h :
				NightModeConfig.getInstance().getNightMode() ? R.drawable.list_like_small_nt : R.drawable.list_like_small, 0, 0, 0);
		}

		txv = (TextView)view.findViewById(R.id.news_source);
		txv.setText(item.source);
		// The right-hand V icon is chosen from weMediaPlusV.
		txv.setCompoundDrawablesWithIntrinsicBounds(0, 0, ImageUtil.selectSmallVIcon(item.weMediaPlusV), 0);
		txv.setCompoundDrawablePadding(3);
		View imgFrame = view.findViewById(R.id.news_image_frame);
		YdNetworkImageView img = (YdNetworkImageView) view.findViewById(R.id.news_image);
		// Images appear only when downloading is allowed and displayType is neither 0 nor 10.
		// Video types always show the frame and fall back to the empty video drawable when there
		// is no URL. Other types show the frame only when an image URL exists.
		if(ImageUtil.shouldDownloadImage() &&
				item.displayType != 0 &&
				item.displayType != 10) {
			// video display types
			if (item.displayType == 20 ||
					item.displayType == 21 ||
					item.displayType == 23 ||
					item.displayType == 22) {
				imgFrame.setVisibility(View.VISIBLE);
				img.setDefaultImageResId(R.drawable.list_video_empty);
				if (item.image != null) {
					img.setImageUrl(item.image, 3, false);
				} else {
					img.setImageResource(R.drawable.list_video_empty);
				}
				View videoTagView = view.findViewById(R.id.video_tag);
				videoTagView.setVisibility(View.VISIBLE);
			} else {
				// The video tag is hidden here so a reused view does not keep it from an earlier
				// video row.
				view.findViewById(R.id.video_tag).setVisibility(View.GONE);
				if (item.image != null) {
					imgFrame.setVisibility(View.VISIBLE);
					img.setImageUrl(item.image, 3, false);
				} else {
					imgFrame.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			imgFrame.setVisibility(View.GONE);
		}
		
		//set cb that indicates whether item is checked
		ImageView checkBox = (ImageView) view.findViewById(R.id.imv_select_icon);
		// Outside edit mode the check icon is hidden. Inside it, the icon is checked when item.id
		// is a key in mToDeleteMap.
		if(mIsEditMode)
		{
			checkBox.setVisibility(View.VISIBLE);
			if(mToDeleteMap.containsKey(item.id))  //item is checked
			{
				checkBox.setImageDrawable(ImageUtil.getIconSelectDrawable());
			}
			else  //item is unchecked
			{
				checkBox.setImageResource(R.drawable.check);
			}
		}
		else
		{
			checkBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Updates only the check icon of a view that is already bound. It uses the same drawables as
	 * bindView so both paths look the same.
	 */
	@Override
	protected void updateItemViewOnSetChoice(View view, boolean isSelected)
	{
		if (isSelected)
		{
			ImageView img = (ImageView) view.findViewById(R.id.imv_select_icon);
			img.setImageDrawable(ImageUtil.getIconSelectDrawable());
		}
		else
		{
			((ImageView)view.findViewById(R.id.imv_select_icon)).setImageResource(R.drawable.check);
		}
	}

	@Override
	protected void reFetchFromDb()
	{
		// Queries again with the current mMatcher; changeCursor swaps in the new cursor and closes
		// the old one.
		Cursor cursor = FavoriteDBUtil.readFavoriteNews(mMatcher, 1);
		changeCursor(cursor);
	}


	@Override
	public News getNewsItemAtPosition(int position)
	{
		// CursorAdapter.getItem returns the cursor moved to that position, so this row is
		// converted to a News.
		Cursor tempCursor = (Cursor)getItem(position);
		return FavoriteDBUtil.readFavoriteNewsItemFromCursor(tempCursor);
	}

}
