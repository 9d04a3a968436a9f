/*
 * Groups the site settings with four lists: UrlApiItem entries, ApiUrlItem entries, and the two
 * AdItem lists guanggao and tanchuang. A list missing from the JSON stays null, so callers must
 * check it before iterating.
 */
package com.example.cmsplayer;

import java.util.List;

/** The main interface's answer: the start-up configuration. */
public final class TopResponse {
    private TopData data;
    private List<UrlApiItem> urlapi;
    private List<ApiUrlItem> apiurl;
    private List<AdItem> guanggao;
    private List<AdItem> tanchuang;

    public TopData getData() {
        return data;
    }

    public List<UrlApiItem> getUrlapi() {
        return urlapi;
    }

    public List<ApiUrlItem> getApiurl() {
        return apiurl;
    }

    public List<AdItem> getGuanggao() {
        return guanggao;
    }

    public List<AdItem> getTanchuang() {
        return tanchuang;
    }
}
