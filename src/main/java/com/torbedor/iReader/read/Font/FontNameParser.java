package com.torbedor.iReader.read.Font;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Reads a font file's family name from its 'name' table (TrueType/OpenType, and the first font of
 * a collection). A Simplified Chinese name (Windows platform) is preferred, then any Windows
 * Unicode name, then the Macintosh Roman one.
 */
public class FontNameParser {

    private static final int NAME_ID_FAMILY = 1;
    private static final int PLATFORM_MAC = 1;
    private static final int PLATFORM_WINDOWS = 3;
    private static final int LANGUAGE_ZH_CN = 0x0804;

    public String parse(String path) throws FontException {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            long fontOffset = 0;
            if (file.readInt() == 0x74746366) { // "ttcf": a collection, use its first font
                file.seek(12);
                fontOffset = file.readInt() & 0xFFFFFFFFL;
            }
            file.seek(fontOffset + 4);
            int numTables = file.readUnsignedShort();
            long nameOffset = -1;
            for (int i = 0; i < numTables; i++) {
                file.seek(fontOffset + 12 + i * 16L);
                int tag = file.readInt();
                if (tag == 0x6E616D65) { // "name"
                    file.skipBytes(4);
                    nameOffset = file.readInt() & 0xFFFFFFFFL;
                    break;
                }
            }
            if (nameOffset < 0) {
                throw new FontException("no name table: " + path);
            }
            file.seek(nameOffset + 2);
            int count = file.readUnsignedShort();
            long stringBase = nameOffset + file.readUnsignedShort();
            String best = null;
            int bestRank = 0;
            for (int i = 0; i < count; i++) {
                file.seek(nameOffset + 6 + i * 12L);
                int platform = file.readUnsignedShort();
                file.readUnsignedShort(); // encoding
                int language = file.readUnsignedShort();
                int nameId = file.readUnsignedShort();
                int length = file.readUnsignedShort();
                int offset = file.readUnsignedShort();
                if (nameId != NAME_ID_FAMILY) {
                    continue;
                }
                int rank = platform == PLATFORM_WINDOWS ? (language == LANGUAGE_ZH_CN ? 3 : 2)
                        : platform == PLATFORM_MAC ? 1 : 0;
                if (rank <= bestRank) {
                    continue;
                }
                byte[] bytes = new byte[length];
                file.seek(stringBase + offset);
                file.readFully(bytes);
                best = new String(bytes, Charset.forName(platform == PLATFORM_WINDOWS ? "UTF-16BE" : "ISO-8859-1")).trim();
                bestRank = rank;
            }
            if (best == null || best.length() == 0) {
                throw new FontException("no family name: " + path);
            }
            return best;
        } catch (IOException e) {
            throw new FontException(path + ": " + e.getMessage());
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }
}
