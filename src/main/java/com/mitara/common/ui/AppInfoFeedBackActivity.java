/*
 * Runs a feedback form for one app, whose package name and version code arrive as Intent extras.
 * The user ticks one to three feedback types, writes up to 100 characters of detail, and fills up
 * to four image slots from the system picker. FeedBackUtil loads the thumbnails, builds the
 * request JSON and parses error codes. Submitting joins the type ids, sends the JSON through
 * CommonAPIHelper with this activity as callback, and the success or failure callback closes the
 * uploading dialog. Image slots stay packed to the left: deleting one shifts the later slots down,
 * and each slot's delete button tag is read as that slot's File.
 */
package com.mitara.common.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.store.helper.ToolbarHelper;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.ui.widget.ListContentItemCheckBox;
import com.mitara.common.utils.FeedBackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import smartisan.widget.ShadowButton;
import smartisan.widget.TitleBar;
import smartisan.widget.editor.SimpleEditor;

public class AppInfoFeedBackActivity extends StatusBarActivity
        implements FetchDataCallBack, View.OnClickListener {

    public static final String TAG = "AppInfoFeedBackActivity";

    /**
     * Longest detail text accepted; the text watcher undoes any edit that goes past it.
     */
    public static final int FEEDBACK_CONTENT_MAX = 100;
    /**
     * Number of image slots; getImagesUri also keeps at most this many picker results.
     */
    public static final int MAX_SELECTED_PICS = 4;
    /**
     * Request code for the picker; onActivityResult ignores every other code.
     */
    public static final int REQUEST_CODE_PICK = 10;

    /**
     * Handler message that smooth-scrolls the ScrollView to the y offset carried in arg1.
     */
    public static final int MSG_WHAT_SCROLL = 1;
    /**
     * Handler message that jumps the ScrollView to the top with no animation.
     */
    public static final int MSG_WHAT_SCROLL_TOP = 2;

    /**
     * Type ids, one per check box row; submitFeedBack sends the ticked ids as a comma-separated
     * list.
     */
    public static final int FEEDBACK_TYPE_1 = 1;
    public static final int FEEDBACK_TYPE_2 = 2;
    public static final int FEEDBACK_TYPE_3 = 3;
    public static final int FEEDBACK_TYPE_4 = 4;
    public static final int FEEDBACK_TYPE_5 = 5;
    public static final int FEEDBACK_TYPE_6 = 6;

    public ScrollView mScrollView = null;
    public EditText mFeedbackDetail = null;
    public ImageView mUploadImage1 = null;
    public ImageView mUploadImage2 = null;
    public ImageView mUploadImage3 = null;
    public ImageView mUploadImage4 = null;
    public ImageButton mDelBtn1 = null;
    public ImageButton mDelBtn2 = null;
    public ImageButton mDelBtn3 = null;
    public ImageButton mDelBtn4 = null;
    public ShadowButton mSubmitBtn = null;

    /**
     * Snapshot of the detail text taken before each edit, so that an over-long edit can be rolled
     * back.
     */
    public String mFeedbackContent;
    /**
     * Ticked type ids; setFeedbackType never lets it grow past three.
     */
    public HashSet<Integer> mFeedbackTypes = new HashSet<Integer>();
    /**
     * Created in onCreate from the screen size; used for thumbnails, request building, error
     * parsing and cleanup.
     */
    public FeedBackUtil mFeedBackImage = null;
    public String mAppPkg = null;
    public int mAppVersionCode;
    /**
     * Built on the first submit and reused for later ones.
     */
    public AlertDialog mAlertDialog = null;
    public CommonAPIHelper mApiHelper = new CommonAPIHelper();

    @Override
    public View initHeaderView() {
        // Titles the toolbar and passes this activity to its back button; onClick finishes on
        // toolbar_back.
        TitleBar titleBar = (TitleBar)findViewById(R.id.toolbar);
        ToolbarHelper.setTitleRes(titleBar, R.string.feedback_title);
        ToolbarHelper.addBackButton(titleBar, this);
        return titleBar;
    }

    public void initView() {
        mSubmitBtn = findViewById(R.id.confirm);
        mSubmitBtn.setOnClickListener(this);
        // Submit starts disabled; setFeedbackType enables it once a type is ticked.
        senSubmitBtnEnable(false);

        // All six type rows route clicks to onClick, which maps each id to its type constant.
        View feedbackType1 = findViewById(R.id.feedback_type_1);
        feedbackType1.setOnClickListener(this);
        View feedbackType2 = findViewById(R.id.feedback_type_2);
        feedbackType2.setOnClickListener(this);
        View feedbackType3 = findViewById(R.id.feedback_type_3);
        feedbackType3.setOnClickListener(this);
        View feedbackType4 = findViewById(R.id.feedback_type_4);
        feedbackType4.setOnClickListener(this);
        View feedbackType5 = findViewById(R.id.feedback_type_5);
        feedbackType5.setOnClickListener(this);
        View feedbackType6 = findViewById(R.id.feedback_type_6);
        feedbackType6.setOnClickListener(this);

        mScrollView = findViewById(R.id.scrollView);
        SimpleEditor editor = (SimpleEditor)findViewById(R.id.feedback_detail);
        editor.setParagraphMode(true);
        // Clicks and edits are taken from the editor's inner EditText; the watcher enforces the
        // length cap.
        mFeedbackDetail = editor.getEditor();
        mFeedbackDetail.setOnClickListener(this);
        mFeedbackDetail.addTextChangedListener(mFeedbackContentChanged);

        // Each image slot opens the picker on click, and each delete button removes its slot's
        // image.
        mUploadImage1 = findViewById(R.id.feedback_image_1);
        mUploadImage1.setOnClickListener(this);
        mUploadImage2 = findViewById(R.id.feedback_image_2);
        mUploadImage2.setOnClickListener(this);
        mUploadImage3 = findViewById(R.id.feedback_image_3);
        mUploadImage3.setOnClickListener(this);
        mUploadImage4 = findViewById(R.id.feedback_image_4);
        mUploadImage4.setOnClickListener(this);

        mDelBtn1 = findViewById(R.id.feedback_del_1);
        mDelBtn1.setOnClickListener(this);
        mDelBtn2 = findViewById(R.id.feedback_del_2);
        mDelBtn2.setOnClickListener(this);
        mDelBtn3 = findViewById(R.id.feedback_del_3);
        mDelBtn3.setOnClickListener(this);
        mDelBtn4 = findViewById(R.id.feedback_del_4);
        mDelBtn4.setOnClickListener(this);

        // Accessibility labels carry the slot number, 1 to 4.
        updateViewContentDescription();
        mDelBtn1.setContentDescription(getResources().getString(R.string.feed_back_delete_image, 1));
        mDelBtn2.setContentDescription(getResources().getString(R.string.feed_back_delete_image, 2));
        mDelBtn3.setContentDescription(getResources().getString(R.string.feed_back_delete_image, 3));
        mDelBtn4.setContentDescription(getResources().getString(R.string.feed_back_delete_image, 4));
        // Posted rather than run now, so the scroll reset happens on the main loop after onCreate
        // returns.
        mHandler.sendEmptyMessage(MSG_WHAT_SCROLL_TOP);
    }

    private void showUploadingDialog() {
        // Submit stays disabled while the upload is pending; dismiss() turns it back on.
        senSubmitBtnEnable(false);
        // The dialog's done button only hides it, so submit stays disabled until a fetch callback
        // calls dismiss().
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppStoreDialogTheme))
                    .setMessage(R.string.feedback_uploading)
                    .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }}).create();
        }
        mAlertDialog.show();
    }

    private void senSubmitBtnEnable(boolean enable) {
        mSubmitBtn.setEnabled(enable);
    }

    /**
     * Ends an upload attempt: re-enables submit and hides the dialog if it was ever built.
     */
    private void dismiss() {
        senSubmitBtnEnable(true);
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Every exit path, including back and a successful submit, plays the slide-back
        // transition.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.confirm) {
            submitFeedBack();
        } else if (id == R.id.feedback_detail) {
            // Drops any pending scroll, including the initial scroll to top, so only the latest
            // click scrolls, 100 ms later, to the clicked view's top.
            mHandler.removeCallbacksAndMessages(null);
            Message message = mHandler.obtainMessage();
            message.what = MSG_WHAT_SCROLL;
            message.arg1 = view.getTop();
            mHandler.sendMessageDelayed(message, 100);
        } else if (id == R.id.feedback_type_1) {
            setFeedbackType(FEEDBACK_TYPE_1, view);
        } else if (id == R.id.feedback_type_2) {
            setFeedbackType(FEEDBACK_TYPE_2, view);
        } else if (id == R.id.feedback_type_3) {
            setFeedbackType(FEEDBACK_TYPE_3, view);
        } else if (id == R.id.feedback_type_4) {
            setFeedbackType(FEEDBACK_TYPE_4, view);
        } else if (id == R.id.feedback_type_5) {
            setFeedbackType(FEEDBACK_TYPE_5, view);
        } else if (id == R.id.feedback_type_6) {
            setFeedbackType(FEEDBACK_TYPE_6, view);
        } else if (id == R.id.feedback_image_1 || id == R.id.feedback_image_2
                || id == R.id.feedback_image_3 || id == R.id.feedback_image_4) {
            if (StoreUtils.isClickAllowed()) {
                pickImage();
            }
        } else if (id == R.id.feedback_del_1 || id == R.id.feedback_del_2
                || id == R.id.feedback_del_3 || id == R.id.feedback_del_4) {
            // true lets the tapped slot's own file be removed from disk; the recursive shifts pass
            // false.
            deleteUnloadImage(view.getId(), true);
        }
    }

    /**
     * Toggles one type. Unticking always works; ticking is refused with a toast while three types
     * are chosen, e.g. with 1, 2 and 5 ticked a tap on type 4 leaves both box and set unchanged.
     * Non-checkbox views are logged and ignored.
     */
    private void setFeedbackType(int type, View view) {
        if (view == null || !(view instanceof ListContentItemCheckBox)) {
            LogUtils.log("view = " + view);
            return;
        }
        ListContentItemCheckBox checkBox = (ListContentItemCheckBox) view;
        boolean isChecked  = checkBox.isChecked();
        if (isChecked) {
            checkBox.setChecked(false);
            mFeedbackTypes.remove(type);
        } else {
            if (mFeedbackTypes.size() > 2) {
                ToastUtils.showToastResId(R.string.feedback_type_tip);
            } else {
                checkBox.setChecked(true);
                mFeedbackTypes.add(type);
            }
        }
        // Submit is enabled exactly when at least one type remains ticked.
        senSubmitBtnEnable(mFeedbackTypes.size() > 0);
    }

    private void submitFeedBack() {
        boolean isNetConnectedOrVPN = StoreUtils.isNetworkAvailable(BaseApplication.getInstance());
        // Without a network only a retry toast shows and the form stays as it is.
        if (!isNetConnectedOrVPN) {
            ToastUtils.showToastResId(R.string.feedback_no_net_retry);
        } else {
            showUploadingDialog();
            StringBuilder builder = new StringBuilder();
            // Joins ids in the set's iteration order, e.g. types 2 and 5 give "2,5" or "5,2".
            Iterator<Integer> itor = mFeedbackTypes.iterator();
            while(itor.hasNext()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(itor.next());
            }
            String content = mFeedbackDetail.getText().toString();
            String info = mFeedBackImage.buildRequestJson(mAppPkg, mAppVersionCode, builder, content);
            // A null request means nothing is sent: the dialog closes and a failure toast shows.
            if (info == null) {
                dismiss();
                ToastUtils.showToastResId(R.string.feedback_fail);
                LogUtils.log("submit info is null");
            } else {
                // This activity is passed as the FetchDataCallBack, so the result comes back
                // through onFetchDataSuccess or onFetchDataFailed.
                CommonAPIHelper.fetchDataByUrl(info, this);
            }
        }
    }

    /**
     * Both messages do nothing while the ScrollView has not been found yet.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_WHAT_SCROLL:
                if (mScrollView != null) {
                    mScrollView.smoothScrollTo(0, msg.arg1);
                }
                break;
            case MSG_WHAT_SCROLL_TOP:
                if (mScrollView != null) {
                    mScrollView.setScrollY(0);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Room left for the picker: 4 minus the visible delete buttons, never below 1. With two images
     * loaded it gives 2; with all four it still gives 1.
     */
    private int getMaxPics() {
        int currentUnloadPic = MAX_SELECTED_PICS;
        if (mDelBtn1.getVisibility() == View.VISIBLE) {
            currentUnloadPic -= 1;
        }
        if (mDelBtn2.getVisibility() == View.VISIBLE) {
            currentUnloadPic -= 1;
        }
        if (mDelBtn3.getVisibility() == View.VISIBLE) {
            currentUnloadPic -= 1;
        }
        if (mDelBtn4.getVisibility() == View.VISIBLE) {
            currentUnloadPic -= 1;
        }
        return currentUnloadPic > 0 ? currentUnloadPic : 1;
    }

    private void pickImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // Multi-select is allowed and the remaining room is passed under max_get_content;
        // getImagesUri reads either ClipData or the single data Uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putExtra("max_get_content", getMaxPics());
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK) {
            LogUtils.log("ignore requestCode:" + requestCode);
            return;
        }

        // With no result Intent, no slot changes.
        if (data == null) {
            LogUtils.log("uri = " + data + " / requestCode = " + requestCode);
            return;
        }

        ArrayList<Uri> uris = getImagesUri(data);
        if (uris.isEmpty()) {
            LogUtils.log("not have pics");
            return;
        }

        // Fills empty slots in order, a slot counting as empty while its delete button is GONE.
        // Each takes the next Uri, tags its image with its delete button for reUseResouse, and
        // reveals the next slot as the new add target. Uris left after slot 4 are dropped, e.g.
        // with three slots filled and two picks only the first lands in slot 4.
        if (mDelBtn1.getVisibility() == View.GONE && !uris.isEmpty()) {
            Uri uri = uris.remove(0);
            mUploadImage1.setTag(mDelBtn1);
            mUploadImage2.setVisibility(View.VISIBLE);
            mFeedBackImage.loadThumbnail(0, uri, mAppPkg, mUploadImage1);
        }

        if (mDelBtn2.getVisibility() == View.GONE && !uris.isEmpty()) {
            Uri uri = uris.remove(0);
            mUploadImage2.setTag(mDelBtn2);
            mUploadImage3.setVisibility(View.VISIBLE);
            mFeedBackImage.loadThumbnail(1, uri, mAppPkg, mUploadImage2);
        }

        if (mDelBtn3.getVisibility() == View.GONE && !uris.isEmpty()) {
            Uri uri = uris.remove(0);
            mUploadImage3.setTag(mDelBtn3);
            mUploadImage4.setVisibility(View.VISIBLE);
            mFeedBackImage.loadThumbnail(2, uri, mAppPkg, mUploadImage3);
        }

        // The last slot has no next slot to reveal.
        if (mDelBtn4.getVisibility() == View.GONE && !uris.isEmpty()) {
            Uri uri = uris.remove(0);
            mUploadImage4.setTag(mDelBtn4);
            mFeedBackImage.loadThumbnail(3, uri, mAppPkg, mUploadImage4);
        }
    }

    /**
     * Only ClipData items are checked with FeedBackUtil.isValidImage. Each invalid one shows its
     * own toast and is skipped. Without ClipData, a non-null getData() is added unchecked.
     */
    private ArrayList<Uri> getImagesUri(Intent data) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            int count = clipData.getItemCount();
            // Caps the loop at four items, e.g. six picked items give four checks; items past the
            // fourth are never examined.
            count = count > MAX_SELECTED_PICS ? MAX_SELECTED_PICS : count;
            for (int i = 0; i < count; i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (FeedBackUtil.isValidImage(FeedBackUtil.getRealPathFromUri(uri))) {
                    uris.add(uri);
                } else {
                    ToastUtils.showToastResId(R.string.feedback_file_error);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        // initView runs before mFeedBackImage exists; it does not touch the helper, which is ready
        // before any click can reach it.
        initView();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        mFeedBackImage = new FeedBackUtil(dm.widthPixels, dm.heightPixels);
        Intent intent = getIntent();
        // Missing extras leave a null package and a version code of 0.
        mAppPkg = intent.getStringExtra("PackageName");
        mAppVersionCode = intent.getIntExtra("AppVersionCode", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending scrolls and FeedBackUtil's tasks are cancelled before its feedback directory is
        // cleared.
        mHandler.removeCallbacksAndMessages(null);
        mFeedBackImage.cancelTasks();
        mFeedBackImage.clearFeedbackDir();
    }

    // A file may only be deleted when exactly one visible slot still refers to it.
    private boolean isCanDeleteFile(File file) {
        // Example: after slot 2 shifts into slot 1, both delete buttons hold the same File, the
        // count is 2, and the file is kept.
        int fileNum = 0;
        if (mDelBtn1.getVisibility() == View.VISIBLE
            && mDelBtn1.getTag() instanceof File) {
            File fileLast = (File)mDelBtn1.getTag();
            if (fileLast.getAbsolutePath().equals(file.getAbsolutePath())) {
                fileNum ++;
            }
        }

        if (mDelBtn2.getVisibility() == View.VISIBLE
                && mDelBtn2.getTag() instanceof File) {
            File fileLast = (File)mDelBtn2.getTag();
            if (fileLast.getAbsolutePath().equals(file.getAbsolutePath())) {
                fileNum ++;
            }
        }

        if (mDelBtn3.getVisibility() == View.VISIBLE
                && mDelBtn3.getTag() instanceof File) {
            File fileLast = (File)mDelBtn3.getTag();
            if (fileLast.getAbsolutePath().equals(file.getAbsolutePath())) {
                fileNum ++;
            }
        }

        if (mDelBtn4.getVisibility() == View.VISIBLE
                && mDelBtn4.getTag() instanceof File) {
            File fileLast = (File)mDelBtn4.getTag();
            if (fileLast.getAbsolutePath().equals(file.getAbsolutePath())) {
                fileNum ++;
            }
        }
        return (fileNum == 1 ? true : false);
    }

    /**
     * Deletes the File in the delete button's tag, but only when isCanDeleteFile finds no other
     * visible slot sharing it; a null or non-File tag is only logged.
     */
    private void deleteUnloadImage(View delBtn, ImageView unloadImg) {
        Object obj = delBtn.getTag();
        if (obj == null) {
            LogUtils.log("tag file is null");
            return;
        }

        if (obj instanceof File) {
            File file = (File)obj;
            if (isCanDeleteFile(file)) {
                file.delete();
            }
        } else {
            LogUtils.log("unkown delete file:" + obj);
        }
    }

    // Moves the next slot's image into this slot, or resets this slot when the next one is empty.
    private boolean reUseResouse(ImageView src, ImageView dest) {
        // src's tag must be its delete button, set when the slot was filled; dest's tag is null
        // while that slot was never filled.
        ImageButton srcBtn = (ImageButton)src.getTag();
        ImageButton destBtn = (ImageButton)dest.getTag();
        // Reset case: the next slot is hidden, and this slot goes back to the add placeholder with
        // its delete button GONE and its tag cleared.
        if (destBtn == null || destBtn.getVisibility() != View.VISIBLE) {
            dest.setVisibility(View.INVISIBLE);
            src.setEnabled(true);
            src.setImageResource(R.drawable.feedback_bg_selector);
            srcBtn.setVisibility(View.GONE);
            src.setTag(null);
            return false;
        }

        // Shift case: the drawable and File tag are copied, so both slots share the file until the
        // next slot is cleared. Returning true tells the caller to clear the next slot.
        src.setImageDrawable(dest.getDrawable());
        srcBtn.setTag(destBtn.getTag());
        return true;
    }

    /**
     * Removes one slot and packs the rest left by chaining: each successful shift recurses into
     * the next slot with isDeleteFile false, since its file now lives on in the slot before.
     * Example with images A, B, C and a tap on slot 1: A's file is deleted, slot 1 takes B, slot 2
     * takes C, and slot 3 finds slot 4 empty, resets, and hides slot 4.
     */
    private void deleteUnloadImage(int delBtnId, boolean isDeleteFile) {
        if (delBtnId == R.id.feedback_del_1) {
            // Only onClick reaches slot 1, always with true, so its file check runs
            // unconditionally.
            deleteUnloadImage(mDelBtn1, mUploadImage1);
            if (reUseResouse(mUploadImage1, mUploadImage2)) {
                deleteUnloadImage(R.id.feedback_del_2, false);
            }
        } else if (delBtnId == R.id.feedback_del_2) {
            if (isDeleteFile) {
                deleteUnloadImage(mDelBtn2, mUploadImage2);
            }
            if (reUseResouse(mUploadImage2, mUploadImage3)) {
                deleteUnloadImage(R.id.feedback_del_3, false);
            }
        } else if (delBtnId == R.id.feedback_del_3) {
            if (isDeleteFile) {
                deleteUnloadImage(mDelBtn3, mUploadImage3);
            }
            if (reUseResouse(mUploadImage3, mUploadImage4)) {
                deleteUnloadImage(R.id.feedback_del_4, false);
            }
        } else if (delBtnId == R.id.feedback_del_4) {
            if (isDeleteFile) {
                deleteUnloadImage(mDelBtn4, mUploadImage4);
            }
            // Slot 4 has no next slot, so it is reset directly and its ImageView stays visible as
            // the add target.
            mUploadImage4.setEnabled(true);
            mUploadImage4.setImageResource(R.drawable.feedback_bg_selector);
            mDelBtn4.setVisibility(View.GONE);
        }
        // Runs at each level of the chain, so the labels are set again after the last shift.
        updateViewContentDescription();
    }

    @Override
    public void onFetchDataSuccess( int requestId, int statusCode,
            String body, Object userData, String url) {
        // Success shows a toast, closes the dialog and leaves the screen with the slide-back
        // transition.
        ToastUtils.showToastResId(R.string.feedback_success);
        dismiss();
        finish();
    }

    @Override
    public void onFetchDataFailed(int requestId, Throwable error, String body, Object userData) {
        dismiss();
        // parseResponseCode maps the failed response to an error number. The two listed numbers
        // show the image failure message; any other shows the general one.
        switch (mFeedBackImage.parseResponseCode(body)) {
            case 1006008:
            case 1006009:
                ToastUtils.showToastResId(R.string.feedback_image_fail);
                break;
            default:
                ToastUtils.showToastResId(R.string.feedback_fail);
                break;
        }
    }

    /**
     * Caps the detail by undoing edits: beforeTextChanged snapshots the text, and afterTextChanged
     * restores that snapshot when the result is too long.
     */
    public TextWatcher mFeedbackContentChanged = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mFeedbackDetail != null) {
                mFeedbackContent = mFeedbackDetail.getText().toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mFeedbackDetail != null) {
                String content =  mFeedbackDetail.getText().toString();
                if (!TextUtils.isEmpty(content) && content.length() > FEEDBACK_CONTENT_MAX) {
                    ToastUtils.showToastResId(R.string.feedback_edittext_limt_number);
                    // Detached around setText, since setText would otherwise call this watcher
                    // again.
                    mFeedbackDetail.removeTextChangedListener(mFeedbackContentChanged);
                    // With an empty snapshot, e.g. 150 characters pasted into an empty field, the
                    // first 99 are kept; otherwise, e.g. a 101st character typed, the previous 100
                    // are restored.
                    mFeedbackDetail.setText(TextUtils.isEmpty(mFeedbackContent)
                            ? content.subSequence(0, FEEDBACK_CONTENT_MAX - 1)
                            : mFeedbackContent);
                    mFeedbackDetail.addTextChangedListener(mFeedbackContentChanged);
                }
            }
        }
    };

    /**
     * Labels each image slot with its number; also called after every delete step.
     */
    private void updateViewContentDescription() {
        mUploadImage1.setContentDescription(getResources().getString(R.string.feed_back_add_image, 1));
        mUploadImage2.setContentDescription(getResources().getString(R.string.feed_back_add_image, 2));
        mUploadImage3.setContentDescription(getResources().getString(R.string.feed_back_add_image, 3));
        mUploadImage4.setContentDescription(getResources().getString(R.string.feed_back_add_image, 4));
    }
}
