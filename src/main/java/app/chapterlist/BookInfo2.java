/*
 * Plain mutable record for one volume entry of a chapter list.
 */
package app.chapterlist;

public class BookInfo2 {
    public String bid;
    public String displayName;
    public String name;
    public String pic;
    public boolean selected;
    public String vid;
    public String date;
}
