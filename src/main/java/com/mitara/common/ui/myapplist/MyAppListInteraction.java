/*
 * Animates rows between the download and local-app sections of a swipe list whose wrapped adapter
 * implements InteractionAdapter, using the header objects from MyAppListData. Each move copies the
 * adapter's data list, rearranges the copy and writes it back. It then asks the adapter to animate
 * the row add or delete. Each animation-start listener posts a Runnable, delayed by the
 * animation's duration, that finishes the data change, turns adapter updates back on and
 * reactivates the UI. mAnimating makes the install and enqueue animations skip while one is
 * running. newAppInstalled and newDownloadToEnqueue are read-only checks that find a row ready to
 * move.
 */
package com.mitara.common.ui.myapplist;

import android.view.View;
import android.view.animation.Animation;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.util.LogUtils;

import com.mitara.common.CommonCache;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.animation.AlphaOutThenSqueeze;
import com.mitara.common.ui.animation.AnimationListenerAdapter;
import com.mitara.common.ui.widget.MyAppSwipeItemView;
import com.mitara.common.ui.widget.MyAppSwipeListView;

import java.util.ArrayList;
import java.util.List;

public class MyAppListInteraction {

    /**
     * Contract for the list view's wrapped adapter; each view type marks a row's section, and
     * VT_COUNT is the number of types.
     */
    public interface InteractionAdapter {
        static final int VT_LOCAL_APP = 1;
        static final int VT_DOWNLOAD_QUEUE = 0;
        static final int VT_SECTION_HEADER = 2;
        static final int VT_COUNT = 3;

        int getItemViewType(int position);

        List<AppInfo> getDataList();

        void setDataList(List<AppInfo> data);

        void notifyDataSetChanged();

        /**
         * Set false when an animation starts; set true again when it ends or is skipped.
         */
        void setCanUpdate(boolean canUpdate);

        void animateDelete(int position, Animation.AnimationListener listener);

        void animateAdd(int position, Animation.AnimationListener listener);

        void clearAnimation();
    }

    public interface Callback {
        boolean inForeground();

        void reportAnimating(boolean animating);

        AppInfo getTaggedAppInfo(View v);

        int getItemRow(View v);

        void freezeUI();

        void activeUI();

        void doCancelDownload(AppInfo item);
    }

    public final MyAppListData mMyAppListData;
    public final MyAppSwipeListView mLocalAppsListView;
    public final InteractionAdapter mLocalAppsOnlineAdapter;
    public final Callback mCallback;
    public final CommonCache mCache;

    /**
     * Assigned by callers; this class only reads it and resets it to null after an enqueue
     * animation or skip.
     */
    public View lastClickedAppStatusView;
    /**
     * Changed only through setAnimating, so the callback hears every change.
     */
    public boolean mAnimating;

    public MyAppListInteraction(CommonCache cache, MyAppListData myAppListData, MyAppSwipeListView localAppListView, Callback callback) {
        super();
        mCache = cache;
        mMyAppListData = myAppListData;
        mLocalAppsListView = localAppListView;
        // The adapter must be a HeaderViewListAdapter wrapping an InteractionAdapter, otherwise
        // this becomes IllegalArgumentException; this check runs before the null-callback check.
        try {
            mLocalAppsOnlineAdapter = (InteractionAdapter) ((HeaderViewListAdapter)mLocalAppsListView.getAdapter()).getWrappedAdapter();
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("MyAppSwipeListView not using InteractionAdapter");
        }
        if (null == callback) {
            throw new NullPointerException("Null Callback passed");
        }
        mCallback = callback;
    }

    /**
     * Positions are data-list indices; a -1 from a failed indexOf is never reported visible
     * because the first visible position is not negative.
     */
    private boolean isVisible(ListView listView, int position) {
        return mCallback.inForeground() &&
                listView.getVisibility() == View.VISIBLE &&
                listView.getFirstVisiblePosition() <= position &&
                position <= listView.getLastVisiblePosition();
    }

    private void setAnimating(boolean animating) {
        mAnimating = animating;
        mCallback.reportAnimating(mAnimating);
    }

