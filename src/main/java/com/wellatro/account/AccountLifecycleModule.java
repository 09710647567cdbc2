/*
 * Application-scoped lifecycle module for the account feature. Dagger supplies the
 * AccountApiServiceImpl. On creation, the module registers that object under the AccountApiService
 * interface with ApiServiceManager and then initializes HideAccountUtil. Its strategy asks for
 * synchronous initialization in the main process only.
 */
package com.wellatro.account;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.apiservice.impl.AccountApiServiceImpl;
import com.wellatro.beehive.AbstractLifecycleModule;
import com.wellatro.beehive.ModuleInitStrategy;
import com.wellatro.beehive.annotation.scope.ApplicationScope;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.util.HideAccountUtil;

import javax.inject.Inject;

@ApplicationScope
public class AccountLifecycleModule extends AbstractLifecycleModule {

    private AccountApiServiceImpl accountApi;

    @Inject
    public AccountLifecycleModule(AccountApiServiceImpl accountApi) {
        this.accountApi = accountApi;
    }

    @Override
    public ModuleInitStrategy getStrategy() {
        return ModuleInitStrategy.MAIN_PROCESS_ONLY_SYNC_INIT;
    }

    @Override
    public void onCreate() {
        // Registration comes first, so the service can already be looked up by
        // AccountApiService.class when HideAccountUtil.init runs.
        ApiServiceManager.register(AccountApiService.class, accountApi);
        HideAccountUtil.init();
    }
}
