package com.wellatro.news.ui.newslist.cardWidgets.function;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.FunctionCard;
import com.wellatro.terra.BaseViewHolderWithExtraData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A function card's holder, reused as the list scrolls, shows the action of the card it shows now.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionCardViewHolderFactoryTest {
    private final FunctionCardViewHolderFactory factory = new FunctionCardViewHolderFactory();

    @Test
    public void aReusedHolderShowsTheActionOfTheCardItShowsNow() throws Exception {
        FunctionCard noAction = card(16, "");
        FunctionCard withAction = card(16, "Open tides");
        FunctionCard smallNoAction = card(15, "");
        FunctionCard smallWithAction = card(15, "See the chart");

        assertEquals("Open tides", actionShown(noAction, withAction, R.id.actionBtn));
        assertEquals("See the chart", actionShown(smallNoAction, smallWithAction, R.id.instructions));
    }

    /** Binds the first card and then the second to one holder, and gives the action it shows. */
    @SuppressWarnings("unchecked")
    private String actionShown(FunctionCard first, FunctionCard then, int actionId) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        BaseViewHolderWithExtraData holder = factory.create(list, factory.getViewHolderClass(first));
        holder.onBindViewHolder(first, null);
        holder.onBindViewHolder(then, null);
        TextView action = holder.itemView.findViewById(actionId);
        return action.getVisibility() == View.VISIBLE ? action.getText().toString() : "hidden";
    }

    private static FunctionCard card(int displayType, String actionName) throws Exception {
        return FunctionCard.fromJSON(new JSONObject("{\"ctype\":\"function\",\"id\":\"f" + displayType
                + "\",\"title\":\"Tide tables\",\"dtype\":" + displayType + ",\"action\":\"browser\",\"actionName\":\""
                + actionName + "\"}"));
    }
}
