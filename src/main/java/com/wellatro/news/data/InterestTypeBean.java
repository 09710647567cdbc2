/*
 * Interest entry that also carries a list of child InterestBean items.
 */
package com.wellatro.news.data;

import java.util.ArrayList;

public class InterestTypeBean extends InterestBean {

    private ArrayList<InterestBean> interestBeanList;

    public ArrayList<InterestBean> getInterestBeanList() {
        return interestBeanList;
    }

    public void setInterestBeanList(ArrayList<InterestBean> interestBeanList) {
        this.interestBeanList = interestBeanList;
    }

    /**
     * Casts the parent's clone to this type. Any exception is printed and null is returned, so
     * callers must handle null.
     */
    @Override
    public InterestTypeBean clone() {
        InterestTypeBean item = null;
        try {
            item = (InterestTypeBean)super.clone();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
