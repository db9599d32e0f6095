/*
 * Wraps a data report in two parts, shared common parameters and report-specific custom
 * parameters, both defined in the networkv2 request package.
 */
package com.mitara.common.ad.entity.req;

import com.mitara.common.networkv2.entity.req.ReportCommonParams;
import com.mitara.common.networkv2.entity.req.ReportCustomParams;

/**
 * @属性描述 数据上报
 * @协议{@link #common_params}、{@link #custom_params}。
 */
public class ReqReportEntity {
    /**
     * Neither part has a default, so each is null until its setter is called.
     */
    public ReportCommonParams common_params;
    public ReportCustomParams custom_params;

    public ReportCommonParams getCommon_params() {
        return common_params;
    }

    public ReportCustomParams getCustom_params() {
        return custom_params;
    }

    public void setCommon_params(ReportCommonParams common_params) {
        this.common_params = common_params;
    }

    public void setCustom_params(ReportCustomParams custom_params) {
        this.custom_params = custom_params;
    }
}
