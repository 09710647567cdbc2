/*
 * Builds ids from a formatted string resource, numbered 1, 2, 3 in call order for each instance.
 */
package com.wellatro.chameleon.utils;

import com.wellatro.chameleon.R;
import com.wellatro.news.util.ContextUtil;

public class ReserveIdAssigner {
    private int count = 1;

    public String getReserveId() {
        return String.format(ContextUtil.getContext().getString(R.string.reserve_id_prefix,
                count++));
    }
}
