/*
 * Renders a card's author, author title and source in a bottom row and opens the card when the row
 * is tapped. onBindData stores the card and fills or hides each text. onBindActionHelper keeps
 * only the open-document helper, so this panel has no dislike path, and its feedback and action
 * hooks change nothing.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.FendaCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;

public class FendaBottomPanel extends YdLinearLayout implements IBottomPanelView<FendaCard>, View.OnClickListener {
    private final Context mContext;
    private YdTextView author;
    private YdTextView src;
    private YdTextView authorTitle;
    private YdView seperator;

    /**
     * Held for onClick; before the first onBindData it is null and would be passed to the helper
     * as such.
     */
    private FendaCard card;
    private IOpenDocHelper<FendaCard> openDocHelper;

    public FendaBottomPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FendaBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FendaBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fenda_pannel, this);
        author = (YdTextView) view.findViewById(R.id.author);
        authorTitle = (YdTextView) view.findViewById(R.id.authorTitle);
        src = (YdTextView) view.findViewById(R.id.fenda_src);
        seperator = (YdView) view.findViewById(R.id.separator);
        // The listener is on the panel itself rather than on one child, so a tap on the row opens
        // the card.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a helper is bound through onBindActionHelper.
        if (openDocHelper != null) {
            openDocHelper.openDoc(card);
            openDocHelper.reportOpenDoc(card);
        }
    }

    @Override
    public void onBindData(FendaCard card, boolean showTimeStamp) {
        this.card = card;
        if (!TextUtils.isEmpty(card.author)) {
            // The author text is padded with a trailing space before whatever follows it in the
            // row.
            author.setText(card.author + " ");
            author.setVisibility(VISIBLE);
        } else {
            author.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(card.authorTitle)) {
            authorTitle.setText(card.authorTitle);
            authorTitle.setVisibility(VISIBLE);
        } else {
            authorTitle.setVisibility(GONE);
        }
        // The separator is shown and hidden together with the source, so it never stands alone
        // when the source is empty; each empty field is hidden so no text from a previously bound
        // card remains.
        if (!TextUtils.isEmpty(card.source)) {
            src.setText(card.source);
            src.setVisibility(VISIBLE);
            seperator.setVisibility(VISIBLE);
        } else {
            src.setVisibility(GONE);
            seperator.setVisibility(GONE);
        }
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<FendaCard> dislikeHelper, IOpenDocHelper<FendaCard> openDocHelper) {
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {

    }

    @Override
    public void showFeedbackHint() {

    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {

    }
}
