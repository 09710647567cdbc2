/*
 * Builds the styled text used to show user comments: coloured author names with badge icons,
 * emotion-rendered bodies, shortened previews ending in "...", and a GIF marker drawn as an image
 * span over a placeholder word. Preview builders first strip GIF content from the text and shorten
 * it with getRealContent. They then read the static isintercepting flag that getRealContent sets
 * to decide whether to add the ellipsis. Clicks on text and GIF spans go to the one static
 * listener set by setOnlisenter. replaceProfileInfo(s) rewrites Comment objects in place,
 * recursing through their replies, before they are shown.
 */
package com.wellatro.news.util;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.CenteredImageSpan;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.profile.ui.widget.ClickableImageSpan;
import com.wellatro.news.profile.ui.widget.ContentClickableSpan;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;

import java.util.List;

public class CommentUtil {
    private final static String TAG = CommentUtil.class.getSimpleName();
    /**
     * Shared callback for every clickable span built here; setOnlisenter must have been called
     * before the user can click one.
     */
    public static OnClickSpanLisenter lisenter;
    public static int mWidth;

    /**
     * One span instance is reused by all previews; a click on the text part calls the listener's
     * onClickSpan.
     */
    public static ContentClickableSpan textClickSpan = new ContentClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            lisenter.onClickSpan();
        }
    };

    /**
     * Counts above 9999 are shown in units of ten thousand using integer division: 12345 gives
     * "1万", while 9999 stays "9999".
     */
    public static String getString(int count) {
        if (count > 9999) {
            return String.format("%d万", count / 10000);
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Result reads: sender and badges, then for a nested reply the reply string with the addressed
     * user and badges, then the colon, a space and the emotion-rendered body. The current user's
     * own names are replaced by the "me" string.
     */
    public static CharSequence getCommentString(Comment c, Comment top, float textSize) {
        Comment parent = c.parent;
        // A parent equal to the Comment.NONE marker means there is no reply target to show, so an
        // empty string is returned.
        if (parent == Comment.NONE) {
            Log.e(TAG, "No reply parent" + c);
            return "";
        }
        String me = ResourceUtil.getString(R.string.comment_me);
        String from = c.mine ? me : c.nickname;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendStringToBuilder(ResourceUtil.getResources(), sb, from, R.color.name_color);
        appendDrawableToBuilder(ResourceUtil.getResources(), sb, c);
        // A reply straight to the top comment, or one with a null parent, shows only the sender.
        if (parent != null && parent != top) {
            String to = parent.mine ? me : parent.nickname;
            sb.append(ResourceUtil.getString(R.string.comment_reply));
            appendStringToBuilder(ResourceUtil.getResources(), sb, to, R.color.name_color);
            appendDrawableToBuilder(ResourceUtil.getResources(), sb, parent);
        }
        sb.append(ResourceUtil.getString(R.string.comment_colon));
        sb.append(" ");
        sb.append(EmotionHelper.getEmotionText(c.comment, textSize));
        return sb;
    }

    /**
     * Set by getRealContent when it had to shorten text. Each preview builder resets it first and
     * reads it right after, so it reflects only the latest truncation.
     */
    public static boolean isintercepting = false;

    //根据内容、宽度来截取
    public static String getRealContent(String content, int lines, int width, float drawableWidth, float textsize) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Paint paint_txt = new Paint();
        paint_txt.setTextSize(DensityUtil.px2sp(textsize));
        float txtwidth = paint_txt.measureText(content);
        float ww = (DensityUtil.getScreenWidthDp() - width) * lines - drawableWidth;
        // Drops one trailing character at a time and remeasures until the measured width is within
        // the budget.
        while (txtwidth > ww) {
            content = getValue(content);
            txtwidth = paint_txt.measureText(content);
            isintercepting = true;
        }
        return content;
    }


    /**
     * Returns the string without its last character, or "" for empty input.
     */
    public static String getValue(@NonNull String content) {
        if (TextUtils.isEmpty(content) || content.length() - 1 < 0) {
            return "";
        }
        return content.substring(0, content.length() - 1);
    }

    /**
     * Text is limited to two lines (margin 60, icon room 70). If the comment carried a GIF, a
     * clickable GIF icon is appended and passes the GIF content to the listener, while the text
     * part fires onClickSpan.
     */
    public static CharSequence getCommentStringWithGif(TextView textView, String commentContent, float textSize) {
        isintercepting = false;
        final String gif = GifEmotionUtil.getGifContent(commentContent);
        commentContent = GifEmotionUtil.getTextWithoutGif(commentContent);
        commentContent = getRealContent(commentContent, 2, 60, 70, textSize);
        // The placeholder word only reserves characters for the image span, which draws the icon
        // in their place.
        String place = "placeholder";
        SpannableStringBuilder sb = new SpannableStringBuilder(EmotionHelper.getEmotionText(commentContent, textSize));
        if (isintercepting) {
            sb.append("...");
        }
        if (!TextUtils.isEmpty(gif)) {
            sb.append(place);
            int start = sb.length() - place.length();
            Drawable d = ResourceUtil.getResources().getDrawable(R.drawable.profile_comment_gif_detail);
            // Bounds start 4 dp in, leaving a gap after the text, and end 5 dp past the drawable's
            // minimum width.
            d.setBounds(DensityUtil.dp2px(4), 0, d.getMinimumWidth() + DensityUtil.dp2px(5), d.getMinimumHeight());
            ClickableImageSpan imageSpan = new ClickableImageSpan(d) {
                @Override
                public void onClick(View view) {
                    lisenter.onClickImageSpan(gif);
                }
            };
            // With a GIF, the text span ends where the placeholder begins, so taps on the icon
            // reach only the image span.
            sb.setSpan(textClickSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(imageSpan, start, place.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sb.setSpan(textClickSpan, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Created when the class first loads, so ResourceUtil must already supply resources by then;
     * its click does nothing.
     */
    public static ClickableImageSpan imageClickSpan = new ClickableImageSpan(ResourceUtil.getResources().getDrawable(R.drawable.profile_comment_gif_detail)) {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Same shortening as getCommentStringWithGif, but the GIF icon is a plain centred image with
     * fixed bounds of 4 to 77 dp across and 14 dp high. The text click span is attached only when
     * a GIF is present.
     */
    public static CharSequence getCommentStringWithoutClick(String commentContent, float textSize) {
        isintercepting = false;
        final String gif = GifEmotionUtil.getGifContent(commentContent);
        commentContent = GifEmotionUtil.getTextWithoutGif(commentContent);
        commentContent = getRealContent(commentContent, 2, 60, 70, textSize);
        String place = "placeholder";
        SpannableStringBuilder sb = new SpannableStringBuilder(EmotionHelper.getEmotionText(commentContent, textSize));
        if (isintercepting) {
            sb.append("...");
        }
        if (!TextUtils.isEmpty(gif)) {
            sb.append(place);
            int start = sb.length() - place.length();
            Drawable d = ResourceUtil.getResources().getDrawable(R.drawable.profile_comment_gif_detail);
            d.setBounds(DensityUtil.dp2px(4), 0, DensityUtil.dp2px(77), DensityUtil.dp2px(14));
            CenteredImageSpan imageSpan = new CenteredImageSpan(d);
            sb.setSpan(textClickSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(imageSpan, start, place.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Single-line variant with margin 80 and icon room 90. GIF content is dropped, not shown, and
     * null or empty input becomes "".
     */
    public static CharSequence getCommentStringSingleWithoutClick(CharSequence commentContent, float textSize) {
        isintercepting = false;
        if (TextUtils.isEmpty(commentContent)) {
            commentContent = "";
        } else {
            commentContent = commentContent.toString();
        }
        commentContent = GifEmotionUtil.getTextWithoutGif((String) commentContent);
        commentContent = getRealContent((String) commentContent, 1, 80, 90, textSize);
        SpannableStringBuilder sb = new SpannableStringBuilder(EmotionHelper.getEmotionText((String) commentContent, textSize));
        if (isintercepting) {
            sb.append("...");
        }
        return sb;
    }

    public static void setTextViewWidth(int width) {
        mWidth = width;
    }

    public static void setOnlisenter(OnClickSpanLisenter onlisenter) {
        lisenter = onlisenter;
    }

    /**
     * onClickSpan is fired for text taps; onClickImageSpan receives the GIF content taken from the
     * comment.
     */
    public interface OnClickSpanLisenter {
        void onClickSpan();

        void onClickImageSpan(String gif);
    }


    /**
     * Colours exactly the characters just appended, from the builder's old end to its new end.
     */
    private static void appendStringToBuilder(Resources resources, SpannableStringBuilder builder, String str, int id) {
        int start = builder.length();
        builder.append(str);
        ForegroundColorSpan span = new ForegroundColorSpan(resources.getColor(id));
        builder.setSpan(span, start, start + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Appends up to two badges after a name. The first is a V icon, chosen by plusV, drawn over a
     * placeholder word when needShowAuthorVIcon() is true. The second is the author2 icon drawn
     * over appended spaces.
     */
    private static void appendDrawableToBuilder(Resources resources, SpannableStringBuilder builder, Comment info) {
        if (!info.showAuthorLogo && !info.showWemediaLogo && !info.needShowAuthorVIcon()) {
            return;
        }

        int drawableId = -1;

        if (info.needShowAuthorVIcon()) {
            String place = "placeholder";
            builder.append(place);
            int start = builder.length() - place.length();
            Drawable d = resources.getDrawable(ImageUtil.selectBigVIcon(info.plusV));
            d.setBounds(DensityUtil.dp2px(4), 0, d.getMinimumWidth() + DensityUtil.dp2px(5), d.getMinimumHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(d);
            builder.setSpan(imageSpan, start, place.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // showWemediaLogo maps to -1 and showAuthorLogo overrides it, so only the author flag
        // yields the second icon; otherwise the method returns after any V icon.
        drawableId = info.showWemediaLogo ? -1 : drawableId;
        drawableId = info.showAuthorLogo ? R.drawable.author2 : drawableId;
        if (drawableId == -1) {
            return;
        }
        builder.append("  ");
        // The span covers only the last of the two spaces, leaving the first as a gap before the
        // icon.
        int start = builder.length() - 1;
        Drawable d = resources.getDrawable(drawableId);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        CenteredImageSpan imageSpan = new CenteredImageSpan(d);
        builder.setSpan(imageSpan, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void replaceProfileInfos(List<Comment> comments) {
        if (comments == null || comments.size() < 1) {
            return;
        }
        for (Comment c : comments) {
            replaceProfileInfo(c);
        }
    }

    /**
     * Media-account comments first take the account name and logo flags, then every comment gets
     * the shared post-processing; replies are handled recursively to any depth.
     */
    public static void replaceProfileInfo(Comment c) {
        if (c == null) {
            return;
        } else if (!TextUtils.isEmpty(c.mediaAccoutName)) {
            weMediapostProcessing(c);
            postProcessing(c);
        } else {
            postProcessing(c);
        }
        if (c.replies != null) {
            for (Comment rc : c.replies) {
                replaceProfileInfo(rc);
            }
        }

    }

    private static void weMediapostProcessing(Comment c) {
        // The media account name replaces the nickname; authors get the author logo and everyone
        // else the media logo, never both.
        c.nickname = c.mediaAccoutName;
        if (c.isAuthor) {
            c.showAuthorLogo = true;
            c.showWemediaLogo = false;
        } else {
            c.showAuthorLogo = false;
            c.showWemediaLogo = true;
        }
    }

    /**
     * Mutates the comment in place: a non-empty reply_id becomes the id. The user's own comments
     * take the stored account's image and, for a non-zero account type, its nickname, each only
     * when that field was already non-empty.
     */
    private static void postProcessing(Comment c) {
        if (!TextUtils.isEmpty(c.reply_id)) {
            c.id = c.reply_id;
        }
        if (c.mine) {
            if (!TextUtils.isEmpty(c.profileIcon)) {
                c.profileIcon = HipuAccount.readAccount().profileImage;
            }
            if (!TextUtils.isEmpty(c.nickname)) {
                HipuAccount account = HipuAccount.readAccount();
                if (account.accountType != 0) {
                    c.nickname = HipuAccount.readAccount().nickname;
                }
            }
        }
        // The GIF part moves into commentGif and is removed from comment, so later rendering sees
        // text only.
        c.commentGif = GifEmotionUtil.getGifContent(c.comment);
        c.comment = GifEmotionUtil.getTextWithoutGif(c.comment);
    }
}
