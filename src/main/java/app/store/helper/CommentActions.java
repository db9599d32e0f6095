/*
 * Handles the comment actions of an app detail screen: support (like) toggles on comment items
 * that change the icon at once, the checks and progress dialog before writing a comment, and the
 * results that come back later. Each user action sends a request code and CommentParams to the
 * shared presenter through updateView and returns at once; the outcome arrives later through
 * showCommentEditor, onAddCommentResult, onSupportAdded or onSupportCancelled. Support state lives
 * on the CommentInfo tagged on the item view, and that same view travels as the params cookie so
 * the handlers can find and update it. The isSupporting flag set on click makes further taps on
 * that comment return early until a response handler clears it.
 */
package app.store.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.report.ReportManager;
import app.store.json.AppJsonParser;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.CommentInfo;
import com.mitara.common.model.CommentParams;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.ConfirmDialog;
import com.mitara.common.ui.dialog.AddCommentDialog;
import com.mitara.common.utils.AppStoreCommonError;

import org.json.JSONObject;

import smartisan.app.SmartisanProgressDialog;

public class CommentActions {

    /**
     * Receives every request this class sends, each identified by a request code (700008, 700010
     * or 700012) plus its CommentParams.
     */
    public APresenter presenter;
    /**
     * Editor opened by showCommentEditor; onAddCommentResult dismisses it and sets the field back
     * to null.
     */
    public AddCommentDialog commentDialog;
    /**
     * Created lazily in startAddComment and nulled by dismissProgress, so the next add-comment
     * attempt builds a fresh dialog instead of reusing a dismissed one.
     */
    public SmartisanProgressDialog progressDialog;

