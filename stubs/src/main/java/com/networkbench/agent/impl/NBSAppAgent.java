// Stand-in for the TingYun APM agent's NBSAppAgent. The APM service is not rebuilt: the user id it
// would tag reports with is kept, and nothing is reported.
package com.networkbench.agent.impl;

public final class NBSAppAgent {
    private static String sUserIdentifier;

    private NBSAppAgent() {
    }

    public static void setUserIdentifier(String userIdentifier) {
        sUserIdentifier = userIdentifier;
    }
}
