package com.wellatro.ad.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.widget.AdRatioImageWithTag;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardParseHelper;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture ad's tags: once its picture has loaded, each tag's text stands at its point on it. */
@RunWith(RobolectricTestRunner.class)
public class AdCardViewHolder33Test {

    @Test
    public void loadedPictureGetsItsRightHandTagCutToTenCharacters() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(feed);
        list.setLayoutManager(new LinearLayoutManager(feed));
        NewRecyclerViewAdapter adapter = new NewRecyclerViewAdapter(new ActionHelperRelatedData(
                RefreshData.fromChannelData(ChannelData.newBuilder().build()), feed), null);
        list.setAdapter(adapter);
        feed.setContentView(list);
        Card card = CardParseHelper.createFrom(new JSONObject(("{'ctype':'advertisement','template':33,'aid':3301,"
                + "'title':'Fresh bread','image':'http://127.0.0.1:1/bread.png',"
                + "'tags':[{'x':100,'y':500,'content':'Sourdough and rye daily','direction':'right'}]}").replace('\'', '"')));
        adapter.updateData(Collections.singletonList(card), null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        AdCardViewHolder33 holder = (AdCardViewHolder33) list.getChildViewHolder(list.getChildAt(0));

        holder.imageListener.onFinished(new BitmapDrawable(feed.getResources(),
                Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));

        AdRatioImageWithTag picture = holder.imageWithTag;
        View tag = picture.getChildAt(picture.getChildCount() - 1);
        assertEquals("Sourdough ...", ((TextView) tag.findViewById(R.id.txt_adtag_content)).getText().toString());
    }
}
