package executor;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * Runs the reader's background jobs on its executor.
 */
public class BackgroundExecutor {

    public static void execute(Runnable job) {
        IreaderApplication.getInstance().execute(job);
    }
}
