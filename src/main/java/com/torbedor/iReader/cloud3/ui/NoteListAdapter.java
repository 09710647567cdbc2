/*
 * Feeds a list view with a book's notes and bookmarks. These are merged from a CloudBookInfo into
 * one list, sorted with cloud.HighLightUtil's position comparator, and rebuilt on each setData
 * call. IdeaLabel entries render as date headers and all others as note cards, whose excerpt and
 * remark collapse to 2 and 3 lines. SpreadToggleListener expands a block, records that state on
 * the note so it survives rebinding, and opens the full note list. Icon taps go through one shared
 * NoteActionClickListener to the setCallback listener; removeNote and updateRemark edit the list
 * without calling notifyDataSetChanged.
 */
package com.torbedor.iReader.cloud3.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.NoteActionListener;
import com.torbedor.iReader.idea.bean.IdeaLabel;
import com.torbedor.iReader.idea.bean.IdeaNote;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.widget.BookNoteFrameLayout;
import com.torbedor.iReader.widget.TopicReplyLinearLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 云书架笔记列表适配器
 */
public class NoteListAdapter extends BaseAdapter {


    /**
     * Holds the date text of a header row.
     */
    class LabelViewHolder {
        TextView dateView;
    }


    /**
     * 笔记列表项 UI 容器
     */
    class NoteViewHolder {
        TextView  timeView;    // 日期时间
        TextView  chapterView; // 章节标题
        TextView  summaryView; // 原文
        TextView  contentView; // 备注
        ImageView deleteIcon;  // 删除图标
        ImageView editIcon;    // 编辑图标
        ImageView shareIcon;   // 分享图标
        ImageView descIcon;
        ImageView originDescIcon;
        BookNoteFrameLayout remarkContainer;
        BookNoteFrameLayout originContainer;

        IdeaNote  note;        // 笔记对象
    }

    /**
     * Pixel margins converted from 6, 8 and 17 dp, computed once in the constructor.
     */
    private int                   smallMargin;
    private int                   mediumMargin;
    private int                   largeMargin;
    /**
     * One instance serves every icon of every card, since each icon carries its note as a tag.
     */
    private NoteActionClickListener clickListener = new NoteActionClickListener(this);

    /**
     * Toggles one collapsible text block of a card. The state is read from the icon: a visible
     * icon means the text is collapsed, so a tap expands it to 99 lines and hides the icon. A tap
     * while the icon is hidden collapses the text back to collapsedLines.
     */
    private class SpreadToggleListener implements View.OnClickListener {

        private BookNoteFrameLayout container;
        private TextView textView;
        private ImageView iconView;
        private int collapsedLines;
        private int position;

        public SpreadToggleListener(BookNoteFrameLayout container, TextView textView, ImageView iconView, int collapsedLines, int position) {
            this.textView = textView;
            this.iconView = iconView;
            this.collapsedLines = collapsedLines;
            this.position = position;
            this.container = container;
        }

        @Override
        public void onClick(View v) {
            // 展开图标可见时表示当前为收起状态
            boolean spread = iconView.getVisibility() != View.GONE;
            container.setSpread(spread);
            textView.setMaxLines(spread == true ? 99 : collapsedLines);
            iconView.setVisibility(spread == true ? View.GONE : View.VISIBLE);

            String span = null;
            // Views tied to the remark record the state in mIsRemarkSpread with span "open"; views
            // tied to the excerpt use mIsSummarySpread and "bk". Any other view stores nothing and
            // passes a null span.
            if (v.getId() == R.id.id_card_note_content || v.getId() == R.id.id_card_note_desc_iv) {
                notes.get(position).mIsRemarkSpread = spread;
                span = spread == true ? "open" : null;
            } else if (v.getId() == R.id.id_card_note_summary || v.getId() == R.id.id_card_note_origin_desc_iv) {
                notes.get(position).mIsSummarySpread = spread;
                span = spread == true ? "bk" : null;
            }

            // Only expanding opens the note list, passing the book and the note's unique value;
            // collapsing just changes the card.
            if (spread == true) {
                BookNoteListFragment.openNoteList("note_list", data.bookName, data.bookId, span,
                        String.valueOf(notes.get(position).getUnique()));
            }
        }
    }


    CloudBookInfo                  data;
    NoteActionListener             callback; // 用户操作笔记侦听器
    /**
     * A list of its own, so removals here leave data.notes and data.bookmarks unchanged.
     */
    private ArrayList<IdeaNote>    notes;
    private Context                context;

    public NoteListAdapter(Context context,CloudBookInfo data) {
        this.data = data;
        this.notes = new ArrayList<>();

        this.context = context;
        this.smallMargin = Util.dipToPixel(this.context, 6);
        this.mediumMargin = Util.dipToPixel(this.context, 8);
        this.largeMargin = Util.dipToPixel(this.context, 17);

        rebuildNotes();
    }

    public void setData(CloudBookInfo data) {
        this.data = data;
        rebuildNotes();
    }

