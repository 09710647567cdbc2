/*
 * Holds the views of one amount cell and formats the amount with no trailing zeros.
 */
package com.wellatro.news.ui.pay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.adapter.BaseViewHolder;
import com.wellatro.news.R;

import java.text.DecimalFormat;

public class PayFeeViewHolder extends BaseViewHolder {

    public TextView tvNum;
    public TextView tvYuan;
    public RelativeLayout layout;

    public PayFeeViewHolder(View convertView) {
        super(convertView);

        layout = (RelativeLayout) findView(R.id.ll_item_payfee_layout);
        tvNum = (TextView) findView(R.id.txt_item_payfee_num);
        tvYuan = (TextView) findView(R.id.txt_item_payfee_yuan);
    }

    /**
     * Traces: 5.20 gives "5.20", then "5.2"; 8 gives "8.00", then "8.", then "8". For 0.5 the dot
     * is at index 0, so no trimming happens and it shows "0.50".
     */
    public void setNumber(double num) {
        DecimalFormat df = new DecimalFormat("#.00");
        String text = df.format(num);
        if (text.indexOf('.') > 0) {
            text = text.replaceAll("0+?$", "");//去掉多余的0
            text = text.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        if (text.startsWith(".")) {
            text = "0" + text;
        }

        tvNum.setText(text);
    }
}
