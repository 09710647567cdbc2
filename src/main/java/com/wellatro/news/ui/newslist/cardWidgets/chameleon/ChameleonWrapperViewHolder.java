/*
 * Shows a feed card whose layout is built at run time by a ChameleonParser from a template id,
 * inside the container of a fixed wrapper layout. On each bind the holder clears the parser's
 * previous data. It rebuilds the template view only when the template id changes or no view
 * exists. It then parses the item's raw JSON and binds it together with the action parameters from
 * the action helper, and resizes the container to the template's layout params. Attach, detach and
 * recycle events from the list, and the host lifecycle's destroy, are forwarded so parser data is
 * released and list-aware child views are notified.
 */
package com.wellatro.news.ui.newslist.cardWidgets.chameleon;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.chameleon.ChameleonParser;
import com.wellatro.chameleon.parser.widget.IRecyclerViewLifecycle;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.chameleon.ChameleonWrapperData;

import org.json.JSONException;
import org.json.JSONObject;

public class ChameleonWrapperViewHolder extends BaseItemViewHolderWithExtraData<ChameleonWrapperData, ChameleonWrapperActionHelper>
        implements LifecycleObserver {
    /**
     * Created once per holder and reused across binds; unbindData clears its bound data before
     * each bind, on recycle and on destroy.
     */
    private ChameleonParser chameleonParser;
    /**
     * View currently inside the container, or null when none has been created yet or createView
     * returned null.
     */
    private View templateView;
    /**
     * Template id of templateView, compared on each bind to decide whether the existing view can
     * be reused.
     */
    private String currentTemplateId;

    public ChameleonWrapperViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_chameleon_wrapper, ChameleonWrapperActionHelper.createFrom());
        initChameleonParser(parent.getContext());
    }

    public ChameleonWrapperViewHolder(ViewGroup parent, int layoutId,
                                      @Nullable ChameleonWrapperActionHelper actionHelper) {
        super(parent, R.layout.card_chameleon_wrapper, actionHelper);
        initChameleonParser(parent.getContext());
    }

    private void initChameleonParser(Context context) {
        chameleonParser = new ChameleonParser(context);
        // Only a context that is a LifecycleOwner gets this holder registered, so destroy() is
        // called on ON_DESTROY; with other contexts only onRecycled clears the parser.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onBindViewHolder(ChameleonWrapperData chameleonWrapperData, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(chameleonWrapperData, relatedData);
        unbindData();
        // Rebuild when the id differs or no view exists. Example: binding ids "a", "a", "b"
        // creates a view on the first and third binds and reuses it on the second;
        // TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(currentTemplateId, chameleonWrapperData.templateId) || null == templateView) {
            currentTemplateId = chameleonWrapperData.templateId;
            attachView(currentTemplateId);
        }
        // createView can return null, and then neither the action helper nor the template receives
        // this item's data.
        if (null != templateView) {
            actionHelper.bindData(chameleonWrapperData);
            // A malformed originalJsonStr is only printed, leaving the template without new data
            // after the earlier unbindData.
            try {
                JSONObject json = new JSONObject(chameleonWrapperData.originalJsonStr);
                bindData(json, relatedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void attachView(String currentTemplateId) {
        ViewGroup rootContainer = itemView.findViewById(R.id.chameleon_wrapper_container);
        if (null == rootContainer) {
            return;
        }
        // The old template is removed first so templates from earlier ids do not pile up in the
        // container.
        if (null != templateView) {
            rootContainer.removeView(templateView);
        }
        templateView = chameleonParser.createView(currentTemplateId);
        if (null != templateView) {
            rootContainer.addView(templateView);
        }
    }

    /**
     * The parser gets this item's action params before the template data is bound, and the
     * container is resized only after binding, so it copies the params the template has at that
     * point.
     */
    private void bindData(JSONObject originalData, ActionHelperRelatedData relatedData) {
        // 设置跳转之前的 actionParams 。
        chameleonParser.setActionParams(actionHelper.getChameleonActionParams());
        chameleonParser.bindTemplateData(templateView, originalData, relatedData);
        resetContainerLp();
    }

    private void resetContainerLp() {
        ViewGroup rootContainer = itemView.findViewById(R.id.chameleon_wrapper_container);
        if (null == rootContainer) {
            return;
        }
        ViewGroup.LayoutParams templateLp = templateView.getLayoutParams();
        ViewGroup.LayoutParams containerLp = rootContainer.getLayoutParams();
        // Copies the template's width and height onto the container; if either view has no layout
        // params nothing changes. Example: a template with MATCH_PARENT width and WRAP_CONTENT
        // height gives the container the same values.
        if (null != templateLp && null != containerLp) {
            containerLp.height = templateLp.height;
            containerLp.width = templateLp.width;
            rootContainer.setLayoutParams(containerLp);
        }
    }

    private void unbindData() {
        chameleonParser.unBindData();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        unbindData();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        _travelViewToProcessLifecycle(templateView, -1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _travelViewToProcessLifecycle(templateView, 1);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        unbindData();
        _travelViewToProcessLifecycle(templateView, 0);
    }

    /**
     * Walks children before the view itself, depth first, and calls the IRecyclerViewLifecycle
     * hook chosen by the sign of ops: negative attaches, zero recycles, positive detaches.
     * onAttach passes -1, onRecycled 0, onDetach 1; a null view is skipped because instanceof
     * fails.
     */
    private void _travelViewToProcessLifecycle(View view, int ops) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                _travelViewToProcessLifecycle(viewGroup.getChildAt(i), ops);
            }
        }
        if (view instanceof IRecyclerViewLifecycle) {
            IRecyclerViewLifecycle lifecycle = (IRecyclerViewLifecycle) view;
            if (ops < 0) {
                lifecycle.onAttachToRecyclerView();
            } else if (ops == 0) {
                lifecycle.onRecycle();
            } else {
                lifecycle.onDetachFromRecyclerView();
            }
        }
    }
}
