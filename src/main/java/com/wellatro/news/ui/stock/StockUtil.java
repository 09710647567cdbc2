/*
 * Static helpers for stock display. They map market and security-type strings case-insensitively
 * to int constants or market badge drawables. They also bind a StockIndexItem's name, value,
 * change amount and change rate to text views, choosing up or down styling from whether each
 * change string carries a sign.
 */
package com.wellatro.news.ui.stock;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.StockIndexItem;
import com.wellatro.news.util.ResourceUtil;

public class StockUtil {
    public static final int MARKET_SH = 1;
    public static final int MARKET_SZ = 2;
    public static final int MARKET_HK = 3;
    public static final int MARKET_US = 4;

    public static final int INDEX = 0x10000000; // 大盘指数: 指数
    public static final int STOCK = 0x20000000; // 股票
    public static final int FUND = 0x30000000;  // 基金
    public static final int ZG = 0x40000000;

    /**
     * Matching ignores case, so sh and Sh both give MARKET_SH; null or any unknown market returns
     * -1.
     */
    public static int getMarketType(String type) {
        if (type == null) {
            return -1;
        }
        switch (type.toUpperCase()) {
            case "SH":
                return MARKET_SH;
            case "SZ":
                return MARKET_SZ;
            case "HK":
                return MARKET_HK;
            case "US":
                return MARKET_US;
        }
        return -1;
    }

    /**
     * Same pattern for security types: index, stock, fund and ZG in any case map to their
     * constants, anything else, null included, to -1.
     */
    public static int getStockType(String type) {
        if (type == null) {
            return -1;
        }
        switch (type.toUpperCase()) {
            case "INDEX":
                return INDEX;
            case "STOCK":
                return STOCK;
            case "FUND":
                return FUND;
            case "ZG":
                return ZG;
        }
        return -1;
    }

    /**
     * Gives the badge for the four known markets and null for null or unknown input, so callers
     * must handle a missing drawable.
     */
    public static Drawable getMarketDrawable(String type) {
        if (type == null) {
            return null;
        }

        int id;
        switch (type.toUpperCase()) {
            case "SH":
                id = R.drawable.stock_sh;
                break;
            case "SZ":
                id = R.drawable.stock_sz;
                break;
            case "HK":
                id = R.drawable.stock_hk;
                break;
            case "US":
                id = R.drawable.stock_us;
                break;
            default:
                return null;
        }
        return ResourceUtil.getDrawable(id);
    }

    /**
     * Signals direction through the row background and an arrow right of the name; a null item
     * leaves every view untouched.
     */
    public static void bindIndexData(TextView name, TextView value, TextView flow, TextView increase, LinearLayout view, StockIndexItem data) {
        if (data == null) {
            return;
        }
        // The change amount gets a plus only when unsigned, so 1.23 becomes +1.23 while -0.50
        // stays as given.
        name.setText(data.name);
        value.setText(data.currentValue);
        // 较昨收的盈亏额
        flow.setText(
                String.format(
                        data.changedValue == null||data.changedValue.startsWith("-")||data.changedValue.startsWith("+") ? "%s" : "+%s",
                        data.changedValue)
        );
        // 增幅
        String tempRate = data.changeRate;
        increase.setText(tempRate);
        // Only an unsigned rate counts as a rise: 2.15 shows +2.15% with up color and arrow, -1.02
        // shows -1.02% with down styling, and null gives empty text with down styling.
        if (data.changeRate == null||data.changeRate.startsWith("-")||data.changeRate.startsWith("+")) { // 跌
            increase.setText(data.changeRate == null ? "" : String.format("%s%%", data.changeRate));
            view.setBackgroundColor(ResourceUtil.getColor(R.color.optional_stock_down));
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.optional_down, 0);
        } else { // 涨
            increase.setText(String.format("+%s%%", data.changeRate));
            view.setBackgroundColor(ResourceUtil.getColor(R.color.optional_stock_up));
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.optional_up, 0);
        }
    }

    /**
     * Variant without a row view: direction is shown by text colors, the amount coloring itself
     * and the value, the rate coloring itself and the name.
     */
    public static void bindIndexData(TextView name, TextView value, TextView flow, TextView increase, StockIndexItem data) {
        if (data == null) {
            return;
        }
        int mStockUpColor = ResourceUtil.getColor(R.color.optional_stock_up);
        int mStockDownColor = ResourceUtil.getColor(R.color.optional_stock_down);
        name.setText(data.name);
        value.setText(data.currentValue);
        // 较昨收的盈亏额
        if (data.changedValue == null||data.changedValue.startsWith("-")||data.changedValue.startsWith("+")) {
            flow.setText(String.format("%s", data.changedValue));
            flow.setTextColor(mStockDownColor);
            value.setTextColor(mStockDownColor);
        } else {
            flow.setText(String.format("+%s", data.changedValue));
            flow.setTextColor(mStockUpColor);
            value.setTextColor(mStockUpColor);
        }
        // 增幅
        String tempRate = data.changeRate;
        increase.setText(tempRate);
        // Formatting matches the other overload; since the name follows the rate and the value
        // follows the amount, the two can end up in different colors.
        if (data.changeRate == null||data.changeRate.startsWith("-")||data.changeRate.startsWith("+")) { // 跌
            increase.setText(data.changeRate == null ? "" : String.format("%s%%", data.changeRate));
            increase.setTextColor(mStockDownColor);
            name.setTextColor(mStockDownColor);
        } else { // 涨
            increase.setText(String.format("+%s%%", data.changeRate));
            increase.setTextColor(mStockUpColor);
            name.setTextColor(mStockUpColor);
        }
    }
}
