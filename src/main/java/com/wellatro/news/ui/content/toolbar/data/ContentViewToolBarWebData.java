/*
 * Toolbar data for web content: a title plus paths to a main image and a logo image, all given
 * through the constructor.
 */
package com.wellatro.news.ui.content.toolbar.data;

public class ContentViewToolBarWebData implements IContentViewToolBarData {
    public String title;
    public String imagePath;
    public String logoImgPath;

    public ContentViewToolBarWebData(String title, String imagepath, String logoImgPath) {
        this.title = title;
        this.imagePath = imagepath;
        this.logoImgPath = logoImgPath;
    }


}
