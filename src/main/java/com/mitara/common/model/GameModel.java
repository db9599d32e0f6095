/*
 * Shared fields for gift-pack models. getName returns mPackageName rather than mName, so callers
 * going through Model get the package.
 */
package com.mitara.common.model;

/**
 * 游戏礼包数据基类
 *
 */
public class GameModel implements Model {

    public String mId;

    public String mName;

    public String mLogo;

    public String mPackageName;

    public String mApiurl;

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mPackageName;
    }
}
