/*
 * Shows the feedback conversation stored in the local database as a chat list, one row per cursor
 * record. The list picks one of four row layouts from each message's type and shows a profile
 * picture and either an image or link-aware text. A date header appears only where the calendar
 * day changes from the row above. Image taps go to a listener the host sets, and tapped links open
 * an in-app web page. The host owns the cursor lifecycle through reFetchFromDb and onDestroy.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.FeedbackMessage;
import com.wellatro.news.db.FeedbackDBUtil;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A CursorAdapter whose rows are FeedbackMessage records decoded by FeedbackDBUtil on each call,
 * so no per-row state is cached here.
 */
public class FeedbackMessageAdapter extends CursorAdapter {
    /**
     * Shared by every adapter instance and built lazily in convertYearMonthDate with
     * double-checked locking; volatile makes the finished object visible across threads.
     */
    private static volatile SimpleDateFormat dateFormat = null;
    private final Activity mActivity;
    /**
     * Optional; image clicks are ignored while it is null.
     */
    private OnElementClickListener mListener;

    public interface OnElementClickListener {
        void onImageClick(ImageView imageView);
    }

    public void setOnElementClickListener(OnElementClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Passing false means the adapter does not requery automatically; fresh data arrives only
     * through changeCursor in reFetchFromDb.
     */
    public FeedbackMessageAdapter(Activity activity, Cursor c) {
        super(activity, c, false);
        this.mActivity = activity;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View newView(Context context, Cursor cur, ViewGroup parent) {
        // The layout depends on the message type, and getItemViewType reports the same type, so a
        // recycled view handed to bindView always has the matching widgets.
        FeedbackMessage message = FeedbackDBUtil.readFeedbackMessageFromCursor(cur);
        LayoutInflater inflater = LayoutInflater.from(this.mActivity);
        switch (message.mType) {
            case 0:
                return inflater.inflate(R.layout.feedback_text_send_item, parent, false);
            case 1:
                return inflater.inflate(R.layout.feedback_image_send_item, parent, false);
            case 2:
                return inflater.inflate(R.layout.feedback_text_receive_item, parent, false);
            case 3:
                return inflater.inflate(R.layout.feedback_image_receive_item, parent, false);
            // Any type outside 0-3 falls back to the received-text layout.
            default:
                return inflater.inflate(R.layout.feedback_text_receive_item, parent, false);
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FeedbackMessage message = FeedbackDBUtil.readFeedbackMessageFromCursor(cursor);
        YdNetworkImageView profileView = (YdNetworkImageView) view.findViewById(R.id.imv_profile);
        // The profile picture is set on every bind, so a recycled row never keeps an old avatar.
        profileView.setImageUrl(message.mProfile, 3, true);
        profileView.setDefaultImageResId(R.drawable.weibo_icon);
        if (message.isImageMessage()) {
            // Only image layouts hold imv_message and only text layouts hold txv_message, so this
            // branch must agree with the layout chosen in newView.
            YdNetworkImageView imageView = (YdNetworkImageView) view.findViewById(R.id.imv_message);
            imageView.setImageUrl(message.mImage, 0, true);
            // A new listener is set on each bind; it reads mListener at click time, so a listener
            // set later still takes effect.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FeedbackMessageAdapter.this.mListener != null) {
                        FeedbackMessageAdapter.this.mListener.onImageClick((ImageView) v);
                    }
                }
            });
        } else {
            TextView textView = (TextView) view.findViewById(R.id.txv_message);
            parseAndSetText(textView, message.mText);
        }
        TextView txvTime = (TextView) view.findViewById(R.id.txv_time);
        Date messageTime = convertYearMonthDate(message.mDate);
        // The position must be read before getMessageAtPosition, because getItem moves this same
        // cursor to the earlier row.
        int pos = cursor.getPosition();
        if (pos > 0) {
            FeedbackMessage lastMessage = getMessageAtPosition(pos - 1);
            Date lastTime = convertYearMonthDate(lastMessage.mDate);
            Calendar c = Calendar.getInstance();
            c.setTime(messageTime);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(lastTime);
            // Show the time only when the day differs from the previous message
            if (c.get(1) != c2.get(1) || c.get(6) != c2.get(6)) {
                // Shows local Chinese-style text such as year, month and day characters followed
                // by hours and minutes, using the device time zone rather than the parser's PRC
                // zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
                String timeStr = sdf.format(messageTime);
                txvTime.setText(timeStr);
                txvTime.setVisibility(View.VISIBLE);
                return;
            }
            // The time view must be hidden explicitly, because a recycled row may
            // still show a time from an earlier bind.
            txvTime.setVisibility(View.GONE);
            return;
        }
        // The first row never shows a time header.
        txvTime.setVisibility(View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires types below getViewTypeCount, so stored types are expected to stay
        // within 0-3.
        FeedbackMessage message = getMessageAtPosition(position);
        return message.mType;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * changeCursor closes the previous cursor after swapping in the new one.
     */
    protected void reFetchFromDb() {
        Cursor cursor = FeedbackDBUtil.readFeedbackMessages();
        changeCursor(cursor);
    }

    /**
     * getItem moves the adapter's cursor to the position before decoding, so callers must not rely
     * on the cursor's previous position afterwards.
     */
    public FeedbackMessage getMessageAtPosition(int position) {
        Cursor tempCursor = (Cursor) getItem(position);
        return FeedbackDBUtil.readFeedbackMessageFromCursor(tempCursor);
    }

    /**
     * Parses timestamps such as "2024-05-01 08:30:00" as Beijing time; on a ParseException it
     * prints the trace and returns null.
     */
    public static Date convertYearMonthDate(String dateStr) {
        if (dateFormat == null) {
            // Locks on TimeUtil.class, so this creation is serialized with any other code locking
            // that class.
            synchronized (TimeUtil.class) {
                if (dateFormat == null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    format.setTimeZone(TimeZone.getTimeZone("PRC"));
                    dateFormat = format;
                }
            }
        }
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    private void parseAndSetText(TextView textView, String str) {
        int pos;
        List<String> list = new ArrayList<>();
        int now = 0;
        while (now < str.length() && (pos = str.indexOf("http://", now)) != -1) {
            int end = pos;
            while (end < str.length()) {
                char tempc = str.charAt(end);
                if (Character.isWhitespace(tempc) || tempc > 255) {
                    list.add(str.substring(pos, end));
                    break;
                }
                end++;
            }
            // A link that reaches the end of the text is added here, and end is pushed past the
            // length so the outer loop stops.
            if (end == str.length()) {
                list.add(str.substring(pos, end));
                end++;
            }
            now = end;
        }
        int now2 = 0;
        while (now2 < str.length()) {
            int pos2 = str.indexOf("https://", now2);
            if (pos2 == -1) {
                break;
            }
            int end2 = pos2;
            while (end2 < str.length()) {
                char tempc2 = str.charAt(end2);
                if (Character.isWhitespace(tempc2) || tempc2 > 255) {
                    list.add(str.substring(pos2, end2));
                    break;
                }
                end2++;
            }
            if (end2 == str.length()) {
                list.add(str.substring(pos2, end2));
                end2++;
            }
            now2 = end2;
        }
        int i = 0;
        while (i < list.size()) {
            try {
                new URL(list.get(i));
            } catch (MalformedURLException e) {
                // Stepping i back after a removal keeps the following element, which just shifted
                // into slot i, from being skipped.
                list.remove(i);
                i--;
            }
            i++;
        }
        if (list.isEmpty()) {
            textView.setText(str);
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String s = it.next();
            // Each span is placed at the first occurrence of the link text in the message.
            int index = str.indexOf(s);
            ClickableSpan clickableSpan = new MyUrlSpan(s);
            spannableStringBuilder.setSpan(clickableSpan, index, s.length() + index, 33);
        }
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Styles each link as underlined white text and opens it in HipuWebViewActivity with the link
     * passed as the "url" extra.
     */
    private static class MyUrlSpan extends ClickableSpan {
        private final String mUrl;

        public MyUrlSpan(String url) {
            this.mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(widget.getContext(), HipuWebViewActivity.class);
            intent.putExtra("url", this.mUrl);
            widget.getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ResourceUtil.getColor(R.color.text_white));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Closes the adapter's current cursor; the host should call it when the list is torn down.
     */
    public void onDestroy() {
        Cursor c = getCursor();
        if (c != null) {
            c.close();
        }
    }
}
