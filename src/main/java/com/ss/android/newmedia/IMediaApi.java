/*
 * Retrofit interface that fetches the /get_blacklist/ list, wrapped in SsServerModel, with one int
 * bound by PathParam.
 */
package com.ss.android.newmedia;

import lib.base.network.http.PathParam;
import retrofit2.Call;
import retrofit2.http.GET;

import com.bytedance.article.common.network.model.SsServerModel;

import java.util.List;

public interface IMediaApi
{
    @GET("/get_blacklist/")
    Call<SsServerModel<List<Object>>> getHijackUrlPathStore(@PathParam int paramInt);
}