    public void animateNewAppInstall(final AppInfo newInstall) {
        if (mAnimating) {
            return;
        }
        if (null == newInstall) {
            return;
        }
        final List<AppInfo> newList = new ArrayList<AppInfo>(mLocalAppsOnlineAdapter.getDataList());

        boolean appletHasNewInstall = false;
        int sectionHeaderIndex = newList.indexOf(mMyAppListData.HEADER_LOCAL_APP);
        if (sectionHeaderIndex == -1) {
            sectionHeaderIndex = newList.size();
        }
        // Searches only from the local header onward; a match means the app already has a local
        // row.
        for (int i = sectionHeaderIndex; i < newList.size(); i++) {
            if (newList.get(i).appPackageName.equals(newInstall.appPackageName)) {
                appletHasNewInstall = true;
                break;
            }
        }

        // Moving the section's only item would leave its header alone, so the header is dropped
        // first; positionToRemove is taken afterwards so it matches the shortened list.
        if (mMyAppListData.noDownloadAfterDequeue(newList)) {
            newList.remove(mMyAppListData.HEADER_DOWNLOAD_QUEUE);
        }

        // Example: [queue header, A, local header, B] with A installed drops the header, finds A
        // at 0 and inserts it at 2, giving [A, local header, A, B]; removing index 0 then leaves
        // [local header, A, B].
        final int positionToRemove = newList.indexOf(newInstall);

        if (!newList.contains(mMyAppListData.HEADER_LOCAL_APP)) {
            newList.add(newList.size(), mMyAppListData.HEADER_LOCAL_APP);
        }
        // The local header comes after the queue section, so this insertion does not shift
        // positionToRemove.
        final int positionToAdd = newList.indexOf(mMyAppListData.HEADER_LOCAL_APP) + 1;
        newList.add(positionToAdd, newInstall);

        mLocalAppsOnlineAdapter.getDataList().clear();
        mLocalAppsOnlineAdapter.getDataList().addAll(newList);

        if (appletHasNewInstall) {
            LogUtils.debug("Delete animation lost, thus new installed app not dequeue. "
                    + "Remove it. App: " + newInstall);
            // Only the copy just inserted after the local header is removed before returning, and
            // pending row animations are cleared.
            mLocalAppsOnlineAdapter.getDataList().remove(positionToAdd);
            mLocalAppsOnlineAdapter.clearAnimation();
            mLocalAppsOnlineAdapter.notifyDataSetChanged();
            return;
        }

        if (isVisible(mLocalAppsListView, positionToRemove)) {
            LogUtils.debug("request animate delete at position: " + positionToRemove + ". App: " + newInstall);
            // The row stays in the data list while it animates; the delayed runnable removes it,
            // restores updates and unfreezes the UI.
            mLocalAppsOnlineAdapter.animateDelete(positionToRemove, new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LogUtils.debug("delete animation onStart at position: " + positionToRemove);
                    mRunOnAnimEnd = new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.debug("delete animation onEnd at position: " + positionToRemove);
                            // delete the item to get updated data-set
                            mLocalAppsOnlineAdapter.getDataList().remove(positionToRemove);
                            mLocalAppsOnlineAdapter.notifyDataSetChanged();
                            mLocalAppsOnlineAdapter.setCanUpdate(true);
                            setAnimating(false);
                            mCallback.activeUI();
                        }
                    };
                    setAnimating(true);
                    mCallback.freezeUI();
                    mLocalAppsOnlineAdapter.setCanUpdate(false);
                    mLocalAppsListView.postDelayed(mRunOnAnimEnd, animation.getDuration());
                }
            });
        } else {
            LogUtils.debug("delete without animation at position: " + positionToRemove);
            // When the row is not visible, the queue copy is removed at once with no animation.
            mLocalAppsOnlineAdapter.getDataList().remove(positionToRemove);
        }
        if (isVisible(mLocalAppsListView, positionToAdd)) {
            LogUtils.debug("request animate add at position: " + positionToAdd + ". App: " + newInstall);
            mLocalAppsOnlineAdapter.animateAdd(positionToAdd, new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LogUtils.debug("add animation onStart at position: " + positionToAdd);
                    mRunOnAnimEnd = new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.debug("add animation onEnd at position: " + positionToAdd);
                            setAnimating(false);
                            mCallback.activeUI();
                            mLocalAppsOnlineAdapter.setCanUpdate(true);
                        }
                    };
                    setAnimating(true);
                    mCallback.freezeUI();
                    mLocalAppsOnlineAdapter.setCanUpdate(false);
                    mLocalAppsListView.postDelayed(mRunOnAnimEnd, animation.getDuration());
                }
            });
        }
        mLocalAppsOnlineAdapter.notifyDataSetChanged();
    }

    /**
     * Example: for [local header, X, Y], tapping Y (index 2) adds a queue header (index 3), then
     * inserts Y at 1: [queue header, Y, local header, X, Y], old copy at 4.
     */
    public void animateNewDownloadEnqueue() {
        LogUtils.debug("animateNewDownloadEnqueue");
        final View tappedV = lastClickedAppStatusView;
        final AppInfo appItem = mCallback.getTaggedAppInfo(tappedV);
        if (tappedV == null || mCallback.getItemRow(tappedV) == -1 || appItem == null || mAnimating) {
            return;
        }
        // Updates stay off until the delete animation ends or the skip branch below restores them.
        mLocalAppsOnlineAdapter.setCanUpdate(false);
        final List<AppInfo> list = new ArrayList<AppInfo>(mLocalAppsOnlineAdapter.getDataList());

        int indexOfAppToDel = list.indexOf(appItem);
        boolean needHeader = !list.contains(mMyAppListData.HEADER_DOWNLOAD_QUEUE);
        if (needHeader) {
            list.add(0, mMyAppListData.HEADER_DOWNLOAD_QUEUE);
            indexOfAppToDel++;
        }
        final int insertLocalAppPosition = list.indexOf(mMyAppListData.HEADER_LOCAL_APP);
        // Without a local header there is no insert point, so state is restored and the adapter
        // list is left unchanged.
        if (insertLocalAppPosition == -1) {
            mLocalAppsOnlineAdapter.setCanUpdate(true);
            lastClickedAppStatusView = null;
            LogUtils.debug("skip new download enqueue animation, pkg: " + appItem.appPackageName);
            return;
        }
        list.add(insertLocalAppPosition, appItem);
        indexOfAppToDel++;

        mLocalAppsOnlineAdapter.getDataList().clear();
        mLocalAppsOnlineAdapter.getDataList().addAll(list);

        final int indexOfAppToInsert = list.indexOf(appItem);
        if (isVisible(mLocalAppsListView, indexOfAppToInsert)) {
            mLocalAppsOnlineAdapter.animateAdd(indexOfAppToInsert, new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mRunOnAnimEnd = new Runnable() {
                        @Override
                        public void run() {
                            mLocalAppsOnlineAdapter.notifyDataSetChanged();
                        }
                    };
                    // This runnable only refreshes; updates and the animating flag are reset by
                    // the delete animation's runnable.
                    mLocalAppsListView.postDelayed(mRunOnAnimEnd, animation.getDuration());
                }
            });
        }

        final int finalIndexToRemove = indexOfAppToDel;
        mLocalAppsOnlineAdapter.animateDelete(indexOfAppToDel, new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                mRunOnAnimEnd = new Runnable() {
                    @Override
                    public void run() {
                        lastClickedAppStatusView = null;
                        mLocalAppsOnlineAdapter.setCanUpdate(true);
                        // Bounds-checked because other calls may replace the data list while the
                        // animation runs.
                        if (finalIndexToRemove >= 0 && finalIndexToRemove < mLocalAppsOnlineAdapter.getDataList().size()) {
                            mLocalAppsOnlineAdapter.getDataList().remove(finalIndexToRemove);
                            mLocalAppsOnlineAdapter.notifyDataSetChanged();
                        }
                        setAnimating(false);
                        mCallback.activeUI();
                    }
                };
                setAnimating(true);
                mCallback.freezeUI();
                mLocalAppsListView.postDelayed(mRunOnAnimEnd, animation.getDuration());
            }
        });

        // Saves the tapped row's on-screen top before the refresh; setSelectionFromTop later puts
        // the old copy, now at indexOfAppToDel, back at that offset, so rows added above it do not
        // move it. A top of exactly 0 is treated as no view.
        int oldTopOfAppToInsert = 0;
        View itemViewToInsert = mLocalAppsListView.getChildAt(
                mLocalAppsListView.getHeaderViewsCount() + mCallback.getItemRow(tappedV) - mLocalAppsListView.getFirstVisiblePosition());
        if (itemViewToInsert != null) {
            oldTopOfAppToInsert = itemViewToInsert.getTop();
        }
        mLocalAppsOnlineAdapter.notifyDataSetChanged();

        //set appropriate scroll back position
        if (oldTopOfAppToInsert != 0) {
            mLocalAppsListView.setSelectionFromTop(mLocalAppsListView.getHeaderViewsCount() + indexOfAppToDel, oldTopOfAppToInsert);
        }
    }

    /**
     * Sets the pending item, so later buildMyAppList4Display rebuilds also omit it, then rebuilds
     * without it, animates it in and asks the callback to cancel the download. Unlike the other
     * moves, this never sets mAnimating.
     */
    public void dequeueDownload(AppInfo fromDownload) {
        LogUtils.debug("dequeue from download [ " + fromDownload + " ]");
        mMyAppListData.mPendingDequeue = fromDownload;
        List<AppInfo> newList = mMyAppListData.dequeue(fromDownload);
        mLocalAppsOnlineAdapter.getDataList().clear();
        mLocalAppsOnlineAdapter.getDataList().addAll(newList);
        // -1 when the dequeued item has no local row; isVisible then returns false and no add
        // animation runs.
        int indexOfDequeued = newList.indexOf(fromDownload);
        if (isVisible(mLocalAppsListView, indexOfDequeued)) {
            mLocalAppsOnlineAdapter.animateAdd(indexOfDequeued, new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mRunOnAnimEnd = new Runnable() {
                        @Override
                        public void run() {
                            mLocalAppsOnlineAdapter.setCanUpdate(true);
                            mLocalAppsOnlineAdapter.notifyDataSetChanged();
                            mCallback.activeUI();
                        }
                    };
                    mCallback.freezeUI();
                    mLocalAppsOnlineAdapter.setCanUpdate(false);
                    mLocalAppsListView.postDelayed(mRunOnAnimEnd, animation.getDuration());
                }
            });
        }
        mLocalAppsOnlineAdapter.notifyDataSetChanged();
        mCallback.doCancelDownload(fromDownload);
    }

    /**
     * Returns the first download-queue row whose package the cache reports as not downloading and
     * not installed, with an update applied, or null if none; view types are looked up by data
     * index.
     */
    public AppInfo newAppInstalled() {
        final List<AppInfo> list = mLocalAppsOnlineAdapter.getDataList();
        for (int i = 0; i < list.size(); i++) {
            final AppInfo a = list.get(i);
            int vt = mLocalAppsOnlineAdapter.getItemViewType(i);
            if (vt == MyAppListInteraction.InteractionAdapter.VT_DOWNLOAD_QUEUE &&
                    !mCache.containsDownload(a.appPackageName) &&
                    !mCache.isInstalled(a.appPackageName) &&
                    mCache.isUpdateApplied(a.appPackageName)) {
                return a;
            }
        }
        return null;
    }

    /**
     * True only if the tapped row is still found, carries an AppInfo, is a local-app row, and the
     * cache now holds a download for its package.
     */
    public boolean newDownloadToEnqueue() {
        final View tappedV = lastClickedAppStatusView;
        if (null == tappedV) { return false; }
        final int i = mCallback.getItemRow(tappedV);
        if (-1 == i) { return false; }
        final AppInfo appInfo = mCallback.getTaggedAppInfo(tappedV);
        if (null == appInfo) { return false; }
        final int vt = mLocalAppsOnlineAdapter.getItemViewType(i);
        if (MyAppListInteraction.InteractionAdapter.VT_LOCAL_APP == vt) {
            if (mCache.containsDownload(appInfo.appPackageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * After the swipe-out, if noDownloadAfterDequeue holds for the current list, the row just
     * above the swiped one, the queue header in that case, fades and squeezes away when on screen.
     */
    public void swipeOutDownloadItem(View v, final MyAppSwipeItemView itemContainer) {
        itemContainer.dismissAnimation((AppInfo) v.getTag(), new Runnable() {
            @Override
            public void run() {
                int itemRow = mCallback.getItemRow(itemContainer);

                if (mMyAppListData.noDownloadAfterDequeue(mLocalAppsOnlineAdapter.getDataList())) {
                    itemRow--;
                    if (isVisible(mLocalAppsListView, itemRow)) {
                        int index = mLocalAppsListView.getHeaderViewsCount() +
                                itemRow - mLocalAppsListView.getFirstVisiblePosition();
                        View child = mLocalAppsListView.getChildAt(index);
                        Animation anim = new AlphaOutThenSqueeze(child, child.getHeight());
                        child.startAnimation(anim);
                    }
                }
            }
        });
    }
}
