package com.wellatro.news;

import android.app.Application;

import com.wellatro.account.AccountInjectModule;
import com.wellatro.beehive.LifecycleModuleManager;
import com.wellatro.beehive.annotation.qualifier.DebugFlag;
import com.wellatro.beehive.annotation.scope.ApplicationScope;
import com.wellatro.commoninfrastructure.CommonInfrastructureInjectModule;
import com.wellatro.networkdns.NetworkDnsInjectModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The application's graph: the lifecycle modules of the common libraries (network, DNS, account,
 * util) with the parameters the app gives them. HipuApplication builds it when it is created and
 * hands each application callback on to the modules through the LifecycleModuleManager.
 */
@ApplicationScope
@Component(modules = {
        CommonInfrastructureInjectModule.class,
        CommonInfrastructureParamsModule.class,
        NetworkParamsModule.class,
        NetworkDnsInjectModule.class,
        AccountInjectModule.class
})
public interface AppComponent {

    LifecycleModuleManager lifecycleModuleManager();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        @BindsInstance
        Builder debug(@DebugFlag boolean debug);

        AppComponent build();
    }
}
