/*
 * Builds one goods row, inflated into this LinearLayout: a type badge, a name, an area, a price, a
 * change text and a divider line. Each setter returns this, so callers can chain them. Name and
 * area are trimmed and cut to four characters, and price is trimmed. The change type only recolors
 * the price and the change badge, so it can be set before or after the texts.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bailiandazong;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;

public class DaZongGoodsContentView extends LinearLayout {
    /**
     * Only these two type strings get a visible badge; any other value, including null, hides it.
     */
    public static final String TYPE_INDEX = "index";
    public static final String TYPE_PRICE = "price";

    /**
     * These are the values setChangetype accepts; NO_CHANGE and any unlisted value keep the
     * layout's default colors.
     */
    public static final int DOWN_CHANGE = -1;
    public static final int NO_CHANGE = 0;
    public static final int UP_CHANGE = 1;

    private final Context mContext;

    private YdTextView tvType;
    private YdTextView tvName;
    private YdTextView tvArea;
    private YdTextView tvPrice;
    private YdTextView tvChange;
    private YdView dividerLine;

    public DaZongGoodsContentView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dazong_goods_content, this);
        tvType = view.findViewById(R.id.tvType);
        tvName = view.findViewById(R.id.tvName);
        tvArea = view.findViewById(R.id.tvArea);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvChange = view.findViewById(R.id.tvChange);
        dividerLine = view.findViewById(R.id.dividerLine);
    }

    public DaZongGoodsContentView setType(String type) {
        if (TYPE_INDEX.equals(type)) {
            tvType.setText("指");
        } else if (TYPE_PRICE.equals(type)) {
            tvType.setText("基");
        } else {
            // INVISIBLE keeps the badge's space in the layout.
            tvType.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public DaZongGoodsContentView setName(String name) {
        tvName.setText(formatStringWithLimit(name));
        return this;
    }

    public DaZongGoodsContentView setArea(String area) {
        tvArea.setText(formatStringWithLimit(area));
        return this;
    }

    public DaZongGoodsContentView setPrice(String price) {
        tvPrice.setText(formatString(price));
        return this;
    }

    public DaZongGoodsContentView setChange(String change) {
        // An empty or null change shows a single dash; any other value is only trimmed, with no
        // length limit.
        tvChange.setText(TextUtils.isEmpty(change) ? "-" : change.trim());
        return this;
    }

    public DaZongGoodsContentView setChangetType(int type) {
        switch (type) {
            // A rise colors the price red and gives the change text a red rounded background; a
            // fall uses green for both.
            case UP_CHANGE:
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.red_ff5b5f));
                tvChange.setTextColor(mContext.getResources().getColor(R.color.fenda_play_btn));
                tvChange.setBackgroundResource(R.drawable.btn_corner9_ff5b5f);
                break;
            case DOWN_CHANGE:
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.green_00be7b));
                tvChange.setBackgroundResource(R.drawable.btn_corner9_00be7b);
                tvChange.setTextColor(mContext.getResources().getColor(R.color.fenda_play_btn));
                break;
            default:
                break;
        }
        return this;
    }

    public DaZongGoodsContentView setDivideLineVisibility(int visibility) {
        dividerLine.setVisibility(visibility);
        return this;
    }

    private String formatString(String str) {
        // Only an exact "-" is padded, to "   -", which is four characters, so
        // formatStringWithLimit never truncates it; any other string is trimmed.
        if ("-".equals(str)) {
            return "   -";
        } else {
            return str.trim();
        }
    }

    private String formatStringWithLimit(String str) {
        String result = formatString(str);
        // Trimming happens before the check, so " ABCDEF " becomes "ABCDEF" and then "ABCD..."; a
        // value of four characters is kept whole.
        if (result.length() > 4) {
            result = result.substring(0, 4) + "...";
        }
        return result;
    }
}
