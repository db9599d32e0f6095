/*
 * Drives the first step of cloud-account registration: the user enters an email, a phone number
 * with a country calling code, and a verification code, and one button switches between requesting
 * a code, counting down before a resend, and moving on. Text and focus listeners re-validate the
 * fields and toggle that button. mMode, mResendTimer and mSelectedCountry are state shared across
 * the methods. Requests are queued on BackgroundWorkService, answers return as StatusResult events
 * on the main thread, and a successful verification opens RegisterInitPwdActivity, whose OK result
 * closes this screen too.
 */
package com.draberen.account.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import account.result.StatusResult;
import account.util.CommonUtils;
import account.util.ErrorMessages;
import account.util.ToastUtils;

import com.draberen.account.R;
import com.draberen.account.ui.activity.country.ChooseCountryActivity;
import com.draberen.account.ui.activity.country.SectionListItem;
import com.draberen.account.ui.service.BackgroundWorkService;
import com.draberen.account.utils.ActivityTransitionAnim;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.widget.SmartisanButton;
import smartisan.widget.TipsView;
import smartisan.widget.editor.LabelEditor;
import smartisan.widget.editor.SimpleEditor;

public class RegisterCloudActivity extends AccountActivity {
    /**
     * ResendCountDownTimer starts its counter at this value and runs for (60 + 1) seconds, which
     * is 61,000 ms.
     */
    private static final int RETRY_TIME = 60;
    /**
     * Request codes that onActivityResult uses to route results: 2 for the password screen, 1 for
     * the country picker.
     */
    private static final int TURN_TO_PWD_REQUEST = 2;
    private static final int CHOOSE_COUNTRY_REQUEST = 1;

