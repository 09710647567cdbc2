/*
 * A recycler view built on RefreshWithFooterRecyclerView that lays out dynamic Chameleon
 * components as an optional header, a list of cells and an optional footer. GalleryViewParser sets
 * the component ids, sizes and orientation. updateData then hands a JSON object with "header",
 * "footer" and "cell" entries to the inner adapter. Each view holder inflates a wrapper, creates
 * its component through its own ChameleonParser from a prefixed name, and binds JSON to it.
 * Recycling, the recycler lifecycle callback and the owner's ON_DESTROY event all make holders
 * unbind their data.
 */
package com.wellatro.local.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.chameleon.ChameleonParser;
import com.wellatro.chameleon.parser.widget.IRecyclerViewLifecycle;
import com.wellatro.refreshlayout.content.RefreshWithFooterRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryView extends RefreshWithFooterRecyclerView implements IRecyclerViewLifecycle, LifecycleObserver {

    private GalleryAdapter adapter = new GalleryAdapter();
    private LinearLayoutManager layoutManager;

    public GalleryView(Context context) {
        super(context);
        // Starts with a vertical LinearLayoutManager, kept in a field so setOrientation can change
        // it later.
        layoutManager = new LinearLayoutManager(context);
        this.setLayoutManager(layoutManager);
        this.setAdapter(adapter);
        // Registers for lifecycle events only when the context is a LifecycleOwner; with any other
        // context, destroy is never called automatically.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    /**
     * Expects LinearLayoutManager.VERTICAL or HORIZONTAL, as produced by
     * GalleryScrollDirectionValueParser.
     */
    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    public void updateData(JSONObject jsonObject) {
        adapter.updateData(jsonObject);
    }

    /**
     * These setters do not notify the adapter; ids are read when holders are created, and a header
     * or footer id other than -1 also adds its slot to the item count.
     */
    public void setCellId(int id) {
        adapter.setCellId(id);
    }

    public void setHeaderId(int id) {
        adapter.setHeaderId(id);
    }

    public void setFooterId(int id) {
        adapter.setFooterId(id);
    }

    /**
     * Expects at least two entries, width then height, which are used as the holders' layout
     * params; they apply only to holders created afterwards.
     */
    public void setCellSize(int[] sizes) {
        adapter.setCellSize(sizes[0], sizes[1]);
    }

    public void setHeaderSize(int[] sizes) {
        adapter.setHeaderSize(sizes[0], sizes[1]);
    }

    public void setFooterSize(int[] sizes) {
        adapter.setFooterSize(sizes[0], sizes[1]);
    }

    @Override
    public void onAttachToRecyclerView() {

    }

    @Override
    public void onDetachFromRecyclerView() {

    }

    @Override
    public void onRecycle() {
        travelAllViewHolders();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        travelAllViewHolders();
    }

    /**
     * Walks only the child views attached right now, not holders waiting in the recycled pool, and
     * calls onRecycle on each holder that implements IRecyclerViewLifecycle.
     */
    private void travelAllViewHolders() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            if (v != null) {
                RecyclerView.ViewHolder vh = this.getChildViewHolder(v);
                if (vh instanceof IRecyclerViewLifecycle) {
                    ((IRecyclerViewLifecycle) vh).onRecycle();
                }
            }
        }
    }

    /**
     * Position layout: with a header, position 0 is the header and cell i sits at i+1; with a
     * footer, the last position is the footer.
     */
    private static class GalleryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * The header and footer use negative view types, while cells use cellId itself as the view
         * type, which also becomes the holder's component id.
         */
        private static final int HEADER_VIEW_TYPE = -1;
        private static final int FOOTER_VIEW_TYPE = -2;

        /**
         * -1 means unset; for the header and footer it also means the slot is absent.
         */
        private int cellId = -1;
        private int headerId = -1;
        private int footerId = -1;

        /**
         * An unset size of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the component fills
         * the wrapper in that direction.
         */
        private int cellWidth = -1;
        private int cellHeight = -1;

        private int headerWidth = -1;
        private int headerHeight = -1;

        private int footerWidth = -1;
        private int footerHeight = -1;

        private JSONObject headerData;
        private JSONObject footerData;
        private JSONArray cellData = new JSONArray();

        public GalleryAdapter() {
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == HEADER_VIEW_TYPE) {
                return new HeaderViewHolder(parent, headerId, headerWidth, headerHeight);
            } else if (viewType == FOOTER_VIEW_TYPE) {
                return new FooterViewHolder(parent, footerId, footerWidth, footerHeight);
            }
            return new GalleryItemViewHolder(parent, viewType, cellWidth, cellHeight);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

            if (holder instanceof HeaderViewHolder) {
                holder.onBind(headerData, position);
                return;
            }

            if (holder instanceof FooterViewHolder) {
                holder.onBind(footerData, position);
                return;
            }

            if (holder instanceof GalleryItemViewHolder) {
                // Shifts the index back by one when a header occupies position 0; optJSONObject
                // gives null for an index out of range or a non-object entry, and that null is
                // bound as it is.
                JSONObject jsonObject = cellData.optJSONObject(headerId == -1 ? position : position - 1);
                holder.onBind(jsonObject, position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 && headerId != -1) {
                return HEADER_VIEW_TYPE;
            }
            // Example: 3 cells with a header and a footer give a count of 5; position 0 is the
            // header, 1 to 3 are cells and 4 is the footer.
            if (position == getItemCount() - 1 && footerId != -1) {
                return FOOTER_VIEW_TYPE;
            }
            return cellId;
        }

        @Override
        public int getItemCount() {
            int count = cellData.length();
            // With no cells the count is 0, so the header and footer are hidden as well.
            if (count == 0) {
                return count;
            }
            if (headerId != -1) {
                count++;
            }
            if (footerId != -1) {
                count++;
            }
            return count;
        }

        /**
         * jsonObject must be non-null; a missing "cell" array becomes empty, which hides the whole
         * gallery, and a missing header or footer is stored as null.
         */
        void updateData(JSONObject jsonObject) {
            headerData = jsonObject.optJSONObject("header");
            footerData = jsonObject.optJSONObject("footer");
            cellData = jsonObject.optJSONArray("cell");
            if (cellData == null) {
                cellData = new JSONArray();
            }
            notifyDataSetChanged();
        }

        void setCellId(int cellId) {
            this.cellId = cellId;
        }

        void setHeaderId(int headerId) {
            this.headerId = headerId;
        }

        void setFooterId(int footerId) {
            this.footerId = footerId;
        }

        void setCellSize(int width, int height) {
            this.cellWidth = width;
            this.cellHeight = height;
        }

        void setHeaderSize(int width, int height) {
            this.headerWidth = width;
            this.headerHeight = height;
        }

        void setFooterSize(int width, int height) {
            this.footerWidth = width;
            this.footerHeight = height;
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            // Every BaseViewHolder implements IRecyclerViewLifecycle, so every recycled holder
            // unbinds its data.
            if (holder instanceof IRecyclerViewLifecycle) {
                holder.onRecycle();
            }
        }
    }

    /**
     * Base holder shared by the header, footer and cell holders; position remembers the last
     * adapter position it was bound to, and -1 means never bound.
     */
    private static abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRecyclerViewLifecycle {

        private int position = -1;
        private View generatedView;
        private ChameleonParser chameleonParser;

        private BaseViewHolder(ViewGroup parent, int id, int width, int height) {
            // The wrapper layout is inflated without attaching it, and the generated component is
            // added inside it with the requested size.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.chameleon_gallery_cell_wrapper, parent, false));
            chameleonParser = new ChameleonParser(parent.getContext());
            // getComponentName is called from this base constructor, so subclass overrides must
            // not depend on their own fields.
            generatedView = chameleonParser.createComponentView(getComponentName(id));
            ViewGroup.LayoutParams lp = generatedView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            generatedView.setLayoutParams(lp);
            ((ViewGroup) itemView).addView(generatedView);
        }

        private void onBind(JSONObject jsonObject, int position) {
            // The previous data is unbound only when the holder moves to a different position;
            // rebinding at the same position binds over the existing data.
            if (this.position != -1 && this.position != position) {
                chameleonParser.unBindData();
            }
            this.position = position;
            chameleonParser.bindComponentData(generatedView, jsonObject);
        }

        abstract String getComponentName(int id);

        @Override
        public void onAttachToRecyclerView() {

        }

        @Override
        public void onDetachFromRecyclerView() {

        }

        @Override
        public void onRecycle() {
            chameleonParser.unBindData();
        }
    }

    private static class HeaderViewHolder extends BaseViewHolder {

        private HeaderViewHolder(ViewGroup parent, int id, int width, int height) {
            super(parent, id, width, height);
        }

        @Override
        String getComponentName(int id) {
            // For example, header id 2 gives "ChameleonHeader_2".
            return "ChameleonHeader_" + id;
        }
    }

    private static class FooterViewHolder extends BaseViewHolder {

        private FooterViewHolder(ViewGroup parent, int id, int width, int height) {
            super(parent, id, width, height);
        }

        @Override
        String getComponentName(int id) {
            // For example, footer id 4 gives "ChameleonFooter_4".
            return "ChameleonFooter_" + id;
        }
    }

    private static class GalleryItemViewHolder extends BaseViewHolder {

        private GalleryItemViewHolder(ViewGroup parent, int id, int width, int height) {
            super(parent, id, width, height);
        }

        @Override
        String getComponentName(int id) {
            // For example, cellId 3 gives "ChameleonCell_3".
            return "ChameleonCell_" + id;
        }
    }
}
