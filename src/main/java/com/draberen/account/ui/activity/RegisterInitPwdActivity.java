/*
 * Second registration step. It takes the phone, email and verification code that
 * RegisterCloudActivity put in the intent, lets the user type a password twice, and queues the
 * registration on BackgroundWorkService. The done button is enabled only when both entries are
 * non-empty, equal and of valid length. The outcome arrives as a LoginResult event, and success
 * returns RESULT_OK so the calling screen closes as well.
 */
package com.draberen.account.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import account.result.LoginResult;
import account.util.CommonUtils;
import account.util.ErrorMessages;
import account.util.ToastUtils;

import com.draberen.account.R;
import com.draberen.account.ui.service.BackgroundWorkService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.widget.editor.LabelEditor;

public class RegisterInitPwdActivity extends AccountActivity {
    public LabelEditor mConfirmPasswordEditor;
    public LabelEditor mPasswordEditor;
    public Button mDoneButton;
    public String phone;
    public String email;
    public String verifyCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.register_init_pwd_activity);
        initTitleBar(R.string.register_setPassword, true, false);
        initViews();
        showSoftInput(mPasswordEditor.getEditor());

        // Pairs with the unregister in onDestroy, and is needed for the LoginResult of the queued
        // registration to reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The progress dialog is closed first. A missing inner result shows the message mapped to
     * 1002, a non-zero errno shows its own message, and errno 0 finishes with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginResult result) {
        dismissProgressDialog();
        if (result.getResult() == null) {
            ToastUtils.showResource(ErrorMessages.messages.get(1002, -1));
        } else if (result.getResult().getErrno() != 0) {
            ToastUtils.showResource(ErrorMessages.messages.get(result.getResult().getErrno(), -1));
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 初始化label的宽度，使占位一致
     */
    public final void alignLabelWidths(LabelEditor editor1, LabelEditor editor2) {
        int leftLabelWidth1 = editor1.getLeftLabelWidth();
        int leftLabelWidth2 = editor2.getLeftLabelWidth();
        // Both labels take the wider width, so widths of 120 and 150 both become 150 and the two
        // input fields line up.
        int maxLabelWidth = Math.max(leftLabelWidth1, leftLabelWidth2);
        editor1.setLeftLabelWidth(maxLabelWidth);
        editor2.setLeftLabelWidth(maxLabelWidth);
    }

    public final void readIntentExtras() {
        phone = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        verifyCode = getIntent().getStringExtra("verifyCode");
    }

    public void initViews() {
        mDoneButton = (Button) findViewById(R.id.doneBtn);
        mDoneButton.setOnClickListener(this);

        mConfirmPasswordEditor = (LabelEditor) findViewById(R.id.editConfirmPassword);
        mPasswordEditor = (LabelEditor) findViewById(R.id.editPassword);
        mPasswordEditor.getEditor().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onPasswordFocusChanged(v, hasFocus);
            }
        });
        // One watcher is shared by both fields, so an edit in either one re-evaluates the done
        // button.
        TextWatcher contentChangedListener = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDoneButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mPasswordEditor.getEditor().addTextChangedListener(contentChangedListener);
        mConfirmPasswordEditor.getEditor().addTextChangedListener(contentChangedListener);

        alignLabelWidths(mPasswordEditor, mConfirmPasswordEditor);
    }

    /**
     * Attached only to the first password field. Losing focus with a length that fails the check
     * shows a toast but does not block input.
     */
    public void onPasswordFocusChanged(View v, boolean hasFocus) {
        TextView tempTextView = (TextView) v;
        if (!hasFocus && !CommonUtils.isValidPasswordLength(tempTextView.getText().toString())) {
            ToastUtils.showResource(R.string.INVALID_PASSWORD_FORMAT);
        }
    }

    public void updateDoneButton() {
        String confirm = mConfirmPasswordEditor.getEditor().getText().toString();
        String password = mPasswordEditor.getEditor().getText().toString();
        // The comparison uses the untrimmed texts, so "abc " and "abc" count as different.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)
                || !confirm.equals(password)
                || !CommonUtils.isValidPasswordLength(mPasswordEditor.getEditor().getText().toString())
                || !CommonUtils.isValidPasswordLength(mConfirmPasswordEditor.getEditor().getText().toString())) {
            mDoneButton.setEnabled(false);
        } else {
            mDoneButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.doneBtn) {
            hideSoftInput();
            if (CommonUtils.isNetworkAvailable(this)) {
                showProgressDialog(R.string.registering);
                // The trimmed confirmation text is sent; because the button requires both entries
                // to match, it equals the password apart from surrounding spaces. Without a
                // network nothing is sent.
                String password = mConfirmPasswordEditor.getEditor().getText().toString().trim();
                BackgroundWorkService.enqueueRegister(phone, email, password, verifyCode);
            }
        } else {
            super.onClick(v);
        }
    }
}
