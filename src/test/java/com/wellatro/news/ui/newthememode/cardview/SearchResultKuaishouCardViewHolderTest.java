package com.wellatro.news.ui.newthememode.cardview;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardParseHelper;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AllCardViewHolderGenerateHelper;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.terra.BaseViewHolderWithExtraData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A search's short-video row (a searchmicrolist card): the list draws it with its own holder, the
 * row's heading above the videos it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultKuaishouCardViewHolderTest {

    @Test
    public void searchVideoRowShowsItsHeadingAndItsVideos() throws Exception {
        StringBuilder videos = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            videos.append(i > 1 ? "," : "").append("{'ctype':'video_live','dtype':22,'docid':'v90").append(i)
                    .append("','title':'Ski jump ").append(i).append("','image':'http://127.0.0.1:1/v").append(i).append(".png'}");
        }
        Card card = CardParseHelper.createFrom(new JSONObject(("{'ctype':'searchmicrolist','docid':'s1',"
                + "'cardDisplayInfo':{'headerName':'Ski videos','footerTitle':'More ski videos','actionType':'vine'},'documents':[" + videos + "]}")
                .replace('\'', '"')));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        AllCardViewHolderGenerateHelper helper = AllCardViewHolderGenerateHelper.getInstance();
        BaseViewHolderWithExtraData holder = helper.createViewHolder(list, helper.getItemType(card));
        Channel channel = new Channel();
        channel.id = "c9";
        holder.onBindViewHolder(card, new ActionHelperRelatedData(
                RefreshData.fromChannelData(ChannelData.newBuilder().channel(channel).build()), list.getContext()));

        assertEquals(SearchResultKuaishouCardViewHolder.class, holder.getClass());
        View row = holder.itemView;
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        assertEquals("Ski videos", ((TextView) row.findViewById(R.id.header).findViewById(R.id.news_title)).getText().toString());
        RecyclerView videosRow = (RecyclerView) row.findViewById(R.id.rvList);
        assertEquals("Ski jump 1", ((TextView) videosRow.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("More ski videos", ((TextView) row.findViewById(R.id.footer).findViewById(R.id.tip)).getText().toString());
    }
}
