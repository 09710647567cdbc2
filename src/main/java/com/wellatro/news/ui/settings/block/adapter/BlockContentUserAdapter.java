/*
 * Shows user channels in a RecyclerView. Each row has a round avatar, a badge chosen from the
 * channel's wemediaVPlus value, a name, a summary and a block toggle button. A click asks the
 * owning BlockContentFragment to add or remove the block with TYPE_USER and reports it. It then
 * flips the channel's flag and restyles the row in place. Apart from the row layout, badge and
 * type code, it follows the same flow as the keyword adapter.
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
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.settings.block.fragment.BlockContentFragment;
import com.wellatro.news.ui.settings.block.helper.BlockManagementReportHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.List;

public class BlockContentUserAdapter extends RecyclerView.Adapter<BlockContentUserAdapter.UserViewHolder> {

    /**
     * Type code sent with add and delete calls to mark user blocks, as opposed to 2 for keywords.
     */
    public final static int TYPE_USER = 1;

    private final List<Channel> datas;
    /**
     * View holders reach this through their adapter reference to send block changes to the
     * fragment.
     */
    private BlockContentFragment fragment;

    public BlockContentUserAdapter(List<Channel> dataList, BlockContentFragment blockContentFragment) {
        this.datas = dataList;
        this.fragment = blockContentFragment;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_management_user, parent, false), BlockContentUserAdapter.this);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        holder.onBind(datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    static class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final YdNetworkImageView vImage;
        private final YdNetworkImageView vImageVIcon;
        private final TextView vName;
        private final TextView vDescription;
        private final TextView vBlockBtn;

        private Channel channel;

        int position;

        BlockContentUserAdapter adapter;

        UserViewHolder(View itemView, BlockContentUserAdapter mAdapter) {
            super(itemView);

            vImage = itemView.findViewById(R.id.wemedia_image);
            vImageVIcon = itemView.findViewById(R.id.wemedia_v_icon);
            vName = itemView.findViewById(R.id.wemedia_name);
            vDescription = itemView.findViewById(R.id.wemedia_description);
            vBlockBtn = itemView.findViewById(R.id.block);

            ClickUtil.setClickListener(vBlockBtn, this);

            this.adapter = mAdapter;
        }

        public void onBind(Channel data, int position) {
            // A null item leaves the views, the channel and the position from any earlier bind as
            // they were.
            if (data == null) {
                return;
            }

            this.channel = data;

            vName.setText(data.name);
            vDescription.setText(data.summary);
            // Loads the avatar straight from the channel's image URL and crops it to a circle.
            vImage.withRoundAsCircle(true).withImageUrl(data.image).withImageSize(8).withDirectUrl(true).build();
            // ImageUtil picks the badge drawable from the channel's wemediaVPlus value.
            vImageVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(data.wemediaVPlus));

            // The button style follows the stored flag, so a recycled holder shows the state of
            // its new item.
            setBlockStatus(data.isBlocked);

            this.position = position;
        }

        private void setBlockStatus(boolean isBlocked) {
            // A blocked row gets a muted button whose look depends on night mode, read on every
            // call; an unblocked row gets the same red button in either mode.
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
                // Branches on the state before the toggle: a blocked user is unblocked and a
                // prompt is shown, while an unblocked one is blocked with no prompt here.
                if (channel.isBlocked) {
                    adapter.fragment.deleteBlock(channel, TYPE_USER);

                    CustomizedToastUtil.showPrompt("已取消屏蔽", true);
                } else {
                    adapter.fragment.addBlock(channel, TYPE_USER);
                }

                BlockManagementReportHelper.report(channel, "用户");

                // The flag flips only after the fragment and report calls, so both see the state
                // the user clicked on.
                channel.isBlocked = !channel.isBlocked;

                // Writes the new state into the list entry at the position captured when the row
                // was bound.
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
