package com.torbedor.iReader.View.box.listener;

/** A view that shades itself at night. */
public interface BoxNightModeListener {
    void setNightMode(boolean night);
}
