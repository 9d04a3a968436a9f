/*
 * One video from a CMS detail page: name, poster, remarks, description and raw play-URL text, as
 * the server sent them. The name goes into the playing title when an episode is chosen.
 */
package com.example.cmsplayer;

public final class CmsVideo {
    private String vod_name;
    private String vod_pic;
    private String vod_remarks;
    private String vod_content;
    private String vod_play_url;

    public String getVod_name() {
        return vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }

    public String getVod_content() {
        return vod_content;
    }

    public String getVod_play_url() {
        return vod_play_url;
    }
}
