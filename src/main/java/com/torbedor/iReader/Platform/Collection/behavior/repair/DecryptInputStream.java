package com.torbedor.iReader.Platform.Collection.behavior.repair;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a behavior log file written by EncryptOutputStream as its plain lines.
 */
public class DecryptInputStream extends FilterInputStream {
    private long position;

    public DecryptInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b < 0) {
            return b;
        }
        return (b ^ EncryptOutputStream.KEY[(int) (position++ % EncryptOutputStream.KEY.length)]) & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = in.read(buffer, offset, count);
        for (int i = 0; i < n; i++) {
            buffer[offset + i] = (byte) (buffer[offset + i] ^ EncryptOutputStream.KEY[(int) (position++ % EncryptOutputStream.KEY.length)]);
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = in.skip(n);
        position += Math.max(skipped, 0);
        return skipped;
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
