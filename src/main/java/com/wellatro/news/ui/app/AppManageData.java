/*
 * Holds one tile of the app grid: a channel Group, a type telling a normal app from the trailing
 * add tile, and a red-point count. equals and hashCode compare all three fields, so two tiles for
 * the same group are unequal when their numOfNew values differ.
 */
package com.wellatro.news.ui.app;

import com.wellatro.news.data.Group;

public class AppManageData {

    /**
     * all data types, for now only have the following two types:
     */
    public enum Type {
        NORMAL,
        ADDITION,
    }

    public int numOfNew;
    public Group group;
    public Type type;

    public AppManageData(Group group, Type type) {
        this.group = group;
        this.type = type;
    }

    public AppManageData(Group group, Type type, int numOfNew) {
        this.group = group;
        this.type = type;
        this.numOfNew = numOfNew;
    }

    /**
     * Builds the item posted for a newly added group: NORMAL, with numOfNew 1 so it shows a red
     * point.
     */
    public static AppManageData createNewGroupEvent(Group group) {
        return new AppManageData(
                group,
                Type.NORMAL,
                1
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppManageData that = (AppManageData) o;

        if (numOfNew != that.numOfNew) return false;
        if (group != null ? !group.equals(that.group) : that.group != null) return false;
        return type == that.type;

    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares with the usual multiplier of 31, so equal
        // items hash alike.
        int result = group != null ? group.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + numOfNew;
        return result;
    }

}
