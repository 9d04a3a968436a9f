/*
 * Site settings inside the start-up configuration. Each field is a string taken as sent and stays
 * null when the answer leaves out its key. There are only getters, so values cannot change after
 * parsing.
 */
package com.example.cmsplayer;

public final class TopData {
    private String name;
    private String biaoti;
    private String logo;
    private String botu;
    private String bomiao;
    private String share_qrcode;
    private String weburl;

    public String getName() {
        return name;
    }

    public String getBiaoti() {
        return biaoti;
    }

    public String getLogo() {
        return logo;
    }

    public String getBotu() {
        return botu;
    }

    public String getBomiao() {
        return bomiao;
    }

    public String getShare_qrcode() {
        return share_qrcode;
    }

    public String getWeburl() {
        return weburl;
    }
}
