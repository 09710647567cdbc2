/*
 * Supplies the string ".wellatro" to Dagger wherever an @SdCardPath-qualified String is injected.
 */
package com.wellatro.news;

import com.wellatro.commonutil.SdCardPath;

import dagger.Module;
import dagger.Provides;

@Module
public class CommonInfrastructureParamsModule {

    @SdCardPath
    @Provides
    public String provideSdCardPath(){
        return ".wellatro";
    }
}
