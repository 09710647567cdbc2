/*
 * Exposes the three identifier lookups of BaseIdReader by forwarding each one to a
 * ReflectiveIdReader built in the constructor, and returns null if that delegate is absent.
 */
package cn.zenbedex.android.bind;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.zenbedex.android.core.deviceid.BaseIdReader;
import cn.zenbedex.android.core.deviceid.ServiceParams;

public class IdFetcherFacade extends BaseIdReader {

    private final ReflectiveIdReader delegate;

    public IdFetcherFacade(Context context, ServiceParams serviceParams) {
        super(context, serviceParams);
        // Building the delegate here also starts its IdLoaderThread, so each facade instance
        // triggers one background load.
        delegate = new ReflectiveIdReader(context, serviceParams);
    }

    @Nullable
    @Override
    public String getOaid() {
        return delegate != null ? delegate.getOaid() : null;
    }

    @Nullable
    @Override
    public String getVaid() {
        return delegate != null ? delegate.getVaid() : null;
    }

    @Nullable
    @Override
    public String getAaid() {
        return delegate != null ? delegate.getAaid() : null;
    }

}
