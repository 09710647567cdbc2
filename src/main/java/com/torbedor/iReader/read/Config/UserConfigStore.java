package com.torbedor.iReader.read.Config;

/**
 * Holder of the user's own settings store; one per process.
 */
public class UserConfigStore {

    private static UserConfigStore instance;

    private UserConfigStore() {
    }

    public static synchronized UserConfigStore getInstance() {
        if (instance == null) {
            instance = new UserConfigStore();
        }
        return instance;
    }
}
