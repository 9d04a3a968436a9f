/*
 * A named CMS interface URL, one entry of the start-up configuration's apiurl list.
 */
package com.example.cmsplayer;

public final class ApiUrlItem {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
