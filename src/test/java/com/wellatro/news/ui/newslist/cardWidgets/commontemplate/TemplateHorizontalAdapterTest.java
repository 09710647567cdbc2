package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTopLayer;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A horizontal template row draws each of its text items with the colours the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateHorizontalAdapterTest {

    @Test
    public void aTextItemWhoseColourIsWrittenWithoutItsHashStillShowsInTheDefaultColours() throws Exception {
        TemplateComplexTopLayer card = TemplateComplexTopLayer.fromJson(new JSONObject(
                "{\"template\":1002,\"itemid\":\"t1\",\"items\":[{\"template_id\":2005,\"itemid\":\"s1\","
                        + "\"title\":\"Tide times\",\"summary\":\"High water at noon\","
                        + "\"title_color\":\"3261a3\",\"summary_color\":\"666666\"}]}"));
        TemplateHorizontalAdapter adapter = new TemplateHorizontalAdapter();
        adapter.onBindData(card, 0, new TemplateHelper<>(), card.subTemplates);
        RecyclerView row = new RecyclerView(RuntimeEnvironment.getApplication());
        row.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication(), RecyclerView.HORIZONTAL, false));

        BaseTemplateItemViewHolder holder = adapter.onCreateViewHolder(row, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        TextView title = holder.itemView.findViewById(R.id.item_title);
        TextView summary = holder.itemView.findViewById(R.id.item_sub_title);
        assertEquals("Tide times", title.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.red_fc4246), title.getCurrentTextColor());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.title_text), summary.getCurrentTextColor());
    }
}
