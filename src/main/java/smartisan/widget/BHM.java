/*
 * Builds and drives a bottom dialog that holds up to two lists. The single list is always created.
 * The combined list exists only when single-only mode is off. Callers set the mode, custom
 * adapters and listeners, then call initBottomFolderListDialog, which inflates the content, picks
 * adapters, sizes the dialog and wires the title bar and animations. Most other methods read the
 * views created there, so they need that call first. enterSingleList and enterCombinedList switch
 * lists either directly or through paired slide animations whose end listeners set the final
 * visibility. Title-bar clicks, list item clicks and dialog show, dismiss and back events are
 * forwarded to the listener fields held here.
 */
package smartisan.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import smartisan.InvokeApi;

public class BHM {
    public static final String TAG = BHM.class.getSimpleName();
    // Single or combined
    public boolean isSingleOnly;

    public String mTitle;
    /**
     * Entries behind the built-in combined adapter; replaced by setData and not read by a custom
     * combined adapter.
     */
    public List<BHMDrawerItem> mCombinedItems;

    public List<BHMDrawerItem> mSingleItems;

    public View dialogContentView;

    public ListView mCombinedListView;

    public ListView mSingleListView;

    /**
     * Caller-supplied adapter; when non-null it takes precedence over a built-in BHMListAdapter
     * both during initialization and in setData.
     */
    public BHMListAdapter mCustomCombinedAdapter;

    public BHMListAdapter mCustomSingleAdapter;

    /**
     * Adapter actually attached to the combined list; stays null after initialization when no
     * custom adapter is set and the item list is null or empty.
     */
    public BHMListAdapter mCombinedAdapter;

    /**
     * Adapter attached to the single list; while it is null, enterSingleList logs a warning and
     * refuses to switch.
     */
    public BHMListAdapter mSingleAdapter;

    public BHMDialog mDialog;

    public MenuDialogTitleBar titleBar;

    public OnBHMListItemClickListener mCombinedListItemClickListener;

    public OnBHMListItemClickListener mSingleListItemClickListener;

    public OnTitleButtonClickListener mLeftLitener;

    public OnTitleButtonClickListener mRightLitener;

    /**
     * Created only by initAnim, so all four stay null in single-only mode; the two outgoing
     * animations carry the listeners that finish a switch.
     */
    public Animation mSlideInFromRight, mSlideOutToLeft, mSlideInFromLeft, mSlideOutToRight;

    /**
     * Window of mDialog; null until initBottomFolderListDialog runs.
     */
    public Window mWindow;

    public BHMDialogListener mDialogListener;

    public BHMContentLayout mContentLayout;

    public BHM() {

    }

