// Stand-in for AndroidVideoCache's FileCache: a Cache kept in a file. Bytes are appended to the
// temporary file; completing renames it to the final file. Each close tells the DiskUsage the file
// was used.
package com.danikula.videocache.file;

import com.danikula.videocache.Cache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileCache implements Cache {
    private final File completeFile;
    private final File tempFile;
    private final DiskUsage diskUsage;
    private File current;
    private RandomAccessFile data;

    public FileCache(File file, File tempFile, DiskUsage diskUsage) throws IOException {
        this.completeFile = file;
        this.tempFile = tempFile;
        this.diskUsage = diskUsage;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        current = file.exists() ? file : tempFile;
        data = new RandomAccessFile(current, file.exists() ? "r" : "rw");
    }

    @Override
    public synchronized long available() throws IOException {
        return data.length();
    }

    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws IOException {
        data.seek(offset);
        return data.read(buffer, 0, length);
    }

    @Override
    public synchronized void append(byte[] bytes, int length) throws IOException {
        if (isCompleted()) {
            throw new IOException("cache " + completeFile + " is complete");
        }
        data.seek(data.length());
        data.write(bytes, 0, length);
    }

    @Override
    public synchronized void complete(boolean success) throws IOException {
        if (!success || isCompleted()) {
            return;
        }
        data.close();
        if (!tempFile.renameTo(completeFile)) {
            throw new IOException("can't rename " + tempFile + " to " + completeFile);
        }
        current = completeFile;
        data = new RandomAccessFile(completeFile, "r");
        diskUsage.touch(completeFile);
    }

    @Override
    public synchronized boolean isCompleted() {
        return current == completeFile;
    }

    @Override
    public synchronized void drop() throws IOException {
        if (!isCompleted()) {
            data.setLength(0);
        }
    }

    @Override
    public synchronized void close() throws IOException {
        data.close();
        diskUsage.touch(current);
    }
}
