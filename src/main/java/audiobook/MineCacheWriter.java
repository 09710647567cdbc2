/*
 * Writes a JSON string to a cache file on the background thread started by
 * MineDataLoader.saveToCache.
 */
package audiobook;

import com.torbedor.iReader.tools.FILE;

class MineCacheWriter implements Runnable {
    final MineDataLoader owner;
    final String path;
    final String content;
    MineCacheWriter(MineDataLoader owner,String path,String content){
        this.owner = owner;
        this.path = path;
        this.content = content;
    }
    @Override
    public void run() {
        // The shared static lock keeps two writer threads from creating or writing the file at the
        // same time.
        synchronized (MineDataLoader.lock) {
            FILE.createDirWithFile(path);
            FILE.writeFile(content.getBytes(), path);
        }
    }
}
