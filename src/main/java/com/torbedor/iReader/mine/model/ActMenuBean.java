package com.torbedor.iReader.mine.model;

/** An activity entry of the mine screen, from the server: its title, picture and page. */
public class ActMenuBean {
    public int id;
    public int focusId;
    public int hasNew;
    public String title;
    public String subtitle;
    public String imgUrl;
    public String url;
}
