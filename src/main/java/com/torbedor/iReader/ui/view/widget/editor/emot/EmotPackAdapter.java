/*
 * Supplies the horizontal strip of emoticon pack tabs shown in a RecyclerView. Each tab is built
 * in code as a RelativeLayout holding a centred icon and a buy tag that starts hidden. Binding
 * loads the icon, shows the tag when ZyEditorHelper.isNeedBuy says so, and picks the background by
 * whether the row equals selectedIndex. The constructor can drop paid packs from the list it
 * receives, and the ownership methods change that list in place and refresh only the rows they
 * touch. A tab click moves the selection first and then passes the row index to the
 * ItemClickListener.
 */
package com.torbedor.iReader.ui.view.widget.editor.emot;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;

import java.util.ArrayList;
import java.util.List;

public class EmotPackAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<EmotPackInfo> packs;
    private ItemClickListener itemClickListener;

    /** 正常状态背景 */
    private int normalBackground;
    /** 选中状态背景 */
    private int selectedBackground;
    /** 当前选中下标 */
    private int selectedIndex;
    /** 表情包图标尺寸 */
    private int iconSize;
    /** 表情包宽度 */
    private int itemWidth;
    /** 购买标识图 */
    private Bitmap buyTagBitmap;
    /** 购买标识顶部边距 */
    private int tagTopMargin;
    /** 购买标识左侧偏移 */
    private int tagLeftMargin;

    EmotPackAdapter(Context context, List<EmotPackInfo> packs) {
        this.context = context;
        this.packs = packs;

        itemWidth = Util.dipToPixel2(this.context, 60);
        normalBackground = APP.getResources().getColor(R.color.windowBackground);
        selectedBackground = APP.getResources().getColor(R.color.colorPrimary);
        iconSize = Util.dipToPixel2(this.context, 23);

        buyTagBitmap = VolleyLoader.getInstance().get(this.context, R.drawable.zyeditor_pack_buytag);

        tagTopMargin = Util.dipToPixel2(this.context, 1);
        // The negative left margin pulls the buy tag 8 dp back over the right edge of the icon it
        // sits beside.
        tagLeftMargin = -Util.dipToPixel2(this.context, 8);

        // When the account switch is off, packs with is_free equal to 0 are removed from the very
        // list passed in, so the caller's list shrinks too. Matches are gathered first and removed
        // afterwards, because removing inside the for-each loop would throw
        // ConcurrentModificationException.
        if (!PluginRely.getAccountSwitch() && this.packs != null) {
            List<EmotPackInfo> toRemove = new ArrayList<>();
            for (EmotPackInfo info : this.packs) {
                if (info.is_free == 0) {
                    toRemove.add(info);
                }
            }
            this.packs.removeAll(toRemove);
        }
    }

    /**
     * 标记表情包拥有购买
     * @param packId 表情包id
     * */
    public void markOwned(int packId) {
        if (packs == null || packs.size() <= 0) {
            return;
        }

        // Only the first row with a matching id is marked owned and redrawn; an unknown id changes
        // nothing.
        int count = packs.size();

        for (int i = 0; i < count; i++) {
            if (packs.get(i).id == packId) {
                packs.get(i).own = 1;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 更新表情包拥有状态
     * @param updates 更新后的表情包数据
     * */
    public void updateOwnership(List<EmotPackInfo> updates) {
        if (packs == null || packs.size() <= 0 || updates == null || updates.size() <= 0) {
            return;
        }

        // Each update is matched by a linear scan, so cost grows with updates times packs; updates
        // whose id is not in the list are skipped.
        for (EmotPackInfo update : updates) {

            int count = packs.size();

            for (int i = 0; i < count; i++) {
                if (packs.get(i).id == update.id) {
                    packs.get(i).own = update.own;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 设置选中下标
     * @param index 选中下标
     * */
    public boolean setSelectedIndex(int index) {
        // selectedIndex starts at the int default of 0, so the first pack is highlighted before
        // any choice. Both the old and the new row are notified so one loses the selected
        // background and the other gains it. The return value tells the caller whether the
        // selection really moved, and ZyEditorEmotView reports and scrolls only on true.
        if (selectedIndex != index) {
            notifyItemChanged(selectedIndex);
            selectedIndex = index;
            notifyItemChanged(selectedIndex);

            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置表情包点击回调
     * @param listener EmotPackAdapter.ItemClickListener
     * */
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public PackItemHolder createItemHolder(ViewGroup parent, int viewType) {

        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(R.id.zyeditor_emot_pack_item_layout);
        layout.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every cell shares this adapter as its click listener, and onClick tells tab clicks apart
        // by this layout's id.
        layout.setOnClickListener(this);

        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.zyeditor_emot_pack_item_img);
        RelativeLayout.LayoutParams iconLayoutParam = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(iconLayoutParam);
        // The icon must be added before the tag, because PackItemHolder finds them by child index
        // 0 and 1.
        layout.addView(imageView);

        ImageView tagView = new ImageView(context);
        tagView.setId(R.id.zyeditor_emot_pack_item_tag);
        RelativeLayout.LayoutParams tagLayoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParam.topMargin = tagTopMargin;
        tagLayoutParam.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        tagLayoutParam.leftMargin = tagLeftMargin;
        tagView.setLayoutParams(tagLayoutParam);
        tagView.setImageBitmap(buyTagBitmap);
        tagView.setVisibility(View.GONE);
        layout.addView(tagView);

        return new PackItemHolder(layout);
    }

    public void bindItemHolder(PackItemHolder holder, int position) {

        ZyEditorHelper.setBitmap(holder.iconView, false, packs.get(position).id, packs.get(position).icon);

        // Visibility is set in both branches because a recycled holder keeps whatever state its
        // previous row left.
        if (ZyEditorHelper.isNeedBuy(packs.get(position))) {
            holder.tagView.setVisibility(View.VISIBLE);
        }else {
            holder.tagView.setVisibility(View.GONE);
        }

        // The row position is stored as the click tag, and onClick reads it back as the selected
        // index.
        holder.layout.setTag(Integer.valueOf(position));

        if (selectedIndex == position) {
            holder.layout.setBackgroundColor(selectedBackground);
        }else {
            holder.layout.setBackgroundColor(normalBackground);
        }
    }

    @Override
    public PackItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((PackItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (packs == null) {
            return 0;
        }
        return packs.size();
    }

    @Override
    public void onClick(View v) {
        // setSelectedIndex runs before the listener is called, so the listener already sees the
        // new selection.
        if (v.getId() == R.id.zyeditor_emot_pack_item_layout) {
            if (v.getTag() == null) {
                return;
            }
            if (v.getTag() instanceof Integer) {
                final int index = ((Integer) v.getTag()).intValue();
                setSelectedIndex(index);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, index);
                }
            }
        }
    }

    public List<EmotPackInfo> getPacks() {
        return packs;
    }

    public class PackItemHolder extends RecyclerView.ViewHolder {

        public ViewGroup layout;
        public ImageView iconView;
        public ImageView tagView;

        public PackItemHolder(View itemView) {
            super(itemView);

            // These casts and index lookups assume the layout built by createItemHolder: a
            // ViewGroup whose first child is the icon and whose second child is the buy tag.
            layout = (ViewGroup) itemView;
            iconView = (ImageView)layout.getChildAt(0);
            tagView = (ImageView)layout.getChildAt(1);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int index);
    }
}
