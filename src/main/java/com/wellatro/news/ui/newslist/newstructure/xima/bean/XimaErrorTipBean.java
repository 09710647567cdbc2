/*
 * Error tip item that pairs the guide_internet drawable with whatever message the caller passes,
 * null included.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

import com.wellatro.news.R;

public class XimaErrorTipBean extends XimaTipBean {

    private static final long serialVersionUID = 7696487384037990949L;

    public XimaErrorTipBean(String message) {
        super(R.drawable.guide_internet, message);
    }

}
