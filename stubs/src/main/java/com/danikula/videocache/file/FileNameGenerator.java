// Stand-in for AndroidVideoCache's FileNameGenerator: the path of a URL's cache file once complete,
// and of the temporary file it is written to meanwhile.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url, boolean proxy);

    String generateTemp(String url, boolean proxy);
}
