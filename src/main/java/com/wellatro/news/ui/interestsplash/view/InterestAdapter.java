/*
 * Binds interest items held by the presenter to grid cells: the presenter supplies the count and
 * each InterestBean, and owns the selection state. Each cell shows the bean's text and image, with
 * marker alpha and a check icon reflecting selection. Tapping a cell's image toggles that bean
 * through the presenter, rebinds the cell and reports to the view whether anything is selected.
 * setSize forces every cell to a square of the given pixel side.
 */
package com.wellatro.news.ui.interestsplash.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.interestsplash.InterestContract;

class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.ItemHolder> {

    /**
     * Marker alpha for unselected cells; selected cells use LOW_ALPHA.
     */
    private static final float HIGH_ALPHA = 0.6f;
    private static final float LOW_ALPHA = 0.4f;
    private final InterestContract.IPresenter mPresenter;
    private final InterestContract.IView mView;
    /**
     * Side length in pixels for each cell; while it is 0 the cells keep their inflated size.
     */
    private int size;

    InterestAdapter(InterestContract.IPresenter presenter, InterestContract.IView view) {
        this.mPresenter = presenter;
        mView = view;
    }

    /**
     * Only a positive, changed value is stored, and then every item is rebound so onBindViewHolder
     * applies the new width and height; passing 0, or 260 twice in a row, does nothing.
     */
    public void setSize(int size) {
        if (size > 0 && size != this.size) {
            this.size = size;
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_splash_item_content, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Returns early when the presenter has no bean at this position, so the holder is not
        // updated in this call.
        InterestBean bean = mPresenter.getItem(position);
        if (bean == null) {
            return;
        }
        if (size > 0) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.width = size;
            lp.height = size;
            holder.itemView.setLayoutParams(lp);
        }
        holder.fgTextView.setText(bean.getContent());
        holder.bgImageView.setImageUrl(bean.getImgUrl(), 4, false);
        holder.imageViewSelected.setImageResource(R.drawable.new_splash_selected);
        if (bean.isSelected()) {
            holder.imageViewMarker.setAlpha(LOW_ALPHA);
            holder.imageViewSelected.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewMarker.setAlpha(HIGH_ALPHA);
            holder.imageViewSelected.setVisibility(View.GONE);
        }
        holder.bgImageView.setTag(position);
        holder.bgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position stored at bind time and fetches the bean again, so the toggle
                // uses the presenter's current selection state.
                int position = (int) v.getTag();
                if (mPresenter.getItem(position) == null) {
                    return;
                }
                // Flips selection, so a selected bean becomes unselected and the reverse;
                // notifyItemChanged then rebinds this cell with its new look.
                boolean selected = !mPresenter.getItem(position).isSelected();
                mPresenter.select(position, selected);
                notifyItemChanged(position);
                mView.updateItemSelected(v, mPresenter.hasSelection());
            }
        });
        holder.imageButtonPlus.setImageResource(R.drawable.new_splash_plus);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mPresenter.dateSize();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView fgTextView;
        YdNetworkImageView bgImageView;
        ImageView imageViewMarker;
        ImageView imageViewSelected;
        ImageView imageButtonPlus;

        ItemHolder(View itemView) {
            super(itemView);
            bgImageView = (YdNetworkImageView) itemView.findViewById(R.id.image_item_bg);
            fgTextView = (TextView) itemView.findViewById(R.id.fg_text_view);
            imageViewMarker = (ImageView) itemView.findViewById(R.id.marker);
            imageViewSelected = (ImageView) itemView.findViewById(R.id.image_item_selected);
            imageButtonPlus = (ImageView) itemView.findViewById(R.id.img_button_plus);
        }
    }
}
