/*
 * Base screen that inflates a layout, finds an optional title bar with back, title and right-side
 * controls, and reapplies day or night styling. onCreate requests window features, sets the
 * content view and then wires the views. onResume compares NightModeManager with the cached
 * nightMode and restyles only when they differ. titleBarMode, read from getDefaultMode, decides
 * how that restyling behaves.
 */
package com.ss.android.newmedia.activity;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.night.NightModeManager;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.common.R;

public class BaseActivity extends SSActivity {
	public TextView backButton;
	public View nightModeOverlay;
	public boolean nightMode = false;// 夜间模式 默认false
	public View rootView;
	public ViewGroup titleBar;
	public TextView rightText;
	public int titleBarMode;
	public TextView titleText;

	/**
	 * Sets colors and drawables on whichever title bar views were found; each one is null-checked
	 * because the layout may not contain it.
	 */
	public void applyTheme(Resources resources) {
		int bgRsID = R.drawable.bg_titlebar;
		int textColorRsID = R.color.title_text_color;
		int btn_bgRsID = R.drawable.btn_common;
		int backBtnIcon = R.drawable.btn_back;
		ColorStateList btnTextColor = resources
				.getColorStateList(R.color.btn_common_text);// text color
		if (titleText != null)
			titleText.setTextColor(resources.getColor(textColorRsID));
		if (titleBar != null) {
			titleBar.setBackgroundDrawable(resources.getDrawable(bgRsID));
		}
		if (backButton != null) {
			backButton.setTextColor(btnTextColor);
			// Clearing the compound drawables first leaves only the back icon, placed on the left.
			backButton
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			backButton.setCompoundDrawablesWithIntrinsicBounds(
					resources.getDrawable(backBtnIcon), null, null, null);
		}
		if (rightText != null) {
			UIUtils.a(rightText,
					resources.getDrawable(btn_bgRsID));
			rightText.setTextColor(btnTextColor);
		}

	}

	public int getDayBgColor() {
		return R.color.default_window_bg;
	}

	public int getDefaultMode() {
		return 0;
	}

	public int getLayoutId() {
		return R.layout.fragment_activity;
	}

	public int getNightBgColor() {
		return R.color.default_window_bg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so initWindow runs first.
		initWindow();
		try {
			setContentView(getLayoutId());
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			this.finish();
			return;
		}

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because nightMode starts false, a resume in day mode applies no styling; only a change
		// in the night mode setting triggers applyNightMode.
		refreshNightMode();
	}

	public void initViews() {
		this.titleBarMode = getDefaultMode();
		// only modes 1 and 2 are kept, anything else falls back to 0
		if ((this.titleBarMode != 1)
				&& (this.titleBarMode != 2)) {
			this.titleBarMode = 0;
		}
		// Each lookup may return null when the layout lacks that id, and later code checks for
		// null before using the view.
		rootView = findViewById(R.id.root_view);
		titleBar = ((ViewGroup) findViewById(R.id.title_bar));
		nightModeOverlay = findViewById(R.id.night_mode_overlay);
		if (titleBar != null) {
			backButton = ((TextView) titleBar.findViewById(R.id.back));
			rightText = ((TextView) titleBar.findViewById(R.id.right_text));
			titleText = ((TextView) titleBar.findViewById(R.id.title));
			ProgressBar rightProgress = (ProgressBar) titleBar
					.findViewById(R.id.right_progress);
		}

		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					onBackClicked();
				}
			});
		}

	}

	public void onBackClicked() {
		onBackPressed();
	}

	public void initWindow() {
		supportRequestWindowFeature(10);
		setSlideEnabled(isSlideEnabled());
	}

	public void applyNightMode() {
		// Mode 1 leaves the screen unstyled. Mode 0 recolors the root background from
		// getNightBgColor or getDayBgColor and then reapplies the theme.
		if (titleBarMode == 1) {
			return;
		}

		// mode 2 only toggles the night mode overlay
		if (titleBarMode == 2) {
			if (nightModeOverlay != null) {
				if (nightMode) {
					nightModeOverlay.setVisibility(View.VISIBLE);
				} else {
					nightModeOverlay.setVisibility(View.GONE);
				}
			}
			return;
		}

		Resources resources = getResources();
		int bgColor = nightMode ? getNightBgColor() : getDayBgColor();
		if (rootView != null) {
			rootView.setBackgroundColor(getResources().getColor(bgColor));
		}
		applyTheme(resources);
	}

	/**
	 * 是否开启滑动，默认开启，子类可关闭
	 */
	public boolean isSlideEnabled() {
		return true;
	}

	@Override
	public void setTitle(CharSequence title) {
		if (titleText != null)
			titleText.setText(title);
	}

	public void refreshNightMode() {
		// nightMode is updated before applyNightMode runs because applyNightMode reads that field
		// to choose its colors.
		boolean currNightMode = NightModeManager.isNightMode();
		if (nightMode != currNightMode) {
			this.nightMode = currNightMode;
			applyNightMode();
		}
	}
}
