/*
 * Binds a list of comments to RecyclerView rows, one row per comment, each inflated from a single
 * item layout. The whole list is swapped in through setComments, which triggers a full refresh.
 * Until a list is set, the adapter reports zero items. Each bind picks a display name and shortens
 * it, formats the date against the cached server time offset, and loads the avatar as a circle.
 */
package com.wellatro.news.ui.payfm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.news.util.TimeUtil;

import java.util.List;

public class AlbumDetailCommentAdapter extends RecyclerView.Adapter<AlbumDetailCommentViewHolder> {

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Null until setComments is called; getItemCount treats null as an empty list.
     */
    private List<Comment> mComments;

    public AlbumDetailCommentAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setComments(List<Comment> comments) {
        mComments = comments;
        notifyDataSetChanged();
    }

    @Override
    public AlbumDetailCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_album_detail_comment, parent, false);
        AlbumDetailCommentViewHolder holder = new AlbumDetailCommentViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumDetailCommentViewHolder holder, int position) {
        Comment c = mComments.get(position);
        // The interaction area in the item layout is hidden on every bind in this list.
        holder.interactArea.setVisibility(View.GONE);
        String name;
        // The media account name is used when present; otherwise the nickname is used.
        if (TextUtils.isEmpty(c.mediaAccoutName)) {
            name = c.nickname;
        } else {
            name = c.mediaAccoutName;
        }
        if (!TextUtils.isEmpty(name)) {
            // Non-empty names are passed through StringLengthUtil with a limit of 20.
            name = StringLengthUtil.getTruncatedString(name, 20, true);
            holder.tvName.setText(name);
        } else {
            // When both names are empty, the row gets a single space instead of a name.
            holder.tvName.setText(" ");
        }
        holder.tvTime.setText(TimeUtil.convertNewsListTime(c.date, mContext, GlobalDataCache.getInstance().mServerTimeOffset));
        holder.tvComment.setText(c.comment);
        holder.imgAvatar.setImageUrl(c.profileIcon, 4, true);
        holder.imgAvatar.withRoundAsCircle(true);
    }

    @Override
    public int getItemCount() {
        if (mComments == null) {
            return 0;
        }
        return mComments.size();
    }
}
