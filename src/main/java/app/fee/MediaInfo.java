/*
 * Holds a media URL with its token, type, book and chapter.
 */
package app.fee;

public class MediaInfo {

    public String type;

    public String token;

    public String mediaUrl;

    //书籍
    public int bookId;
    //章节
    public int chapterId;

}
