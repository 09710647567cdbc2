package com.tortemex.signature.v1;

/**
 * The base32 alphabet of V1 signatures (RFC 4648): a 5-bit value 0..31 maps to A..Z then 2..7.
 */
final class DrmOrder {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private DrmOrder() {
    }

    static char toChar(byte b5) {
        return ALPHABET.charAt(b5 & 0x1F);
    }
}
