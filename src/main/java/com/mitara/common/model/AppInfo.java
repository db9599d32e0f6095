/*
 * Models one app with its identity, store metadata, download progress, sync flags, tracking
 * strings and display settings, nearly all as public mutable fields. The type checks derive from
 * mAppType, isSystemApp also consults appState and appSource, and getSoftType folds the system
 * case into the value 3. Equality and hashing use only appName, appPackageName and appVersionName,
 * so records that differ in download state or id compare equal. The nested From type records an
 * item's origin and is created lazily by setFrom or setOperative.
 */
package com.mitara.common.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppInfo implements Model, AppInfoFilterInterface{
	public static final long serialVersionUID = 9105288279467365023L;
	public static final int APP_CHECKED = 1;
	public static final int APP_UNCHECKED = 0;
	public static final String SEARCH_LIST_SHOW_WORDS = "words";
	public static final String SEARCH_LIST_SHOW_APPS = "apps";
	public static final String SEARCH_LIST_SHOW_RESERVATION_APPS = "subscribe_apps";
	public static final String SEARCH_SOURCE_SPLIT = "split";
	public static final String SEARCH_SOURCE_EXTENAL = "other";
	public static final String SEARCH_SOURCE_LOCAL = "local";

	public String appId;
	public String appName;
	public String appPackageName;
	public String appVersionName = "";
	public int appVersionCode;
	public String appIcon;
	public List<String> appScreenSnaps;
	public String appDownloadUrl;
	public String appShareUrl;
	public String appDeveloper;
	public String appDeveloperId;
	public long appBytes;
	public String appCategoryName;
	public String secondCategoryId;
	public String appBrief;
	public float appScores;
	public int appCommentCnt;
	public String appSource;
	public String appOpTime;
	public long appLastUpdateTime;
	public long appFirstInstallTime;
	public String appNewFeature;
	public boolean isAppUpdate;
	public String appScalable;
	public String appShowLastUpdateTime;
	public boolean isAppSync;
	public boolean isNeededSync;
	public boolean isNeededAdd;
	public boolean isNeededDelete;
	public String appAliasName;
	public String mSourcePkgName;
	public boolean isCollected;
	public String tabSource;
	public boolean isAppReport;
	public String mSSTJ;
	public String mLocation;
	public int mItemShowType;
	public int hideVersionCode;
	public boolean isAutoDownload;
	public int mAppVideoType;
	public String mAppVideoUrl;
	public String mAppVideoImage;
	public String listShowType;
	public int mTaskOwner;
	public int mStatus;
	public String mBaseApkMd5;
	public String mDiffMD5 = "";
	public String mDiffDownloadUrl = "";
	public String mDownloadFailReason = "";

	public String mJsonData;

	public int mNumber;
	public From appFrom;
	public String mPageTitle;

	public String notifyPkgName;

	public boolean isNeedGMS;

	public int mAppUpdateType;

	public String mTitle;

	public String mSubtitle;

	/**
	 * Defaults to 32; isSystemApp returns early only when this is 64.
	 */
	public int appState = 32;
	public IAppExtra appExtraInfo;
	public int mInstallFlag;
	public long pauseCode;

	public boolean mIsPushReservation = false;
	public boolean mAllowMobile = false;
	public String mGiftPackCode;

	public long downloadId;
	public String downloadFilePath;
	public long timeDownloadEnqueue;
	public int downloadStatus;
	public long downloadTotalBytes;
	public long downloadCurrentBytes;
	public double downloadProgress;
	public long downloadTime = -1;
	public int default_check = 0;
	public String mWebUril;

	public String itemPosition = "";
	public String recmd_brief = "";
	public String trackerInfo = "undefined";
	public String mApiUrl;
	public String mOnlineTime;
	public boolean hasSourceView;
	public String mCategoryId;
	/**
	 * Starts empty, never null, so callers can add labels without a null check.
	 */
	public ArrayList<Integer> mLabels = new ArrayList<>();
	public String mAdExtra = "";
	public String mAdDsp = "";

	public int retryNum = 0;


	@Override
	public String getPackageNameForFilter() {
		// Maps a null package name to an empty string, so filter code never gets null from this
		// type.
		return appPackageName == null ? "" : appPackageName;
	}

	/**
	 * Setters return this, so name, logo, url and operative type can be chained after setFrom or
	 * setOperative.
	 */
	public static class From implements Serializable {
		public static final String DEFAULT_NAME = "local";
		public String mark;
		public String name;
		public String logo;
		public String url;
		public String operative_type;

		public From setName(String name) {
			this.name = name;
			return this;
		}

		public From setLogo(String logo) {
			this.logo = logo;
			return this;
		}

		public From setUrl(String url) {
			this.url = url;
			return this;
		}

		public From setOperative(String operative_type) {
			this.operative_type = operative_type;
			return this;
		}
	}

	/**
	 * Creates appFrom on first use and returns it, so a call such as setFrom(m).setName(n) fills
	 * one shared instance; later calls reuse it and overwrite only mark.
	 */
	public From setFrom(String mark) {
		if (appFrom == null) {
			appFrom = new From();
		}
		appFrom.mark = mark;
		return appFrom;
	}

	/**
	 * Shares the lazily created appFrom with setFrom, so both calls write into the same From.
	 */
	public From setOperative(String operativeType) {
		if (appFrom == null) {
			appFrom = new From();
		}
		appFrom.setOperative(operativeType);
		return appFrom;
	}

	public AppInfo() {
	}

	public IAppExtra getAppExtraInfo() {
		return appExtraInfo;
	}

	public void setAppExtraInfo(IAppExtra extraInfo) {
		appExtraInfo = extraInfo;
	}

	/**
	 * Type 5 counts as both ad and game: isAD accepts 4 or 5, and isGame accepts 1 or 5.
	 */
	public boolean isAD() {
		return mAppType == 4 || mAppType == 5;
	}

	public boolean isGame() {
		return mAppType == 1 || mAppType == 5;
	}

	public boolean isSplit() {
		// Compares against the literal, which equals SEARCH_SOURCE_SPLIT; a null appSource gives
		// false.
		return "split".equals(appSource);
	}

	@Override
	public String getId() {
		return appId;
	}

	/**
	 * Returns the package name, not appName, so the interface's getName of an app is its package.
	 */
	@Override
	public String getName() {
		return appPackageName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requires the runtime class to be exactly AppInfo, so a subclass instance never equals a
		// plain AppInfo; name, package and version name are then compared, each allowing null.
		if (o == null || AppInfo.class != o.getClass()) return false;

		AppInfo appInfo = (AppInfo) o;
		if (this == appInfo) return true;
		if (!TextUtils.equals(appName, appInfo.appName)) return false;
		if (!TextUtils.equals(appPackageName, appInfo.appPackageName)) return false;
		return TextUtils.equals(appVersionName, appInfo.appVersionName);

	}

	@Override
	public int hashCode() {
		// Combines the same three fields as equals with the multiplier 31, treating null as 0;
		// with all three null the result is 0.
		int hashCode = appName == null ? 0 : appName.hashCode();
		hashCode = 31*hashCode + (appPackageName == null ? 0 : appPackageName.hashCode());
		return 31*hashCode + (appVersionName == null ? 0 : appVersionName.hashCode());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("AppName:\t\t\t").append(appName);
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("PackageName:\t\t\t").append(appPackageName);
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("DownloadId:\t\t\t").append(downloadId);
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("Status:\t\t\t").append(downloadStatus);
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("TotalBytes:\t\t\t").append(downloadTotalBytes);
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("CurrentBytes:\t\t\t").append(downloadCurrentBytes);
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("Progress:\t\t\t").append(downloadProgress);
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("recmd_brief:\t\t\t").append(recmd_brief);
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("DownloadUrl:\t\t\t").append(appDownloadUrl);
		builder.append("\n >>>>>>>>>>>>>>>>>> ").append("notifyPkgName:\t\t\t").append(notifyPkgName);
		// Prepends a header, so the text starts with a newline, the marker and AppInfo, followed
		// by one labelled line per field.
		return  "\n >>>>>>>>>>>>>>>>>> " + "AppInfo" +builder.toString();
	}

	public int getSoftType() {
		// For example, mAppType 1 with appSource system and appState 32 returns 3, while the same
		// record with appState 64 returns 1.
		return isSystemApp() ? 3 : mAppType;
	}

	public boolean isSystemApp() {
		if (appState == 64) {
			return false;
		}
		return mAppType == 3 || TextUtils.equals(appSource, "system");
	}

	public int mAppType;

	public String mDsp;


	public List<GameModel> mGameMode;

	public boolean hasGift() {
		// True only for a non-null, non-empty mGameMode list.
		return mGameMode != null && mGameMode.size() > 0;
	}
}
