package com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFilterBean;
import com.wellatro.thor.domain.bean.RefreshRequest;

/**
 * 细分领域列表页 Request.
 */
public class XimaCategoryListRequest extends RefreshRequest {
    /**
     * Defaults to 1 until setCalcDimension is called. The field is public, so code may also write
     * it directly.
     */
    public int calcDimension = 1;
    /**
     * Defaults to -1 until setContainsPaid is called.
     */
    public int containsPaid = -1;
    public String categoryId;
    public String metadataAttributes;
    public XiMaFilterBean xiMaFilterBean;

    /**
     * Instantiates a new Xima category list request.
     *
     * @param categoryId the category id
     */
    public XimaCategoryListRequest(String categoryId) {
        // Only categoryId is set here. metadataAttributes and xiMaFilterBean stay null until their
        // setters run.
        this.categoryId = categoryId;
    }

    /**
     * Sets metadata attributes.
     *
     * @param metadataAttributes the metadata attributes
     */
    public void setMetadataAttributes(String metadataAttributes) {
        this.metadataAttributes = metadataAttributes;
    }

    /**
     * Sets xi ma filter bean.
     *
     * @param xiMaFilterBean the xi ma filter bean
     */
    public void setXiMaFilterBean(XiMaFilterBean xiMaFilterBean) {
        this.xiMaFilterBean = xiMaFilterBean;
    }

    /**
     * Sets calc dimension.
     *
     * @param calcDimension the calc dimension
     */
    public void setCalcDimension(int calcDimension) {
        this.calcDimension = calcDimension;
    }

    /**
     * Sets contains paid.
     *
     * @param containsPaid the contains paid
     */
    public void setContainsPaid(int containsPaid) {
        this.containsPaid = containsPaid;
    }
}
