// Stand-in for AndroidVideoCache's Config: how a proxy names and trims its cache files.
package com.danikula.videocache;

import com.danikula.videocache.file.DiskUsage;
import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;

public class Config {
    public final FileNameGenerator fileNameGenerator;
    public final DiskUsage diskUsage;

    Config(FileNameGenerator fileNameGenerator, DiskUsage diskUsage) {
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
    }

    public File generateFile(String url, boolean proxy) {
        return new File(fileNameGenerator.generate(url, proxy));
    }

    public File generateTemplateFile(String url, boolean proxy) {
        return new File(fileNameGenerator.generateTemp(url, proxy));
    }
}
