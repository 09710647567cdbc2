/*
 * Signs text by joining a random hexadecimal salt and the SignCalculator result for that text and
 * salt as "salt_sign". It then encodes the UTF-8 bytes five bits at a time through
 * DrmOrder.toChar, without padding.
 */
package com.tortemex.signature.v1;

import com.tortemex.signature.Signer;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Random;

public class V1Signer implements Signer {
    private String version;

    public V1Signer(String version) {
        this.version = version;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    public final String sign(String url) {
        // A fresh salt on each call makes repeated signatures of the same text differ; toHexString
        // gives up to eight digits, e.g. -1 gives "ffffffff".
        String salt = randomHex();
        String sign = SignCalculator.calculate(url, salt);
        return encodeBase32(salt + "_" + sign);
    }

    private static String randomHex() {
        Random rng = new Random();
        return Integer.toHexString(rng.nextInt());
    }

    /**
     * Leaves version null, so getVersion returns null.
     */
    public V1Signer() {
    }

    private static String encodeBase32(String txt) {
        Charset cs = Charset.forName("UTF-8");
        ByteBuffer bb = cs.encode(txt);

        byte[] octet = new byte[bb.limit() - bb.position()];
        bb.get(octet);
        final int n = octet.length;
        // This is 8n/5 rounded up, e.g. 3 bytes give 5 characters, the last holding four data bits
        // and one zero bit.
        int base32_len = (n * 8) / 5 + ((n % 5 == 0) ? 0 : 1);
        char[] base32 = new char[base32_len];
        int d = 0x0;
        int off = 0;
        for (int i = 0; i < base32.length; i++) {
            byte b5 = 0;
            // d is the bit offset inside octet[off], and above 3 fewer than five bits remain. For
            // example, d=6 keeps the low two bits (mask 0x03) and shifts them left by 3, and the
            // next byte's top three bits fill the gap, or zeros do at the last byte.
            if ((d) > 3) {
                // the 5 bits span the current and the next byte
                b5 = (byte) (octet[off] & (0xFF >> d));
                d = (d + 5) % 8;
                b5 = (byte) (b5 << (d));
                if (off < octet.length - 1) {
                    b5 |= (0x000000FF & octet[off + 1]) >> (8 - d);
                }
                base32[i] = DrmOrder.toChar(b5);
                off++;
            } else {
                // With d at most 3 the group fits in this byte and is shifted right by 3-d; d=3
                // finishes the byte, so off advances.
                b5 = (byte) ((octet[off] >> (8 - (d + 5))) & 0x1F);
                d = (d + 5) % 8;
                base32[i] = DrmOrder.toChar(b5);
                if (d == 0) {
                    off++;
                }
            }
        }
        return new String(base32);
    }

}
