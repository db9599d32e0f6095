/*
 * Hosts a search box that switches between a normal mode and a search mode, inflating its children
 * from search_bar and configuring them from SearchBar attributes. A tap on the edit area, the
 * editor or the secondary filter enters search mode, and the cancel button leaves it. Each switch
 * either runs startAnimation or directly updates the editor's focus through updateEditorStatus.
 * mIsSearchMode, mIsPlayingAnimation and mHasSearchRightView are shared by the click handlers, the
 * layout helpers and the animation callbacks. Events go first to the legacy Listener and then to
 * the matching per-event listener.
 */
package smartisan.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smartisan.util.DescriptionUtils;

/**
 * A single onClick serves every child that initViews registers, telling them apart by view id.
 */
public class SearchBar extends RelativeLayout implements View.OnClickListener {

	public static final String TAG = SearchBar.class.getSimpleName();
	/**
	 * Timings in milliseconds. A staggered item waits 100 and runs 200, so it ends at 300, the
	 * same moment as an element animated alone for ANIM_DURATION_ALL.
	 */
	public static final int ANIM_DURATION_ALL = 300;
	public static final int ANIM_DURATION_ITEM = 200;
	public static final int ITEM_START_DELAY = 100;

	/**
	 * 右边默认的筛选按钮图标
	 */
	public static final int SORTING_ICON = R.drawable.standard_icon_filter_selector;

	/**
	 * Set at the start of a mode change, before any animation runs, so isSearchMode() already
	 * reports the target mode while the animation plays.
	 */
	public boolean mIsSearchMode = false;
	/**
	 * Set to true by the animator start callbacks and cleared only at the end of the whole set;
	 * while it is true, the click handlers ignore mode changes unless the caller passes
	 * needCheckAnimation as false.
	 */
	public boolean mIsPlayingAnimation = false;
	/**
	 * True while the right container holds at least one view added through addRightImageView; it
	 * decides the edit box's anchor in resetSearchViewParam and the offset sign in getOffsetX.
	 */
	public boolean mHasSearchRightView = false;
	public boolean mHasSearchLeftIcon = true;
	/**
	 * Read from the hasCancelButton attribute; initViews() throws if this is true and a right view
	 * already exists.
	 */
	public boolean mInitShowCancelButton = false;
	/**
	 * When true, the bar starts in search mode with the editor focused, and no animation runs.
	 */
	public boolean mFocusableInit = false;
	public boolean mSearchEnable = true;
	public ImageView mSearchRightView;
	public int mRightViewWidth;

	public OnSearchIconClickListener onSearchIconClickListener;
	public OnFilterClickListener onFilterClickListener;
	public OnCancelClickListener onCancelClickListener;
	public OnEditorClickListener onEditorClickListener;
	public OnCommitCompletionListener onCommitCompletionListener;
	public OnSecondaryFilterClickListener onSecondaryFilterClickListener;

	public Listener mListener;
	public AnimationListenr animationListenr;

	// 自动获取焦点
	public boolean isAutoFocus = true;
	// 自动执行搜索的动画
	public boolean isWithAnimation = true;
	// 是否有分割线
	public boolean hasShadow = true;
	// 有二级筛选
	public boolean hasSecondaryFilter = false;
	/**
	 * Read by initViews at construction, before any setter can run, so the cancel button always
	 * follows the default of true; later changes affect only image views created afterwards by
	 * generateImageView.
	 */
	public boolean mImageScaleEnable = true;

	public int mImageViewSize;
	public int mAnimDistance;
	public int mMarginToParent;
	public int mMarginToEach;
	public int mMarginToSearchView;

	public RelativeLayout mParentLayout;
	public View mSearchEditLayout;
	public View mSearchLeftIcon;
	public View mClearTextView;
	public SearchBarEditText mSearchEditor;
	public View mSecondaryFilterLayout;
	public TextView mSecondaryFilterBtn;
	public View mSecondaryFilterDivider;
	public View mShadowView;
	public LinearLayout mRightViewContainer;
	public ImageView mCancelButton;
	public ImageView mLeftImageView;
	/**
	 * Stays zero until the first startAnimation, when initViewWidth sets it to the standard icon
	 * size rather than to a measured width.
	 */
	public int mCancelButtonWidth;

