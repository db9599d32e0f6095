/*
 * A GameModel filled from a JSON object, reading id, name, category, package, soft type, count,
 * logo and scores.
 */
package com.mitara.common.model;

import org.json.JSONObject;

public class GameInfo extends GameModel {
    public String mCount;
    public String mCategory;
    public String mSoftType;
    public float mGameScores;

    public GameInfo(final JSONObject json) {
        super();
        mId = json.optString("id");
        mName = json.optString("name");
        mCategory = json.optString("category");
        mPackageName = json.optString("package");
        mSoftType = json.optString("soft_type");
        mCount = json.optString("count");
        mLogo = json.optString("logo");
        // A missing scores key parses the default to 4.0; a value that is not a number, including
        // an empty string, throws NumberFormatException.
        mGameScores = Float.parseFloat(json.optString("scores", "4.0f"));
    }
}
