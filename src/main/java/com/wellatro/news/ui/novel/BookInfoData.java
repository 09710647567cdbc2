/*
 * Gson model of a book detail response, with each field bound to its JSON key through
 * SerializedName. Counts and flags arrive as strings, so the activity parses maxpartnum and
 * wordscount itself. It reads serial as "1" for serialising. Chapters sit one level down in
 * ChaptersEntity, and each one's type is filled in on the client, not read from the response.
 */
package com.wellatro.news.ui.novel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookInfoData {

    @SerializedName("bookid")
    public String bookid;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("bookname")
    public String bookname;
    @SerializedName("authorname")
    public String authorname;
    @SerializedName("intro")
    public String intro;
    @SerializedName("cover")
    public String cover;
    @SerializedName("category")
    public List<String> category;
    @SerializedName("clickcount")
    public String clickcount;
    @SerializedName("serial")
    public String serial;
    @SerializedName("maxpartnum")
    public String maxpartnum;
    @SerializedName("popularitycount")
    public String popularitycount;
    @SerializedName("tags")
    public String tags;
    @SerializedName("classid")
    public String classid;
    @SerializedName("updatetime")
    public String updatetime;
    @SerializedName("wordscount")
    public String wordscount;
    @SerializedName("status")
    public String status;
    @SerializedName("isvip")
    public String isvip;
    @SerializedName("chapters")
    public ChaptersEntity chapters;

    /**
     * Row kind in the chapter list; the adapter makes only NORMAL rows clickable.
     */
    public enum ChapterType {
        NORMAL, TITLE_INDEX, TITLE_SUBINDEX
    }

    /**
     * Wrapper holding the chapter list under the "chapter" key. When it or its list is null, the
     * activity leaves the list and the offset unchanged.
     */
    public static class ChaptersEntity {
        @SerializedName("chapter")
        public List<ChapterEntity> chapter;

        public static class ChapterEntity {
            @SerializedName("chapterid")
            public String chapterid;
            @SerializedName("volumename")
            public String volumename;
            @SerializedName("volumenum")
            public String volumenum;
            @SerializedName("chaptername")
            public String chaptername;
            @SerializedName("chapternum")
            public String chapternum;
            @SerializedName("updatetime")
            public String updatetime;
            @SerializedName("words")
            public String words;
            @SerializedName("vip")
            public String vip;
            @SerializedName("url")
            public String url;

            /**
             * Set by the client: the activity marks loaded chapters NORMAL, and addFakeItems marks
             * the catalogue row TITLE_INDEX.
             */
            public ChapterType type;
        }

    }

}