    public CommentActions(APresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Starts a support toggle for the tapped item; a view without the comment tag is ignored.
     * Liked comments animate toward the plain support icon and send request 700012, others animate
     * toward the done icon and send 700010, so the icon changes before the server answers and the
     * result handlers roll it back when the request fails.
     */
    public void onSupportClicked(View v){
        if (v.getTag(R.id.support_comment_info) == null) {
            return;
        }

        final CommentInfo info    = (CommentInfo) v.getTag(R.id.support_comment_info);
        // Liked branch: taps are dropped while a request is in flight or when the comment's user
        // id equals the signed-in account id.
        if(info.isLike){
            if(info.isSupporting || TextUtils.equals(info.user, AccountDataCache.getInstance().getId())){
                return;
            }
            final ImageView icon = (ImageView) v.findViewById(R.id.comment_item_support_icon);

            // The request is sent from onAnimationStart, so isSupporting is set in the same step
            // that sends it and a second tap during the animation returns early above.
            Animation supportAnim = AnimationUtils.loadAnimation(BaseApplication.getInstance(), R.anim.support_comments);
            supportAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    info.isSupporting = true;
                    TransitionDrawable drawable = BitmapUtils.createFadeDrawable(R.drawable.comment_support);
                    icon.setImageDrawable(drawable);
                    drawable.startTransition(50);

                    CommentParams params = CommentParams.convertParams(info);
                    // The item view rides along as the cookie so the result handler can reach its
                    // icon, counter and tag again.
                    params.mCookie = v;
                    presenter.updateView(700012, null, params);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            icon.startAnimation(supportAnim);
        }else {
            // Not-yet-liked branch: the own-comment check uses the isMyComment flag rather than
            // comparing user ids as the liked branch does.
            if(info.isSupporting || info.isMyComment){
                return;
            }
            String id = new StringBuilder(info.app_id).append("-").append(info.comment_id).toString();

            final ImageView icon = (ImageView) v.findViewById(R.id.comment_item_support_icon);
            Animation supportAnim = AnimationUtils.loadAnimation(BaseApplication.getInstance(), R.anim.support_comments);
            supportAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    info.isSupporting = true;
                    TransitionDrawable drawable = BitmapUtils.createFadeDrawable(R.drawable.comment_support_done);
                    icon.setImageDrawable(drawable);
                    drawable.startTransition(50);
                    CommentParams params = CommentParams.convertParams(info);
                    params.mCookie = v;
                    presenter.updateView(700010, null, params);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            icon.startAnimation(supportAnim);
        }
    }

    /**
     * Gate for writing a comment, checked in this order: the app must pass isUpdateApplied for its
     * package, the user must be logged in, and a nickname must be set. Only when all three pass
     * are the blocking progress dialog shown and request 700008 sent; each failed check shows its
     * own toast or dialog and sends nothing.
     */
    public void startAddComment(final Activity activity, final AppInfo appInfo) {
        boolean isBought = BaseApplication.getInstance().getCommonCache().isUpdateApplied(appInfo.appPackageName);
        if (!BaseApplication.getInstance().getCommonCache().isUpdateApplied(appInfo.appPackageName)) {
            ReportManager.getInstance().reportLoginInstall(true, false, appInfo.appPackageName);
            ToastUtils.showToastResId(R.string.add_comment_no_buy);
            return;
        }
        if (!AccountDataCache.getInstance().isLogin()) {
            ReportManager.getInstance().reportLoginInstall(false, isBought, appInfo.appPackageName);
            String noLoginMsg = activity.getResources().getString(R.string.share_no_user);
            ConfirmDialog dialog = ConfirmDialog.newInstance(
                    CommonConfirmDialog.DIALOG_NO_LOGIN, true, null, true,
                    noLoginMsg);
            dialog.show(activity.getFragmentManager(), "NO_LOGIN_DIALOG");
            return;
        }
        // Without a nickname the positive button dismisses the alert and opens the login confirm
        // flow with mode 1; no request is sent on either button, so the user has to start again
        // afterwards.
        if (TextUtils.isEmpty(AccountDataCache.getInstance().getNickname())) {
            new AlertDialog.Builder(new ContextThemeWrapper(activity,
                    R.style.AppStoreDialogTheme))
                    .setTitle(R.string.nickname_alert_title)
                    .setMessage(R.string.nickname_alert_context)
                    .setPositiveButton(R.string.nickname_settings,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog,
                                                    final int which) {
                                    dialog.dismiss();
                                    StoreUtils.openLoginConfirm(activity, 1);
                                }
                            }).setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            dialog.cancel();
                        }
                    }).create().show();
        } else {
            ReportManager.getInstance().reportLoginInstall(true, true, appInfo.appPackageName);
            // Not cancelable by the user; it stays on screen until dismissProgress is called,
            // which showCommentEditor does first.
            if (progressDialog == null) {
                progressDialog = new SmartisanProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(activity.getString(R.string.add_comment_loading));
            }
            progressDialog.show();
            CommentParams params = CommentParams.convertParams(appInfo);
            presenter.updateView(700008, appInfo, params);
        }
    }

    /**
     * Response side of startAddComment. The progress dialog is closed in both outcomes. On success
     * the JSON is parsed into a CommentInfo whose content and score prefill the editor, with the
     * score passed as text, e.g. a score of 4 becomes "4".
     */
    public void showCommentEditor(Activity activity, AppInfo appInfo, boolean success, String jsonStr) {
        dismissProgress();
        if(success){
            CommentInfo info = AppJsonParser.parseCommentDetail(jsonStr);
            commentDialog = new AddCommentDialog(activity,  R.style.dialog_comment, presenter);
            commentDialog.setPackageName(appInfo.appPackageName);
            commentDialog.setData(info.content, String.valueOf(info.score));
            commentDialog.show();
        }else{
            // Every failure shows the socket time-out message, whatever the actual cause was.
            ToastUtils.showToastResId(R.string.SOCKET_TIME_OUT);
        }
    }

    /**
     * Does nothing when no dialog is held, so it can be called more than once.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Closes the editor before showing the outcome toast. On failure the message comes from
     * ServerErrorParser, built from the error and key held in the FetchResult.
     */
    public void onAddCommentResult(boolean success, AppInfo appInfo, APresenter.FetchResult result) {
        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog = null;
        }
        if (success) {
            ToastUtils.showToastResId(R.string.add_comment_success);
        } else {
            AppStoreCommonError error = ServerErrorParser.parseError(BaseApplication.getInstance(), result.error, result.key);
            ToastUtils.showToastDefault(error.getErrorMsg());
        }
    }

    /**
     * Applies the server answer to a support request sent from a not-yet-liked comment. errorCode
     * starts true and is cleared only on outcomes that need no rollback; the finally block then
     * restores the plain support icon and sets isSupporting and isLike back to false. Because
     * finally runs even after the returns inside try, an early return with errorCode still true is
     * rolled back as well.
     */
    public void onSupportAdded(String responseJson, AppStoreCommonError error, Object cookie){
        // The cookie must be the item View that onSupportClicked stores; anything else is ignored
        // with no rollback, since there is no view to restore.
        if(cookie == null || !(cookie instanceof View)){
            return;
        }
        final View v = (View) cookie;
        // Stays true when the support icon and state have to be rolled back.
        boolean errorCode = true;
        try{
            JSONObject obj = new JSONObject(responseJson);
            // Three body cases: a non-empty object is checked below; a missing or null body clears
            // errorCode and keeps the new icon; an empty object {} falls through with errorCode
            // still true and is rolled back.
            if(!obj.isNull("body") && obj.getJSONObject("body").length() != 0) {
                // Missing ids default to 0, which fails the key check unless the tagged comment
                // also has id 0.
                int app_id = obj.getJSONObject("body").optInt("app_id", 0);
                int comment_id = obj.getJSONObject("body").optInt("comment_id", 0);
                if(v != null) {
                    TextView comment_support_times = (TextView) v.findViewById(R.id.comment_item_support_times);
                    final CommentInfo info = (CommentInfo) v.getTag(R.id.support_comment_info);
                    info.isSupporting = false;
                    // The key check keeps a late response from changing a view that now shows
                    // another comment; on a mismatch the view is left as it is, with no count
                    // change and no rollback.
                    boolean checkKey = info != null && info.app_id == app_id && info.comment_id == comment_id;
                    if(!checkKey){
                        errorCode = false;
                        return;
                    }
                    // Success means a null error or error code 1008005; any other error returns
                    // with errorCode true, so finally rolls the icon back.
                    if (error != null && error.getErrorCode() != 1008005){
                        return;
                    }else{
                        errorCode = false;
                        info.isLike = true;
                        info.commentSupportTimes ++;
                        comment_support_times.setVisibility(View.VISIBLE);
                        comment_support_times.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.color.color_d4));
                        // Counts above 9999 are capped in the text: 10000 shows "9999+", while 42
                        // shows "42".
                        String supportText = info.commentSupportTimes > 9999 ? "9999+" : String.valueOf(info.commentSupportTimes);
                        comment_support_times.setText(supportText);
                    }
                } else {
                    errorCode = false;
                }
            } else if (obj.isNull("body")) {
                errorCode = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(errorCode){
                TransitionDrawable drawable = StoreUtils.createTransitionDrawable(R.drawable.comment_support);
                final ImageView icon = (ImageView) v.findViewById(R.id.comment_item_support_icon);
                icon.setImageDrawable(drawable);
                drawable.startTransition(50);

                CommentInfo info = (CommentInfo) v.getTag(R.id.support_comment_info);
                if(info == null){
                    return;
                }
                info.isSupporting = false;
                info.isLike = false;
            }
        }
    }

    /**
     * Mirror of onSupportAdded for taking a support back: the same cookie rule, body cases and key
     * check apply, 1008007 is the error code also treated as success, and the rollback restores
     * the done icon with isLike set to true.
     */
    public void onSupportCancelled(String responseJson, AppStoreCommonError error, Object cookie){
        if(cookie == null || !(cookie instanceof View)){
            return;
        }
        final View v = (View) cookie;
        // Stays true when the support icon and state have to be rolled back.
        boolean errorCode = true;
        try{
            JSONObject obj = new JSONObject(responseJson);
            if(!obj.isNull("body") && obj.getJSONObject("body").length() != 0) {
                int app_id = obj.getJSONObject("body").optInt("app_id", 0);
                int comment_id = obj.getJSONObject("body").optInt("comment_id", 0);
                if(v != null) {
                    TextView comment_support_times = (TextView) v.findViewById(R.id.comment_item_support_times);
                    final CommentInfo info = (CommentInfo) v.getTag(R.id.support_comment_info);
                    info.isSupporting = false;
                    boolean checkKey = info != null && info.app_id == app_id && info.comment_id == comment_id;
                    if(!checkKey){
                        errorCode = false;
                        return;
                    }
                    if (error != null && error.getErrorCode() != 1008007){
                        return;
                    }else{
                        errorCode = false;
                        info.isLike = false;
                        // At zero or below the counter is hidden with INVISIBLE, which keeps its
                        // layout space: a count of 1 becomes 0 and disappears, while 5 becomes 4
                        // and is shown in color_9.
                        info.commentSupportTimes --;
                        if(info.commentSupportTimes <= 0){
                            comment_support_times.setVisibility(View.INVISIBLE);
                        }else{
                            comment_support_times.setVisibility(View.VISIBLE);
                            comment_support_times.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.color.color_9));
                            String supportText = info.commentSupportTimes > 9999 ? "9999+" : String.valueOf(info.commentSupportTimes);
                            comment_support_times.setText(supportText);
                        }
                    }
                } else {
                    errorCode = false;
                }
            } else if (obj.isNull("body")) {
                errorCode = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(errorCode){
                TransitionDrawable drawable = StoreUtils.createTransitionDrawable(R.drawable.comment_support_done);
                final ImageView icon = (ImageView) v.findViewById(R.id.comment_item_support_icon);
                icon.setImageDrawable(drawable);
                drawable.startTransition(50);

                CommentInfo info = (CommentInfo) v.getTag(R.id.support_comment_info);
                if(info == null){
                    return;
                }
                info.isSupporting = false;
                info.isLike = true;
            }
        }
    }
}
