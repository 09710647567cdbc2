/*
 * Named preference store built on DataPersistence, always passing false.
 */
package com.wellatro.news.preference;

import com.wellatro.data.DataPersistence;

public class BaseConfig extends DataPersistence {

    public BaseConfig(String name) {
        super(name, false);
    }

}