    /**
     * Clears the list first so repeated calls never duplicate entries. Notes are added before
     * bookmarks, and the sort then orders the combined list. A null data leaves the list empty.
     */
    private void rebuildNotes() {
        notes.clear();
        if (data == null) {
            return;
        }

        if (data.notes != null) {
            notes.addAll(data.notes);
        }

        if (data.bookmarks != null) {
            notes.addAll(data.bookmarks);
        }
        if (notes.size() > 1) {
            Collections.sort(notes, cloud.HighLightUtil.positionComparator());
        }
    }

    @Override
    public int getCount() {
        return notes == null ? 0 : notes.size();
    }

    /**
     * Removes the note, then the header before it if that header is left with no notes, meaning
     * the previous entry is a label and the next is a label or nothing. For example, removing N1
     * from [L1, N1, L2, N2] gives [L1, L2, N2]; L1 is now followed by L2, so the result is [L2,
     * N2]. A note not in the list is ignored.
     */
    public void removeNote(IdeaNote note) {
        if (data == null) {
            return;
        }

        int pos = notes.indexOf(note);
        if (pos >= 0) {
            notes.remove(pos);
            final int prev = pos - 1;
            boolean islabel = prev >= 0 && StringUtil.isLabel(notes.get(prev).positionS);
            if (pos < getCount()) {
                islabel &= StringUtil.isLabel(notes.get(pos).positionS);
            }
            if (islabel) {
                notes.remove(prev);
            }
        }
    }

    /**
     * 根据IdeaNote 获得索引号
     */
    public int indexOfNote(IdeaNote note) {
        // Returns -1 for an empty list or for a note that is not present.
        if (notes == null || notes.size() == 0) {
            return -1;
        }
        return notes.indexOf(note);
    }

    /**
     * 更新笔记
     *
     * @param pos 索引号
     */
    public void updateRemark(int pos, IdeaNote note) {
        // pos must be a valid index, such as one from indexOfNote. Only the remark text is copied,
        // and its formatted form is rebuilt from it as HTML.
        if (notes == null || notes.size() == 0) {
            return;
        }
        IdeaNote item = notes.get(pos);
        item.remark = note.remark;
        item.remarkFormat = ZyEditorHelper.fromHtml(item.remark);
    }

    @Override
    public Object getItem(int position) {
        if (notes == null) {
            return null;
        }
        return notes.get(position);
    }

