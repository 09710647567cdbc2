package com.torbedor.iReader.Platform.Collection.behavior;

/**
 * A block of a page that an expose event reports: what it is and where it stands.
 */
public class ExposeBlock {

    public String id;
    public String name;
    public String type;
    public String pos;
}
