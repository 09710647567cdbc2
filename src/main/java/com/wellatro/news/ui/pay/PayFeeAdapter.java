/*
 * Binds the preset amounts to grid cells and tracks a single selected index. Each cell formats its
 * value through PayFeeViewHolder and uses orange styling only when its position equals mCurSel. A
 * click reports position and amount to the listener; the activity answers by calling setCurSel,
 * which rebinds all cells.
 */
package com.wellatro.news.ui.pay;

import android.content.Context;
import android.view.View;

import com.wellatro.customwidgets.adapter.SimpleListAdapter;
import com.wellatro.news.R;

public class PayFeeAdapter extends SimpleListAdapter<Double, PayFeeViewHolder> {
    /**
     * -1 highlights no cell, since positions start at 0.
     */
    private int mCurSel = -1;
    private OnFeeItemClickListener listener;

    interface OnFeeItemClickListener {
        void onFeeItemClick(int pos, double num);
    }

    public PayFeeAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    protected PayFeeViewHolder createViewHolder(View convertView, int position) {
        return new PayFeeViewHolder(convertView);
    }

    @Override
    protected void bindView(final PayFeeViewHolder holder, final int position) {
        final double num = mDataList.get(position);

        holder.setNumber(num);

        if (position == mCurSel) {
            holder.layout.setBackgroundResource(R.drawable.outline_payfee_money_checked);
            holder.tvYuan.setTextColor(mContext.getResources().getColor(R.color.payfee_orange));
            holder.tvNum.setTextColor(mContext.getResources().getColor(R.color.payfee_orange));
        } else {
            holder.layout.setBackgroundResource(R.drawable.outline_payfee_money_unchecked);
            holder.tvYuan.setTextColor(mContext.getResources().getColor(R.color.title_text));
            holder.tvNum.setTextColor(mContext.getResources().getColor(R.color.title_text));
        }

        // The listener is set again on each bind, so a recycled cell reports its current position
        // and amount.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (listener != null) {
                    listener.onFeeItemClick(position, num);
                }
            }
        });
    }

    public void setOnFeeItemClickListener(OnFeeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every cell, so the old highlight is cleared.
     */
    void setCurSel(int pos) {
        this.mCurSel = pos;
        notifyDataSetChanged();
    }
}
