/*
 * Shows keyword channels in a RecyclerView, and each row has a name and a button that toggles
 * whether the keyword is blocked. A click calls back into the owning BlockContentFragment to add
 * or remove the block with TYPE_KEYWORD and reports the action. It then flips the channel's flag
 * and restyles the button in place, without asking the adapter to rebind.
 */
package com.wellatro.news.ui.settings.block.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.settings.block.fragment.BlockContentFragment;
import com.wellatro.news.ui.settings.block.helper.BlockManagementReportHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.List;

public class BlockContentKeywordAdapter extends RecyclerView.Adapter<BlockContentKeywordAdapter.KeywordViewHolder> {

    /**
     * Type code passed to the fragment's addBlock and deleteBlock so keyword blocks can be told
     * apart from user blocks, which use 1.
     */
    public final static int TYPE_KEYWORD = 2;

    /**
     * Kept as given by the caller; clicks write isBlocked back into these Channel objects.
     */
    private final List<Channel> datas;
    private final BlockContentFragment fragment;

    public BlockContentKeywordAdapter(List<Channel> datas, BlockContentFragment blockContentFragment) {
        this.datas = datas;
        this.fragment = blockContentFragment;
    }

    @NonNull
    @Override
    public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeywordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_management_keyword, parent, false), BlockContentKeywordAdapter.this);
    }

    @Override
    public void onBindViewHolder(@NonNull KeywordViewHolder holder, int position) {
        holder.onBind(datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    static class KeywordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView vName;
        private final TextView vBlockBtn;

        private Channel channel;

        /**
         * Adapter position captured at bind time; a click uses it to write the new state back into
         * the list.
         */
        int position;

        BlockContentKeywordAdapter adapter;

        KeywordViewHolder(View itemView, BlockContentKeywordAdapter mAdapter) {
            super(itemView);
            vName = itemView.findViewById(R.id.title);
            vBlockBtn = itemView.findViewById(R.id.block);

            ClickUtil.setClickListener(vBlockBtn, this);

            this.adapter = mAdapter;
        }

        public void onBind(Channel data, int position) {
            vName.setText(data.name);

            // The button style follows the stored flag, so a recycled holder shows the state of
            // its new item.
            setBlockStatus(data.isBlocked);

            this.channel = data;
            this.position = position;
        }

        /**
         * A blocked row gets a muted button whose background and text colour depend on night mode,
         * read on every call; an unblocked row gets the same red button in either mode.
         */
        private void setBlockStatus(boolean isBlocked) {
            if (isBlocked) {
                vBlockBtn.setText(ResourceUtil.getString(R.string.delete_block));
                vBlockBtn.setBackgroundResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.bg_rounded_rect_radius18_222222 : R.drawable.bg_rect_radius20_f7f7f7);
                vBlockBtn.setTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.gray_666666 : R.color.white_bfbfbf));
            } else {
                vBlockBtn.setText(ResourceUtil.getString(R.string.add_block));
                vBlockBtn.setBackgroundResource(R.drawable.bg_red_rect_radius22_fc4246);
                vBlockBtn.setTextColor(ResourceUtil.getColor(R.color.white));
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.block) {
                // Branches on the state before the toggle: a blocked keyword is unblocked and a
                // prompt is shown, while an unblocked one is blocked with no prompt here.
                if (channel.isBlocked) {
                    adapter.fragment.deleteBlock(channel, TYPE_KEYWORD);

                    CustomizedToastUtil.showPrompt("已取消屏蔽", true);
                } else {
                    adapter.fragment.addBlock(channel, TYPE_KEYWORD);
                }

                BlockManagementReportHelper.report(channel, "关键词");

                // The flag flips only after the fragment and report calls, so both see the state
                // the user clicked on.
                channel.isBlocked = !channel.isBlocked;

                adapter.changeBlockStatus(position, channel.isBlocked);
                // Restyles this row directly instead of notifying the adapter, so the list is not
                // rebound.
                setBlockStatus(channel.isBlocked);
            }
        }
    }

    private void changeBlockStatus(int position, boolean isBlocked) {
        datas.get(position).isBlocked = isBlocked;
    }
}
