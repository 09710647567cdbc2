/*
 * Dagger module that binds the @DataPathValueParserMap-qualified map of value parsers to null,
 * which needs @Nullable so Dagger accepts a provider that returns null.
 */
package com.wellatro.chameleon.data.inject;

import android.support.annotation.Nullable;

import com.wellatro.chameleon.IDataValueParser;
import com.wellatro.chameleon.inject.DataPathValueParserMap;

import dagger.Module;
import dagger.Provides;

import java.util.Map;

@Module
public class EmptyDataValueParserMoudle {

    @Nullable
    @Provides
    @DataPathValueParserMap
    public Map<String, IDataValueParser> provideEmptyDataValueParserMap() {
        return null;
    }

}
