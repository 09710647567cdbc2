package com.torbedor.iReader.Platform.Collection.behavior.repair;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a behavior log file in its stored form: each byte masked with the log key, position by
 * position (DecryptInputStream reads it back).
 */
public class EncryptOutputStream extends FilterOutputStream {
    static final byte[] KEY = "mob_analysis".getBytes();
    private long position;

    public EncryptOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b ^ KEY[(int) (position++ % KEY.length)]);
    }
}
