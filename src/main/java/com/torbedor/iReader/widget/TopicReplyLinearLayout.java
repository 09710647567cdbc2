package com.torbedor.iReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

/**
 * One note of the cloud note list, built in code: its date and chapter, the quoted passage (with
 * its spread icon), the remark (with its spread icon), and the share / edit / delete icons. The
 * views carry the ids cloud3.ui.NoteListAdapter looks them up by.
 */
public class TopicReplyLinearLayout extends LinearLayout {

    public TopicReplyLinearLayout(Context context) {
        this(context, null);
    }

    public TopicReplyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = Util.dipToPixel(context, 16);
        setPadding(pad, pad / 2, pad, pad / 2);

        RelativeLayout head = new RelativeLayout(context);
        TextView time = text(context, R.id.id_card_note_time);
        head.addView(time);
        TextView chapter = text(context, R.id.id_card_chapter_name);
        RelativeLayout.LayoutParams chapterLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        chapterLp.addRule(RelativeLayout.BELOW, R.id.id_card_note_time);
        head.addView(chapter, chapterLp);
        BookNoteFrameLayout origin = block(context, R.id.id_card_note_origin_container, R.id.id_card_note_summary,
                R.id.id_card_note_origin_desc_iv);
        RelativeLayout.LayoutParams originLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        originLp.addRule(RelativeLayout.BELOW, R.id.id_card_chapter_name);
        head.addView(origin, originLp);
        addView(head, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        BookNoteFrameLayout remark = block(context, R.id.id_card_note_remark_container, R.id.id_card_note_content,
                R.id.id_card_note_desc_iv);
        addView(remark, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout actions = new LinearLayout(context);
        actions.setGravity(Gravity.END);
        actions.addView(icon(context, R.id.id_card_topic_share, android.R.drawable.ic_menu_share));
        actions.addView(icon(context, R.id.id_card_topic_edit, android.R.drawable.ic_menu_edit));
        actions.addView(icon(context, R.id.id_card_topic_del, android.R.drawable.ic_menu_delete));
        addView(actions, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, int id) {
        TextView view = new TextView(context);
        view.setId(id);
        return view;
    }

    private static ImageView icon(Context context, int id, int drawable) {
        ImageView view = new ImageView(context);
        view.setId(id);
        view.setImageResource(drawable);
        return view;
    }

    /** A text block with its spread icon at the bottom right. */
    private static BookNoteFrameLayout block(Context context, int id, int textId, int iconId) {
        BookNoteFrameLayout block = new BookNoteFrameLayout(context);
        block.setId(id);
        block.addView(text(context, textId));
        ImageView spread = icon(context, iconId, android.R.drawable.arrow_down_float);
        block.addView(spread, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return block;
    }
}
