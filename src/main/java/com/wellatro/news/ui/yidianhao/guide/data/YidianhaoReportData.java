/*
 * Holds a report key made of an item id, a first category id and a second category id, and
 * compares two keys field by field.
 */
package com.wellatro.news.ui.yidianhao.guide.data;

public class YidianhaoReportData {
    public String id;
    public String cateId;
    public String secondCateId;

    public YidianhaoReportData(String id, String cateId, String secondCateId) {
        this.id = id;
        this.cateId = cateId;
        this.secondCateId = secondCateId;
    }

    @Override
    public boolean equals(Object u) {
        if (this == u) {
            return true;
        }
        if (!(u instanceof YidianhaoReportData)) {
            return false;
        }
        // An instance with any null field equals only itself. Two keys that both lack a second
        // category id never match unless they are the same object.
        if (this.id == null || this.cateId == null) {
            return false;
        }
        if (this.secondCateId == null) {
            return false;
        }
        YidianhaoReportData userReportData = (YidianhaoReportData) u;
        return this.id.equals(userReportData.id)
                && this.cateId.equals(userReportData.cateId)
                && this.secondCateId.equals(userReportData.secondCateId);
    }
}