    @Override
    public int getItemViewType(int pos) {
        // A null item counts as a label, but getView returns before binding it.
        IdeaNote note = (IdeaNote) getItem(pos);
        return note == null || note instanceof IdeaLabel ? TYPE_LABEL : TYPE_NOTE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Ids are positions, so they change when entries are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getViewTypeCount reports 2, and getItemViewType only ever returns TYPE_LABEL or TYPE_NOTE.
     */
    private static final int TYPE_LABEL = 0;
    private static final int TYPE_NOTE = 1;
    private static final int TYPE_OTHER = 2;
    private static final int TYPE_SPARE = 2 + 1;

    /**
     * Reuses convertView through the holder stored in its tag. This works because getViewTypeCount
     * lets the list recycle rows only within one type. The holder's child views are looked up
     * again on each bind.
     */
    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdeaNote note = (IdeaNote) getItem(position);
        // A null item returns convertView unchanged, possibly null.
        if (note == null) {
            return convertView;
        }

        switch (getItemViewType(position)) {
            case TYPE_NOTE:
                NoteViewHolder noteHolder;
                if (null == convertView) {
                    convertView = new TopicReplyLinearLayout(context);
                    noteHolder = new NoteViewHolder();
                } else {
                    noteHolder = (NoteViewHolder) convertView.getTag();
                }
                convertView.setTag(noteHolder);
                bindNote(noteHolder, convertView, note, position);
                break;

            case TYPE_LABEL:
                LabelViewHolder labelHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.cloud_note_book_list_item_label, null);
                    labelHolder = new LabelViewHolder();
                } else {
                    labelHolder = (LabelViewHolder) convertView.getTag();
                }
                convertView.setTag(labelHolder);
                bindLabel(labelHolder, convertView, note);
                break;
        }

        return convertView;
    }

    /**
     * 设置内嵌的笔记按钮侦听
     */
    public void setCallback(NoteActionListener acb) {
        callback = acb;
    }


    /**
     * 绑定分类标题数据
     *
     * @param holder 标题项 UI 容器
     * @param note   标签对象
     */
    private void bindLabel(LabelViewHolder holder, View contentView, IdeaNote note) {
        // The date shown comes from the entry's style field through Util.getyyyy_MM_dd.
        holder.dateView = (TextView) contentView.findViewById(R.id.cloudnoteDate);
        holder.dateView.setText(Util.getyyyy_MM_dd(note.style));
        Drawable draw = context.getResources().getDrawable(R.drawable.note_tittle);
        // The header background is tinted with the theme image colour.
        draw.setColorFilter(APP.getResources().getColor(R.color.theme_image_color2), PorterDuff.Mode.SRC_ATOP);
        holder.dateView.setBackgroundDrawable(draw);
    }

    /**
     * 绑定笔记数据
     *
     * @param holder  笔记项 UI 容器
     * @param note    笔记对象
     * @param position   列表位置
     */
    private void bindNote(NoteViewHolder holder, View contentView, IdeaNote note, int position) {
        // Finds each child view again, then fills the card. All listeners and tags are reset here
        // so a recycled card never keeps another note's state.
        holder.note = note;
        holder.remarkContainer = (BookNoteFrameLayout) contentView.findViewById(R.id.id_card_note_remark_container);
        holder.originContainer = (BookNoteFrameLayout) contentView.findViewById(R.id.id_card_note_origin_container);
        holder.timeView = (TextView) contentView.findViewById(R.id.id_card_note_time);
        holder.chapterView = (TextView) contentView.findViewById(R.id.id_card_chapter_name);
        holder.summaryView = (TextView) contentView.findViewById(R.id.id_card_note_summary);
        holder.contentView = (TextView) contentView.findViewById(R.id.id_card_note_content);
        holder.deleteIcon = (ImageView) contentView.findViewById(R.id.id_card_topic_del);
        holder.editIcon = (ImageView) contentView.findViewById(R.id.id_card_topic_edit);
        holder.shareIcon = (ImageView) contentView.findViewById(R.id.id_card_topic_share);
        holder.descIcon = (ImageView) contentView.findViewById(R.id.id_card_note_desc_iv);
        holder.originDescIcon = (ImageView) contentView.findViewById(R.id.id_card_note_origin_desc_iv);
        // Bind data
        holder.timeView.setText(Util.getyyyy_MM_dd(note.style));
        String chapterName = note.chapterName;
        boolean isEmptyTitle = TextUtils.isEmpty(chapterName);
        holder.chapterView.setVisibility(isEmptyTitle == true ? View.GONE : View.VISIBLE);
        if (isEmptyTitle == false) {
            holder.chapterView.setText(chapterName);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.originContainer.getLayoutParams();
        // Without a chapter line, the excerpt gets the larger top margin to fill the gap.
        lp.topMargin = isEmptyTitle == true ? largeMargin : smallMargin;
        String summary = note.summary;
        boolean isEmptySummary = TextUtils.isEmpty(summary);
        // The stored spread flag sets the starting line limit, so an expanded excerpt stays
        // expanded after scrolling.
        holder.summaryView.setMaxLines(note.mIsSummarySpread == true ? 99 : 2);
        holder.summaryView.setVisibility(isEmptySummary == true ? View.GONE : View.VISIBLE);
        holder.summaryView.setText(stripLineBreaks(note.summary));
        // 展开/收起
        SpreadToggleListener sl = new SpreadToggleListener(holder.originContainer, holder.summaryView, holder.originDescIcon, 2, position);
        // The text and its expand icon toggle the same block through one listener.
        holder.summaryView.setOnClickListener(sl);
        holder.originDescIcon.setOnClickListener(sl);
        holder.originContainer.setSpread(note.mIsSummarySpread);
        holder.originContainer.setLayoutType(2);
        holder.originContainer.setEmpty(isEmptySummary);


        // Emptiness is judged on the formatted remark, not the raw remark string.
        boolean emptyRemark = TextUtils.isEmpty(note.remarkFormat);
        holder.contentView.setMaxLines(note.mIsRemarkSpread == true ? 99 : 3);
        holder.contentView.setVisibility(emptyRemark == true ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams remarkLp = (LinearLayout.LayoutParams) holder.remarkContainer.getLayoutParams();
        // An empty remark also drops its bottom margin to 0.
        remarkLp.bottomMargin = emptyRemark == true ? 0 : mediumMargin;
        holder.contentView.setText(note.remarkFormat);
        sl = new SpreadToggleListener(holder.remarkContainer, holder.contentView, holder.descIcon, 3, position);
        holder.contentView.setOnClickListener(sl);
        holder.descIcon.setOnClickListener(sl);
        holder.remarkContainer.setSpread(note.mIsRemarkSpread);
        holder.remarkContainer.setEmpty(emptyRemark);
        holder.remarkContainer.setLayoutType(3);
        holder.shareIcon.setOnClickListener(clickListener);
        holder.editIcon.setOnClickListener(clickListener);
        holder.deleteIcon.setOnClickListener(clickListener);
        holder.shareIcon.setTag(note);
        holder.editIcon.setTag(note);
        holder.deleteIcon.setTag(note);
        // Editing is offered only for private notes; INVISIBLE keeps the icon's space in the
        // layout.
        holder.editIcon.setVisibility(note.isPrivate() == true ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Trims the text, then removes every newline, carriage return and tab so the excerpt reads as
     * one run of text. Empty or null input gives an empty string.
     */
    private String stripLineBreaks(String org) {
        if (!TextUtils.isEmpty(org)) {
            return org.trim().replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "");
        }
        return "";
    }
}
