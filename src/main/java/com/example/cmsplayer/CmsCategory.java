/*
 * One CMS category: the numeric id that is passed to loadVideos, and the name shown on its tab.
 */
package com.example.cmsplayer;

public final class CmsCategory {
    private final int type_id;
    private final String type_name;

    public CmsCategory(int type_id, String type_name) {
        this.type_id = type_id;
        this.type_name = type_name;
    }

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }
}
