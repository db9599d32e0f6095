/*
 * Dialog for rating and commenting on an app. setData and setPackageName fill in state before
 * show, and show copies that state into the views. Rating and text edits update shared counters
 * under mLockObject and recompute whether the done button is enabled: it needs a nonzero rating
 * and at most 800 characters. Submitting checks the common cache for the package, builds
 * CommentParams and passes them to the presenter. The done button stays disabled until
 * resetCommitState runs.
 */
package com.mitara.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.CommentParams;

public class AddCommentDialog extends Dialog implements View.OnClickListener,
        RatingBar.OnRatingBarChangeListener {

    /**
     * Guards mRatingByUser, mEditViewTextCount and the button update so they change together.
     */
    public Object mLockObject = new Object();
    public EditText mContentEditText;
    public int mRatingByUser;
    /**
     * The length of the edit text in chars, refreshed after each edit.
     */
    public int mEditViewTextCount;
    public APresenter mCallBack;
    public String mPackageName;
    public static final int MAX_COMMNET_NUM = 800;
    public String mComment;

    public AddCommentDialog(Context context, int themeId, APresenter callback) {
        super(context, themeId);
        mCallBack = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.done_btn).setOnClickListener(this);
        ((RatingBar) findViewById(R.id.comment_rating))
                .setOnRatingBarChangeListener(this);
        mContentEditText = (EditText) findViewById(R.id.comment_et);
        mContentEditText.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    public void show() {
        // The views exist only after onCreate, which Dialog runs during the first show, so view
        // setup has to follow super.show.
        super.show();
        initDialogView();
    }

    private void initDialogView() {
        synchronized (mLockObject) {
            ((RatingBar) findViewById(R.id.comment_rating)).setRating(mRatingByUser);
            mContentEditText.setText(mComment);
            // The cursor goes to the end of the restored text, or to position 0 when there is
            // none.
            mContentEditText.setSelection(TextUtils.isEmpty(mComment) ? 0 : mComment
                    .length());
            mEditViewTextCount = mContentEditText.length();
            judgeDoneBtnEnabled();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing re-enables the done button and clears the rating bar, but mRatingByUser is
        // kept, so the next show restores it.
        resetCommitState(true);
    }

    public void setData(String content, String score) {
        mComment = content;
        if (TextUtils.isEmpty(score)) {
            mRatingByUser = 0;
        } else {
            // score must be an integer string; parseInt throws NumberFormatException otherwise,
            // for example on "4.5".
            mRatingByUser = Integer.parseInt(score);
        }

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only user changes count here; the setRating calls in initDialogView and resetCommitState
        // report fromUser as false and are ignored.
        if (fromUser) {
            synchronized (mLockObject) {
                // Fractional ratings are truncated, so 3.5 stars becomes 3.
                mRatingByUser = (int) rating;
                judgeDoneBtnEnabled();
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.cancel_btn) {
            dismiss();
        } else if (id == R.id.done_btn) {
            submitComment();
        }

    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    private void submitComment() {
        // If no update has been applied for the package in the common cache, the dialog closes and
        // a toast is shown instead of submitting.
        if (!BaseApplication.getInstance().getCommonCache().isUpdateApplied(mPackageName)) {
            dismiss();
            ToastUtils.showToastResId(R.string.add_comment_no_buy);
            return;
        }

        String content = ((EditText) findViewById(R.id.comment_et)).getText().toString();
        // Disabling the button blocks repeated submits until resetCommitState enables it again.
        findViewById(R.id.done_btn).setEnabled(false);
        CommentParams commentItem = new CommentParams();
        commentItem.mAppPackage = mPackageName;
        AppInfo appInfo = BaseApplication.getInstance().getCommonCache().findApp(mPackageName);
        // The version fields come from the cached AppInfo for the same package.
        commentItem.mVersionName = appInfo.appVersionName;
        commentItem.mVersionCode = appInfo.appVersionCode;
        commentItem.mScore = mRatingByUser;
        commentItem.mContent = content;
        // The dialog stays open after handing the params to the presenter.
        mCallBack.updateView(700007, null, commentItem);

    }

    /**
     * dismiss calls this with true; passing false only re-enables the button.
     */
    public void resetCommitState(boolean clearRating) {
        findViewById(R.id.done_btn).setEnabled(true);
        if (clearRating) {
            ((RatingBar) findViewById(R.id.comment_rating))
                    .setRating(0);
        }
    }

    private void judgeDoneBtnEnabled() {
        // For example, 801 characters or a rating of 0 disables the button, while 800 characters
        // with 1 star enables it.
        boolean done_button_enabled = (mEditViewTextCount <= MAX_COMMNET_NUM && mRatingByUser != 0);
        findViewById(R.id.done_btn).setEnabled(done_button_enabled);
        // Both enabled and clickable are set, so the button ignores taps while disabled.
        findViewById(R.id.done_btn).setClickable(done_button_enabled);
    }

    public class MyTextWatcher implements TextWatcher {

        private MyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            synchronized (mLockObject) {
                // Each edit updates the count and the button state under the same lock used for
                // rating changes.
                mEditViewTextCount = s.length();
                judgeDoneBtnEnabled();
            }

        }
    }


}
