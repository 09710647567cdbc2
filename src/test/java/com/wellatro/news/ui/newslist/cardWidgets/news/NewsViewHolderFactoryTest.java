package com.wellatro.news.ui.newslist.cardWidgets.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.terra.BaseViewHolderWithExtraData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A news card's display type picks its look: type 1 shows the title beside the card's picture,
 * type 0 the title alone.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsViewHolderFactoryTest {
    private final NewsViewHolderFactory factory = new NewsViewHolderFactory();

    @Test
    public void pictureCardShowsItsTitleBesideItsPicture() {
        News card = news(1);
        View item = bind(card);

        assertEquals(NewsSmallImageViewHolder.class, factory.getViewHolderClass(card));
        assertEquals("City opens its new riverside park", ((TextView) item.findViewById(R.id.news_title)).getText().toString());
        YdNetworkImageView picture = (YdNetworkImageView) item.findViewById(R.id.news_image);
        assertEquals(View.VISIBLE, item.findViewById(R.id.news_image_frame).getVisibility());
        assertEquals(card.image, picture.getImageUrl());
    }

    @Test
    public void textCardShowsItsTitleAlone() {
        News card = news(0);
        View item = bind(card);

        assertEquals(NewsNoImageViewHolder.class, factory.getViewHolderClass(card));
        assertEquals("City opens its new riverside park", ((TextView) item.findViewById(R.id.news_title)).getText().toString());
        assertNull(item.findViewById(R.id.news_image));
    }

    private static News news(int displayType) {
        News card = new News();
        card.id = "d101";
        card.cType = "news";
        card.displayType = displayType;
        card.title = "City opens its new riverside park";
        card.image = "http://127.0.0.1:1/Website/image/d101.png";
        return card;
    }

    /** Makes the card's holder as the news list's adapter does, and binds the card to it. */
    @SuppressWarnings("unchecked")
    private View bind(News card) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        BaseViewHolderWithExtraData holder = factory.create(list, factory.getViewHolderClass(card));
        holder.onBindViewHolder(card, null);
        return holder.itemView;
    }
}
