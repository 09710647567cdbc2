/*
 * Dagger module that supplies two RxJava schedulers, told apart by the @IO and @UI qualifiers. The
 * @IO one is RxJava's shared io pool for background work and the @UI one is the Android main
 * thread. Both bindings carry @RefreshScope.
 */
package com.wellatro.thor.inject;

import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Module
public class SchedulerModule {

    @Provides @IO @RefreshScope Scheduler provideIoScheduler() {
        return Schedulers.io();
    }

    @Provides @UI @RefreshScope Scheduler provideUiScheduler() {
        return AndroidSchedulers.mainThread();
    }

}
