/*
 * Base for a row of mutually exclusive compound buttons held in a LinearLayout container, where
 * one child is meant to be checked at a time. Every loop casts each child to CompoundButton_EX, so
 * the container must hold only that type. A child's position links it to the same index in the
 * parallel arrays nameValues (labels) and itemValues (values). Selection comes from a click
 * through checkChild and the shared click listener, or is set by index or by value, and getValue
 * reads the current entry back.
 */
package com.torbedor.iReader.ui.view.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.view.CompoundButton_EX;
import com.torbedor.iReader.ui.extension.view.listener.CompoundChangeListener;

import java.util.LinkedHashMap;

public abstract class BaseGroupButton extends RelativeLayout
{

    protected static final int DEFAULT_SELECTION = 1;
    /** 中文名字 */
    public CharSequence[] nameValues;
    /** 值 */
    protected Object[] itemValues;
    /** 选中项序号 */
    public int selectedIndex;
    /** 选中或者释放某个button的监听器 */
    public CompoundChangeListener compoundChangeListener;
    /** 子项容器 */
    protected LinearLayout container;
    /** button点击监听器 */
    protected OnClickListener clickListener = new GroupButtonClickListener(this);

    /**
     * Insertion-ordered map from a view id to an int value; putting an existing key replaces its
     * value but keeps its first position.
     */
    protected LinkedHashMap<Integer, Integer> idMap = new LinkedHashMap<Integer, Integer>();

    public BaseGroupButton(Context context)
    {
        super(context);
    }

    public BaseGroupButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseGroupButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void show(int visibility)
    {

    }

    public void setItemValue(Object[] objects)
    {
        this.itemValues = objects;
    }

    public void setCompoundChangeListener(CompoundChangeListener listener)
    {
        this.compoundChangeListener = listener;
    }

    /** 点下某个button后的处理，选中当前button，释放其他的 */
    protected int checkChild(View v)
    {
        // Checks only the child identical to v and unchecks all others, then returns its position.
        // Returns -1 when v is not a child, and every child is then left unchecked. selectedIndex
        // is not updated here, so the caller must store the returned index.
        int index = -1;
        for (int i = 0; i < container.getChildCount(); i++)
        {
            CompoundButton_EX child = (CompoundButton_EX) container.getChildAt(i);
            if (v == child)
            {
                child.setChecked(true);
                index = i;
            } else
            {
                child.setChecked(false);
            }
        }
        return index;
    }


    public Object getValue()
    {
        // Prefers itemValues, then nameValues, and falls back to the boxed index when neither
        // array is set. selectedIndex must be a valid index into whichever array is used, or this
        // throws.
        if (itemValues != null)
            return itemValues[selectedIndex];
        if (nameValues == null)
            return selectedIndex;
        return nameValues[selectedIndex];
    }

    /**
     * 设置主题
     */
    public void setTheme()
    {

    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public Object getCurrValue()
    {
        return getValue();
    }

    public CharSequence getNameValue(int index)
    {
        if (nameValues != null && index >= 0 && index < nameValues.length)
        {
            return nameValues[index];
        }
        return null;
    }

    public void setDefaultByIndex(int index)
    {
        // Starts at -1 so that an index outside the child range leaves nothing selected and every
        // child unchecked.
        selectedIndex = -1;
        for (int i = 0; i < container.getChildCount(); i++)
        {
            CompoundButton_EX child = (CompoundButton_EX) container.getChildAt(i);
            if (i == index)
            {
                child.setChecked(true);
                selectedIndex = i;
            } else
            {
                child.setChecked(false);
            }
        }
    }

    public void setDefaultByValue(Object obj)
    {
        selectedIndex = -1;
        for (int i = 0; i < container.getChildCount(); i++)
        {
            CompoundButton_EX child = (CompoundButton_EX) container.getChildAt(i);
            // The bounds check skips children that have no value, and obj is dereferenced only
            // when a comparison happens. With duplicate values every matching child is checked and
            // selectedIndex keeps the last match: values {a, b, a} with obj a check children 0 and
            // 2 and leave selectedIndex at 2.
            if (itemValues != null && itemValues.length > i && obj.equals(itemValues[i]))
            {
                child.setChecked(true);
                selectedIndex = i;
            } else
            {
                child.setChecked(false);
            }
        }
    }

    public void updateBgByValue(Object obj, int ResourceId)
    {
        for (int i = 0; i < container.getChildCount(); i++)
        {
            CompoundButton_EX child = (CompoundButton_EX) container.getChildAt(i);
            // Changes only the background of children whose value equals obj; checked state and
            // selectedIndex stay as they are.
            if (itemValues != null && itemValues.length > i && obj.equals(itemValues[i]))
            {
                child.setBackgroundResourceId(ResourceId);
            }
        }
    }

    public void updateBgByIndex(int index, int ResourceId)
    {
        for (int i = 0; i < container.getChildCount(); i++)
        {
            CompoundButton_EX child = (CompoundButton_EX) container.getChildAt(i);
            if (i == index)
            {
                child.setBackgroundResourceId(ResourceId);
            }
        }
    }

    public void invalidateChild()
    {
        try
        {
            // nameValues needs at least as many entries as there are children. A null or shorter
            // array throws and is logged, and children before the failing one keep their new
            // labels.
            int size = container.getChildCount();
            for (int i = 0; i < size; i++)
            {
                CompoundButton_EX ctbtn = (CompoundButton_EX) container.getChildAt(i);
                ctbtn.setText(nameValues[i]);
                ctbtn.invalidate();
            }
        } catch (Exception e)
        {
            LOG.I("LOG", "GroupButtonBase invalidateChild error!!!");
        }

    }

    public void put(Integer idView, int idValue)
    {
        idMap.put(idView, idValue);
    }
}
