/*
 * Changes the text inside a CollapsingToolbarLayout by reaching its private text helper through
 * reflection. Every public method first reads the layout's private "mCollapsingTextHelper" field
 * through getHelper. It then sets the expanded and collapsed title sizes, converted from dp to
 * pixels, or reads or replaces the helper's expanded and collapsed bound rectangles. Reflection
 * failures are caught and printed, so the getters then return null and the setters change nothing.
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Field;

public class CollapsingToolbarUtil
{

    /**
     * Sizes are given in dp and converted with dp2px before reaching the helper; one failure
     * anywhere in the block skips both sizes, though an expanded size already set stays set.
     */
    public static void setTextHelperTextSize(android.support.design.widget.CollapsingToolbarLayout collapsingToolbarLayout, float sizeExpand_DP,float sizeCollapsed_DP)
    {
        try
        {
            CollapsingTextHelper collapsingTextHelper = getHelper(collapsingToolbarLayout);
            collapsingTextHelper.setExpandedTextSize(dp2px(collapsingToolbarLayout.getContext(),sizeExpand_DP));
            collapsingTextHelper.setCollapsedTextSize(dp2px(collapsingToolbarLayout.getContext(),sizeCollapsed_DP));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The cast to T is unchecked, so a field of the wrong type only fails when the caller assigns
     * the result; both callers do that inside their own try block.
     */
    @SuppressWarnings("unchecked")
    private static <T> T getCollapsingTextHelperField(android.support.design.widget.CollapsingToolbarLayout collapsingToolbarLayout, String field)
            throws NoSuchFieldException, IllegalAccessException
    {
        CollapsingTextHelper collapsingTextHelper = getHelper(collapsingToolbarLayout);
        Class<?> cls = collapsingTextHelper.getClass();
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(collapsingTextHelper);
    }


    /**
     * Returns the helper's own Rect object read from the field, or null when reflection fails.
     */
    public static Rect getExpandedBounds(android.support.design.widget.CollapsingToolbarLayout collapseToolbarLayout){
        Rect rect = null;
        try {
            rect = getCollapsingTextHelperField(collapseToolbarLayout,"mExpandedBounds");
        } catch (Exception e){
            e.printStackTrace();
        }
        return rect;
    }

    public static Rect getCollapsedBounds(android.support.design.widget.CollapsingToolbarLayout collapseToolbarLayout){
        Rect rect = null;
        try {
            rect = getCollapsingTextHelperField(collapseToolbarLayout,"mCollapsedBounds");
        } catch (Exception e){
            e.printStackTrace();
        }
        return rect;
    }

    /**
     * Only the lookup of the helper is guarded; the bounds call itself runs outside the try, so
     * the rect argument must be non-null.
     */
    public static void setExpendedBound(android.support.design.widget.CollapsingToolbarLayout collapseToolbarLayout,Rect rect){
        CollapsingTextHelper collapsingTextHelper = null;
        try {
            collapsingTextHelper = getHelper(collapseToolbarLayout);
        } catch (Exception e){
            e.printStackTrace();
            return;
        }
        collapsingTextHelper.setExpandedBounds(rect.left,rect.top,rect.right,rect.bottom);
    }

    public static void setCollapsedBound(android.support.design.widget.CollapsingToolbarLayout collapseToolbarLayout,Rect rect){
        CollapsingTextHelper collapsingTextHelper = null;
        try {
            collapsingTextHelper = getHelper(collapseToolbarLayout);
        } catch (Exception e){
            e.printStackTrace();
            return;
        }
        collapsingTextHelper.setCollapsedBounds(rect.left,rect.top,rect.right,rect.bottom);
    }

    /**
     * getDeclaredField searches only the runtime class itself, so the layout passed must be a
     * CollapsingToolbarLayout and not a subclass, or NoSuchFieldException is thrown.
     */
    private static CollapsingTextHelper getHelper(CollapsingToolbarLayout layout) throws NoSuchFieldException, IllegalAccessException {
        Class<? extends android.support.design.widget.CollapsingToolbarLayout> ctlLayout = layout.getClass();
        Field helperField = ctlLayout.getDeclaredField("mCollapsingTextHelper");
        helperField.setAccessible(true);
        return (CollapsingTextHelper) helperField.get(layout);
    }

    private static float sp2px(Context context, float spValue)
    {
        // scaledDensity is the display density times the user's font-size setting, so the result
        // follows the system font scale; unlike dp2px the sum is not truncated to a whole pixel.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (spValue * fontScale + 0.5f);
    }

    /**
     * The 0.5 rounds to nearest once truncated; e.g. 20 dp at density 2.0 gives 40.
     */
    private static float dp2px(Context context,float dpValue)
    {
        final float scale =context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
