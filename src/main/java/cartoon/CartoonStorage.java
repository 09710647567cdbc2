/*
 * Maps cartoon books to files under BookPathUtil.getStorageRoot() + "iReader/cartoon/", with one
 * subdirectory per book and one .epub per chapter. getChapterPath writes the file name pattern and
 * getDownloadedChapterIds reads chapter ids back by parsing that same pattern, so the two must
 * change together. The chapter list lives in a ".zycl" folder under the root, outside the per-book
 * folders. The remaining path queries return null.
 */
package cartoon;

import com.torbedor.iReader.core.download.logic.DownloadPathProvider;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CartoonStorage implements DownloadPathProvider {

    @Override
    public String getDownloadDir() {
        // Downloads go straight into the root, so the download and root directories are the same
        // path.
        return getRootDir();
    }

    @Override
    public String getRootDir() {
        return BookPathUtil.getStorageRoot() + "iReader/cartoon/";
    }

    @Override
    public String getCacheDir() {
        return null;
    }

    // <root>/<bookId>/<bookId>_<chapterId>.epub
    @Override
    public String getChapterPath(String bookId, int chapterId) {
        // Example: book "88", chapter 3 gives root + "88/88_3.epub".
        return (getRootDir() + bookId + "/") + bookId + "_" + chapterId + ".epub";
    }

    @Override
    public List<Integer> getDownloadedChapterIds(String bookId) {
        // A missing book directory yields an empty list, never null.
        List<Integer> downloadedChapters = new ArrayList<Integer>();
        String rootPath = getRootDir() + bookId + "/";
        File root = new File(rootPath);
        if (!root.isDirectory()) return downloadedChapters;
        File[] files = root.listFiles();
        for (File f : files) {
            if (f.getName().endsWith(".epub")) {
                String fileName = f.getName();
                // lastIndexOf strips only the final extension, so "88_3.epub" becomes "88_3".
                String nameWithoutSuffix = fileName.substring(0, fileName.lastIndexOf("."));
                if (!StringUtil.isEmpty(nameWithoutSuffix)) {
                    // The id is the second underscore-separated part: "88_3" gives "3", "88_3_x"
                    // also gives 3, and a name without an underscore is skipped. A non-numeric
                    // second part makes parseInt throw NumberFormatException out of this method.
                    String[] parts = nameWithoutSuffix.split("_");
                    if (parts.length > 1) {
                        String chapterIdStr = parts[1];
                        if (!StringUtil.isEmpty(chapterIdStr)) {
                            downloadedChapters.add(Integer.parseInt(chapterIdStr));
                        }
                    }
                }
            }
        }
        return downloadedChapters;
    }

    @Override
    public String getChapterInfoPath(String bookId, int chapterId) {
        return null;
    }

    @Override
    public String getBookCoverPath(String bookId) {
        return null;
    }

    @Override
    public String getBookPath(String bookId) {
        return null;
    }

    @Override
    public String getChapterCachePath(String chapterId, int type) {
        return null;
    }

    @Override
    public String getChapterTempPath(String chapterId, int type) {
        return null;
    }

    @Override
    public String getBookCacheDir(int bookId) {
        return null;
    }

    @Override
    public String getBookTempDir(int bookId) {
        return null;
    }

    @Override
    public String getBookDir(int bookId) {
        return null;
    }

    @Override
    public String getChapterListPath(String bookId) {
        // Example: book "88" gives root + ".zycl/88.cps".
        return getRootDir() + ".zycl/" + bookId + ".cps";
    }

    @Override
    public List<String> getScanDirs() {
        return null;
    }

    @Override
    public List<String> getSearchDirs() {
        return null;
    }
}
