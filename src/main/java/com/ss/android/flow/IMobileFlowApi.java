package com.ss.android.flow;

import lib.base.network.http.FieldMap;
import lib.base.network.http.FormEncoded;
import lib.base.network.http.GetRequest;
import lib.base.network.http.PostRequest;
import lib.base.network.http.QueryParam;

import com.bytedance.retrofit2.Call;

import java.util.Map;

/**
 * Endpoints for querying and updating carrier data flow.
 */
public interface IMobileFlowApi {
    String URL_GET_FLOW = "/activity/carrier_flow/query_flow/";

    String URL_POST_FLOW = "/activity/carrier_flow/update_flow/";

    @GetRequest("/activity/carrier_flow/query_flow/")
    Call<MobileFlowBean> getCarrierFlow(@QueryParam("carrier") String carrier);

    @FormEncoded
    @PostRequest("/activity/carrier_flow/update_flow/")
    Call<String> updateCarrierFlow(@FieldMap Map<String, String> fieldMap);
}
