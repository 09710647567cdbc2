/*
 * Source-retained int constants that name the two hint row view types, NORMAL and STOCK.
 */
package com.wellatro.news.ui.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchItemType {
    int NORMAL = 1;
    int STOCK = 2;
}