    public LabelEditor mCountryEditor;
    public SimpleEditor mVerificationCodeEditor;
    public SimpleEditor mPhoneEditor;
    public SimpleEditor mEmailEditor;
    public ImageView mPhoneErrorIcon;
    public ImageView mEmailErrorIcon;
    public View mVerificationButton;
    public TextView mVerificationButtonText;
    public TextView mLocalPhoneText;
    public TextView mStateCodeText;
    public TipsView mVerificationNotice;
    public ProgressBar mVerifyingProgress;
    /**
     * Calling-code source for getFullPhone; it is non-null once setCountry has run in onCreate,
     * and onCountryResult only replaces it with non-null items.
     */
    public SectionListItem mSelectedCountry;
    /**
     * Stays non-null after the first successful send, even after the timer has finished, so
     * updateModeFromCode returns to RESEND rather than SEND. Only onDestroy clears it, and
     * onSendCodeResult replaces it.
     */
    public ResendCountDownTimer mResendTimer;
    /**
     * May be null or empty. When it equals the entered number without a leading +86, the
     * local-phone label is shown.
     */
    public String mLocalPhoneNumber;
    /**
     * Change this through setMode so that the button text follows the mode.
     */
    public MODE mMode = MODE.SEND;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        initTitleBar(R.string.login_cloud_register, false, true);
        initViews();
        // setCountry uses mCountryEditor, which initViews looks up, and with null it installs the
        // default +86 country. The EventBus registration below is what lets StatusResult events
        // reach onEvent.
        setCountry(null);
        // 绑定EventBus
        EventBus.getDefault().register(this);
    }

    public enum MODE {
        SEND, RESEND, NEXT
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep refreshing the button text after the
        // screen is destroyed.
        if (null != mResendTimer) {
            mResendTimer.cancel();
            mResendTimer = null;
        }
        // 解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * A successful result is a verification answer, and its extra, message and description are
     * passed on as phone, email and code. Any other result is taken as the answer to a send-code
     * request, and its code, where 0 means the code was sent, goes to onSendCodeResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusResult result) {
        if (result.isSuccess()) {
            onVerifySuccess(result.getCode(), result.getExtra(), result.getMessage(), result.getDescription());
        } else {
            onSendCodeResult(result.getCode());
        }
    }

    /**
     * Looks up the views and wires the listeners. Email and phone edits re-validate through
     * updateEmailState and updatePhoneState, focus loss flags bad entries, and edits to the code
     * pick the button mode.
     */
    public void initViews() {
        mVerificationNotice = (TipsView) findViewById(R.id.verificationNotice);
        mVerifyingProgress = (ProgressBar) findViewById(R.id.verifingProgress);
        mVerificationButtonText = (TextView) findViewById(R.id.verificationTxt);
        mVerificationButton = findViewById(R.id.verification_btn);
        mVerificationButton.setOnClickListener(this);

        mVerificationCodeEditor = (SimpleEditor) findViewById(R.id.editVerificationCode);

        mPhoneErrorIcon = (ImageView) findViewById(R.id.edit_phone_error);
        mPhoneEditor = (SimpleEditor) findViewById(R.id.editPhone);
        mLocalPhoneText = (TextView) findViewById(R.id.localPhone);
        mStateCodeText = (TextView) findViewById(R.id.register_phone_state_code);

        mEmailEditor = (SimpleEditor) findViewById(R.id.editEmail);
        mEmailErrorIcon = (ImageView) findViewById(R.id.edit_email_error);

        mCountryEditor = (LabelEditor) findViewById(R.id.txt_country);
        mCountryEditor.setText(R.string.register_edit_country_name);
        mCountryEditor.setOnRightWidgetClickListener(this);

        // On Android 6.0 and later the number is read only after READ_PHONE_STATE is granted. If
        // it is not yet granted, the request is made and onRequestPermissionsResult fills the
        // number in later; older versions read it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, 129);
            } else {
                mLocalPhoneNumber = CommonUtils.getPhoneNumber(getApplicationContext());
            }
        } else {
            mLocalPhoneNumber = CommonUtils.getPhoneNumber(getApplicationContext());
        }

        if (TextUtils.isEmpty(mLocalPhoneNumber)) {
            mLocalPhoneText.setVisibility(View.GONE);
        }
        mPhoneEditor.setText(mLocalPhoneNumber);

        showSoftInput(mEmailEditor.getEditor());

        // The email is checked only when focus is lost; gaining focus changes nothing.
        mEmailEditor.getEditor().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onEmailFocusChanged(hasFocus);
            }
        });
        mEmailEditor.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateEmailState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhoneEditor.getEditor().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updatePhoneError(hasFocus);
            }
        });
        mPhoneEditor.getEditor().addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePhoneState();
            }

        });
        mVerificationCodeEditor.getEditor().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateModeFromCode();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Gaining focus forces the calling code into mStateCodeText so it shows beside the field.
     * Losing focus with a full number that fails validation shows the error icon and hides the
     * local-phone label.
     */
    public void updatePhoneError(boolean focus) {
        if (focus) {
            updateStateCode(true);
        }
        String phoneNumber = getFullPhone();
        if (!focus && !CommonUtils.isPhoneNumber(phoneNumber)) {
            mPhoneErrorIcon.setVisibility(View.VISIBLE);
            mLocalPhoneText.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each phone edit and clears the error icon first. For a valid number the button is
     * enabled only when the email is also valid and no resend countdown is running, and this
     * branch never disables it. For an invalid number the icon shows if the field has text or
     * focus, and the button is disabled at 30% alpha.
     */
    public void updatePhoneState() {
        String email = mEmailEditor.getEditor().getText().toString().trim();
        String phoneNumber = getFullPhone();
        mPhoneErrorIcon.setVisibility(View.GONE);
        if (CommonUtils.isPhoneNumber(phoneNumber)) {
            if (CommonUtils.isEmail(email) && !isCountingDown()) {
                mVerificationButton.setEnabled(true);
                mVerificationButton.setAlpha(1.0f);
            }
            // Only a +86 prefix is removed before comparing, so "+8612345" matches a device number
            // "12345", while a number under another code is compared with its prefix.
            if (TextUtils.equals(mLocalPhoneNumber, stripCountryCode(phoneNumber))) {
                mLocalPhoneText.setVisibility(View.VISIBLE);
            } else {
                mLocalPhoneText.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(phoneNumber) || mPhoneEditor.isFocused()) {
                mPhoneErrorIcon.setVisibility(View.VISIBLE);
            }
            mLocalPhoneText.setVisibility(View.GONE);
            mVerificationButton.setEnabled(false);
            mVerificationButton.setAlpha(0.3f);
        }
    }

    /**
     * True only in RESEND mode with a live timer whose counter is still above zero; during that
     * time the edit handlers must not re-enable the button.
     */
    private boolean isCountingDown() {
        return mMode == MODE.RESEND && mResendTimer != null && mResendTimer.getCountdown() > 0;
    }

    /**
     * The icon shows only for a non-empty entry that fails validation, so an empty field is not
     * flagged after a country change.
     */
    public final void updatePhoneErrorIcon() {
        mPhoneErrorIcon.setVisibility(View.GONE);
        String phoneNumberStr = mPhoneEditor.getEditor().getText().toString();
        String phoneNumber = getFullPhone();
        if (!TextUtils.isEmpty(phoneNumberStr) && !CommonUtils.isPhoneNumber(phoneNumber)) {
            mPhoneErrorIcon.setVisibility(View.VISIBLE);
            mLocalPhoneText.setVisibility(View.GONE);
        }
    }

    /**
     * Together with updateStateCode(false), blanking the label here keeps the calling code hidden
     * until the phone field has focus again.
     */
    public final void clearEmptyStateCode() {
        String stateErrorPhona = mPhoneEditor.getEditor().getText().toString();
        if (TextUtils.isEmpty(stateErrorPhona)) {
            mStateCodeText.setText("");
        }
    }

    /**
     * Re-applies the button state, the phone icon and the code label after a country change,
     * because the full number from getFullPhone depends on the country.
     */
    public final void refreshViews() {
        updateVerifyButton();
        updatePhoneErrorIcon();
        clearEmptyStateCode();
    }

    /**
     * Unlike updatePhoneState, this ignores the countdown and validates the email without trimming
     * it.
     */
    public final void updateVerifyButton() {
        String emailStr = mEmailEditor.getEditor().getText().toString();
        String phoneNumber = getFullPhone();
        if (CommonUtils.isPhoneNumber(phoneNumber) && CommonUtils.isEmail(emailStr)) {
            mVerificationButton.setAlpha(1.0f);
            mVerificationButton.setEnabled(true);
        } else {
            mVerificationButton.setAlpha(0.3f);
            mVerificationButton.setEnabled(false);
        }
    }

    /**
     * Prepends the selected calling code to the trimmed input. "+86" is joined directly, so "+86"
     * and "12345" give "+8612345"; any other code is joined with a space, so "+1" and "12345" give
     * "+1 12345". Empty input returns null.
     */
    public final String getFullPhone() {
        String input = mPhoneEditor.getEditor().getText().toString().trim();
        String phoneNumber = null;
        if (!TextUtils.isEmpty(input)) {
            String stateCode = null;
            if (mSelectedCountry.mStateCode.startsWith("+86")) {
                stateCode = mSelectedCountry.mStateCode;
            } else {
                stateCode = mSelectedCountry.mStateCode + " ";
            }
            phoneNumber = stateCode + input;
        }
        return phoneNumber;
    }

    /**
     * Each tick shows the current counter and then decrements it, so the button reads 60, 59 and
     * so on. Ticks that arrive while the mode is not RESEND still decrement, silently. onFinish
     * passes 0, which turns the text back to the resend prompt.
     */
    public class ResendCountDownTimer extends CountDownTimer {
        public int countdown = RETRY_TIME;

        public ResendCountDownTimer() {
            // 61,000 ms in total, with a tick every 1,000 ms.
            super((RETRY_TIME + 1) * 1000L, 1000L);
        }

        @Override
        public void onFinish() {
            if (getMode(RegisterCloudActivity.this) == MODE.RESEND) {
                refreshButtonText(RegisterCloudActivity.this, 0);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getMode(RegisterCloudActivity.this) == MODE.RESEND) {
                refreshButtonText(RegisterCloudActivity.this, countdown);
            }
            countdown--;
        }

        public int getCountdown() {
            return countdown;
        }
    }

    /**
     * Six or more trimmed characters switch to NEXT. Shorter codes go to RESEND once any send has
     * succeeded, because the timer then exists, and to SEND before that. For example, deleting one
     * digit of "123456" goes from NEXT back to RESEND.
     */
    public void updateModeFromCode() {
        CharSequence code = mVerificationCodeEditor.getEditor().getText().toString().trim();
        if (code.length() >= 6) {
            setMode(MODE.NEXT);
        } else if (null != mResendTimer) {
            setMode(MODE.RESEND);
        } else {
            setMode(MODE.SEND);
        }
    }

    /**
     * Country-picker results update the country; password-screen results either close this screen
     * or reset the code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CHOOSE_COUNTRY_REQUEST:
                onCountryResult(resultCode, data);
                break;
            case TURN_TO_PWD_REQUEST:
                onInitPwdResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * The icon set here is hidden again by updateEmailState on the next edit.
     */
    public void onEmailFocusChanged(boolean focus) {
        String emailStr = mEmailEditor.getEditor().getText().toString().trim();
        if (!focus && !CommonUtils.isEmail(emailStr)) {
            mEmailErrorIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * RESULT_OK means registration finished, so it is passed to this screen's caller and the
     * screen closes. Any other result clears the code so that a new one has to be entered.
     */
    public void onInitPwdResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            mVerificationCodeEditor.setText("");
        }
    }

    /**
     * The progress bar is hidden in both cases. On 0, focus moves to the code field and a fresh
     * timer replaces any running one before the mode becomes RESEND. On failure the text is
     * refreshed explicitly, because setMode does nothing when the mode is already RESEND; without
     * a timer, the countdown of 0 gives the plain resend text.
     */
    public void onSendCodeResult(int result) {
        mVerifyingProgress.setVisibility(View.GONE);
        if (result == 0) {
            mVerificationCodeEditor.requestFocus();
            if (null != mResendTimer) {
                mResendTimer.cancel();
            }
            mResendTimer = new ResendCountDownTimer();
            mResendTimer.start();
            setMode(MODE.RESEND);
        } else {
            setMode(MODE.RESEND);
            updateVerifyButtonText(mResendTimer != null ? mResendTimer.getCountdown() : 0);
            showRegisterError(result);
        }
    }

    /**
     * On 0, opens the password screen with phone, email and code under the keys
     * RegisterInitPwdActivity reads, and expects its answer under TURN_TO_PWD_REQUEST. Other codes
     * go to showRegisterError.
     */
    public void onVerifySuccess(int result, String phone, String email, String code) {
        if (result == 0) {
            Intent intent = new Intent(this, RegisterInitPwdActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("email", email);
            intent.putExtra("verifyCode", code);
            intent.putExtra("title_bean", titleStyle);
            ActivityTransitionAnim.startActivityWithAnim(this, intent, false, TURN_TO_PWD_REQUEST);
        } else {
            showRegisterError(result);
        }
    }

    /**
     * These static accessors let ResendCountDownTimer read the mode and refresh the text through
     * the enclosing activity.
     */
    public static MODE getMode(RegisterCloudActivity activity) {
        return activity.mMode;
    }

    public static void refreshButtonText(RegisterCloudActivity activity, int countdown) {
        activity.updateVerifyButtonText(countdown);
    }

    /**
     * 刷新按钮
     * 
     * @param countdown 倒计时剩余秒数
     */
    public final void updateVerifyButtonText(int countdown) {
        // Timer ticks can still arrive while the activity is closing, and the views are left alone
        // then.
        if (isFinishing()) {
            return;
        }

        // SEND and NEXT re-check the inputs through updateVerifyButton. RESEND shows the resend
        // prompt at a countdown of zero or below; otherwise it disables the button, formats the
        // remaining seconds into the countdown string and shows the notice.
        switch (mMode) {
            case SEND:
                updateVerifyButton();
                mVerificationButtonText.setText(R.string.register_getVerificationCode);
                int textSize1 = getResources().getDimensionPixelSize(R.dimen.register_verification_btn_size1);
                mVerificationButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
                mVerificationNotice.setVisibility(View.GONE);
                break;

            case RESEND:
                if (countdown <= 0) {
                    updateVerifyButton();
                    mVerificationButtonText.setText(R.string.register_resend);
                    int textSize2 = getResources().getDimensionPixelSize(R.dimen.register_verification_btn_size2);
                    mVerificationButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
                    mVerificationNotice.setVisibility(View.GONE);
                } else {
                    mVerificationButton.setAlpha(0.3f);
                    mVerificationButton.setEnabled(false);
                    String text = String.format(getString(R.string.register_resendCountDownTimer), countdown);
                    mVerificationButtonText.setText(text);
                    int textSize3 = getResources().getDimensionPixelSize(R.dimen.register_verification_btn_size2);
                    mVerificationButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize3);
                    mVerificationNotice.setVisibility(View.VISIBLE);
                }
                break;

            case NEXT:
                updateVerifyButton();
                mVerificationButtonText.setText(R.string.register_nextStep);
                int textSize4 = getResources().getDimensionPixelSize(R.dimen.register_verification_btn_size1);
                mVerificationButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize4);
                mVerificationNotice.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * 点击“获取验证码/下一步”
     */
    public void onVerifyClick() {
        // Without a network, only the dialog is shown. In NEXT the code length is re-checked
        // before the verify request is queued. In SEND and RESEND the phone, stripped of a leading
        // +86, and the trimmed email must pass validation; then a request is queued with a null
        // code, and the button stays disabled with the progress bar visible until onSendCodeResult
        // handles the answer.
        hideSoftInput();
        if (!CommonUtils.isNetworkAvailable(this)) {
            showNoNetworkDialog();
            return;
        }

        switch (mMode) {
            case NEXT:
                String nextStepEmail = mEmailEditor.getEditor().getText().toString().trim();
                String nextStepPhone = stripCountryCode(getFullPhone());
                String nextStepCode = mVerificationCodeEditor.getEditor().getText().toString().trim();
                if (nextStepCode.length() >= 6) {
                    BackgroundWorkService.enqueueVerify(6, nextStepPhone, nextStepEmail, nextStepCode);
                }
                break;

            case SEND:
            case RESEND:
                String email = mEmailEditor.getEditor().getText().toString().trim();
                String phone = stripCountryCode(getFullPhone());
                if (CommonUtils.isPhoneNumber(phone) && CommonUtils.isEmail(email)) {
                    mVerifyingProgress.setVisibility(View.VISIBLE);
                    mVerificationButton.setEnabled(false);
                    mVerificationButton.setAlpha(0.3f);
                    BackgroundWorkService.enqueueVerify(5, phone, email, null);
                }
                break;

            default:
                break;
        }

    }

    /**
     * The message mapped to the code is always shown. The listed phone and email codes also focus
     * the matching field and show its icon, and phone errors reset the mode to SEND.
     */
    public final void showRegisterError(int reason) {
        ToastUtils.showResource(ErrorMessages.getMessageResId(reason));
        switch (reason) {
            case 1204:
            case 1206:
                // errors on the phone number
                showSoftInput(mPhoneEditor.getEditor());
                mPhoneErrorIcon.setVisibility(View.VISIBLE);
                mLocalPhoneText.setVisibility(View.GONE);
                setMode(MODE.SEND);
                break;
            case 1209:
            case 1207:
                // errors on the email
                showSoftInput(mEmailEditor.getEditor());
                mEmailErrorIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the button only on a real change, passing the timer's counter, or 0 when there is
     * no timer. For example, going from NEXT to RESEND at counter 30 shows the 30-second countdown
     * at once.
     */
    public final void setMode(MODE mode) {
        if (this.mMode != mode) {
            this.mMode = mode;
            int countdown = mResendTimer != null ? mResendTimer.getCountdown() : 0;
            updateVerifyButtonText(countdown);
        }
    }

    /**
     * Ignored unless the picker returned OK with a non-null "country" item. Focus is cleared
     * before the country changes, and the views are then re-evaluated for the new calling code.
     */
    public void onCountryResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            SectionListItem item = (SectionListItem) bundle.getSerializable("country");
            if (item != null) {
                clearFocuses();
                setCountry(item);
                refreshViews();
            }
        }
    }

    /**
     * Mirrors updatePhoneState for the email. A valid email enables the button only with a valid
     * phone and no countdown; an invalid one shows the icon when the field has text or focus, and
     * disables the button.
     */
    public void updateEmailState() {
        String email = mEmailEditor.getEditor().getText().toString().trim();
        String phoneNumber = getFullPhone();
        mEmailErrorIcon.setVisibility(View.GONE);
        if (CommonUtils.isEmail(email)) {
            if (CommonUtils.isPhoneNumber(phoneNumber) && !isCountingDown()) {
                mVerificationButton.setEnabled(true);
                mVerificationButton.setAlpha(1.0f);
            }
        } else {
            if (!TextUtils.isEmpty(email) || mEmailEditor.isFocused()) {
                mEmailErrorIcon.setVisibility(View.VISIBLE);
            }
            mVerificationButton.setEnabled(false);
            mVerificationButton.setAlpha(0.3f);
        }
    }

    public final void clearFocuses() {
        mPhoneEditor.clearFocus();
        mVerificationCodeEditor.clearFocus();
        mEmailEditor.clearFocus();
    }

    /**
     * A null item installs the default country with code +86 and header letter "Z". In both cases
     * the country label is updated and the code text is refreshed only if it is already showing.
     */
    public final void setCountry(SectionListItem item) {
        if (item != null) {
            mSelectedCountry = item;
        } else {
            mSelectedCountry = new SectionListItem();
            mSelectedCountry.mCountryName = getString(R.string.register_default_country_Name);
            mSelectedCountry.mHeaderLetter = "Z";
            mSelectedCountry.mStateCode = "+86";
        }
        mCountryEditor.setRightLabel(mSelectedCountry.mCountryName);
        updateStateCode(false);
    }

    /**
     * The text is written only when forced or already non-empty, so the code stays hidden while
     * the label is blank; the code is prefixed with four spaces.
     */
    public final void updateStateCode(boolean fotceUpdate) {
        if (fotceUpdate || !TextUtils.isEmpty(mStateCodeText.getText())) {
            mStateCodeText.setText("    " + mSelectedCountry.mStateCode);
        }
    }

    /**
     * The answer comes back through onActivityResult under CHOOSE_COUNTRY_REQUEST.
     */
    public void openCountryPicker() {
        hideSoftInput();
        Intent intent = new Intent();
        intent.setClass(this, ChooseCountryActivity.class);
        intent.putExtra("title_bean", titleStyle);
        intent.putExtra("selected_country_name", mSelectedCountry.mCountryName);
        startActivityForResult(intent, CHOOSE_COUNTRY_REQUEST);
    }

    /**
     * Removes only a leading "+86" and then trims, so "+86 12345" becomes "12345". Other numbers
     * are only trimmed, and null gives "".
     */
    public final String stripCountryCode(String phoneNumberCn) {
        if (!TextUtils.isEmpty(phoneNumberCn) && phoneNumberCn.startsWith("+86")) {
            return phoneNumberCn.substring(3, phoneNumberCn.length()).trim();
        } else {
            return phoneNumberCn != null ? phoneNumberCn.trim() : "";
        }
    }

    /**
     * The verification button runs onVerifyClick, and any other SmartisanButton cancels and closes
     * the screen. Every remaining click, such as the country editor's right widget registered in
     * initViews, opens the picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.verification_btn) {
            onVerifyClick();
        } else if (v instanceof SmartisanButton) {
            hideSoftInput();
            setResult(RESULT_CANCELED);
            finish();
        } else {
            openCountryPicker();
        }
    }

    /**
     * Acts only on the result of the READ_PHONE_STATE request made in initViews. When it is
     * granted the number is read again; a null number stops there, otherwise the local-phone label
     * is shown and the number is placed in the phone field.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 129 || permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        if (!TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[0])) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocalPhoneNumber = CommonUtils.getPhoneNumber(getApplicationContext());

            if (mLocalPhoneNumber == null) {
                return;
            }

            if (mLocalPhoneText != null && mLocalPhoneText.getVisibility() == View.GONE) {
                mLocalPhoneText.setVisibility(View.VISIBLE);
            }

            if (mPhoneEditor != null) {
                mPhoneEditor.setText(mLocalPhoneNumber);
            }
        }
    }
}
