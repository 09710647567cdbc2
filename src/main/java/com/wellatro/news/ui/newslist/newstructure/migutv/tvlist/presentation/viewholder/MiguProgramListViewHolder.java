/*
 * Shows a programme schedule card made of a heading with the current time in a bundled DIN font, a
 * vertical nested list of programmes filled by MiguProgramListAdapter, and a more-programmes
 * button. Tapping that button opens the full programme list for the card's time and the current
 * category.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiguProgramListCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguFullProgramListActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguJumpManager;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.adapter.MiguProgramListAdapter;
import com.wellatro.nightmode.widget.YdRecyclerView;

public class MiguProgramListViewHolder extends BaseMiguTvChannelViewHolder<MiguTvChannelListCardActionHelper> {

    private TextView mCurrentTime;
    private View mMoreProgramView;
    private YdRecyclerView rvProgramList;
    private MiguProgramListAdapter adapter;
    private Typeface typeface;

    public MiguProgramListViewHolder(ViewGroup parent) {
        // Like the channel holder, this one builds its own action helper instead of keeping the
        // one given at bind time.
        super(parent, R.layout.card_migu_programlist,new MiguTvChannelListCardActionHelper());
        initWidget();
    }

    private void initWidget() {
        // The font file is read from assets once per holder, not on each bind.
        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");
        mCurrentTime = findViewById(R.id.migu_programlist_time);
        rvProgramList = findViewById(R.id.migu_program_list_rv);
        mMoreProgramView = findViewById(R.id.migu_moreprogram);
        mMoreProgramView.setOnClickListener(this);
        rvProgramList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each holder has one inner adapter; binding a new card replaces that adapter's list
        // instead of making a new adapter.
        adapter = new MiguProgramListAdapter(getContext());
        rvProgramList.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(Card card,MiguTvChannelListCardActionHelper actionHelper) {
        super.onBindViewHolder(card, actionHelper);
        if (card instanceof MiguProgramListCard) {
            // The inner adapter keeps this contentList reference and rebinds all of its rows.
            adapter.setData(((MiguProgramListCard) card).contentList);
            mCurrentTime.setText(((MiguProgramListCard) card).currentTime);
            mCurrentTime.setTypeface(typeface);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Row taps other than the more button reach the default branch and do nothing.
        switch (v.getId()) {
            case R.id.migu_moreprogram:
                // Assumes the bound card was a MiguProgramListCard; the full list opens at its
                // currentMillsTime, with currentTime as the description.
                MiguFullProgramData miguFullProgramData = MiguFullProgramData.newBuilder().programListTime(((MiguProgramListCard) card).currentMillsTime).
                        categoryId(MiguJumpManager.newInstance().currentCategoryId).description(((MiguProgramListCard) card).currentTime).build();
                MiguFullProgramListActivity.launch(getContext(),miguFullProgramData );
                break;

            default:
                break;
        }
    }
}
