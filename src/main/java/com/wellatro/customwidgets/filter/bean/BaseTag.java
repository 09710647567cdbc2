/*
 * Base for filter tags, holding the selected, multi, fix, subTag and stroke flags, with abstract
 * accessors for the title and sub-tag rows.
 */
package com.wellatro.customwidgets.filter.bean;

import java.util.List;

public abstract class BaseTag {
    public boolean selected;
    public boolean multi;
    public boolean fix;
    public boolean subTag;
    public boolean stroke;

    public abstract List<List<? extends BaseTag>> getSubTag();

    /**
     * 返回tag title
     */
    public abstract String getText();
}
