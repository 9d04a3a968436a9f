package com.example.cmsplayer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A CMS API answer: categories for ac=list, a page of videos for ac=detail. */
public final class CmsResponse {
    @SerializedName("class")
    private List<CmsCategory> categoryList;
    private List<CmsVideo> list;
    private int page;
    private int pagecount;

    public List<CmsCategory> getCategoryList() {
        return categoryList;
    }

    public List<CmsVideo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPagecount() {
        return pagecount;
    }
}
