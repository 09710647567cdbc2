/*
 * Static helpers that read values the engine has attached to views as tags. findViewByRef turns a
 * ref and an instance id into a tag value through RefDataCache and searches the activity's content
 * view for it. findDataById maps a ref coming from JS back to the data held for its instance.
 */
package com.wellatro.chameleon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.chameleon.cache.RefDataCache;

public class ChameleonHelper {

    public static Object getExtraDataBindingToView(View view) {
        if (view == null) {
            return null;
        }
        return view.getTag(R.id.dynamicui_view_extra_data);
    }

    public static Object findDataById(String refFromJs) {
        String instanceId = RefDataCache.getInstance().seprateInstanceIdFromRefInstanceId(refFromJs);
        return RefDataCache.getInstance().getDataByInstanceId(instanceId);
    }

    /**
     * Returns null for a null or finishing activity, a missing content view, or when no view
     * matches.
     */
    public static View findViewByRef(Activity activity, String ref, String instanceId) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
        if (container == null) {
            return null;
        }

        String viewRef = RefDataCache.getInstance().getRefInstanceId(instanceId, ref);
        View view = traversal(container, viewRef);
        return view;
    }

    /**
     * Searches depth first, parent before children, so when several views carry the same ref the
     * first one in child order wins; a null ref never matches, because the tag must be a non-null
     * String.
     */
    private static View traversal(View view, String ref) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.dynamicui_view_ref);
        if (tag instanceof String && TextUtils.equals((String) tag, ref)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) view);
            for (int i = 0; i< viewGroup.getChildCount(); i++) {
                View matchedView = traversal(viewGroup.getChildAt(i), ref);
                if (matchedView != null) {
                    return matchedView;
                }
            }
        }
        return null;
    }
}
