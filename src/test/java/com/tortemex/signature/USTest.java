package com.tortemex.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** URL signing as the audio event sender uses it: US.s appends the signer's version and signature. */
@RunWith(RobolectricTestRunner.class)
public class USTest {

    @Test
    public void signedUrlCarriesVersionAndASignatureOfItsQuery() throws Exception {
        String query = "mos=android&session=a%20b";
        String signed = US.s("http://example.com/path?" + query);

        String prefix = "http://example.com/path?" + query + "&sver=V1&sig=";
        assertTrue(signed, signed.startsWith(prefix));
        String[] saltAndHash = new String(base32(signed.substring(prefix.length())), "UTF-8").split("_");
        assertEquals(2, saltAndHash.length);
        byte[] md5 = MessageDigest.getInstance("MD5").digest((query + saltAndHash[0]).getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), saltAndHash[1]);
    }

    @Test
    public void unsignableUrlGetsTheFixedParameterAndNullStaysNull() {
        assertEquals("no-scheme?&3bea3ef12d=beb2ce9a9", US.s("no-scheme"));
        assertNull(US.s(null));
    }

    private static byte[] base32(String text) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : text.toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xFF);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }
}
