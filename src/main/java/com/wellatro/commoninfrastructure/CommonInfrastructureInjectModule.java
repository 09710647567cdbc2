/*
 * Empty Dagger module that only includes CommonUtilInjectModule and NetworkInjectModule in any
 * graph using it.
 */
package com.wellatro.commoninfrastructure;

import com.wellatro.commonutil.CommonUtilInjectModule;
import com.wellatro.network.NetworkInjectModule;

import dagger.Module;

@Module(includes = {CommonUtilInjectModule.class, NetworkInjectModule.class})
public abstract class CommonInfrastructureInjectModule {

}
