/*
 * Retrofit calls that take a full URL per request through @Url, so each call may reach any host
 * rather than one base address.
 */
package com.example.cmsplayer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<TopResponse> getTopConfig(@Url String url);

    @GET
    Call<CmsResponse> getCmsData(@Url String url);
}
