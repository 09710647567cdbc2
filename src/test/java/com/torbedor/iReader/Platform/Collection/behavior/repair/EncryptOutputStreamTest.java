package com.torbedor.iReader.Platform.Collection.behavior.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.io.PrintWriter;

import org.junit.Test;

/** A behavior log is stored masked and read back as the lines that were written. */
public class EncryptOutputStreamTest {

    @Test
    public void storedLogReadsBackAsItsLines() throws Exception {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(new EncryptOutputStream(file));
        writer.println("{\"name\":\"open\"}");
        writer.println("{\"name\":\"read\"}");
        writer.close();
        assertNotEquals("{\"name\":\"open\"}", file.toString("UTF-8").split("\n")[0]);

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new DecryptInputStream(new ByteArrayInputStream(file.toByteArray()))));
        assertEquals("{\"name\":\"open\"}", reader.readLine());
        assertEquals("{\"name\":\"read\"}", reader.readLine());
    }
}
