/*
 * Dagger module that binds the @DataParserMap-qualified map of view data parsers to null, which
 * needs @Nullable for Dagger to accept it.
 */
package com.wellatro.chameleon.data.inject;

import android.support.annotation.Nullable;

import com.wellatro.chameleon.IDataParser;
import com.wellatro.chameleon.inject.DataParserMap;

import dagger.Module;
import dagger.Provides;

import java.util.Map;

@Module
public class EmptyDataModule {
    @Nullable
    @Provides
    @DataParserMap
    public Map<String, IDataParser> provideEmptyDataParser() {
        return null;
    }
}
