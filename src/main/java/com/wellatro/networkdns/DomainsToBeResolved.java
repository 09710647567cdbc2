/*
 * A plain list of domain names. A null varargs array leaves the list empty.
 */
package com.wellatro.networkdns;

import java.util.ArrayList;
import java.util.Arrays;

public class DomainsToBeResolved extends ArrayList<String> {

    public DomainsToBeResolved(String... domains) {
        if (domains != null) {
            addAll(Arrays.asList(domains));
        }
    }

}
