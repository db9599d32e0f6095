/*
 * Builds and resets the list views that show app lists, keeping each list's paging and loading
 * bookkeeping in view tags instead of fields. Most create methods inflate a list only when none is
 * passed in, add optional header and footer views, install an adapter, and then reset the view. A
 * reused view is only reset. resetListView empties the adapter, hides the list, and sets the page
 * back to 1, the state to idle and the key to null, so a key must be set after resetting.
 * updateListView then consumes each fetched page, advances the page tag and records the last id.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.util.PositionUtils;

import com.mitara.common.R;
import com.mitara.common.model.AppList;
import com.mitara.common.ui.adapter.AppListAdapter;
import com.mitara.common.ui.adapter.GameGiftAdapter;
import com.mitara.common.ui.adapter.MyAppListAdapter;
import com.mitara.common.ui.adapter.PromoteListAdapt;
import com.mitara.common.ui.adapter.SectionListAdapter;
import com.mitara.common.ui.listener.IRelatedClickListener;

public class AppListView {

    /**
     * Picks the adapter the refresh-list factories install: ADAPT_PROMOTE gives PromoteListAdapt,
     * and any other value gives AppListAdapter.
     */
    public static final int ADAPT_NORMAL    = 0;
    public static final int ADAPT_PROMOTE   = 1;
    /**
     * Values stored in the app_list_state tag by setState and read back by getState; within this
     * class only STATE_IDLE and STATE_LOAD_OVER are ever written.
     */
    public static final int STATE_IDLE      = 0;
    public static final int STATE_INIT      = 1;
    public static final int STATE_LOAD_NEXT = 2;
    public static final int STATE_EMPTY     = 3;
    public static final int STATE_REFRESH   = 4;
    public static final int STATE_UNLOGIN   = 5;
    public static final int STATE_LOAD_OVER = 6;//刷新完成

    /**
     * Swipe list backed by an AppListAdapter configured with the item type and swipe type. A
     * passed-in view keeps its existing adapter and settings, so type and swipeType only take
     * effect when lv is null.
     */
    public static MyAppSwipeListView createSwipeListView(ViewGroup parent, MyAppSwipeListView lv, int type, int swipeType,
            View headView, OnClickListener listener, MyAppSwipeItemView.OnSwipeItemActionListener swipeListener,
            OnLongClickListener longClickListener) {
        if (lv == null) {
            Context context = parent.getContext();
            lv = (MyAppSwipeListView) View.inflate(context, R.layout.app_swipe_list, null);
            // View.inflate with a null root drops the layout's own params, so MATCH_PARENT params
            // are set explicitly before addView.
            lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Header views are added before setAdapter, the order ListView requires on older
            // platforms.
            if (headView != null) {
                lv.addHeaderView(headView);
            }
            parent.addView(lv);

            AppListAdapter adapter = new AppListAdapter(context, lv, listener, null, swipeListener, longClickListener);
            adapter.setShowAppItemType(type);
            adapter.setMyAppSwipeType(swipeType);
            lv.setAdapter(adapter);
        }

        // Runs for new and reused views alike; it empties the data and leaves the list GONE, so
        // the caller must make it visible once data arrives.
        resetListView(lv);
        return lv;
    }

    /**
     * Same flow as createSwipeListView, but with a MyAppListAdapter; here buttonClickListener is
     * passed ahead of listener in the adapter's argument order.
     */
    public static MyAppSwipeListView createMyAppListView(ViewGroup parent, MyAppSwipeListView lv,
            View imageBanner, OnClickListener listener, OnClickListener buttonClickListener,
            MyAppSwipeItemView.OnSwipeItemActionListener swipeListener, OnLongClickListener longClickListener) {
        if (lv == null) {
            Context context = parent.getContext();
            lv = (MyAppSwipeListView) View.inflate(context, R.layout.app_swipe_list, null);
            lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageBanner != null) {
                lv.addHeaderView(imageBanner);
            }
            parent.addView(lv);

            AppListAdapter adapter = new MyAppListAdapter(context, lv, buttonClickListener, listener, swipeListener, longClickListener);
            lv.setAdapter(adapter);
        }

        resetListView(lv);
        return lv;
    }

    /**
     * Plain ListView without paging; because it is not a RefreshLoadListView, resetListView clears
     * its state and key but leaves any page tag untouched.
     */
    public static ListView createNormalListView(ViewGroup parent, ListView lv, View headView, View footView,
            OnClickListener listener, OnClickListener buttonClickListener, OnLongClickListener longClickListener) {
        if (lv == null) {
            Context context = parent.getContext();
            lv = (ListView) View.inflate(context, R.layout.app_normal_list, null);
            lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (headView != null) {
                lv.addHeaderView(headView);
            }

            if (footView != null) {
                lv.addFooterView(footView);
            }

            parent.addView(lv);

            AppListAdapter adapter = new AppListAdapter(context, lv, buttonClickListener, listener, null, longClickListener);
            lv.setAdapter(adapter);
        }

        resetListView(lv);
        return lv;
    }

    public static RefreshLoadListView createRefreshLoadListView(ViewGroup parent, RefreshLoadListView lv, OnClickListener listener,
            OnClickListener buttonClickListener, Object key, View headView, View footView, OnLongClickListener longClickListener) {
        // Defaults the adapter type to ADAPT_PROMOTE.
        return createRefreshLoadListView(parent, lv, listener, buttonClickListener, key, headView, footView, longClickListener, ADAPT_PROMOTE);
    }

    public static RefreshLoadListView createRefreshLoadListView(ViewGroup parent, RefreshLoadListView lv, OnClickListener listener,
            OnClickListener buttonClickListener, Object key, View headView, View footView, OnLongClickListener longClickListener,
            int adaptType) {
        if (lv == null) {
            Context context = parent.getContext();
            lv = (RefreshLoadListView) View.inflate(context, R.layout.app_refresh_list, null);

            if (headView != null) {
                // Passing false makes the header and footer non-selectable, so taps on them are
                // not reported as list item clicks.
                lv.addHeaderView(headView, null, false);
            }
            if (footView != null) {
                lv.addFooterView(footView, null, false);
            }

            lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(lv);
            lv.setAdapter((adaptType == ADAPT_PROMOTE) ? new PromoteListAdapt(context, lv, buttonClickListener, listener, null, longClickListener, 0) : new AppListAdapter(context, lv, buttonClickListener, listener, null,
                    longClickListener));
            // Pull-to-refresh is turned off only when the view is created, while pull-to-load is
            // re-enabled on every call, including for reused views.
            lv.setPullRefreshEnable(false);
        }

        lv.setTag(R.id.app_list_page, 1);
        lv.setPullLoadEnable(true);
        resetListView(lv);
        // The key is set after resetListView because the reset clears it to null.
        setKey(lv, key);

        return lv;
    }

    /**
     * Gift list variant. It skips resetListView and instead clears the GameGiftAdapter unwrapped
     * from the HeaderViewListAdapter. It resets the page and state but leaves the key tag as it
     * was.
     */
    public static RefreshLoadListView createRefreshLoadListView(ViewGroup parent, RefreshLoadListView lv,
            OnClickListener listener, int type) {
        if (lv == null) {
            lv = (RefreshLoadListView) View.inflate(parent.getContext(), R.layout.app_refresh_list, null);
            lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(lv);

            GameGiftAdapter adapter = new GameGiftAdapter(listener, type);
            lv.setAdapter(adapter);
        } else {
            if (lv.getAdapter() != null) {
                ((GameGiftAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).clear();
            }
        }

        lv.setPullRefreshEnable(false);
        lv.setTag(R.id.app_list_page, 1);
        lv.setPullLoadEnable(true);
        lv.setVisibility(View.GONE);
        setState(lv, STATE_IDLE);

        return lv;
    }

    public static RefreshLoadListView createSearchAppListView(ViewGroup parent, RefreshLoadListView lv, OnClickListener listener,
            OnClickListener buttonClickListener, Object tag, OnLongClickListener longClickListener) {
        // Passes null for the related and sub-button listeners, so the adapter's optional setters
        // are skipped.
        return createSearchAppListView(parent, lv, listener, buttonClickListener, tag, longClickListener, null, null);
    }

    public static RefreshLoadListView createSearchAppListView(ViewGroup parent, RefreshLoadListView lv, OnClickListener listener,
            OnClickListener buttonClickListener, Object tag, OnLongClickListener longClickListener, IRelatedClickListener iRelatedClickListener,
            SubButton.OnSubListener subButtonListener) {
        if (lv == null) {
            Context context = parent.getContext();
            PinnedHeaderListView pinnedListView = (PinnedHeaderListView) View.inflate(context, R.layout.app_search_list, null);
            // The pinned-header list is held in a RefreshLoadListView variable, so every
            // RefreshLoadListView call below also applies to it.
            lv = pinnedListView;
            // Inflated with lv as parent only to get matching layout params; attachToRoot is
            // false, and the view becomes the pinned header instead of a child.
            View eachSplitView = LayoutInflater.from(context).inflate(R.layout.app_list_split_item, lv, false);
            pinnedListView.setPinnedHeaderView(eachSplitView);

            SectionListAdapter adapter = new SectionListAdapter(context, pinnedListView, buttonClickListener, listener, null, longClickListener);
            // The sub-button listener is installed only when a related-click listener is given;
            // otherwise it is ignored.
            if (iRelatedClickListener != null) {
                adapter.setiRelatedClickListener(iRelatedClickListener);
                adapter.setSubButtonListener(subButtonListener);
            }
            // The adapter also receives the list's scroll events.
            lv.setOnScrollListener(adapter);

            lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(lv);

            pinnedListView.setAdapter(adapter);
            lv.setPullRefreshEnable(false);
        }

        lv.setTag(R.id.app_list_page, 1);
        lv.setPullLoadEnable(true);
        resetListView(lv);
        setKey(lv, tag);

        return lv;
    }

    public static Object getKey(ListView lv) {
        if (lv == null) {
            return null;
        } else {
            return lv.getTag(R.id.app_list_key);
        }
    }

    /**
     * The tag goes through String.valueOf, so a missing tag becomes "null", fails parsing and
     * yields 0. An Integer tag of 42 becomes "42" and then 42.
     */
    public static int getLastId(ListView lv) {
        if (lv == null) {
            return 0;
        } else {
            try {
                return Integer.parseInt(String.valueOf(lv.getTag(R.id.last_app_id)));
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Returns -1 for a null list or an unparsable tag, so the sentinel can be told apart from real
     * pages, which start at 1.
     */
    public static int getPage(ListView lv) {
        if (lv == null) {
            return -1;
        } else {
            try {
                return Integer.parseInt(String.valueOf(lv.getTag(R.id.app_list_page)));
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * There is no catch here: a view whose state tag was never set makes parseInt throw
     * NumberFormatException. Every create method sets the tag through resetListView or setState.
     */
    public static int getState(ListView lv) {
        if (lv == null) {
            return STATE_IDLE;
        } else {
            return Integer.parseInt(String.valueOf(lv.getTag(R.id.app_list_state)));
        }
    }

    //刷新完成
    public static void onLoad(RefreshLoadListView lv) {
        // Stops both the refresh and the load-more indicators before marking the list LOAD_OVER.
        if (lv != null) {
            lv.stopRefresh();
            lv.stopLoadMore();
            setState(lv, AppListView.STATE_LOAD_OVER);
        }
    }

    /**
     * Null arrays, empty arrays and null entries are skipped. Each list's adapter, whether used
     * directly or wrapped by HeaderViewListAdapter when headers or footers exist, is cast to
     * AppListAdapter, so it must be one.
     */
    public static void resetListView(ListView... listViews) {
        if (listViews == null) {
            return;
        }
        int size = listViews.length;
        if (size == 0) {
            return;
        }

        for (ListView eachListView : listViews) {
            if (eachListView != null) {
                if (eachListView.getAdapter() instanceof HeaderViewListAdapter) {
                    AppListAdapter mAdapter = (AppListAdapter) ((HeaderViewListAdapter) eachListView.getAdapter()).getWrappedAdapter();

                    // The adapter's list is cleared in place, and then observers are told to
                    // redraw.
                    mAdapter.getDataList().clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    AppListAdapter mAdapter = (AppListAdapter)eachListView.getAdapter();
                    mAdapter.getDataList().clear();
                    mAdapter.notifyDataSetChanged();
                }

                eachListView.setVisibility(View.GONE);

                // Only RefreshLoadListView instances get their page tag set back to 1.
                if (eachListView instanceof RefreshLoadListView) {
                    resetListViewPage((RefreshLoadListView) eachListView);
                }

                setState(eachListView, STATE_IDLE);
                setKey(eachListView, null);
            }
        }
    }

    public static void resetListViewPage(RefreshLoadListView lv) {
        if (lv != null) {
            lv.setTag(R.id.app_list_page, 1);
        }
    }

    public static void setKey(ListView lv, Object key) {
        if (lv != null) {
            lv.setTag(R.id.app_list_key, key);
        }
    }

    public static void setState(View v, int state) {
        if (v == null) {
            return;
        }
        v.setTag(R.id.app_list_state, state);
    }

    /**
     * Applies one fetched page to the list. It expects the adapter to be wrapped in a
     * HeaderViewListAdapter and appList to be non-null.
     */
    public static void updateListView(RefreshLoadListView lv, AppList appList, boolean append) {
        if (lv == null || lv.getAdapter() == null) {
            return;
        }

        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) lv.getAdapter();
        AppListAdapter mAdapter = (AppListAdapter) headerViewListAdapter.getWrappedAdapter();
        // The offset is read before any new items are added; for example, 20 items already shown
        // gives the new items an offset of 20.
        if (append) {
            PositionUtils.appendPositions(appList.getDataList(), mAdapter.getDataList().size());
        }

        // A page of 1 replaces the data, and any other page appends. After a reset the first call
        // replaces the data and moves the page to 2, and the next call appends and moves it to 3.
        int page = getPage(lv);
        if (page == 1) {
            mAdapter.setCanUpdate(true);
            mAdapter.setDataList(appList.getDataList());
        } else {
            mAdapter.addDataList(appList.getDataList());
        }

        // Load-more stays available only while the server reports more data.
        lv.setPullLoadEnable(appList.hasMore());

        lv.setTag(R.id.app_list_page, page + 1);
        // Stored so that getLastId can supply it for the next request.
        lv.setTag(R.id.last_app_id, appList.getLastId());
    }

    public static void updateListView(RefreshLoadListView lv, AppList appList) {
        updateListView(lv, appList, false);
    }

    /**
     * Only redraws the current data and changes no paging tags.
     */
    public static void updateListView(RefreshLoadListView lv) {
        if (lv == null || lv.getAdapter() == null) {
            return;
        }

        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) lv.getAdapter();
        AppListAdapter mAdapter = (AppListAdapter) headerViewListAdapter.getWrappedAdapter();

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Always creates a new list with no header or footer. parent supplies only the Context, and
     * the list is never added to it, so the caller must attach it.
     */
    public static RefreshLoadListView createRefreshLoadListView(ViewGroup parent, OnClickListener listener,
            OnClickListener buttonClickListener, Object key) {
        Context context = parent.getContext();
        RefreshLoadListView lv = (RefreshLoadListView) View.inflate(context, R.layout.app_refresh_list, null);
        lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        PromoteListAdapt adapter = new PromoteListAdapt(context, lv, buttonClickListener, listener, null, null, 0);
        lv.setAdapter(adapter);
        lv.setPullRefreshEnable(false);
        lv.setTag(R.id.app_list_page, 1);
        lv.setPullLoadEnable(true);

        resetListView(lv);
        setKey(lv, key);

        return lv;
    }

    /**
     * Context-based variant. The list is not added to any parent, and adaptMode reaches only
     * PromoteListAdapt; the AppListAdapter branch ignores it.
     */
    public static RefreshLoadListView createRefreshLoadListView(Context context, RefreshLoadListView lv, OnClickListener listener,
            OnClickListener buttonClickListener, Object key, View headView, View footView, OnLongClickListener longClickListener,
            int adaptType, int adaptMode) {
        if (lv == null) {
            lv = (RefreshLoadListView) View.inflate(context, R.layout.app_refresh_list, null);

            if (headView != null) {
                lv.addHeaderView(headView, null, false);
            }
            if (footView != null) {
                lv.addFooterView(footView, null, false);
            }

            lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            lv.setAdapter((adaptType == ADAPT_PROMOTE) ? new PromoteListAdapt(context, lv, buttonClickListener, listener, null, longClickListener,
                    adaptMode) : new AppListAdapter(context, lv, buttonClickListener, listener, null, longClickListener));
            lv.setPullRefreshEnable(false);
        }

        lv.setTag(R.id.app_list_page, 1);
        lv.setPullLoadEnable(true);
        resetListView(lv);
        setKey(lv, key);

        return lv;
    }

}
