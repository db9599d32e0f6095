/*
 * Implements the login-worker contract on top of a REST client. Login, register, sending a
 * registration verification code and checking one each build a Gson JsonObject and subscribe to
 * the matching AppStoreV2Rest observable. Inside the observer callbacks they copy the error
 * number, ticket and user fields from the response into a local result object. Each of these
 * methods returns that local object, or its error number, as soon as subscribe returns, holding
 * whatever the callbacks have written by then. The two verification-code calls use the same
 * endpoint and differ by the action field, and avatar loading goes through Glide.
 */
package account.login;

import android.text.TextUtils;
import android.widget.ImageView;

import account.util.CommonUtils;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.draberen.account.beans.LoginOrRegisterResultBean;
import com.draberen.account.transcation.ILoginWorker;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.networkv2.entity.AccountLoginWrap;
import com.mitara.common.networkv2.entity.AccountRegisterWrap;
import com.mitara.common.networkv2.rest.AppStoreV2Rest;

import retrofit2.Response;

import rx.Observer;

public class AccountLoginWorker implements ILoginWorker {

    @Override
    public void setHttpHeader(String key, String value) {

    }

    @Override
    public LoginOrRegisterResultBean login(String account, String password, String captchaId) {
        // The observer below is the only writer to this bean. An errno of -1 marks a thrown error
        // or an unusable HTTP response, while any other value is the server's own error number.
        final LoginOrRegisterResultBean result = new LoginOrRegisterResultBean();
        JsonObject loginParam = buildLoginParams(account, password, captchaId);
        // buildLoginParams picks the account key, so an email login body looks like {"email":...,
        // "password":..., "durable":true}, with "captcha" added when one was given.
        AppStoreV2Rest.getInstance().login(loginParam).subscribe(new Observer<Response<AccountLoginWrap>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                result.setErrno(-1);
            }

            @Override
            public void onNext(Response<AccountLoginWrap> accountLoginWrapResponse) {
                // A non-2xx status or an empty body is folded into the same -1 as a thrown error,
                // so callers cannot tell these cases apart by errno.
                if (accountLoginWrapResponse.isSuccessful() && accountLoginWrapResponse.body() != null) {
                    AccountLoginWrap accountLoginWrap = accountLoginWrapResponse.body();
                    result.setErrno(accountLoginWrap.getErrno());
                    // Ticket and user id are read only when the server's errno is 0; for any other
                    // errno they keep the bean's defaults and getData() is never called.
                    if (accountLoginWrapResponse.body().getErrno() == 0) {
                        result.setTicket(accountLoginWrap.getData().getTicket());
                        result.setUserId(accountLoginWrap.getData().getUser().getUid());
                    }
                } else {
                    result.setErrno(-1);
                }
            }
        });
        // Returned as soon as subscribe returns, holding whatever the observer callbacks have
        // written up to that point.
        return result;
    }

    /**
     * A null or empty captchaId leaves the captcha key out entirely, because TextUtils.isEmpty
     * treats both the same.
     */
    public final JsonObject buildLoginParams(String login, String password, String captchaId) {
        JsonObject jsonOjectJson = new JsonObject();
        // Exactly one identity key is written, checked in order: email first, then phone number,
        // then nickname for anything neither check accepts. A value accepted by both checks is
        // therefore sent as email.
        String loginType = CommonUtils.isEmail(login) ? "email" : CommonUtils.isPhoneNumber(login) ? "cellphone" : "nickname";
        jsonOjectJson.addProperty(loginType, login);
        jsonOjectJson.addProperty("password", password);
        if (!TextUtils.isEmpty(captchaId)) {
            jsonOjectJson.addProperty("captcha", captchaId);
        }
        // durable is set to true on every login body; no argument can change it.
        jsonOjectJson.addProperty("durable", true);
        return jsonOjectJson;
    }

    @Override
    public LoginOrRegisterResultBean register(String cellphone, String email, String verifyCode, String password) {
        final LoginOrRegisterResultBean result = new LoginOrRegisterResultBean();
        // The register body nests two objects: {"user":{cellphone, email, password},
        // "ext":{cellphone_code, login:true, durable:true}}. The verification code goes under ext,
        // not user.
        JsonObject jsonOjectJson = new JsonObject();
        jsonOjectJson.addProperty("cellphone", cellphone);
        jsonOjectJson.addProperty("email", email);
        jsonOjectJson.addProperty("password", password);

        JsonObject extJson = new JsonObject();
        extJson.addProperty("cellphone_code", verifyCode);
        extJson.addProperty("login", true);
        extJson.addProperty("durable", true);

        JsonObject regiserParam = new JsonObject();
        regiserParam.add("user", jsonOjectJson);
        regiserParam.add("ext", extJson);

        AppStoreV2Rest.getInstance().register(regiserParam).subscribe(new Observer<Response<AccountRegisterWrap>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Uses the same -1 marker as login, and also prints the stack trace.
                result.setErrno(-1);
                e.printStackTrace();
            }

            @Override
            public void onNext(Response<AccountRegisterWrap> accountRegisterWrapResponse) {
                if (accountRegisterWrapResponse.isSuccessful() && accountRegisterWrapResponse.body() != null) {
                    AccountRegisterWrap accountRegisterWrap = accountRegisterWrapResponse.body();
                    result.setErrno(accountRegisterWrap.getErrno());
                    // On errno 0, register copies the avatar URL and nickname as well as ticket
                    // and user id, which login does not.
                    if (accountRegisterWrapResponse.body().getErrno() == 0) {
                        result.setTicket(accountRegisterWrap.getData().getTicket());
                        result.setUserId(accountRegisterWrap.getData().getUser().getUid());
                        result.setAvatarUrl(accountRegisterWrap.getData().getUser().getAvatar_url());
                        result.setUserName(accountRegisterWrap.getData().getUser().getNickname());
                    }
                } else {
                    result.setErrno(-1);
                }
            }
        });
        return result;
    }

        @Override
    public int sendRegisterVerificationCode(String cellphone, String tip) {
        // The AccountLoginWrap only holds the errno written by the observer; the int returned is
        // that errno at the moment subscribe returns.
        final AccountLoginWrap result = new AccountLoginWrap();
        JsonObject jsonOjectJson = new JsonObject();
        jsonOjectJson.addProperty("action", "make");
        jsonOjectJson.addProperty("cellphone", cellphone);
        // The tip argument is sent under the email key.
        jsonOjectJson.addProperty("email", tip);
        AppStoreV2Rest.getInstance().sendRegisterVerifyCode(jsonOjectJson).subscribe(new Observer<Response<AccountLoginWrap>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                result.setErrno(-1);
            }

            @Override
            public void onNext(Response<AccountLoginWrap> accountLoginWrapResponse) {
                if (accountLoginWrapResponse.isSuccessful() && accountLoginWrapResponse.body() != null) {
                    AccountLoginWrap accountLoginWrap = accountLoginWrapResponse.body();
                    result.setErrno(accountLoginWrap.getErrno());
                } else {
                    result.setErrno(-1);
                }
            }
        });
        return result.getErrno();
    }

    @Override
    public int checkAccountStatus(String cellphone, String tip) {
        return 1;
    }

    @Override
    public boolean logout(String userId, String sessionId) {
        return false;
    }

    @Override
    public int checkRegisterVerificationCode(String cellphone, String tip, String code) {
        final AccountLoginWrap result = new AccountLoginWrap();
        JsonObject jsonOjectJson = new JsonObject();
        // Uses the same endpoint as sendRegisterVerificationCode, told apart by action "renew" and
        // the extra cellphone_code field that carries the code being checked.
        jsonOjectJson.addProperty("action", "renew");
        jsonOjectJson.addProperty("cellphone", cellphone);
        jsonOjectJson.addProperty("email", tip);
        jsonOjectJson.addProperty("cellphone_code", code);
        AppStoreV2Rest.getInstance().sendRegisterVerifyCode(jsonOjectJson).subscribe(new Observer<Response<AccountLoginWrap>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                result.setErrno(-1);
            }

            @Override
            public void onNext(Response<AccountLoginWrap> accountLoginWrapResponse) {
                if (accountLoginWrapResponse.isSuccessful() && accountLoginWrapResponse.body() != null) {
                    AccountLoginWrap accountLoginWrap = accountLoginWrapResponse.body();
                    result.setErrno(accountLoginWrap.getErrno());
                } else {
                    result.setErrno(-1);
                }
            }
        });
        // As with the send call, the server's errno comes back unchanged, and thrown errors or
        // unusable HTTP responses come back as -1.
        return result.getErrno();
    }

    @Override
    public void doLoadImageUrl(ImageView imageView, String url) {
        // If the load fails, Glide shows the code_fail drawable in the view; the application
        // instance, not the view, serves as the Glide context.
        Glide.with(BaseApplication.getInstance()).load(url).error(R.drawable.code_fail).into(imageView);
    }
}
