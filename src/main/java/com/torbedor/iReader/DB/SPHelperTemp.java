package com.torbedor.iReader.DB;

/**
 * The reader's passing state (dates shown, counters, guide marks), kept apart from the lasting
 * settings of {@link SPHelper} so it can be dropped as a whole.
 */
public class SPHelperTemp extends SPHelper {

    public static final String FILE = "com.torbedor.iReader.sp.temp";
    private static SPHelperTemp sInstance;

    private SPHelperTemp() {
        super(FILE);
    }

    public static synchronized SPHelperTemp getInstance() {
        if (sInstance == null) {
            sInstance = new SPHelperTemp();
        }
        return sInstance;
    }
}
