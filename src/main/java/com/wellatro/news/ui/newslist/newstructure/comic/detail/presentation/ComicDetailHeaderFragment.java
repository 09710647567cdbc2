/*
 * Shows the header of one comic album: the title, an author line, a full-width cover image and a
 * horizontal row of tags. The album travels in the fragment's arguments, put there by newInstance.
 * onCreateView inflates the layout, keeps references to its views and sets up the tag list.
 * onViewCreated then reads the album back and fills those views, so the views are always found
 * before any data is written into them. A private holder and adapter pair draws each tag string as
 * one item.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public class ComicDetailHeaderFragment extends BaseFragment {

    private YdTextView title;
    private YdTextView author;
    private YdNetworkImageView cover;
    private RecyclerView tagRecyclerView;
    private ComicAlbum album;

    /**
     * The album is stored under the "comic_album" key, and parseData reads that same key, so the
     * two strings must stay equal. Keeping the album in the arguments rather than in a field lets
     * it survive when the fragment is recreated.
     */
    public static ComicDetailHeaderFragment newInstance(ComicAlbum comicAlbum) {
        ComicDetailHeaderFragment fragment = new ComicDetailHeaderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("comic_album", comicAlbum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.comic_detail_album_header_extand, container, false);
        title = (YdTextView) viewGroup.findViewById(R.id.comic_title);
        author = (YdTextView) viewGroup.findViewById(R.id.comic_author);
        cover = (YdNetworkImageView) viewGroup.findViewById(R.id.album_cover);
        tagRecyclerView = (RecyclerView) viewGroup.findViewById(R.id.tag_list);
        // The tag row scrolls horizontally and is not reversed. The decoration puts 6dp of space
        // between tags, converted to pixels for the current screen density.
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tagRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(DensityUtil.dp2px(6.0f)));
        return viewGroup;
    }

    /**
     * Reads back the album that newInstance wrote, replacing any album loaded before.
     */
    private void parseData() {
        album = (ComicAlbum) getArguments().getSerializable("comic_album");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned, so title, author, cover and tagRecyclerView
        // are already set when loadAlbumDetail uses them.
        loadAlbumDetail();
    }

    private void loadAlbumDetail() {
        parseData();
        // load title / author / cover
        title.setText(album.title);
        // The author text is a fixed label followed by the album's authorInfo.
        author.setText("作者:" + album.authorInfo);
        // The cover is requested at the full screen width by 194dp, the same size the header
        // reserves for it, and is not loaded as a direct URL.
        cover.withImageUrl(album.coverH).withCustomizedImageSize(DensityUtil.getScreenWidth(), DensityUtil.dp2px(194.0f)).withImageSize(5).withDirectUrl(false).build();
        // load tags
        TagAdapter adapter = new TagAdapter(album.albumTags);
        tagRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private static class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView tag;

        public TagViewHolder(ViewGroup parent) {
            // Passing attachToRoot as false leaves it to the RecyclerView to attach the row.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_detail_header_tag_layout, parent, false));
            tag = (TextView) itemView.findViewById(R.id.comic_tag);
        }

        public void onBind(String string) {
            tag.setText(string);
        }

    }

    private static class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {

        /**
         * The adapter holds the list it was given and does not copy it, so later changes to that
         * list appear only after a notify call.
         */
        private List<String> tagList;

        public TagAdapter(List<String> list) {
            this.tagList = list;
        }

        @Override
        @NonNull
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagViewHolder(parent);
        }

        @Override
        public int getItemViewType(int position) {
            // There is a single view type, so any TagViewHolder can be reused for any position.
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            holder.onBind(tagList.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty, so an album with no tags shows an empty row.
            if (tagList == null) {
                return 0;
            }
            return tagList.size();
        }
    }

}
