/*
 * Shows the signed-in user's name and avatar and lets the user log out, open another screen to
 * edit the name, or replace the avatar with a camera photo or a gallery pick. initView reads the
 * cached account data, registers the activity as an observer of the account manager and builds the
 * avatar menu; update then reacts to the manager's logout and account results. The avatar path
 * runs openCamera or pickImageFromGallery, then onActivityResult hands the image to a crop
 * activity (request 500), decodes the crop, scales it, PNG-encodes it, hashes it and uploads it.
 * Upload callbacks post numbered messages to handler, which shows or hides the loading dialog,
 * refreshes the avatar or shows the no-network dialog. Every dialog is created on first use and
 * kept in a field for reuse.
 */
package com.mitara.common.core.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.login.AccountManager;
import account.user.UserInfo;
import common.http.CommonHttpUtils;
import app.network.api.ApiUrls;
import app.store.helper.BitmapUtils;
import app.store.helper.ErrorUtils;
import app.store.helper.ToolbarHelper;
import app.util.ErrorCodeMap;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.android.volley.VolleyError;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.account.SyncReloginDialog;
import com.mitara.common.core.account.cloudsync.http.HttpCallBackListener;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.network.core.ImageLoader;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.StatusBarActivity;
import com.mitara.common.utils.AppStoreCommonError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import smartisan.app.MenuDialog;
import smartisan.app.MenuDialogListAdapter;
import smartisan.app.SmartisanProgressDialog;
import smartisan.widget.ListContentItemText;
import smartisan.widget.ShadowButton;
import smartisan.widget.TitleBar;

/**
 * Serves as click listener for the toolbar back button, the two list items and logout, as Observer
 * of AccountManager, and as ImageListener receiving avatar loads in onResponse and
 * onErrorResponse.
 */
