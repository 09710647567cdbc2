/*
 * Binds favorite news rows from a database cursor into joke-style list items, colouring matched
 * search text in the summary and choosing layouts and like icons by night mode. The filter query
 * provider hands each search constraint to setMatcher and re-reads favorites through
 * FavoriteDBUtil with mMatcher and 10, and reFetchFromDb runs the same read and swaps in the new
 * cursor. In edit mode the comment and share click listeners are removed and a selection icon
 * shows whether the item id is in mToDeleteMap. Otherwise taps on the comment count and share icon
 * go to mOnComponentViewClickedListener.
 */
package com.wellatro.news.ui.settings;

import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

@Deprecated
public class JokeFavoriteDdAdapter extends AbsLocalDbAdapter {

    public JokeFavoriteDdAdapter(Context context, Cursor c) {
        super(context, c);
        setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // The constraint goes to setMatcher before the read, and the read is given
                // mMatcher.
                setMatcher(constraint.toString());
                return FavoriteDBUtil.readFavoriteNews(mMatcher, 10);
            }
        });
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(NightModeConfig.getInstance().getNightMode() ? R.layout.favorite_news_item_joke_night
                : R.layout.favorite_news_item_joke, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // If the row can't be read as a News item, the view keeps whatever it showed from an
        // earlier bind.
        final News item = FavoriteDBUtil.readFavoriteNewsItemFromCursor(cursor);
        if (item == null) {
            return;
        }

        View topDivider = view.findViewById(R.id.topDivider);
        // Only the first row hides its top divider. The else branch shows it again on views that
        // are reused for later rows.
        if(topDivider != null && cursor.isFirst()) {
            topDivider.setVisibility(View.GONE);
        }
        else {
            topDivider.setVisibility(View.VISIBLE);
        }

        //Summary
        TextView txv = (TextView) view.findViewById(R.id.summary);
        // Each range from genHighlightPos gets the highlight colour. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps a span from growing over text inserted at either end.
        if (mMatchList.isEmpty()) {
            txv.setText(item.summary);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(item.summary);
            for (Pair<Integer, Integer> pos : genHighlightPos(item.summary)) {
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_text_hl)), pos.first, pos.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txv.setText(builder);
        }

        //comment count
        txv = (TextView) view.findViewById(R.id.txtCommentCount);
        txv.setText(String.valueOf(item.commentCount));

        if(mIsEditMode) {
            txv.setOnClickListener(null);
        }
        else {
            // The item and row position are stored as view tags under these two resource ids. The
            // single shared mCommentListener reads them back to tell which row was tapped.
            txv.setTag(R.string.about, item);
            txv.setTag(R.string.about_follow_us, cursor.getPosition());
            txv.setOnClickListener(mCommentListener);
        }

        //like count
        txv = (TextView) view.findViewById(R.id.txtLikeCount);
        txv.setText(String.valueOf(item.likeCount));
        // Four drawables cover night mode and liked state. The chosen one is placed to the left of
        // the like count.
        int up = NightModeConfig.getInstance().getNightMode() ? (item.isLike ? R.drawable.list_joke_like_h_nt :
                R.drawable.list_joke_like_nt)
                : (item.isLike ? R.drawable.list_joke_like_h :
                R.drawable.list_joke_like);
        txv.setCompoundDrawablesWithIntrinsicBounds(up, 0, 0, 0);

        //share imv
        ImageView img = (ImageView) view.findViewById(R.id.imv_shareBtn);
        if(mIsEditMode) {
            img.setOnClickListener(null);
        }
        else {
            // A new listener is made on each bind so that it captures the final item of this row.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnComponentViewClickedListener != null) {
                        mOnComponentViewClickedListener.onShare(item);
                    }
                }
            });
        }

        img = (ImageView) view.findViewById(R.id.imv_select_icon);

        if(mIsEditMode) {
            img.setVisibility(View.VISIBLE);
            // The selection icon is the selected drawable when the item id is a key in
            // mToDeleteMap, otherwise the check image.
            if (mToDeleteMap.containsKey(item.id)) {
                img.setImageDrawable(ImageUtil.getIconSelectDrawable());
            } else {
                img.setImageResource(R.drawable.check);
            }
        }
        else {
            img.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateItemViewOnSetChoice(View view, boolean isSelected) {
        if(isSelected) {
            ImageView img = (ImageView) view.findViewById(R.id.imv_select_icon);
            img.setImageDrawable(ImageUtil.getIconSelectDrawable());
        }
        else {
            ImageView img = (ImageView) view.findViewById(R.id.imv_select_icon);
            img.setImageResource(R.drawable.check);
        }
    }

    @Override
    protected void reFetchFromDb() {
        // Re-runs the query with the current matcher and replaces the adapter's cursor with the
        // result.
        Cursor cursor = FavoriteDBUtil.readFavoriteNews(mMatcher, 10);
        changeCursor(cursor);
    }

    @Override
    public News getNewsItemAtPosition(int position){
        // The cast relies on getItem returning the cursor for that position.
        Cursor tempCursor = (Cursor) getItem(position);
        return FavoriteDBUtil.readFavoriteNewsItemFromCursor(tempCursor);
    }

    private final View.OnClickListener mCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            News item = (News) v.getTag(R.string.about);
            // Both tags are set together in bindView on the same pass that installs this listener,
            // and edit mode removes the listener.
            int position = (Integer) v.getTag(R.string.about_follow_us);
            if (item != null && mOnComponentViewClickedListener != null) {
                mOnComponentViewClickedListener.onComments(item, position);
            }
        }
    };
}
