/*
 * A single URL entry of the configuration's urlapi list.
 */
package com.example.cmsplayer;

public final class UrlApiItem {
    private String url;

    public String getUrl() {
        return url;
    }
}
