/*
 * Search request settings: key, page number, origin, source, package, extra JSON and an install
 * filter, which is off by default.
 */
package com.mitara.common.model;

import org.json.JSONObject;

public class SearchParams {
    public String mSearchKey;
    public int mPageNo;
    public String mSearchFrom;
    public String mSource;

    public String mPackage;
    public JSONObject mParams;
    public boolean mInstallFilter = false;
}
