/*
 * Shows movie category chips in a RecyclerView and reports a tap as an EventBus event. setData
 * swaps in the list, and each bind builds a label with a count suffix. It also highlights the chip
 * whose position equals selectIndex. A tap stores the new index and posts a
 * MiguMovieCategorySelectEvent.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.presentation.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.event.migu.MiguMovieCategorySelectEvent;
import com.wellatro.news.ui.migu.MiguMovieCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.presentation.widget.MiguMovieCategoryTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MovieCategoryAdapter extends RecyclerView.Adapter<MovieCategoryAdapter.MovieCategoryItemViewHolder> {

    private ArrayList<MiguMovieCategoryCard.MiGuMovieCategory> categories;
    /**
     * Position of the highlighted chip. It starts at the first chip and changes only inside the
     * click listener.
     */
    private int selectIndex = 0;

    /**
     * Keeps the caller's list reference without calling any notify method, so the caller must
     * refresh the adapter itself.
     */
    public void setData(ArrayList<MiguMovieCategoryCard.MiGuMovieCategory> categories) {
        this.categories = categories;
    }

    @NonNull
    @Override
    public MovieCategoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_migu_movie_category_item_view, parent, false);
        return new MovieCategoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieCategoryItemViewHolder holder, int position) {
        final MiguMovieCategoryCard.MiGuMovieCategory category = categories.get(position);
        String name = category.name;
        int count = category.count;
        // Counts above zero are appended in brackets and capped at "1000+". For example, count 12
        // gives "name(12)", count 1500 gives "name(1000+)", and count 0 leaves the bare name.
        if (count > 0) {
            String s = String.valueOf(category.count);
            if (count > 1000) {
                s = "1000+";
            }
            name = String.format("%s(%s)", name, s);
        }
        // An empty label skips setText, so a recycled chip keeps whatever text it showed before.
        if (!TextUtils.isEmpty(name)) {
            holder.categoryTextView.setText(name);
        }
        holder.itemView.setSelected(position == selectIndex);
        // The selected chip gets the themed background attribute. Every other chip is reset to
        // transparent so recycled views lose an old highlight.
        if (position == selectIndex) {
            holder.categoryTextView.setBackgroundAttr(R.attr.migu_category_bg);
        } else {
            holder.categoryTextView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 posts an empty category name, and any other position posts the raw
                // name without the count suffix. The listener uses the position captured at bind
                // time.
                selectIndex = position;
                if (position == 0) {
                    EventBus.getDefault().post(new MiguMovieCategorySelectEvent(selectIndex, ""));
                } else {
                    EventBus.getDefault().post(new MiguMovieCategorySelectEvent(selectIndex, category.name));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (categories == null) {
            return 0;
        }
        return categories.size();
    }

    public static class MovieCategoryItemViewHolder extends RecyclerView.ViewHolder {

        public MiguMovieCategoryTextView categoryTextView;

        public MovieCategoryItemViewHolder(View itemView) {
            super(itemView);
            categoryTextView = itemView.findViewById(R.id.migu_movie_category_item_view);
        }
    }

}
