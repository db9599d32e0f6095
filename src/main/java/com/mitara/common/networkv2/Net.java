/*
 * Holds the base addresses of the remote services as string constants, several of them built by
 * appending a path to a shared host. init prepares the request-parameter factory.
 */
package com.mitara.common.networkv2;

import com.mitara.common.networkv2.params.NetParamFactory;

public class Net {

    public static final String DOMAIN_URL = "https://api-app.vendor.example/";
    /**
     * Built by concatenation at class initialization, so changing DOMAIN_URL moves every constant
     * derived from it.
     */
    public static final String DOMAIN_V1_4_URL = DOMAIN_URL + "api/v1_4/";
    public static final String DOMAIN_V1_5_URL = DOMAIN_URL + "api/v1_5/";
    public static final String DOMAIN_V1_5_URL_APP_STORE = DOMAIN_URL + "appstore/api/v1_5/";
    public static final String DOMAIN_V1_6_URL_APP_STORE = DOMAIN_URL + "appstore/api/v1_6/";
    public static final String DOMAIN_SNSSDK_URL= "https://is.snssdk.com/";
    public static final String DOMAIN_AD_URL = "https://api-ad.vendor.example/";

    public static final String BASE_ACCOUNT_URL = "https://api-account.vendor.example/v2/";
    public static final String BASE_OAUTH_URL = "https://api.vendor.example/oauth/";

    /**
     * Relative paths only; they carry no host.
     */
    public static final String V1_5_APP_STORE = "appstore/api/v1_5/";
    public static final String V1_6_APP_STORE = "appstore/api/v1_6/";

    public static final String DOMAIN_REPORT_URL = "https://report-appstore.vendor.example/";
    public static final String DOMAIN_REPORT_V1_5_URL = DOMAIN_REPORT_URL + "appstore/api/v1_5/";
    public static final String SETTINGS_CONFIG_URL = "https://setting.vendor.example/config/";
    public static final String SYNC_PRELOAD_INSTALL_APPS_URL = "https://data-api.vendor.example/";

    /**
     * Delegates to the NetParamFactory singleton.
     */
    public static void init() {
        NetParamFactory.instance().init();
    }
}
