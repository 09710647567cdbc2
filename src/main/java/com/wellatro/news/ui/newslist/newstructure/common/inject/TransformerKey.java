/*
 * Dagger map key that lets bindings go into maps keyed by TransformerType.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import dagger.MapKey;

@MapKey
public @interface TransformerKey {

    TransformerType value();

}