	public SearchBar(Context context) {
		this(context, null);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The margins are read before initViews because initViews may add right icons, and
	 * generateImageView and the layout rules use those values. Inflating with attachToRoot true
	 * makes the layout's views children of this bar, so findViewById can reach them.
	 */
	public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.search_bar, this, true);
		mMarginToParent = getResources().getDimensionPixelOffset(R.dimen.bar_margin_edge);
		mMarginToEach = getResources().getDimensionPixelOffset(R.dimen.search_bar_margin_each);
		mMarginToSearchView = getResources().getDimensionPixelOffset(R.dimen.search_bar_margin_search_view);
		mAnimDistance = getResources().getDimensionPixelOffset(R.dimen.search_bar_anim_distance);
		initViews(context, attrs);
	}

	/**
	 * Empty implementations, so a caller overrides only the callbacks it needs.
	 */
	@Deprecated
	public static class ListenerAdapter implements Listener {

		@Override
		public void exeAnimationStart() {
		}

		@Override
		public void searchText(String text) {
		}

		@Override
		public void onClickSearchRightView() {
		}

		@Override
		public void onClickSearchLeftIcon() {
		}

		@Override
		public void onClickSearchEdit() {
		}

		@Override
		public void onClickCancelButton() {
		}

		@Override
		public void exeAnimationEnd() {
		}
	}

	/**
	 * Receives every click, the start and end of each mode animation, and the trimmed editor text
	 * on each change.
	 */
	@Deprecated
	public interface Listener {

		void exeAnimationStart();

		void searchText(String text);

		void onClickSearchRightView();

		void onClickSearchLeftIcon();

		void onClickSearchEdit();

		void onClickCancelButton();

		void exeAnimationEnd();
	}

	/**
	 * Called at the start and end of the whole mode-change animator set, not of each item inside
	 * it.
	 */
	public interface AnimationListenr {

		void onAnimationStart();

		void onAnimationEnd();
	}

	public interface OnCancelClickListener {

		void onClick(View view);
	}

	public interface OnFilterClickListener {

		void onClick(View view);
	}

	public interface OnEditorClickListener {

		void onClick(View view);
	}

	public interface OnSearchIconClickListener {

		void onClick(View view);
	}

	public interface OnSecondaryFilterClickListener {

		void onClick(View view);
	}

	/**
	 * Forwarded from the listener that initViews installs on the editor.
	 */
	public interface OnCommitCompletionListener {

		void onCommitCompletion(CompletionInfo text);
	}

	/**
	 * The flag is set before resetSearchViewParam so the edit box anchors to the container, and
	 * generateImageView runs before addView so its child count decides the leading margin. The
	 * container is shown only in normal mode; in search mode it stays as the last animation left
	 * it.
	 */
	public ImageView addRightImageView(int iconRes) {
		mHasSearchRightView = true;
		ImageView imageView = generateImageView(iconRes);
		resetSearchViewParam(mIsSearchMode);
		mRightViewContainer.addView(imageView);
		if (!mIsSearchMode) {
			mRightViewContainer.setVisibility(VISIBLE);
		}
		return imageView;
	}

	public void addShadow() {
		mShadowView.setVisibility(VISIBLE);
	}

	/**
	 * Passes false to the helper for a view the caller supplies, unlike generateImageView, which
	 * installs the default scale listener.
	 */
	public void avoidImageViewScale(ImageView view) {
		BarsHelper.setBarIconScaleTouchListener(view, false);
	}

	public View getCancelView() {
		return mCancelButton;
	}

	public View getClearView() {
		return mClearTextView;
	}

	public View getSearchEditLayout() {
		return mSearchEditLayout;
	}

	public View getSearchEditor() {
		return mSearchEditor;
	}

	public View getSearchLeftIcon() {
		return mSearchLeftIcon;
	}

	public View getSearchRightView() {
		return mSearchRightView;
	}

	public View getSecondaryFilterLayout() {
		return mSecondaryFilterLayout;
	}

	public View getShadowView() {
		return mShadowView;
	}

	public boolean hasSearchRightView() {
		return mHasSearchRightView;
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(mSearchEditor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public boolean isAutoFocus() {
		return isAutoFocus;
	}

	public boolean isPlayingAnimation() {
		return mIsPlayingAnimation;
	}

	public boolean isSearchMode() {
		return mIsSearchMode;
	}

	public boolean isWithAnimation() {
		return isWithAnimation;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Both the editor and its surrounding layout enter search mode, and a tap during an
		// animation is ignored.
		if (id == R.id.search_bar_edit_text || id == R.id.search_bar_edit_layout) {
			onClickSearchEditor(true);
		} else if (id == R.id.search_bar_cancel_button) {
			onClickCancelView(true);
		} else if (id == R.id.search_bar_clear_text) {
			onClickClearView();
		} else if (id == R.id.search_bar_left_icon) {
			onClickSearchLeftIcon();
		} else if (id == R.id.search_bar_secondary_filter) {
			onClickSecondaryFilter();
		}
	}

	/**
	 * Listeners are notified on every call, even outside search mode or mid-animation. The mode
	 * changes only from search mode, and the text is cleared before the exit animation starts so
	 * the box empties at once.
	 */
	public void onClickCancelView(boolean needCheckAnimation) {
		if (mListener != null) {
			mListener.onClickCancelButton();
		}
		if (onCancelClickListener != null) {
			onCancelClickListener.onClick(mCancelButton);
		}
		if (mIsSearchMode && (!mIsPlayingAnimation || !needCheckAnimation)) {
			mIsSearchMode = false;
			TextKeyListener.clear(mSearchEditor.getText());
			if (isWithAnimation()) {
				startAnimation(false);
			} else {
				updateEditorStatus();
			}
		}
	}

	/**
	 * Listeners always fire, but the bar enters search mode only if searching is enabled and it is
	 * not already in that mode. Without animation, the editor gains focus only when auto focus is
	 * on.
	 */
	public void onClickSearchEditor(boolean needCheckAnimation) {
		if (mListener != null) {
			mListener.onClickSearchEdit();
		}
		if (onEditorClickListener != null) {
			onEditorClickListener.onClick(mSearchEditor);
		}
		if (mSearchEnable && !mIsSearchMode && (!mIsPlayingAnimation || !needCheckAnimation)) {
			mIsSearchMode = true;

			if (isWithAnimation()) {
				startAnimation(true);
			} else {
				if (isAutoFocus()) {
					updateEditorStatus();
				}
			}
		}
	}

	/**
	 * Notifies its own listener and then enters search mode like a tap on the editor, subject to
	 * the same animation check.
	 */
	public void onClickSecondaryFilter() {
		if (onSecondaryFilterClickListener != null) {
			onSecondaryFilterClickListener.onClick(mSecondaryFilterLayout);
		}
		onClickSearchEditor(true);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mSecondaryFilterDivider != null) {
			if (mSearchEditLayout.getHeight() > 0 && mSecondaryFilterDivider.getHeight() != mSearchEditLayout.getHeight()) {
				mSecondaryFilterDivider.setMinimumHeight(mSearchEditLayout.getHeight());
				mSecondaryFilterLayout.setMinimumHeight(mSearchEditLayout.getHeight());
			}
		}
	}

	/**
	 * The flag is cleared before the layout reset so the edit box re-anchors to the parent edge in
	 * normal mode; the container's own visibility is left as it is.
	 */
	public void removeAllRightImageView() {
		mHasSearchRightView = false;
		resetSearchViewParam(mIsSearchMode);
		mRightViewContainer.removeAllViews();
	}

	/**
	 * The flag and anchor change only once the last child is gone, so removing one of two icons
	 * keeps the current layout.
	 */
	public void removeRightView(View view) {
		mRightViewContainer.removeView(view);
		if (mRightViewContainer.getChildCount() == 0) {
			mHasSearchRightView = false;
			resetSearchViewParam(mIsSearchMode);
		}
	}

	public void removeShadow() {
		mShadowView.setVisibility(GONE);
	}

	public void setAnimationListenr(AnimationListenr animationListenrListener) {
		this.animationListenr = animationListenrListener;
	}

	public void setAutoFocus(boolean isAutoFocus) {
		this.isAutoFocus = isAutoFocus;
	}

	public void setCancelViewVisibility(int visibility) {
		mCancelButton.setVisibility(visibility);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Passes the enabled state to each of the six child views listed below.
		mSearchEditLayout.setEnabled(enabled);
		mSearchEditor.setEnabled(enabled);
		mRightViewContainer.setEnabled(enabled);
		mCancelButton.setEnabled(enabled);
		mSearchLeftIcon.setEnabled(enabled);
		mClearTextView.setEnabled(enabled);
	}

	/**
	 * addRightImageView / removeAllRightImageView / removeRightView
	 */
	@Deprecated
	public void setHasSearchRightView(boolean hasRightView) {
		// Creates at most one default filter icon, whose clicks go to onClickSearchRightView.
		// Passing false removes it and drops the reference, so a later true creates a new one.
		if (hasRightView) {
			if (mSearchRightView == null) {
				mSearchRightView = addRightImageView(SORTING_ICON);
				mSearchRightView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onClickSearchRightView();
					}
				});
			}
		} else {
			if (mSearchRightView != null) {
				removeRightView(mSearchRightView);
				mSearchRightView = null;
			}
		}
	}

	public void setImageScaleEnable(boolean imageScaleEnable) {
		mImageScaleEnable = imageScaleEnable;
	}

	@Deprecated
	public void setListener(Listener listener) {
		this.mListener = listener;
	}

	public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
		this.onCancelClickListener = onCancelClickListener;
	}

	public void setOnCommitCompletionListener(OnCommitCompletionListener onCommitCompletionListener) {
		this.onCommitCompletionListener = onCommitCompletionListener;
	}

	public void setOnEditorClickListener(OnEditorClickListener onEditorClickListener) {
		this.onEditorClickListener = onEditorClickListener;
	}

	public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
		this.onFilterClickListener = onFilterClickListener;
	}

	public void setOnSearchIconClickListener(OnSearchIconClickListener onSearchIconClickListener) {
		this.onSearchIconClickListener = onSearchIconClickListener;
	}

	public void setOnSecondaryFilterClickListener(OnSecondaryFilterClickListener onSecondaryFilterClickListener) {
		this.onSecondaryFilterClickListener = onSecondaryFilterClickListener;
	}

	public void setSearchEnable(boolean searchEnable) {
		this.mSearchEnable = searchEnable;
	}

	public void setSearchLeftIcon(Drawable resId) {
		// Sets the icon's background, not an image drawable, in the same way as the leftIcon
		// attribute.
		mSearchLeftIcon.setBackground(resId);
	}

	public void setSearchLeftIcon(int resId) {
		mSearchLeftIcon.setBackgroundResource(resId);
	}

	/**
	 * addRightImageView / removeAllRightImageView / removeRightView
	 */
	@Deprecated
	public void setSearchRightViewVisibility(int visibility) {
		if (mSearchRightView != null) {
			mSearchRightView.setVisibility(visibility);
		}
	}

	public void setSecondaryFilterText(int id) {
		// Resolves the string resource and delegates, so both overloads share the null check for
		// the filter button.
		setSecondaryFilterText(getResources().getString(id));
	}

	public void setSecondaryFilterText(String text) {
		if (mSecondaryFilterBtn != null) {
			mSecondaryFilterBtn.setText(text);
		}
	}

	public void setSecondaryFilterVisibility(int visibility) {
		mSecondaryFilterLayout.setVisibility(visibility);
	}

	public void setWithAnimation(boolean withAnimation) {
		this.isWithAnimation = withAnimation;
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mSearchEditor, 0);
	}

	public void startAnimation(final boolean isSearchMode) {
		// The mode is stored before measuring or animating, so the callbacks below and any
		// listener see the target mode.
		mIsSearchMode = isSearchMode;
		initViewWidth();
		// On entry the secondary filter is hidden first so the editor can stretch during the
		// animation; on exit it comes back only in the end callback.
		if (isSearchMode) {
			resetSecondaryFilterParam(isSearchMode);
		}
		// A positive offset moves the edit box's right edge to the right; see getOffsetX for
		// examples.
		int translationX = getOffsetX(isSearchMode);
		DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
		// 搜索框动画
		ObjectAnimator animEditRight = ObjectAnimator.ofInt(mSearchEditLayout, "right",
				new int[] { mSearchEditLayout.getRight(), mSearchEditLayout.getRight() + translationX });
		// The edit box waits 100 ms and runs 200 when it grows into space that another button
		// vacates: on entry with right views, or on exit without them. Otherwise it shrinks for
		// the full 300 ms to make room for the incoming button.
		if ((mHasSearchRightView && isSearchMode) || (!isSearchMode && !mHasSearchRightView)) {
			animEditRight.setStartDelay(ITEM_START_DELAY);
			animEditRight.setDuration(ANIM_DURATION_ITEM);
		} else {
			animEditRight.setDuration(ANIM_DURATION_ALL);
		}

		// 取消按钮动画
		AnimatorSet cancelButtonAnimSet = new AnimatorSet();
		// On entry the cancel button slides in from mAnimDistance and fades in after the item
		// delay; on exit it slides out and fades out immediately.
		if (isSearchMode) {
			ObjectAnimator animCancelTrans = ObjectAnimator.ofFloat(mCancelButton, View.TRANSLATION_X, mAnimDistance, 0);
			ObjectAnimator animCancelAlpha = ObjectAnimator.ofFloat(mCancelButton, View.ALPHA, 0f, 1f);
			cancelButtonAnimSet.setStartDelay(ITEM_START_DELAY);
			cancelButtonAnimSet.play(animCancelTrans).with(animCancelAlpha);
		} else {
			ObjectAnimator animCancelTrans = ObjectAnimator.ofFloat(mCancelButton, View.TRANSLATION_X, 0, mAnimDistance);
			ObjectAnimator animCancelAlpha = ObjectAnimator.ofFloat(mCancelButton, View.ALPHA, 1f, 0f);
			cancelButtonAnimSet.play(animCancelTrans).with(animCancelAlpha);
		}
		cancelButtonAnimSet.setDuration(ANIM_DURATION_ITEM);
		cancelButtonAnimSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// INVISIBLE rather than GONE keeps the button's layout slot while the bar is in
				// normal mode.
				mCancelButton.setVisibility(isSearchMode ? VISIBLE : INVISIBLE);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				mIsPlayingAnimation = true;
				mCancelButton.setVisibility(VISIBLE);
				if (isSearchMode) {
					// Alpha is zeroed at start so the button does not flash fully opaque during
					// the 100 ms delay before its alpha animator begins.
					mCancelButton.setAlpha(0f);
				}
			}

		});
		// 右边按钮动画
		AnimatorSet rightViewAnimSet = null;
		if (mHasSearchRightView) {
			rightViewAnimSet = new AnimatorSet();
			// This mirrors the cancel button: the right icons fade out immediately on entry and
			// fade back in after the item delay on exit.
			if (isSearchMode) {
				ObjectAnimator animRightTrans = ObjectAnimator.ofFloat(mRightViewContainer, View.TRANSLATION_X, 0, mAnimDistance);
				ObjectAnimator animRightAlpha = ObjectAnimator.ofFloat(mRightViewContainer, View.ALPHA, 1f, 0f);
				rightViewAnimSet.play(animRightTrans).with(animRightAlpha);
			} else {
				ObjectAnimator animRightTrans = ObjectAnimator.ofFloat(mRightViewContainer, View.TRANSLATION_X, mAnimDistance, 0);
				ObjectAnimator animRightAlpha = ObjectAnimator.ofFloat(mRightViewContainer, View.ALPHA, 0f, 1f);
				rightViewAnimSet.setStartDelay(ITEM_START_DELAY);
				rightViewAnimSet.play(animRightTrans).with(animRightAlpha);
			}
			rightViewAnimSet.setDuration(ANIM_DURATION_ITEM);
			rightViewAnimSet.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					mRightViewContainer.setVisibility(isSearchMode ? INVISIBLE : VISIBLE);
				}

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					mIsPlayingAnimation = true;
					mRightViewContainer.setVisibility(VISIBLE);
				}

			});
		}

		AnimatorSet set = new AnimatorSet();
		// Set on the outer set, so every child animator uses the same deceleration.
		set.setInterpolator(interpolator);
		set.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mListener != null) {
					mListener.exeAnimationEnd();
				}
				if (animationListenr != null) {
					animationListenr.onAnimationEnd();
				}
				// The keyboard call is posted so it runs after this callback finishes, after
				// updateEditorStatus below has requested focus for the editor.
				post(new Runnable() {

					@Override
					public void run() {
						if (isSearchMode) {
							showKeyboard();
						} else {
							hideKeyboard();
						}
					}
				});

				// Makes the layout rules match the final mode, so the next layout pass keeps the
				// edge that the animation reached.
				resetSearchViewParam(isSearchMode);
				if (!isSearchMode) {
					resetSecondaryFilterParam(isSearchMode);
				}
				if (isSearchMode) {
					if (isAutoFocus()) {
						updateEditorStatus();
					}
				} else {
					updateEditorStatus();
				}
				// Cleared last, so clicks that arrive during the listener callbacks above are
				// still ignored.
				mIsPlayingAnimation = false;
			}

			@Override
			public void onAnimationStart(Animator animation) {
				mIsPlayingAnimation = true;
				if (mListener != null) {
					mListener.exeAnimationStart();
				}
				if (animationListenr != null) {
					animationListenr.onAnimationStart();
				}
			}

		});
		AnimatorSet.Builder playBuilder = set.play(cancelButtonAnimSet);
		// The edit box animator is left out when the offset is zero, for example when the right
		// container is exactly as wide as the cancel button.
		if (translationX != 0) {
			playBuilder.with(animEditRight);
		}
		if (rightViewAnimSet != null) {
			playBuilder.with(rightViewAnimSet);
		}
		set.start();
	}

	/**
	 * Builds a square icon of mImageViewSize. Every icon except the first gets mMarginToEach on
	 * its left, because the child count is read before the icon is added. The scale touch listener
	 * is added only when scaling is enabled and DescriptionUtils reports that it applied no
	 * description.
	 */
	private ImageView generateImageView(int iconRes) {
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(iconRes);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mImageViewSize, mImageViewSize);
		if (mRightViewContainer.getChildCount() != 0) {
			lp.leftMargin = mMarginToEach;
		}
		imageView.setLayoutParams(lp);
		boolean hasDescription = DescriptionUtils.applyDescriptionIfNeed(imageView, iconRes);
		if (mImageScaleEnable && !hasDescription) {
			BarsHelper.setBarIconScaleTouchListener(imageView);
		}
		return imageView;
	}

	/**
	 * With right views, the edge moves by the container width minus the cancel width: for a 104 px
	 * container and a 48 px cancel, that is +56 on entry and -56 on exit. Without right views it
	 * moves by the cancel width plus mMarginToSearchView: for 48 and 12, that is -60 on entry and
	 * +60 on exit.
	 */
	private int getOffsetX(boolean isSearchMode) {
		int mOffsetX;
		if (mHasSearchRightView) {
			mOffsetX = mRightViewContainer.getMeasuredWidth() - mCancelButtonWidth;
			if (!isSearchMode) {
				mOffsetX = -mOffsetX;
			}
		} else {
			mOffsetX = mCancelButtonWidth + mMarginToSearchView;
			if (isSearchMode) {
				mOffsetX = -mOffsetX;
			}
		}
		return mOffsetX;
	}

	private void initViewWidth() {
		// If either width is still zero, both are set to the standard icon size at once, without
		// measuring the views.
		if (mCancelButtonWidth == 0 || mRightViewWidth == 0) {
			mCancelButtonWidth = mRightViewWidth = getResources().getDimensionPixelOffset(R.dimen.standard_icon_size);
		}
	}

	private void initViews(Context context, AttributeSet attrs) {
		// The views are looked up first, because every step below uses them.
		mCancelButton = ((ImageView) findViewById(R.id.search_bar_cancel_button));
		mRightViewContainer = ((LinearLayout) findViewById(R.id.search_bar_right_view_container));
		mSearchEditLayout = findViewById(R.id.search_bar_edit_layout);
		mSearchLeftIcon = findViewById(R.id.search_bar_left_icon);
		mClearTextView = findViewById(R.id.search_bar_clear_text);
		mSearchEditor = ((SearchBarEditText) findViewById(R.id.search_bar_edit_text));
		mSecondaryFilterLayout = findViewById(R.id.search_bar_secondary_filter);
		mSecondaryFilterBtn = ((TextView) findViewById(R.id.search_bar_secondary_filter_btn));
		mSecondaryFilterDivider = findViewById(R.id.search_bar_secondary_filter_divider);

		// Needed before any addRightImageView call below, since generateImageView sizes icons with
		// it.
		mImageViewSize = getContext().getResources().getDimensionPixelOffset(R.dimen.standard_icon_size);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
		Drawable backgroundDrawable = a.getDrawable(R.styleable.SearchBar_searchBarBackground);
		if (backgroundDrawable != null) {
			setBackground(backgroundDrawable);
		} else {
			setBackgroundColor(Color.WHITE);
		}
		Drawable editBackground = a.getDrawable(R.styleable.SearchBar_editBackground);
		if (editBackground != null) {
			mSearchEditLayout.setBackground(editBackground);
		}
		Drawable cancelBackground = a.getDrawable(R.styleable.SearchBar_cancelBackground);
		if (cancelBackground != null) {
			mCancelButton.setImageDrawable(cancelBackground);
		}
		Drawable leftIcon = a.getDrawable(R.styleable.SearchBar_leftIcon);
		if (leftIcon != null) {
			mSearchLeftIcon.setBackground(leftIcon);
		}
		// A rightIcon resource takes precedence; hasRightIcon adds the default filter icon only
		// when no icon was added by rightIcon.
		int searchRightIcon = a.getResourceId(R.styleable.SearchBar_rightIcon, -1);
		if (searchRightIcon > 0) {
			mSearchRightView = addRightImageView(searchRightIcon);
		}
		if (a.getBoolean(R.styleable.SearchBar_hasRightIcon, false) && mSearchRightView == null) {
			mSearchRightView = addRightImageView(SORTING_ICON);
		}
		String hintText = a.getString(R.styleable.SearchBar_hintText);
		mSearchEditor.setHint(hintText);

		mSearchEditLayout.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
		if (mImageScaleEnable) {
			BarsHelper.setBarIconScaleTouchListener(mCancelButton);

		}
		mSearchLeftIcon.setOnClickListener(this);
		mSearchEditor.setOnClickListener(this);
		mClearTextView.setOnClickListener(this);
		mSecondaryFilterLayout.setOnClickListener(this);
		mSearchEditor.setListener(new SearchBarEditText.ListenerAdapter() {
			@Override
			public void onCommitCompletion(CompletionInfo text) {
				super.onCommitCompletion(text);
				if (onCommitCompletionListener != null) {
					onCommitCompletionListener.onCommitCompletion(text);
				}
			}
		});
		// Reports the editor to accessibility services as a plain View class.
		mSearchEditor.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
				super.onInitializeAccessibilityNodeInfo(host, info);
				info.setClassName(View.class.getName());
			}
		});
		if (mSearchRightView != null) {
			mSearchRightView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onClickSearchRightView();
				}
			});
			mSearchRightView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
				@Override
				public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
					super.onInitializeAccessibilityNodeInfo(host, info);
					info.setClassName(View.class.getName());
				}
			});
		}
		mSearchEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Returning false lets the platform's default handling of the action continue
				// after the keyboard is hidden.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					hideKeyboard();
				}
				return false;
			}
		});
		mSearchEditor.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mListener != null) {
					// The legacy listener gets the trimmed text on every change, including the
					// empty text produced by the clear button.
					mListener.searchText(s.toString().trim());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is shown only while the editor holds text.
				mClearTextView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
			}
		});
		// These attributes are read after the right icons are added, so initViews() sees
		// mHasSearchRightView already set.
		mHasSearchLeftIcon = a.getBoolean(R.styleable.SearchBar_hasLeftIcon, true);
		mSearchLeftIcon.setVisibility(mHasSearchLeftIcon ? View.VISIBLE : View.GONE);
		mInitShowCancelButton = a.getBoolean(R.styleable.SearchBar_hasCancelButton, false);
		mFocusableInit = a.getBoolean(R.styleable.SearchBar_focusableInit, false);
		isAutoFocus = a.getBoolean(R.styleable.SearchBar_autoFocus, true);
		isWithAnimation = a.getBoolean(R.styleable.SearchBar_withAnimation, true);
		hasShadow = a.getBoolean(R.styleable.SearchBar_hasShadow, true);
		hasSecondaryFilter = a.getBoolean(R.styleable.SearchBar_hasSecondaryFilter, false);

		setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.smartisan_title_bar_height));

		initViews();
		initWhenFocusable();
		a.recycle();

		// The shadow view is created after the other views are set up, and its initial visibility
		// follows the hasShadow attribute.
		mShadowView = BarsHelper.createShadowBuilder(getContext()).build(this);
		mShadowView.setVisibility(hasShadow ? View.VISIBLE : View.GONE);
	}

	private void initWhenFocusable() {
		// Enters search mode without animation or layout changes; the cancel button visibility
		// still comes from hasCancelButton.
		if (!mFocusableInit) {
			return;
		}
		mIsSearchMode = true;
		updateEditorStatus();
	}

	private void onClickClearView() {
		// A null text leaves the editor empty, which triggers the watcher to hide the clear button
		// and send an empty string to the legacy listener.
		mSearchEditor.setText(null);
	}

	private void onClickSearchLeftIcon() {
		if (mListener != null) {
			mListener.onClickSearchLeftIcon();
		}
		if (onSearchIconClickListener != null) {
			onSearchIconClickListener.onClick(mSearchLeftIcon);
		}
	}

	/**
	 * 已经废弃，请使用 {@link smartisan.widget.SearchBar#addRightImageView} 代替
	 */
	@Deprecated()
	private void onClickSearchRightView() {
		if (mListener != null) {
			mListener.onClickSearchRightView();
		}
		if (onFilterClickListener != null) {
			onFilterClickListener.onClick(mSearchRightView);
		}
	}

	private void resetSearchViewParam(boolean isSearchMode) {
		// In search mode the edit box sits left of the cancel button; in normal mode it sits left
		// of the right container, or with no right views it loses the rule and keeps
		// mMarginToParent from the parent edge. The params are changed in place, so requestLayout
		// is needed for them to take effect.
		RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEditLayout.getLayoutParams();
		lp.addRule(RelativeLayout.LEFT_OF, isSearchMode ? mCancelButton.getId() : mRightViewContainer.getId());
		if (!isSearchMode && !mHasSearchRightView) {
			lp.removeRule(RelativeLayout.LEFT_OF);
			lp.rightMargin = mMarginToParent;
		} else {
			lp.rightMargin = 0;
		}
		mSearchEditLayout.requestLayout();
	}

	private void resetSecondaryFilterParam(boolean isSearchMode) {
		// The filter shows only when the attribute enabled it and the bar is in normal mode. It is
		// made INVISIBLE rather than GONE, and the editor is anchored left of either the filter or
		// the clear button.
		boolean showSecondaryFilter = hasSecondaryFilter && !isSearchMode;
		if (mSecondaryFilterLayout != null) {
			mSecondaryFilterLayout.setVisibility(showSecondaryFilter ? View.VISIBLE : View.INVISIBLE);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSearchEditor.getLayoutParams();
		lp.addRule(RelativeLayout.LEFT_OF, (showSecondaryFilter ? mSecondaryFilterLayout : mClearTextView).getId());
		mSecondaryFilterLayout.requestLayout();
	}

	private void updateEditorStatus() {
		// Focusability and the cursor follow the mode. Leaving search mode also clears the text,
		// so the editor never keeps old input while unfocused.
		mSearchEditor.setFocusable(mIsSearchMode);
		mSearchEditor.setCursorVisible(mIsSearchMode);
		mSearchEditor.setFocusableInTouchMode(mIsSearchMode);
		if (mIsSearchMode) {
			mSearchEditor.requestFocus();
		} else {
			TextKeyListener.clear(mSearchEditor.getText());
		}
	}

	private void initViews() {
		// Thrown during construction when the attributes ask for both the cancel button and a
		// right icon.
		if (mInitShowCancelButton && mHasSearchRightView) {
			throw new IllegalArgumentException("The cancel button and the filter button can not be presented at the same time.");
		}
		mCancelButton.setVisibility(mInitShowCancelButton ? View.VISIBLE : View.GONE);
		RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEditLayout.getLayoutParams();
		lp.addRule(RelativeLayout.LEFT_OF, mInitShowCancelButton ? mCancelButton.getId() : mRightViewContainer.getId());
		// Without a cancel button or right icons, the edit box keeps a margin from the parent
		// edge.
		if (!mHasSearchRightView && !mInitShowCancelButton) {
			lp.rightMargin = mMarginToParent;
		}
		// Applies the normal-mode secondary filter state and editor anchor at startup.
		resetSecondaryFilterParam(false);
	}
}
