package com.wellatro.networkdns;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Domain and IP pairs used until http DNS or GSLB resolves the domain.
 */
public class PreSettingDnsPairs extends ArrayList<Pair<String, String>> {

    @SafeVarargs
    public PreSettingDnsPairs(Pair<String, String>... pairs) {
        if (pairs != null) {
            addAll(Arrays.asList(pairs));
        }
    }
}
