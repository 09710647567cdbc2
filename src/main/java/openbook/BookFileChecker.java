/*
 * Decides whether a path names an existing, non-empty file with one of four book extensions. Null,
 * missing and empty paths all give false.
 */
package openbook;

import com.torbedor.iReader.tools.FILE;

public class BookFileChecker {

    /**
     * 判断文件是否书籍文件
     *
     * @param path filepath
     * @return is book file ?
     */
    public static boolean isBookFile(String path) {
        boolean isBook = false;
        if (path == null) {
            return isBook;
        }

        boolean isFileExist = FILE.isExist(path);
        if (isFileExist) {
            // 判断文件大小
            long fileSize = FILE.getSize(path);
            // Zero or negative sizes are rejected before the extension is looked at.
            if (fileSize <= 0) {
                return false;
            }

            final String ext = FILE.getExt(path);

            if ("ebk3".equals(ext) || "ebk2".equals(ext) || "epub".equals(ext) || "zyepub".equals(ext)) {
                isBook = true;
            }
        }

        return isBook;
    }
}
