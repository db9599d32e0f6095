package com.ss.android.newmedia;

import lib.base.network.http.GetRequest;
import lib.base.network.http.PathParam;

import com.bytedance.article.common.network.model.SsServerModel;
import com.bytedance.retrofit2.Call;

import java.util.List;

/**
 * Requests the blacklist from the server, with the response wrapping a list.
 */
public interface IMediaApi
{
    @GetRequest("/get_blacklist/")
    Call<SsServerModel<List<Object>>> getHijackUrlPathStore(@PathParam int paramInt);
}