    /**
     * Loads the four slide animations and attaches listeners to the two outgoing ones. The
     * listeners dereference mCombinedListView, so this runs only after the combined list has been
     * inflated.
     */
    private void initAnim(Context context) {
        mSlideInFromRight = AnimationUtils.loadAnimation(context,
                R.anim.bhm_slide_in_from_right);
        mSlideOutToLeft = AnimationUtils.loadAnimation(context, R.anim.bhm_slide_out_to_left);
        mSlideOutToLeft.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // keep both lists visible while the transition runs;
                // the final visibility is set when the animation ends
                mCombinedListView.setVisibility(View.VISIBLE);
                mSingleListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the combined list has slid out, the combined list is hidden and only the
                // single list stays visible.
                showSingleList();
            }
        });

        mSlideInFromLeft = AnimationUtils.loadAnimation(context, R.anim.bhm_slide_in_from_left);
        mSlideOutToRight = AnimationUtils.loadAnimation(context, R.anim.bhm_slide_out_to_right);
        mSlideOutToRight.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Scrolls the single list back to its first row as it leaves, so the next entry
                // into it starts at the top.
                mSingleListView.setSelection(0);
                mCombinedListView.setVisibility(View.VISIBLE);
                mSingleListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Final state after returning: combined list visible, single list gone.
                showCombinedList();
            }
        });
    }

    /**
     * Wires the title bar found in the inflated content. The back icon and left-button forwarding
     * are set up only when a combined list exists to return to. The right button always forwards
     * to mRightLitener. Both handlers read the listener fields at click time, so listeners may be
     * set after initialization.
     */
    private void onViewCreated(View view) {
        titleBar = (MenuDialogTitleBar) view.findViewById(R.id.menu_dialog_title_bar);
        if (!isSingleOnly) {
            titleBar.getLeftImageView().setImageResource(R.drawable.standard_icon_back_selector);
            titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mLeftLitener != null) {
                        mLeftLitener.onClick(v);
                    }
                }
            });
        }
        titleBar.setTitleSingleLine(true);
        titleBar.addCancelImage(false);
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRightLitener != null) {
                    mRightLitener.onClick(v);
                }
            }
        });
    }

    // return the Y height of the top shadow of the title bar.
    public int getTitleBarTopShadowHeight() {
        // titleBar is assigned in onViewCreated, so this and the title-bar setters below throw
        // NullPointerException if called before initBottomFolderListDialog.
        return titleBar.getTopShadowHeight();
    }

    public boolean isBHMShowing() {
        // False before initBottomFolderListDialog has created the dialog.
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public BHMDialog getDialog() {
        return mDialog;
    }

    /**
     * Returns the current attached Window.
     */
    public Window getDialogWindow() {
        return mWindow;
    }

    public ListView getCombinedListView() {
        return mCombinedListView;
    }

    public ListView getSingleListView() {
        return mSingleListView;
    }

    /**
     * v must be a TextView or the cast throws; id is a dimension resource converted to whole
     * pixels by getDimensionPixelOffset.
     */
    public static void setMaxTextSize(View v, int id) {
        TextView text = (TextView) v;
        InvokeApi.TextSizeInvoker.setMaxTextSize(text, v.getResources()
                        .getDimensionPixelOffset(id));
    }

    /**
     * show or dismiss title bar top shadow.
     *
     * @param visibility true for show, false for dismiss top shadow.
     */
    public void setTitleBarTopShadowVisibility(boolean visibility) {
        titleBar.showTopShadow(visibility);
    }

    /**
     * Set title to BHM dialog's titil bar
     *
     * @param title the title used to set
     */
    public void setTitle(String title) {
        // The title is stored even before initialization so enterCombinedList can restore it; the
        // title bar itself is only updated once it exists.
        this.mTitle = title;
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /**
     * @deprecated Please set a drawable resource by using
     *             {@link #setLeftImageViewRes} instead of calling this
     *             method with title.
     */
    @Deprecated
    public void setLeftButtonText(String buttonText) {
        titleBar.setLeftButtonText(buttonText);
    }

    /**
     * Set title bar left button drawable resource.
     *
     * @param resource the drawable resource
     */
    public void setLeftImageViewRes(int resource) {
        titleBar.setLeftImageViewRes(resource);
    }

    /**
     * @deprecated Null operation here.
     */
    @Deprecated
    public void setRightButtonText(String buttonText) {
        // do nothing
    }

    /**
     * Set title bar right button drawable resource.
     *
     * @param resource the drawable resource
     */
    public void setRightImageViewRes(int resource) {
        titleBar.setRightImageRes(resource);
    }

    public void setOnCombinedListItemClickListener(OnBHMListItemClickListener listener) {
        this.mCombinedListItemClickListener = listener;
    }

    public void setOnSingleListItemClickListener(OnBHMListItemClickListener listener) {
        this.mSingleListItemClickListener = listener;
    }

    public void setOnLeftButtonClickListener(OnTitleButtonClickListener listener) {
        this.mLeftLitener = listener;
    }

    public void setOnRightButtonClickListener(OnTitleButtonClickListener listener) {
        this.mRightLitener = listener;
    }

    /**
     * Initialize a BHM Dialog
     *
     * @param context the activity context
     */
    public void initBottomFolderListDialog(Context context) {
        // Same as passing null lists, so only custom adapters can give the lists content here.
        initBottomFolderListDialog(context, null, null);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    /**
     * Initialize a BHMDialog
     * @param context the activity context
     * @param combinedItems Initial combined entries list
     * @param singleItems Initial single entries list
     */
    public void initBottomFolderListDialog(Context context,
            ArrayList<BHMDrawerItem> combinedItems,
            ArrayList<BHMDrawerItem> singleItems) {
        this.mCombinedItems = combinedItems;
        this.mSingleItems = singleItems;

        mDialog = new BHMDialog(context, R.style.BHMDialog);
        mWindow = mDialog.getWindow();
        if (mWindow != null) {
            // Centered on an external display, anchored to the bottom of the screen otherwise.
            if (InvokeApi.PcUtils.isValidExtDisplay(context)) {
                mWindow.setGravity(Gravity.CENTER);
            } else {
                mWindow.setGravity(Gravity.BOTTOM);
            }
        }
        // Setup the content view
        Activity activity = (Activity) context;

        // context must be an Activity, otherwise the cast above fails. The view is inflated with
        // no parent; its size comes from the layout params passed to setContentView.
        dialogContentView = activity.getLayoutInflater().inflate(
                R.layout.bhm_content_layout, null);

        mSingleListView = (ListView) dialogContentView.findViewById(R.id.single_list_view);
        mSingleListView.setSelector(android.R.color.transparent);
        mSingleListView.setDividerHeight(0);
        View v = activity.getLayoutInflater().inflate(R.layout.bhm_list_header_separator,
                mSingleListView, false);
        // Non-selectable separator header. ListView counts it in item positions, so the first
        // adapter item reaches the click listener as position 1.
        mSingleListView.addHeaderView(v, null, false);
        // In single-only mode the single list is made visible now; showSingleList returns before
        // touching the combined list, which is never created.
        if (isSingleOnly) {
            showSingleList();
        }
        // A custom adapter always wins. Otherwise an adapter is built only when the list has at
        // least one entry. For example, a singleItems of size 0 leaves mSingleAdapter null, and
        // enterSingleList later just logs and returns.
        if (mCustomSingleAdapter != null) {
            mSingleAdapter = mCustomSingleAdapter;
        } else {
            if (mSingleItems != null && mSingleItems.size() > 0) {
                mSingleAdapter = new BHMListAdapter<>(mSingleItems);
            }
        }
        if (mSingleAdapter != null) {
            mSingleListView.setAdapter(mSingleAdapter);
        }
        mSingleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSingleListItemClickListener != null) {
                    mSingleListItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });

        if (!isSingleOnly) {
            ViewStub viewStub = (ViewStub) dialogContentView
                    .findViewById(R.id.combined_list_view_view_stub);
            // Skipped when no stub with this id is present; the list is then looked up directly by
            // its own id.
            if (viewStub != null) {
                viewStub.inflate();
            }
            mCombinedListView = (ListView) dialogContentView.findViewById(R.id.combined_list_view);
            mCombinedListView.setSelector(android.R.color.transparent);
            mCombinedListView.setDividerHeight(0);
            v = activity.getLayoutInflater().inflate(R.layout.bhm_list_header_separator,
                mCombinedListView, false);
            mCombinedListView.addHeaderView(v, null, false);
            // Same adapter selection as for the single list.
            if (mCustomCombinedAdapter != null) {
                mCombinedAdapter = mCustomCombinedAdapter;
            } else {
                if (mCombinedItems != null && mCombinedItems.size() > 0) {
                    mCombinedAdapter = new BHMListAdapter<>(mCombinedItems);
                }
            }
            if (mCombinedAdapter != null) {
                mCombinedListView.setAdapter(mCombinedAdapter);
            }
            mCombinedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mCombinedListItemClickListener != null) {
                        mCombinedListItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
        }

        // Real display size from getRealSize, which includes system decoration areas.
        Point size = getScreenSize(context);
        int screenHeight = size.y;
        int screenWidth = size.x;

        mContentLayout = (BHMContentLayout) dialogContentView.findViewById(R.id.bhm_content_layout);
        // Content is capped at two thirds of the screen height. For example, 1920 px gives a 1280
        // px cap, which setMaxHeight can change later.
        mContentLayout.setMaxHeight(screenHeight * 2 / 3);

        // The dialog spans the full screen width; its height wraps the content up to that cap.
        mDialog.setContentView(dialogContentView, new ViewGroup.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Runs after setContentView so the title bar lookup finds the final content. Animations
        // are created only when the combined list they reference exists.
        onViewCreated(dialogContentView);
        if (!isSingleOnly) {
            initAnim(context);
        }
    }

    // Neither combined list nor anim are used in this mode
    public void setSingleOnlyMode(boolean isSingleOnly) {
        // Must be set before initBottomFolderListDialog, which decides from it whether the
        // combined list and animations are created; changing it afterwards creates or removes
        // neither.
        this.isSingleOnly = isSingleOnly;
    }

    /**
     * Works before or after initialization. Before, initialization picks the adapter up; after, it
     * is attached to the existing list at once.
     */
    public void setCustomCombinedAdapter(BHMListAdapter adapter) {
        mCustomCombinedAdapter = adapter;
        mCombinedAdapter = adapter;

        if (mCombinedListView != null) {
            mCombinedListView.setAdapter(mCustomCombinedAdapter);
        }
    }

    public void setCustomSingleAdapter(BHMListAdapter adapter) {
        mCustomSingleAdapter = adapter;
        mSingleAdapter = adapter;

        if (mSingleListView != null) {
            mSingleListView.setAdapter(mCustomSingleAdapter);
        }
    }

    /**
     * Needs the dialog initialized. Custom adapters are only notified here; built-in adapters are
     * rebuilt from the new lists.
     */
    public void setData(ArrayList<BHMDrawerItem> combinedItems,
            ArrayList<BHMDrawerItem> singleItems) {
        // In single-only mode combinedItems is ignored, because no combined list exists.
        if (!isSingleOnly) {
            mCombinedItems = combinedItems;
            if (mCustomCombinedAdapter == null) {
                mCombinedAdapter = new BHMListAdapter<>(mCombinedItems);
                mCombinedListView.setAdapter(mCombinedAdapter);
            }
            // With a custom adapter the new list is only stored in mCombinedItems; the adapter
            // keeps its own data and is just notified.
            mCombinedAdapter.notifyDataSetChanged();
        }
        mSingleItems = singleItems;
        if (mCustomSingleAdapter == null) {
            mSingleAdapter = new BHMListAdapter<>(mSingleItems);
            mSingleListView.setAdapter(mSingleAdapter);
        }
        mSingleAdapter.notifyDataSetChanged();
    }

    public void showBHM() {
        // Needs mDialog from initBottomFolderListDialog.
        mDialog.show();
    }

    public void dismissBHM() {
        mDialog.dismiss();
    }

    /**
     * Interface definition for a callback to be invoked when a item in BHM list
     * is clicked.
     */
    public interface OnBHMListItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Interface definition for a view has been clicked.
     */
    public interface OnTitleButtonClickListener {

        void onClick(View v);
    }

    /**
     * Ignored before initialization.
     */
    public void setCancelable(boolean cancelable) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    /**
     * Overrides the two-thirds cap set at initialization and is ignored before it. A value of 0
     * removes the cap in BHMContentLayout.
     */
    public void setMaxHeight(int maxHeight) {
        if (mContentLayout != null) {
            mContentLayout.setMaxHeight(maxHeight);
        }
    }

    /**
     * No-op in single-only mode, where mCombinedListView is null.
     */
    public void showCombinedList() {
        if (isSingleOnly) {
            return;
        }
        mSingleListView.setVisibility(View.GONE);
        mCombinedListView.setVisibility(View.VISIBLE);
    }

    /**
     * The single list is shown before the mode check, so single-only mode still gets a visible
     * list without touching the absent combined list.
     */
    public void showSingleList() {
        mSingleListView.setVisibility(View.VISIBLE);
        if (isSingleOnly){
            return;
        }
            mCombinedListView.setVisibility(View.GONE);
    }

    /**
     * playAnim matters only when a combined list exists to slide away. The left back button is
     * hidden when noChildren is set or in single-only mode, since there is nothing to go back to.
     */
    public void enterSingleList(String title, boolean playAnim, boolean noChildren) {
        if (mSingleAdapter == null) {
            Log.w(TAG, "mSingleAdapter is null, can not enter single list.");
            return;
        }

        // fix the content height at its current value
        dialogContentView.getLayoutParams().height = dialogContentView.getHeight();
        titleBar.setTitle(title);
        if (noChildren || isSingleOnly) {
            titleBar.setLeftButtonVisibility(View.INVISIBLE);
            showSingleList();
        } else {
            titleBar.setLeftButtonVisibility(View.VISIBLE);
            if (playAnim) {
                // Both animations start together; the final visibility is set by mSlideOutToLeft's
                // end listener, not here.
                mCombinedListView.startAnimation(mSlideOutToLeft);
                mSingleListView.startAnimation(mSlideInFromRight);
            } else {
                showSingleList();
            }
        }
    }

    public void enterCombinedList(boolean playAnim) {
        if (isSingleOnly) {
            return;
        }
        // The back button is hidden because the combined list is the top level.
        titleBar.setLeftButtonVisibility(View.INVISIBLE);
        // Restores the title given to setTitle before entering the single list, because mTitle
        // tracks the last title passed to setTitle.
        setTitle(mTitle);
        if (playAnim) {
            mCombinedListView.startAnimation(mSlideInFromLeft);
            mSingleListView.startAnimation(mSlideOutToRight);
        } else {
            showCombinedList();
        }
    }

    /**
     * Sets a listener to be invoked when the bhm dialog is shown and
     * dismissed.
     *
     * @param listener The {@link BHMDialogListener}
     *          to use.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void setDialogListener(BHMDialogListener listener) {
        // A null listener is ignored, so any previous listener stays installed. Needs mDialog, so
        // call it after initialization.
        if (listener == null) {
            return;
        }
        mDialogListener = listener;
        // These handlers read mDialogListener when the event fires, so a later call effectively
        // just swaps the listener.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDialogListener != null) {
                    mDialogListener.onDialogDismiss();
                    // Dismiss is reported before the status change; show below follows the same
                    // order.
                    mDialogListener.onDialogStatueChanged();
                }
            }
        });

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if (mDialogListener != null) {
                    mDialogListener.onDialogShow();
                    mDialogListener.onDialogStatueChanged();
                }
            }
        });
    }

    /**
     * Dialog listener of Bottom HandlerMenu.
     */
    public interface BHMDialogListener {

        /**
         * Called when the dialog is shown.
         */
        void onDialogShow();

        /**
         * Called when the dialog is dismissed.
         */
        void onDialogDismiss();

        /**
         * Called after the dialog was shown or dismissed.
         */
        void onDialogStatueChanged();

        /**
         * Return true if the back press was handled, otherwise return false.
         */
        boolean onBackPressed();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public class BHMDialog extends Dialog {
        public BHMDialog(Context context,int theme) {
            super(context, theme);
        }
        @Override
        public void onBackPressed() {
            // Only falls back to the default handling when a listener is set
            // and does not consume the back press.
            if (mDialogListener != null && !mDialogListener.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }
}
