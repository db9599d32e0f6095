/*
 * Runs a two-step account dialog: the user first confirms a password, then picks a nickname, and
 * the screen finishes with a result code. The intent extra TYPE picks the starting step and sets
 * mType. mType is the shared state that decides which container is shown and which field the text
 * watcher validates. Each submit sends a request through AppApiHelper with this activity as the
 * callback. The password-check success handler switches mType and slides to the nickname step. The
 * nickname success handler writes the nickname into AccountDataCache and returns RESULT_SUCCESS.
 */
package com.mitara.common.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.network.api.AppApiHelper;
import app.store.helper.ServerErrorParser;
import app.util.ToastUtils;

import com.mitara.common.R;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.utils.AppStoreCommonError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import smartisan.widget.PasswordEditText;

public class ConfirmLoginInfoActivity extends StatusBarActivity implements FetchDataCallBack, OnClickListener {

    /**
     * RESULT_SUCCESS is set only after the nickname request succeeds, and RESULT_FAILURE only when
     * a cancel button is tapped. A failure with error code 1602 instead returns the platform's
     * RESULT_CANCELED.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = -1;

    /**
     * Intent extra key for the starting step; when the extra is missing, onCreate falls back to
     * CHECK_PASSWORD.
     */
    public final static String TYPE = "type";
    public final static int CHECK_PASSWORD = 1;
    public final static int GET_NICK_NAME = 2;

    public RelativeLayout mCheckPasswordContanier;
    public RelativeLayout mNickNameContanier;

    public PasswordEditText mPassWordEditText;
    public EditText mNicknameEditText;

    public String mNickname;
    public String mPassWord;

    public AccountDataCache mAccountCache;
    /**
     * Read by the text watcher on every keystroke, so changing it redirects validation to the
     * other field's OK button.
     */
    public int mType;

    @Override
    public View initHeaderView() {
        return findViewById(R.id.main_header);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.password_ok) {
            doSubmitPassword();
        } else if (v.getId() == R.id.nickname_ok) {
            doSubmitNickname();
        } else if (v.getId() == R.id.nickname_cancel || v.getId() == R.id.password_cancel) {
            setResult(RESULT_FAILURE);
            finish();
            overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_login_info);

        // Any value other than CHECK_PASSWORD, not just GET_NICK_NAME, shows the nickname step,
        // because the visibility checks below compare only against CHECK_PASSWORD.
        mType = getIntent().getIntExtra(TYPE, CHECK_PASSWORD);

        mCheckPasswordContanier = (RelativeLayout) findViewById(R.id.check_password_container);
        mNickNameContanier = (RelativeLayout) findViewById(R.id.nick_name_container);

        mCheckPasswordContanier.setVisibility(mType == CHECK_PASSWORD ? View.VISIBLE : View.GONE);
        mNickNameContanier.setVisibility(mType == CHECK_PASSWORD ? View.GONE : View.VISIBLE);

        findViewById(R.id.password_cancel).setOnClickListener(this);
        findViewById(R.id.password_ok).setOnClickListener(this);
        findViewById(R.id.nickname_cancel).setOnClickListener(this);
        findViewById(R.id.nickname_ok).setOnClickListener(this);

        mPassWordEditText = (PasswordEditText) findViewById(R.id.password);
        // One watcher class serves both fields; it ignores which field fired and branches on mType
        // instead.
        mPassWordEditText.addTextChangedListener(new MyTextWatcher());

        mNicknameEditText = (EditText) findViewById(R.id.nickname);
        mNicknameEditText.addTextChangedListener(new MyTextWatcher());

