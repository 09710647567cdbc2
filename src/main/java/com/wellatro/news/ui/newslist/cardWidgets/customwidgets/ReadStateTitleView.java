/*
 * Shows a news card title coloured by read state and sized from the list font size; when the card
 * carries hyperlinks, they follow the title and can be tapped. onBindData stores the card, then
 * sets colour, text, text size and the wrap check, in that order. onDraw repeats the wrap check
 * and then inserts line breaks so that no hyperlink is split across lines. Those breaks are
 * written into the bound card's title and hyperlink texts, so the card carries them to later draws
 * and binds. Touches map a character offset to a hyperlink through HyperLinkUtil, claiming the
 * gesture on down and opening the link on up.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellatro.chameleon.action.IActionCallback;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.HyperLink;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.HyperLinkUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.news.widget.YdBaseTextView;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.List;

public class ReadStateTitleView extends YdBaseTextView implements FontUtil.OnFontSizeChangeListener, IActionCallback {

    /**
     * The bound card, or null before binding or after binding null; most methods return early
     * while it is null.
     */
    Card mCard;
    /**
     * The set size: true = list interface text size, false = the fixed size.
     */
    private boolean useListTextSize = true;
    /**
     * The set title text: true = card title, false = set separately.
     */
    private boolean useTitleInCard = true;

    private boolean shouldCheckWrapLine = false;//Set when the line wrapping needs to be checked again, e.g. after binding or a text size change

    /**
     * The card title plus the hyperlinks as plain text. updateWrap builds its split title from
     * this and skips the check while it is null.
     */
    private String origContent = null;

    private boolean mHasHpyerLinks = false;//Whether the title has hyperlinks appended

    //The last read state, reapplied when the theme changes.
    private boolean hasBeenRead;

    /**
     * Day and night colours passed to HyperLinkUtil when it builds the hyperlink title;
     * setDividerColor replaces them.
     */
    private int dividerColor;
    private int dividerColorNight;

    /**
     * Point of the last down event on a card with hyperlinks; onTouchEvent reuses tvX for its
     * right-margin check.
     */
    float tvX;
    float tvY;

    public ReadStateTitleView(Context context) {
        super(context);
        init();
    }

    public ReadStateTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before init so that init sees the XML value of use_size_from_list;
        // the array is recycled right after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReadStateTitleView, 0, 0);
        initTypedArray(typedArray, attrs);
        typedArray.recycle();

        init();
    }

    public ReadStateTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReadStateTitleView, defStyleAttr, 0);
        initTypedArray(typedArray, attrs);
        typedArray.recycle();

        init();
    }

    private void initTypedArray(TypedArray typedArray, @Nullable AttributeSet attrs) {
        // Both flags default to true when the attribute is absent. Divider colours are set only
        // here, so a view built from a Context alone keeps 0 for both until setDividerColor is
        // called.
        useListTextSize = typedArray.getBoolean(R.styleable.ReadStateTitleView_use_size_from_list, true);
        useTitleInCard = typedArray.getBoolean(R.styleable.ReadStateTitleView_use_title_from_card, true);
        dividerColor = ResourceUtil.getColor(R.color.divider_bg);
        dividerColorNight = ResourceUtil.getColor(R.color.divider_bg_nt);

    }


    /**
     * Before a card is bound, updateTextSize returns at once, so here only the font size listener
     * registration has an effect.
     */
    private void init() {
        if (useListTextSize) {
            updateTextSize();
        }
        FontUtil.addFontSizeChangeListener(this);
    }

    /**
     * Whether to use the list text size; when enabled, the text size is updated right away.
     *
     * @param useListTextSize
     */
    public void setUseListTextSize(boolean useListTextSize) {
        // Turning this off keeps the current size; turning it on rebuilds text and size, but only
        // if a card is bound.
        this.useListTextSize = useListTextSize;
        if (useListTextSize) {
            updateTextSize();
        }
    }

    public void setDividerColor(@ColorInt int dayColor, @ColorInt int nightColor) {
        this.dividerColor = dayColor;
        this.dividerColorNight = nightColor;
    }

    @ColorInt
    private int getDividerColor() {
        if (NightModeConfig.getInstance().getNightMode()) {
            return dividerColorNight;
        }
        return dividerColor;

    }

    /**
     * Whether to use the title in the real-time Card to update the text
     *
     * @param useTitleInCard
     */
    public void setUseTitleInCard(boolean useTitleInCard) {
        // Takes effect on the next bind or text size update; the text already shown is not
        // changed.
        this.useTitleInCard = useTitleInCard;
    }

    /**
     * Binds the card and updates the read state, text, text size and line wrapping.
     *
     * @param card
     */
    public void onBindData(@Nullable Card card) {
        // updateText must run before updateTextSize and updateWrap because it fills origContent,
        // which both read. Binding null clears mCard, so every later step returns early and the
        // previous text stays on screen.
        shouldCheckWrapLine = true;
        mCard = card;
        mHasHpyerLinks = false;
        //Update the read status
        if (card != null) {
            updateTextColor(hasBeenRead(card));
            updateText(card);
        }

        //Update the text size
        updateTextSize();

        //The line break is corrected
        updateWrap();
    }

    /**
     * Rebuilds the text from the hyperlink title or from origContent, dropping any break
     * updateWrap added, so the wrap check is armed again. The list size is applied only when it
     * differs from the current one.
     */
    private void updateTextSize() {
        if (mCard == null)
            return;
        shouldCheckWrapLine = true;
        if (useTitleInCard) {
            setText(cardHasHyperLinks(mCard) ? HyperLinkUtil.getHyperLinksTitle(mCard, getDividerColor(), false) : SpanUtil.getHighlightString(origContent));
        }
        float textSize = FontUtil.getListTextSize();
        if (Float.compare(getTextSize(), textSize) != 0) {
            setTextSize(textSize);
        }
    }

    /**
     * With useTitleInCard false, the text is left as set from outside. Otherwise the highlighted
     * title is set; if hyperlinks exist, their plain form is added to origContent, the view is
     * limited to three lines and the text becomes the combined hyperlink title.
     */
    private void updateText(Card card) {
        if (mCard == null)
            return;
        if (useTitleInCard) {
            setText(SpanUtil.getHighlightString(card.title));
            origContent = card.title;
            if (cardHasHyperLinks(card)) {
                origContent += HyperLinkUtil.hyperLinksConvertToString("manual_special_topic".equalsIgnoreCase(card.cType), card.getHyperLinks());//The contents of the line-breaking test need to add hyperlinks
                mHasHpyerLinks = true;
                setMaxLines(3);

                //Make sure the title ends with a line break before the hyperlinks
                if (!TextUtils.isEmpty(mCard.title) && !mCard.title.endsWith("\n")) {
                    mCard.title += "\n";
                }
                setText(HyperLinkUtil.getHyperLinksTitle(mCard, getDividerColor(), false));
            } else {
                mHasHpyerLinks = false;
            }
        }
    }

    /**
     * Change the read status display.
     */
    public void changeReadState(boolean hasReaded) {
        hasBeenRead = hasReaded;
        updateTextColor(hasReaded);
    }

    /**
     * Change the read status display according to the card.
     *
     * @param card
     */
    public void changeReadStateWith(@Nullable Card card) {
        // A null card leaves the current colour unchanged.
        if (card == null) {
            return;
        }
        updateTextColor(hasBeenRead(card));
    }

    /**
     * Stores the looked-up state in hasBeenRead as a side effect so that setTheme can reapply it.
     * Sticky cards are looked up by their stickied doc id instead of card.id.
     */
    private boolean hasBeenRead(Card card) {
        hasBeenRead = GlobalDataCache.getInstance().isDocAlreadyRead(card.isSticky() ? card.getStickiedDocId() : card.id);
        return hasBeenRead;
    }

    /**
     * Picks one of four colours: read or unread, each in a day or night variant chosen from
     * NightModeConfig at call time.
     */
    private void updateTextColor(boolean hasReaded) {
        setTextColor(hasReaded ? (NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.content_text_readed_nt) : getResources().getColor(R.color.content_text_readed)) :
                (NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.title_text_nt) : getResources().getColor(R.color.title_text)));
    }

    /**
     * Reuses the stored read state instead of querying the cache again.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        updateTextColor(hasBeenRead);
    }

    public void onAttach() {

    }

    public void onDetach() {

    }

    @Override
    public void onFontSizeChange() {
        updateTextSize();
    }

    /**
     * Each draw re-runs the wrap check and then adjusts hyperlink breaks. A non-empty title uses
     * the second-line pass, which returns early once any hyperlink starts with a newline, so
     * repeated draws do not stack breaks.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateWrap();
        if (mCard != null && !TextUtils.isEmpty(mCard.title)) {
            addNewLineForHyperLinkIn2ndLine();
        } else {
            processForEmptyTitle();
        }

    }

    /**
     * Handles an empty title, which otherwise causes display problems
     */
    private void processForEmptyTitle(){
        if (mCard == null) {
            return;
        }

        if (mHasHpyerLinks) {

            // A single hyperlink has nothing to move onto another line, and a one-line layout
            // below needs no break.
            if (mCard.getHyperLinks().size() == 1) {
                return;
            }

                if ("manual_special_topic".equalsIgnoreCase(mCard.cType)) {
                }


                Layout layout = getLayout();
                int lineCount = layout.getLineCount();
                if (lineCount == 1) {
                    return;
                }
            // First tries the link that should open line two; it is dropped if out of range or
            // already starting with a newline. The line-three candidate from getLine2Pos is then
            // used only when the layout has at least three lines.
            int possible = getLine1Pos();
            if (possible < 0 || possible >= mCard.getHyperLinks().size() || mCard.getHyperLinks().get(possible).text.startsWith("\n")) {
                possible = -1;
            }
            if (possible < 0) {
                possible = getLine2Pos();
                if (lineCount < 3) {
                    possible = -1;
                }
            }

            // The newline is written into the card's hyperlink text before the text is rebuilt, so
            // it persists for later draws and binds of the same card.
            if (possible >= 0 && possible < mCard.getHyperLinks().size() && !mCard.getHyperLinks().get(possible).text.startsWith("\n")) {
                mCard.getHyperLinks().get(possible).text = "\n" + mCard.getHyperLinks().get(possible).text;
                setText(HyperLinkUtil.getHyperLinksTitle(mCard, getDividerColor(), false));
            }
        }
    }

    /**
     * Returns the index of the hyperlink that should start line two, or -1. Each link except the
     * last counts its length plus 3, or 5 for manual_special_topic. If the first link plus that
     * gap reaches line two's start, 1 is returned. Otherwise, when no link starts with a newline,
     * links are taken from line one's end. Example: end 20 and links of 8, 6 and 7 give 20-8-3=9,
     * then 9-6-3=0, then 0-7=-7, so 2 is returned.
     */
    private int getLine1Pos(){
        if (mCard != null) {
            int size = ("manual_special_topic".equalsIgnoreCase(mCard.cType) ? 2 : 0);//Here size indicates how many extra spaces each hyperlink separator takes
            Layout layout = getLayout();
            List<HyperLink> hyperLinks = mCard.getHyperLinks();
            //Only when the first hyperlink ends before the second line starts
            if (hyperLinks.get(0).text.length() < layout.getLineStart(1)) {
                if (hyperLinks.get(0).text.length() + 3 + size >= layout.getLineStart(1)) {
                    return 1;
                }
                //Only when no hyperlink starts with a line break yet
                int count = getNCountInHyperLinks(hyperLinks);
                if (count < 1) {
                    int length = layout.getLineEnd(0);
                    for (int i = 0; i < mCard.getHyperLinks().size(); ++i) {
                        length -= mCard.getHyperLinks().get(i).text.length();
                        length -= (i == mCard.getHyperLinks().size() - 1 ? 0 : 3 + size);
                        if (length < 0) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the index of the hyperlink that should start line three, or -1. A first link
     * reaching line two's start counts as one break already made. The result is -1 if that link
     * reaches line three or if two breaks exist. If the first link wrapped, links are subtracted
     * from line two's end. Otherwise they are counted from the first newline link against line
     * two's length.
     */
    private int getLine2Pos(){
        if (mCard == null) {
            return -1;
        }
        int size = ("manual_special_topic".equalsIgnoreCase(mCard.cType) ? 2 : 0);//Here size indicates how many extra spaces each hyperlink separator takes
        Layout layout = getLayout();
        List<HyperLink> hyperLinks = mCard.getHyperLinks();
        int count = getNCountInHyperLinks(hyperLinks);

        //The first item may have already wrapped
        boolean firstEnter = false;
        if (hyperLinks.get(0).text.length() >= layout.getLineStart(1)) {
            ++count;
            firstEnter = true;
        }

        if (hyperLinks.get(0).text.length() >= layout.getLineStart(2)) {
            return -1;
        }

        //if there are two or more line breaks in the hyperlinks, they already take up two lines
        if (count >= 2) {
            return -1;
        }

        int length = 0;
        if (firstEnter) {
            length = layout.getLineEnd(1);
            for (int i = 0; i < mCard.getHyperLinks().size(); ++i) {
                length -= mCard.getHyperLinks().get(i).text.length();
                length -= (i == mCard.getHyperLinks().size() - 1 ? 0 : 3 + size);
                if (length < 0) {
                    return i;
                }
            }
            return -1;
        } else {//Not in the first item, so look for the hyperlink that already starts with a line break.
            int NPos = -1;
            for (int i = 0; i < hyperLinks.size(); ++i) {
                if (hyperLinks.get(i).text.startsWith("\n")) {
                    NPos = i;
                    break;
                }
            }

            if (NPos < 0) {
                return -1;
            }

            length = layout.getLineEnd(1) - layout.getLineStart(1);
            for (int i = NPos; i < hyperLinks.size(); ++i) {
                length -= mCard.getHyperLinks().get(i).text.length();
                length -= (i == mCard.getHyperLinks().size() - 1 ? 0 : 3 + size);
                if (length < 0) {
                    // When the newline link itself overflows line two, the next link is chosen if
                    // line two is longer than that link's text; otherwise no break is made.
                    if (i == NPos) {
                        if ((layout.getLineEnd(1) - layout.getLineStart(1)) > mCard.getHyperLinks().get(i).text.length()) {
                            return i + 1;
                        }
                        return -1;
                    }
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Counts hyperlinks whose text begins with a newline.
     */
    private int getNCountInHyperLinks(List<HyperLink> hyperLinks){
        int count = 0;
        for (int i = 0; i < hyperLinks.size(); ++i) {
            if (hyperLinks.get(i).text.startsWith("\n")) {
                ++count;
            }
        }
        return count;
    }

    /**
     * When the hyperlinks wrap on the second line, puts a line break before the hyperlink that would be split so it starts on a new line.
     */
    private void addNewLineForHyperLinkIn2ndLine() {
        if (mCard == null) {
            return;
        }

        // Runs only while no hyperlink starts with a newline, so it inserts at most one break per
        // card. It also returns when line two is shorter than the first link's text.
        if (mHasHpyerLinks) {
            for (int i = 0; i < mCard.getHyperLinks().size(); ++i) {
                if (mCard.getHyperLinks().get(i).text.startsWith("\n")) {
                    return;
                }
            }

            Layout layout = getLayout();
            int end = layout.getLineEnd(1);
            if (end - layout.getLineStart(1) - mCard.getHyperLinks().get(0).text.length() < 0) {
                return;
            }


            // If line two holds only a piece of the first link and its separator, the second link
            // gets a newline so it opens a line of its own.
            String fronth = mCard.getHyperLinks().get(0).text + " | ";

            if (mCard.getHyperLinks() != null && mCard.getHyperLinks().size() >= 2
                    && fronth.contains(layout.getText().toString().substring(layout.getLineStart(1), end))) {
                mCard.getHyperLinks().get(1).text = "\n" + mCard.getHyperLinks().get(1).text;
                setText(HyperLinkUtil.getHyperLinksTitle(mCard, getDividerColor(), false));
                return;
            }

            // When the first two lines hold exactly the title, compared ignoring case, nothing is
            // moved.
            if (layout.getText().toString().substring(0, end).equalsIgnoreCase(mCard.title)) {
                return;
            }
            // end becomes line two's length, and links are subtracted with 3-character gaps.
            // Example: a 15-character line with links of 6, 5 and 4 gives 15-6-3=6, then 6-5-3=-2,
            // so the second link gets the newline. The text is rebuilt even when no link
            // overflows.
            end -= layout.getLineEnd(0);

            for (int i = 0; i < mCard.getHyperLinks().size(); ++i) {
                end -= (mCard.getHyperLinks().get(i).text.length());
                end -= (i == mCard.getHyperLinks().size() - 1 ? 0 : 3);
                if (end < 0) {
                    mCard.getHyperLinks().get(i).text = "\n" + mCard.getHyperLinks().get(i).text;
                    break;
                }
            }
            setText(HyperLinkUtil.getHyperLinksTitle(mCard, getDividerColor(), false));
        }
    }


    /**
     * When the last line of a two- or three-line title holds only one character,
     * breaks the line two characters before the end so the last line is not left with a single character.
     */
    public void updateWrap() {
        if (mCard == null) {
            return;
        }
        if (!shouldCheckWrapLine) {
            return;
        }

        if (origContent == null) {
            return;
        }

        // Only two- and three-line titles are checked; the last line's length is the difference of
        // the last two line ends.
        int lineCount = getLineCount();
        Layout layout = getLayout();
        if (lineCount == 2 || lineCount == 3) {

            int start = 0;
            int end = 0;

            if (lineCount == 2) {
                start = layout.getLineEnd(0);
                end = layout.getLineEnd(1);
            } else {
                start = layout.getLineEnd(1);
                end = layout.getLineEnd(2);
            }

            if (end - start == 1) {
                final int LINE_END_LENGTH = 2;
                final String lineEndStr = "\n";
                int length = origContent.length();
                try {
                    // Example: origContent "ABCDE" becomes "ABC\nDE". With hyperlinks this string
                    // is not used; HyperLinkUtil builds the title with its flag set to true
                    // instead. Content shorter than two characters makes substring throw, which is
                    // logged.
                    String newContent = origContent.substring(0, length - LINE_END_LENGTH) + lineEndStr + origContent.substring(length - LINE_END_LENGTH);
                    if (mHasHpyerLinks) {
                        setText(HyperLinkUtil.getHyperLinksTitle(mCard, getDividerColor(), true));
                    } else {
                        setText(SpanUtil.getHighlightString(newContent));
                    }
                } catch (Exception e) {
                    LogUtils.e("ReadStateTitleView", "wrap title error:" + e.getMessage());
                }

                // The flag clears only after a split, so until a one-character last line appears
                // the check repeats on every draw; onBindData and updateTextSize set it again.
                shouldCheckWrapLine = false;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mCard == null || !cardHasHyperLinks(mCard)) {
            return super.dispatchTouchEvent(event);
        }

        // On down, records the point and maps it to a character offset; touches more than 20 px
        // right of that line's text pass through. A hit on a link returns true, which claims the
        // gesture so the up event reaches onTouchEvent here; a miss falls through to the default
        // case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.tvX = event.getX();
                this.tvY = event.getY();

                Layout layout = getLayout();
                if (layout == null) {
                    return super.dispatchTouchEvent(event);
                }

                int y = layout.getLineForVertical((int) tvY);
                int off = layout.getOffsetForHorizontal(y, (int) tvX);

                if (tvX >20 + layout.getLineRight(y)) {
                    return super.dispatchTouchEvent(event);
                }

                HyperLink link = HyperLinkUtil.getClickedHyperLink(off, mCard, false);
                if (link != null) {
                    return true;
                }
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
            default:
                return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCard == null || !cardHasHyperLinks(mCard)) {
            return super.onTouchEvent(event);
        }

        // On up, the release point picks the offset, but the right-margin test uses tvX from the
        // down event. A hit opens the link through HyperLinkUtil with the card's RefreshData;
        // otherwise control falls through to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();

                Layout layout = getLayout();
                int y2 = layout.getLineForVertical((int) y);
                int off = layout.getOffsetForHorizontal(y2, (int) x);

                if (tvX > 20 + layout.getLineRight(y2)) {
                    return super.onTouchEvent(event);
                }

                HyperLink link = HyperLinkUtil.getClickedHyperLink(off, mCard, false);
                if (link != null) {
                    HyperLinkUtil.clickHyperLink(getContext(), mCard, link, "", RefreshData.fromCard(mCard));
                    return true;
                }
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * True only for a non-null card whose hyperlink list is non-null and non-empty.
     */
    private static boolean cardHasHyperLinks(Card card) {
        return card != null && card.getHyperLinks() != null && card.getHyperLinks().size() != 0;
    }

    @Override
    public void onClick() {
        // Shows the read colour at once and stores it for setTheme.
        changeReadState(true);

    }
}
