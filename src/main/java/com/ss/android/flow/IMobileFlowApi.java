/*
 * Retrofit interface for the carrier flow endpoints: a GET reads flow for a carrier query
 * parameter into a MobileFlowBean, and a form-encoded POST sends arbitrary fields and returns raw
 * text.
 */
package com.ss.android.flow;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

public interface IMobileFlowApi {
    String URL_GET_FLOW = "/activity/carrier_flow/query_flow/";

    String URL_POST_FLOW = "/activity/carrier_flow/update_flow/";

    @GET("/activity/carrier_flow/query_flow/")
    Call<MobileFlowBean> getCarrierFlow(@Query("carrier") String carrier);

    @FormUrlEncoded
    @POST("/activity/carrier_flow/update_flow/")
    Call<String> updateCarrierFlow(@FieldMap Map<String, String> fieldMap);
}