        mAccountCache = AccountDataCache.getInstance();
    }

    @Override
    public void onFetchDataFailed(final int requestId, final Throwable ex, final String body,
            final Object userData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppStoreCommonError error = ServerErrorParser.parseError(ConfirmLoginInfoActivity.this, ex, body);
                // Only the password-check (1000004) and nickname (1000007) request ids get a
                // toast; failures for any other id are parsed and dropped.
                if(requestId == 1000004 || requestId == 1000007) {
                    if (!TextUtils.isEmpty(error.getErrorMsg())) {
                        ToastUtils.showToastDefault(error.getErrorMsg());
                    }
                    // Error code 1602 closes the screen with RESULT_CANCELED; other codes leave it
                    // open so the user can retry.
                    if(error.getErrorCode() == 1602) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onFetchDataSuccess(final int requestId, final int statusCode, final String body,
            final Object userData, final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The response body is passed on, but neither handler reads it; reaching this
                // branch counts as success.
                if (requestId == 1000004) {
                    handleMsgCheckPassWord(body);
                } else if (requestId == 1000007) {
                    handleMsgSetNickName(body);
                }
            }
        });
    }

    private void doSubmitPassword() {
        // The raw text is sent without trimming; the OK button only gets enabled once
        // validPassword accepts this length.
        mPassWord = mPassWordEditText.getText().toString();
        AppApiHelper.getInstance().updatePassword(mPassWord, this);
    }

    private void doSubmitNickname() {
        EditText nicknameEditText = (EditText) findViewById(R.id.nickname);
        mNickname = nicknameEditText.getText().toString();
        AppApiHelper.getInstance().updateNickname(mNickname, this);
    }

    private void handleMsgCheckPassWord(String data) {
        if (null != mCheckPasswordContanier && null != mNickNameContanier) {
            // mType must change before focus moves, so that typing in the nickname field enables
            // nickname_ok rather than password_ok.
            mType = GET_NICK_NAME;
            startAnimation(mCheckPasswordContanier, mNickNameContanier);
            mNicknameEditText.requestFocus();
        }
    }

    private void handleMsgSetNickName(String data) {

        // The same value is stored as both nickname and username in the shared cache before the
        // result is set.
        mAccountCache.setNickname(mNickname);
        mAccountCache.setUsername(mNickname);

        setResult(RESULT_SUCCESS);
        finish();
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    public void setViewAnimation(ViewGroup viewGroup, int animResId) {
        final Animation animation = AnimationUtils.loadAnimation(this, animResId);

        try {
            viewGroup.clearAnimation();
        } catch (Exception e) {
            e.getStackTrace();
        }

        viewGroup.startAnimation(animation);
    }

    public void startAnimation(ViewGroup fromVg, ViewGroup toVg) {
        if ((fromVg == null) || (toVg == null)) {
            return;
        }

        // Visibility is swapped at once; the two animations below only play the slide on views
        // already in their final state.
        fromVg.setVisibility(View.GONE);
        toVg.setVisibility(View.VISIBLE);

        setViewAnimation(fromVg, R.anim.slide_out_to_left);
        setViewAnimation(toVg, R.anim.slide_in_from_right);
    }

    public class MyTextWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int starts, int before, int count) {
            // Each branch sets both alpha and enabled together, so a dimmed button (0.3) can never
            // be tapped.
            if(CHECK_PASSWORD != mType) {
                if(validNickname(s.toString())) {
                    findViewById(R.id.nickname_ok).setAlpha(1f);
                    findViewById(R.id.nickname_ok).setEnabled(true);
                } else {
                    findViewById(R.id.nickname_ok).setAlpha(0.3f);
                    findViewById(R.id.nickname_ok).setEnabled(false);
                }
            } else {
                if(validPassword(s.toString())) {
                    findViewById(R.id.password_ok).setAlpha(1f);
                    findViewById(R.id.password_ok).setEnabled(true);
                } else {
                    findViewById(R.id.password_ok).setAlpha(0.3f);
                    findViewById(R.id.password_ok).setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public static boolean validNickname(String nickName) {
        // The pattern allows 2–15 characters from ASCII letters, digits, underscore and the CJK
        // ideograph range, checked against the trimmed text.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9" + "\u4E00-\u9FA5" + "\\_]{2,15}");
        Matcher m = pattern.matcher(nickName.trim());
        if(!m.matches()) {
            return false;
        }
        // Each CJK ideograph is counted once more, so it weighs two units in the length check
        // below.
        int chineseLen = 0;
        for(int i = 0; i < nickName.length(); i++){
            String str = nickName.substring(i, i + 1);
            if(Pattern.matches("[" + "\u4E00-\u9FA5" + "]", str)) {
                chineseLen++;
            }
        }
        // Weighted length must be 3–15. For example, "ab" gives 2+0=2 and is rejected, "abc" gives
        // 3 and passes, a two-ideograph name gives 2+2=4 and passes, and eight ideographs give 16
        // and are rejected.
        if((nickName.length() + chineseLen) < 3 || (nickName.length() + chineseLen) > 15) {
            return false;
        }
        return true;
    }

    public static boolean validPassword(String password) {
        // Only the length is checked, 6 to 16 characters inclusive; any characters are allowed.
        if(password.length() < 6 || password.length() > 16) {
            return false;
        }
        return true;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getPassword() {
        return mPassWord;
    }

}
