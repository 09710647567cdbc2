package booktype;

/**
 * The book type of a downloaded file, by its extension (the codes ReadFormatHelper names: 1 txt,
 * 2 umd, 5 epub, 8 ebk2, 10 ebk3, 24 zyepub, 25 mobi); 0 for any other extension.
 */
public final class BookTypeResolver {

    private BookTypeResolver() {
    }

    public static int getTypeByExt(String ext) {
        String e = ext == null ? "" : ext.toLowerCase();
        if (e.startsWith(".")) {
            e = e.substring(1);
        }
        if ("txt".equals(e)) {
            return 1;
        } else if ("umd".equals(e)) {
            return 2;
        } else if ("epub".equals(e)) {
            return 5;
        } else if ("ebk2".equals(e)) {
            return 8;
        } else if ("ebk3".equals(e)) {
            return 10;
        } else if ("zyepub".equals(e)) {
            return 24;
        } else if ("mobi".equals(e)) {
            return 25;
        }
        return 0;
    }
}
