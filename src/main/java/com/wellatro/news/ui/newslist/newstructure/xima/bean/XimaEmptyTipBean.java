/*
 * Tip item for an empty list, pairing the empty_message drawable with the default no-content
 * string. The string is looked up through the shared context when each instance is constructed.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

import com.wellatro.news.R;
import com.wellatro.news.util.ContextUtil;

public class XimaEmptyTipBean extends XimaTipBean {

    private static final long serialVersionUID = 1226083849956169363L;

    public XimaEmptyTipBean() {
        super(R.drawable.empty_message, ContextUtil.getContext().getString(R.string.no_content_default));
    }
}
