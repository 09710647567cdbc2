/*
 * Finds layout attributes whose value is a theme reference, which AttributeSet reports as "?"
 * followed by the decimal attribute id, and extracts that id. The deprecated lookup returns the id
 * for one attribute or -1. The generic overload hands each id it finds to the AttrHelper
 * registered under that attribute. The apply methods resolve an attribute through a given theme
 * and set the result on the view.
 */
package com.wellatro.nightmode.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.wellatro.nightmode.helper.AttrHelper;

public class ViewAttributeUtil {

    @Deprecated
    public static int getAttributeValue(Context context, AttributeSet attributeSet, int attrId) {
        // A result of -1 means no theme reference was found.
        if (attributeSet == null) {
            return -1;
        }
        int count = attributeSet.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String name = attributeSet.getAttributeName(i);
            // A style can also supply the attribute, so it is resolved with
            // obtainStyledAttributes; if that yields no reference, the scan goes on.
            if ("style".equals(name)) {
                TypedArray styleType = context.getApplicationContext().obtainStyledAttributes(attributeSet, new int[]{attrId});
                int indexCount = styleType.getIndexCount();
                // An index count of 1 means the single requested attribute has a value, found at
                // index 0.
                if (indexCount == 1) {
                    String strAttrValue = styleType.getString(0);
                    if (isNightmodeAttribute(strAttrValue)) {
                        int resId = getNightmodeAttrResId(strAttrValue);
                        styleType.recycle();
                        return resId;
                    }
                }
                styleType.recycle();
            } else {
                String strAttrValue = attributeSet.getAttributeValue(i);
                // Matches by resource id, not by name, so only the requested attribute counts.
                if (attributeSet.getAttributeNameResource(i) == attrId &&
                         isNightmodeAttribute(strAttrValue)) {
                    return getNightmodeAttrResId(strAttrValue);
                }
            }
        }

        return -1;
    }

    static <T extends View & INightMode> void getAttributeValue(Context context, AttributeSet attributeSet,
                                               SparseArray<AttrHelper<T>> sparseArray) {
        // There is nothing to fill if any input is missing or no helpers are registered.
        if (context == null || attributeSet == null || sparseArray == null || sparseArray.size() == 0) {
            return;
        }
        int count = attributeSet.getAttributeCount();
        int indexStyle = -1;
        for (int i = 0; i < count; i++) {
            String name = attributeSet.getAttributeName(i);
            if ("style".equals(name)) {
                // Only the position is kept, as a flag; the style is resolved once after the loop
                // for all registered attributes.
                indexStyle = i;
                // style attribute wouldn't return correct value, handle later
            } else {
                String strAttrValue = attributeSet.getAttributeValue(i);
                if (isNightmodeAttribute(strAttrValue)) {
                    // Attributes with no registered helper are skipped.
                    AttrHelper<T> attrHelper = sparseArray.get(attributeSet.getAttributeNameResource(i));
                    if (attrHelper != null) {
                        attrHelper.initAttr(getNightmodeAttrResId(strAttrValue));
                    }
                }
            }
        }

        if (indexStyle != -1) {
            int size = sparseArray.size();
            // Keys come out of SparseArray in ascending order and form the attribute array passed
            // below.
            int[] paramsArray = new int[sparseArray.size()];
            for (int i = 0; i < size; i++) {
                paramsArray[i] = sparseArray.keyAt(i);
            }

            TypedArray styleType = context.getApplicationContext().obtainStyledAttributes(attributeSet, paramsArray);
            int indexCount = styleType.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                // getIndex returns a position in paramsArray, so paramsArray[index] maps back to
                // the helper's key.
                final int index = styleType.getIndex(i);
                final String strAttrValue = styleType.getString(index);
                if (isNightmodeAttribute(strAttrValue)) {
                    final int nightmodeAttrResId = getNightmodeAttrResId(strAttrValue);
                    // This runs after the direct pass, so it can call initAttr a second time for
                    // an attribute already handled there.
                    sparseArray.get(paramsArray[index]).initAttr(nightmodeAttrResId);
                }
            }
            styleType.recycle();
        }
    }

    private static int getNightmodeAttrResId(String strAttrValue) {
        // E.g. "?123" gives 123; text after "?" that is not a decimal number throws
        // NumberFormatException.
        return Integer.valueOf(strAttrValue.substring(1));
    }

    private static boolean isNightmodeAttribute(String strAttrValue) {
        // Null or empty values never count as references.
        return !TextUtils.isEmpty(strAttrValue) && strAttrValue.startsWith("?");
    }

    public static int getBackgroundAttibute(Context context, AttributeSet attrs) {
        return getAttributeValue(context, attrs, android.R.attr.background);
    }

    public static int getTextColorAttribute(Context context, AttributeSet attrs) {
        return getAttributeValue(context, attrs, android.R.attr.textColor);
    }

    @Deprecated
    public static void applyBackgroundDrawable(INightMode nightView, Resources.Theme theme, int attrResId) {
        // Resolves the attribute through the given theme; the TypedArray is recycled even when
        // nightView is null.
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attrResId});
        Drawable backgroundDrawable = ta.getDrawable(0);
        if (nightView != null) {
            nightView.getView().setBackgroundDrawable(backgroundDrawable);
        }
        ta.recycle();
    }

    @Deprecated
    public static void applyTextColor(INightMode nightView, Resources.Theme theme, int attrResId) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attrResId});
        ColorStateList textColorStateList = ta.getColorStateList(0);

        // The color is set only when nightView is itself a TextView.
        if (nightView instanceof TextView) {
            ((TextView)nightView.getView()).setTextColor(textColorStateList);
        }
        ta.recycle();
    }

}
