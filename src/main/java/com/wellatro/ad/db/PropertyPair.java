package com.wellatro.ad.db;

import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * A column and the values it may take: an "IN" condition of an ad-card query.
 */
class PropertyPair {
    final Property property;
    final List<Object> values;

    PropertyPair(Property property, List<Object> values) {
        this.property = property;
        this.values = values;
    }
}