public class PersonalAccountSettingsActivity extends StatusBarActivity implements
        View.OnClickListener, Observer, ImageLoader.ImageListener {

    public ListContentItemText modifyIconItem;
    public ListContentItemText modifyNameItem;
    public ShadowButton logoutButton;
    public TextView userNameText;
    public ImageView userIcon;
    public MenuDialog logoutDialog = null;
    public AlertDialog errorDialog = null;
    /**
     * Set in openCamera as the capture output file; request 300 checks that it exists, and it is
     * deleted once the crop step returns, whether or not the crop succeeded.
     */
    public File cameraFile;
    /**
     * Set by each createCropIntent call, always to the same path, and read back as the last
     * fallback when decoding the crop result.
     */
    public File cropFile;
    public Uri cropUri;
    public Bitmap avatarBitmap;
    public AccountDataCache accountDataCache;
    public AccountManager accountManager;
    public SmartisanProgressDialog loadingDialog;

    public SyncReloginDialog reloginDialog;

    public MenuDialog avatarMenuDialog;

    public AlertDialog networkDialog;

    /**
     * A Handler built without a Looper binds to the looper of the thread constructing the
     * activity, so messages posted by the upload callbacks are handled on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // avatar uploaded, obj is the new avatar url
                case 10:
                    hideLoadingDialog();
                    // The same pixel size is used for width and height, so the cache entry removed
                    // below and the new load share the same dimensions.
                    int size = BaseApplication.getInstance().getResources()
                                .getDimensionPixelOffset(R.dimen.user_account_icon);

                    String avatarUrl = (String) msg.obj;
                    // This must run before setImgUrl at 108, because getImgUrl still returns the
                    // old URL here; after that line the old cached bitmap could no longer be found
                    // by URL.
                    StoreUtils.removeCachedImage(AccountDataCache.getInstance().getImgUrl(), size, size);
                    // The result arrives in onResponse, which rounds and masks it before drawing
                    // it.
                    ImageLoader.getInstance(0.0f).get(avatarUrl,
                            PersonalAccountSettingsActivity.this, size, size, true);
                    accountDataCache.setImgUrl(avatarUrl);
                    accountManager.requestAccountInfo();
                    ToastUtils.showToastResId(R.string.modify_success);
                    break;
                // show loading dialog, obj is the message string resource
                case 7:
                    // msg.obj must be an Integer string resource id; uploadAvatar sends
                    // R.string.modify_user_icon.
                    showLoadingDialog(getString((Integer) msg.obj));
                    break;
                // hide loading dialog
                case 8:
                    hideLoadingDialog();
                    break;
                // no network
                case 9:
                    showNoNetworkDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_account_setting);
        initView();
        configureStrictMode();
    }

    @Override
    public void onDestroy() {
        // AccountManager is reached through getInstance and outlives this screen, so the observer
        // is removed here to stop update from running against a destroyed activity.
        accountManager.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public View initHeaderView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.toolbar);
        ToolbarHelper.setTitleRes(titleBar, R.string.personal_account_title);
        ToolbarHelper.addBackButton(titleBar, this);
        return titleBar;
    }

    public final void initView() {
        accountDataCache = AccountDataCache.getInstance();
        accountManager = AccountManager.getInstance();
        accountManager.addObserver(this);
        logoutButton = (ShadowButton) findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);

        // Called only for its side effect with half the icon width; the returned instance is not
        // kept, and later calls pass 0.0f.
        ImageLoader.getInstance(getResources().getDimensionPixelOffset(R.dimen.account_icon_width) / 2.0f);
        userIcon = (ImageView) findViewById(R.id.user_icon);

        modifyIconItem = (ListContentItemText) findViewById(R.id.modify_user_icon);
        modifyIconItem.setOnClickListener(this);
        // Shown only when the token is empty; the name item below uses the same test written the
        // other way round, so both items appear or disappear together.
        modifyIconItem.setVisibility(!TextUtils.isEmpty(accountDataCache.getToken()) ?
                View.GONE : View.VISIBLE);

        modifyNameItem = (ListContentItemText) findViewById(R.id.modify_user_name);
        modifyNameItem.setOnClickListener(this);
        modifyNameItem.setVisibility(TextUtils.isEmpty(accountDataCache.getToken()) ?
                View.VISIBLE : View.GONE);

        userNameText = (TextView) findViewById(R.id.user_name);
        String name = accountDataCache.getUsername();
        // A null or empty name is shown as an empty string.
        if (TextUtils.isEmpty(name)) {
            userNameText.setText("");
        } else {
            userNameText.setText(name);
        }

        String imgUrl = accountDataCache.getImgUrl();
        // With no URL the default drawable is set as the background; otherwise the load is
        // asynchronous and onResponse replaces the background later.
        if (TextUtils.isEmpty(imgUrl)) {
            userIcon.setBackgroundResource(R.drawable.avator_profile_default);
        } else  {
            int size = getResources().getDimensionPixelOffset(R.dimen.user_account_icon);
            ImageLoader.getInstance(0.0f).get(imgUrl, this, size, size, true);
        }

        // Builds the avatar menu now so that a click on modify_user_icon has a dialog to show;
        // onClick shows nothing if this has not run.
        showAvatarMenu();
    }

    public void showReloginDialog() {
        // Built once with the cached account name and then reused, so the callbacks below are set
        // only once.
        if(reloginDialog == null) {
            reloginDialog = new SyncReloginDialog(this, AccountDataCache.getInstance().getAccountName());
            reloginDialog.setAccountInfoCallback(new SyncReloginDialog.AccountInfoCallback() {
                @Override
                public void addAccountInfo(UserInfo account) {
                    if (account == null) {
                        LogUtils.error("addAccountInfo " + account);
                    } else {
                        // On a successful relogin the cache is given the uid, the nickname as
                        // ticket and the logged-in flag, and a LoginEvent(true) is posted for
                        // other subscribers.
                        AccountDataCache.getInstance().setId(account.getUid());
                        AccountDataCache.getInstance().setTicket(account.getNickname());
                        AccountDataCache.getInstance().setLogin(true);
                        EventBus.getDefault().post(new LoginEvent(true));
                    }
                }

                @Override
                public void logOutAccount(String error) {
                    LogUtils.error("logOutAccount " + error);
                    // When relogin fails, the account is logged out through the manager.
                    AccountManager.getInstance().logout();
                }
            });
        }
        reloginDialog.show();
    }

    // Handles results reported by the account manager
    @Override
    public void update(Observable o, Object arg) {
        // Results that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        // Any result ends a pending operation, so the loading dialog is hidden through message 8
        // rather than directly.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            handler.sendEmptyMessage(8);
        }

        Bundle bundle = (Bundle) arg;
        String key = bundle.getString("key", "");
        // account_info results only hide the loading dialog; they do not close the screen or show
        // errors here.
        if ("account_info".equals(key)) {
            return;
        }
        AppStoreCommonError error = (AppStoreCommonError) bundle.getSerializable("error");
        // A missing error means success for any other key, e.g. a logout result with no error
        // closes the screen with the slide-down animation.
        if (error == null) {
            finish();
            overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
            return;
        }

        if (TextUtils.equals("logout", key)) {
            int code = error.getErrorCode();
            // -5 shows a fixed description; 1000004, 1601, 1106 and 1602 log out locally without a
            // dialog; any other code shows its mapped message, or entry 0 of the map when
            // ErrorUtils has no string for the code.
            if (code == -5) {
                showLogoutFailedDialog(R.string.logout_failed_description);
            } else if (code == 1000004 || code == 1601 || code == 1106 || code == 1602) {
                accountManager.logout();
            } else {
                showLogoutFailedDialog(ErrorUtils.hasErrorString(code) ?
                        ErrorCodeMap.ERROR_MESSAGES.get(code) : ErrorCodeMap.ERROR_MESSAGES.get(0));
            }
        } else if (TextUtils.equals("account", key)) {
            int code = error.getErrorCode();
            // Only these three codes open the relogin dialog (1106 is not among them); other
            // account errors leave the screen as it is.
            if (code == 1000004 || code == 1601 || code == 1602) {
                showReloginDialog();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null) {
            LogUtils.debug("PersonalAccountSettingsActivity: " + error.getMessage());
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Responses without a bitmap are skipped, so the default or previous background stays.
        if (userIcon != null && response != null && response.getBitmap() != null) {
            Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask_user_icon);
            // The bitmap is cut to a circle, then blended with the mask drawable, and set as the
            // background so that it replaces the default set with setBackgroundResource.
            Bitmap circleBitmap = StoreUtils.toCircleBitmap(response.getBitmap());
            Bitmap bitmap = StoreUtils.blendBitmaps(circleBitmap, maskBitmap);
            userIcon.setBackground(new BitmapDrawable(null, bitmap));
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the toolbar back button and a successful account result.
        finish();
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
            overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
        } else if (id == R.id.modify_user_icon) {
            // The menu exists once initView has run showAvatarMenu.
            if (avatarMenuDialog != null) {
                avatarMenuDialog.show();
            }
        } else if (id == R.id.modify_user_name) {
            // Request code 200 makes onActivityResult reload the name when that screen returns.
            StoreUtils.openLoginConfirm(this, 200);
        } else if (id == R.id.logout) {
            showLogoutDialog();
        }
    }

    public final void showLogoutDialog() {
        // The confirmation dialog is created once; its positive button dismisses it, shows the
        // loading dialog and starts the account manager's reportUserData, and the loading dialog
        // stays up until update receives a result.
        if (logoutDialog == null) {
            logoutDialog = new MenuDialog(this);
            logoutDialog.setTitle(R.string.logout_confirm_message);
            logoutDialog.setPositiveButton(R.string.logout_logout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                    showLoadingDialog(getString(R.string.logout_loading));
                    accountManager.reportUserData();
                }
            });
        }
        logoutDialog.show();
    }

    public final void showLogoutFailedDialog(int descResId) {
        if (errorDialog == null) {
            errorDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.AppStoreDialogTheme))
                    .setTitle(R.string.logout_failed_title)
                    .setMessage(descResId)
                    .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        errorDialog.setMessage(getString(descResId));
        errorDialog.show();
    }

    public void showLoadingDialog(String message) {
        LogUtils.debug("showLoadingDialog() message=" + message);

        // Created once as non-cancelable, so the user cannot dismiss it while an operation is
        // pending.
        if (loadingDialog == null) {
            loadingDialog = new SmartisanProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // Hiding first means a repeated call with a new message restarts the dialog rather than
        // stacking a second one.
        hideLoadingDialog();
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        LogUtils.debug("hideLoadingDialog()");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showAvatarMenu() {
        // Returns early once built, so the menu and its listeners are created only once.
        if (avatarMenuDialog != null) {
            return;
        }
        avatarMenuDialog = new MenuDialog(this);
        avatarMenuDialog.setTitle(getString(R.string.modify_user_icon));

        ArrayList<String> nameList = new ArrayList<String>();
        nameList.add(getString(R.string.take_photo));
        nameList.add(getString(R.string.choose_from_gallery));

        // Listeners pair with nameList by index: the first entry opens the camera, the second
        // opens the gallery.
        ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalAccountSettingsActivity.this.openCamera();
            }
        });

        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalAccountSettingsActivity.this.pickImageFromGallery();
            }
        });

        MenuDialogListAdapter adapter = new MenuDialogListAdapter(this, nameList, listeners);
        avatarMenuDialog.setAdapter(adapter);
    }

    public final void configureStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public final void openCamera() {
        // Failure to find a camera app is only logged; cameraFile is still set, and no result for
        // request 300 arrives.
        try {
            File cameraDir = StoreUtils.getCameraDir();
            if (!cameraDir.exists()) {
                cameraDir.mkdirs();
            }
            // The file is kept in cameraFile because onActivityResult needs the same path to start
            // the crop.
            cameraFile = new File(cameraDir, StoreUtils.createPhotoFileName());
            Intent intent = createCameraIntent(cameraFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivityForResult(intent, 300);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final Intent createCameraIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // "output" is the key of MediaStore.EXTRA_OUTPUT, so the camera writes the full image to
        // this file instead of returning a thumbnail.
        intent.putExtra("output", Uri.fromFile(file));
        return intent;
    }

    public final void deleteCameraFile() {
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
    }

    public Intent createGalleryPickIntent() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // setPackage limits the pick to that single package; if it is absent,
        // startActivityForResult throws ActivityNotFoundException, which pickImageFromGallery
        // catches.
        i.setPackage("com.android.gallery3d");
        return i;
    }

    public final void deleteCropFile() {
        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
        }
    }

    public final void pickImageFromGallery() {
        try {
            Intent intent = createGalleryPickIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivityForResult(intent, 400);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 200: user name edited, 300: camera, 400: gallery, 500: crop
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs whatever the result code is, reloading the name from the cache and requesting fresh
        // account info.
        if (requestCode == 200) {
            userNameText.setText(accountDataCache.getUsername());
            accountManager.requestAccountInfo();

        } else if (requestCode == 300) {
            // A cancelled capture or a missing output file shows the photo error toast instead of
            // starting a crop.
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
                Intent intent = createCropIntent(Uri.fromFile(cameraFile));
                startActivityForResult(intent, 500);
            } else {
                ToastUtils.showToastResId(R.string.take_photo_error);
            }

        } else if (requestCode == 400) {
            // The picked image comes back as the data Uri; a cancelled pick is ignored without a
            // message.
            if (resultCode == RESULT_OK && data != null) {
                Intent intent = createCropIntent(data.getData());
                startActivityForResult(intent, 500);
            }

        } else if (requestCode == 500) {
            if (resultCode != RESULT_OK || data == null) {
                // The camera file is a temporary source for the crop, so it is deleted on both the
                // failure and the success path.
                deleteCameraFile();
                return;
            }
            deleteCameraFile();
            avatarMenuDialog.dismiss();
            // The crop intent asks for return-data false, so an inline bitmap is usually absent;
            // decoding then tries the returned Uri, then the crop output file.
            avatarBitmap = data.getParcelableExtra("data");
            if (avatarBitmap == null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // A media document id has the form type:rowId, e.g. "image:42" splits into
                    // type "image" and _ID "42", which is looked up in the external images table
                    // to get a file path.
                    if (isMediaDocument(uri)) {
                        String docId = DocumentsContract.getDocumentId(uri);
                        String[] split = docId.split(":");
                        String type = split[0];

                        if ("image".equals(type)) {
                            String selection = MediaStore.Images.Media._ID + "=?";
                            String[] selectionArgs = { split[1] };
                            String data_path = queryFilePath(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
                            avatarBitmap = BitmapUtils.loadBitmap(this, data_path);
                        }
                    }
                }
            }
            if (avatarBitmap == null) {
                try {
                    // Reads the file the crop activity wrote to cropUri; the stream is closed in
                    // finally, and the crop file is deleted only after a read that throws nothing.
                    InputStream in = getContentResolver().openInputStream(cropUri);
                    try {
                        avatarBitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                    deleteCropFile();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // If every source failed, nothing is uploaded and no message is shown.
            if (avatarBitmap == null) {
                return;
            }
            // Only bitmaps wider or taller than 512 are scaled, e.g. 1024x768 is passed to
            // scaleBitmap with 512 bounds, while the 144x144 crop requested by createCropIntent is
            // left as it is.
            if (avatarBitmap.getWidth() > 512 || avatarBitmap.getHeight() > 512) {
                avatarBitmap = BitmapUtils.scaleBitmap(avatarBitmap, 512.0, 512.0);
            }

            byte[] bytes = BitmapUtils.toPngBytes(avatarBitmap);
            // Null or empty PNG bytes are not uploaded; the MD5 is computed over exactly the bytes
            // that are sent.
            if (bytes != null && bytes.length != 0) {
                String md5 = Md5Utils.md5Bytes(bytes);
                uploadAvatar(bytes, md5);
            }
        }
    }

    public static boolean isMediaDocument(Uri uri) {
        // Compares the Uri authority with the media documents provider; a null authority gives
        // false.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public Intent createCropIntent(Uri imageUri) {
        // Requests a square 1:1 crop scaled to 144x144 with face detection off, written to the
        // crop file rather than returned inline.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 144);
        intent.putExtra("outputY", 144);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data",false);
        intent.putExtra("noFaceDetection", true);

        // Each call points cropFile and cropUri at the same file on external storage, so a later
        // crop overwrites an earlier one.
        cropFile = new File(Environment.
                getExternalStorageDirectory(), "reader_cropped.jpg");
        cropUri = Uri.parse("file:///" + cropFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

        intent.setPackage("com.android.gallery3d");
        return intent;
    }

    /**
     * Lets the anonymous upload callbacks reach the handler of the activity passed in.
     */
    public static Handler getHandler(PersonalAccountSettingsActivity activity) {
        return activity.handler;
    }

    public void uploadAvatar(final byte[] imgBytes, String md5) {
        try {
            // onStart shows the loading dialog through message 7; onEnd reads errno, shows a toast
            // for any nonzero code, and for 0 posts data.avatar_url in message 10, whose handling
            // hides the loading dialog and reloads the avatar.
            CommonHttpUtils.uploadImage(ApiUrls.onHost("https://api-account.example/v2/w/avatar/"), imgBytes, new HttpCallBackListener() {
                @Override
                public void onStart(String header) {
                    getHandler(PersonalAccountSettingsActivity.this).
                            sendMessage(getHandler(PersonalAccountSettingsActivity.this).
                            obtainMessage(7, R.string.modify_user_icon));
                }

                @Override
                public void onEnd(String response, HashMap<String, String> headers) throws Exception {
                    LogUtils.debug("onEnd()" + response);
                    JSONObject data = new JSONObject(response);
                    int code = data.getInt("errno");
                    if (code != 0) {
                        ToastUtils.showToastDefault(ErrorUtils.getErrorMessageByCode(BaseApplication.getInstance(), data.getInt("errno")));
                        return;
                    }

                    data = data.getJSONObject("data");
                    String avatarUrl = data.getString("avatar_url");
                    getHandler(PersonalAccountSettingsActivity.this).
                            sendMessage(getHandler(PersonalAccountSettingsActivity.this).
                            obtainMessage(10, avatarUrl));
                }

                @Override
                public void onError(int code, String err) throws Exception {
                    // Every error hides the loading dialog first; -1 then posts message 9, and
                    // other codes show a toast for the code.
                    getHandler(PersonalAccountSettingsActivity.this).
                            sendEmptyMessage(8);
                    if (code == -1) {
                        getHandler(PersonalAccountSettingsActivity.this).
                                sendEmptyMessage(9);
                    } else {
                        ToastUtils.showToastDefault(ErrorUtils.getErrorMessageByCode(BaseApplication.getInstance(), code));
                    }
                }
            }, null, md5, false, StoreUtils.detectImageType(imgBytes));
        } catch (Exception e) {
            // Exceptions thrown while starting the upload are only logged, so the user sees no
            // message.
            e.printStackTrace();
        }
    }

    /**
     * Projects only the DATA column and returns its value from the first matching row, or null
     * when the query returns no cursor or no rows; the cursor is closed in finally on every path.
     */
    public static String queryFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public void showNoNetworkDialog() {
        // The dialog is shown only when the network is really unavailable, and is not shown again
        // while it is already showing.
        if (!StoreUtils.isNetworkAvailable(getApplicationContext())) {
            if (networkDialog != null && networkDialog.isShowing()) {
                return;
            }
            if (networkDialog == null) {
                networkDialog = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, R.style.AppStoreDialogTheme)).
                        setMessage(R.string.no_network_retry).
                        setTitle(R.string.no_network).
                        setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).
                        create();
            }
            networkDialog.show();
        }
    }
}
