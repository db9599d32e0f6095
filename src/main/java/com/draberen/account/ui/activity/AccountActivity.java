/*
 * Base screen for the account activities, holding the title bar, style, progress dialog and
 * no-network dialog they share. It styles the title bar from a TitleStyle passed as the
 * "title_bean" extra, and closes the screen from the back, cancel and left title buttons. finish
 * applies an optional exit animation pair, and ToggleUtils' flag is on while the screen is resumed
 * and off while it is paused. The progress dialog methods post to the UI thread, so subclasses can
 * call them from worker threads.
 */
package com.draberen.account.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import account.util.ToggleUtils;

import com.draberen.account.R;
import com.draberen.account.beans.TitleStyle;

import java.io.Serializable;

import smartisan.app.SmartisanProgressDialog;
import smartisan.widget.TitleBar;

public class AccountActivity extends FragmentActivity implements
  View.OnClickListener {

  public TitleBar titleBar;
  /**
   * Set only from the intent extra; while null, every part of the title bar keeps its default
   * look.
   */
  public TitleStyle titleStyle;
  public SmartisanProgressDialog progressDialog;
  public Dialog dialog;

  /**
   * The alert is built on the first call and the same instance is shown again on later calls; its
   * OK button dismisses it through the field.
   */
  public void showNoNetworkDialog() {
    if (dialog == null) {
      dialog = new AlertDialog.Builder(this)
          .setTitle(R.string.no_network_dialog_title)
          .setMessage(R.string.no_network_dialog_message)
          .setPositiveButton(android.R.string.ok,
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      AccountActivity.this.dialog.dismiss();
                  }
          }).create();
    }
    dialog.show();
  }

  @Override
  public void finish() {
    super.finish();
    // This runs after super.finish, when the platform applies transition overrides. The extra must
    // hold exactly two entries, enter then exit animation, or the default transition stays.
    if (getIntent() != null) {
      int[] animRes = getIntent().getIntArrayExtra(
          "mitara.intent.extra.ANIM_RESOURCE_ID");
      if (animRes != null && animRes.length == 2) {
        overridePendingTransition(animRes[0], animRes[1]);
      }
    }
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public boolean isDestroyed() {
    // Before API 17 there is no framework check, so older devices always report false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return super.isDestroyed();
    }
    return false;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    // Only the library title bar's left button is handled here; any other view id does nothing.
    if (v.getId() == smartisan.widget.R.id.smartisan_id_combo_titlebar_left_btn) {
      finish();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    ToggleUtils.setFlag(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    ToggleUtils.setFlag(true);
  }

  /**
   * Does nothing when no view has focus, because the window token comes from the focused view.
   */
  public void hideSoftInput() {
    View view = getCurrentFocus();
    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    if (imm.isActive() && view != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * resId 0 leaves the center text unset, and showBack and showCommon add the left and right
   * buttons, which both finish the screen. A TitleStyle value of 0 keeps the default for that
   * part: a style with only a back drawable set changes the back icon and nothing else.
   */
  public void initTitleBar(int resId, boolean showBack, boolean showCommon) {

      Intent intent = this.getIntent();

      Serializable serializable = intent.getSerializableExtra("title_bean");
      if (serializable != null && serializable instanceof TitleStyle) {
          titleStyle = (TitleStyle) serializable;
      }

      titleBar = (TitleBar) findViewById(R.id.title_bar);
      // The style has already been read by this point, so titleStyle is set even when the layout
      // has no title bar.
      if (null == titleBar) {
          return;
      }

      titleBar.setShadowVisible(true);

      if (resId != 0) {
          titleBar.setCenterText(getResources().getString(resId));
      }

      if (titleStyle != null && titleStyle.getCenterTitleColor() != 0) {
          titleBar.setCenterTextColor(titleStyle.getCenterTitleColor());
      }

      if (titleStyle != null && titleStyle.getTitleBarBackGround() != 0) {
          titleBar.setBackgroundResource(titleStyle.getTitleBarBackGround());
      }


      if (showBack) {

          ImageView backImage;
          if (titleStyle != null && titleStyle.getBackBtnDrawable() != 0) {
              backImage = titleBar.addLeftImageView(titleStyle.getBackBtnDrawable());
          }else {
              backImage = titleBar.addLeftImageView(TitleBar.BACK_ICON_RES);
          }

          titleBar.avoidImageViewScale(backImage);
          backImage.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  finish();
              }
          });
      }

      if (showCommon) {

          ImageView cancelImage;
          if (titleStyle != null && titleStyle.getCommonBtnDrawable() != 0) {
              cancelImage = titleBar.addRightImageView(titleStyle.getCommonBtnDrawable());
          }else {
              cancelImage = titleBar.addRightImageView(R.drawable.standard_icon_cancel_selector);
          }

          titleBar.avoidImageViewScale(cancelImage);
          cancelImage.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  finish();
              }
          });
      }

      // The divider below the title is made visible and colored only when the style gives a color
      // resource.
      if (titleStyle != null && titleStyle.getTopLineColor() != 0) {

          View bottomLine = findViewById(R.id.title_dev_line);
          bottomLine.setVisibility(View.VISIBLE);
          bottomLine.setBackgroundColor(getResources().getColor(titleStyle.getTopLineColor()));
      }
  }

  /**
   * Reuses one dialog and replaces its message on each call. Back presses and outside touches
   * cannot close it, so every call must be paired with dismissProgressDialog.
   */
  public void showProgressDialog(final int message) {
    runOnUiThread(new Runnable() {
      public void run() {
        if (AccountActivity.this.progressDialog == null ) {
          AccountActivity.this.progressDialog = new SmartisanProgressDialog(AccountActivity.this);
        }

        AccountActivity.this.progressDialog.setMessage(message);
        AccountActivity.this.progressDialog.setCancelable(false);
        AccountActivity.this.progressDialog
          .setCanceledOnTouchOutside(false);
        AccountActivity.this.progressDialog.show();
      }
    });
  }

  /**
   * Does nothing when the dialog was never created or is already hidden.
   */
  public void dismissProgressDialog() {
    runOnUiThread(new Runnable() {
      public void run() {
        if ((AccountActivity.this.progressDialog != null) && (AccountActivity.this.progressDialog.isShowing())) {
          AccountActivity.this.progressDialog.dismiss();
        }
      }
    });
  }

  /**
   * Focus is requested first so the keyboard attaches to this editor; returns whether the input
   * method accepted the request.
   */
  public boolean showSoftInput(EditText editText) {
    editText.requestFocus();
    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    return imm.showSoftInput(editText, 0);
  }
}
