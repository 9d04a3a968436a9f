/*
 * One ad parsed from JSON: its image and its click-through link.
 */
package com.example.cmsplayer;

public final class AdItem {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
