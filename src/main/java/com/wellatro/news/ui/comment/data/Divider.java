/*
 * Value holder for a list divider row: a title, two int ids and a top-line flag, with equals and
 * hashCode over all four so that equal dividers also hash alike.
 */
package com.wellatro.news.ui.comment.data;

public class Divider {
    public String title;
    public int iconId;
    public int colorId;
    public boolean showTopWideLine;

    public Divider(String title, int iconId, int colorId) {
        // The three-argument form leaves showTopWideLine false.
        this(title, iconId, colorId, false);
    }

    public Divider(String title, int iconId, int colorId, boolean showTopWideLine) {
        this.title = title;
        this.iconId = iconId;
        this.colorId = colorId;
        this.showTopWideLine = showTopWideLine;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Divider divider = (Divider) o;

        if (iconId != divider.iconId) return false;
        if (colorId != divider.colorId) return false;
        if (showTopWideLine != divider.showTopWideLine) return false;
        // A null title equals only another null title, and hashCode maps a null title to 0.
        return title != null ? title.equals(divider.title) : divider.title == null;

    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + iconId;
        result = 31 * result + colorId;
        result = 31 * result + (showTopWideLine ? 1 : 0);
        return result;
    }
}
