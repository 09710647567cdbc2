/*
 * Overwrites a cache file with the given content on a background thread, creating its directory
 * first, then runs a CacheRecycler over it. The whole body holds VoiceLoader.fileLock, which it
 * shares with AlbumInfoMergeWriteTask, so these writes run one at a time.
 */
package pricing;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.voice.util.CacheRecycler;

import java.io.File;

final class CacheFileWriteTask implements Runnable {

    final String filePath;
    final String content;

    CacheFileWriteTask(String filePath, String content) {
        this.filePath = filePath;
        this.content = content;
    }

    public void run() {
        synchronized (VoiceLoader.fileLock) {

            File file = FILE.createDirWithFile(filePath);
            FILE.writeFile(content.getBytes(), filePath);

            CacheRecycler recycleHelper = new CacheRecycler(file, ".a", 1000, 10);
            recycleHelper.recycle();

        }
    }


}
