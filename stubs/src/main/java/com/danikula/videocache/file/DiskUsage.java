// Stand-in for AndroidVideoCache's DiskUsage: told each time a cache file is used, so it can trim
// the cache.
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {
    void touch(File file) throws IOException;
}
