/*
 * Binds like RelatedNewsCard and then adds a publish-time label, formatted by TimeUtil with the
 * server time offset after the parent has laid out the row.
 */
package com.wellatro.news.ui.comment.card;

import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class RelatedNewsCard2 extends RelatedNewsCard {
    private YdTextView time;

    public RelatedNewsCard2(View itemView) {
        super(itemView);
        time = (YdTextView) itemView.findViewById(R.id.time);
    }


    @Override
    void onBind() {
        super.onBind();
        time.setText(TimeUtil.convertNewsListTime(mNewsData.date, time.getContext(),
                GlobalDataCache.getInstance().mServerTimeOffset));
    }
}
