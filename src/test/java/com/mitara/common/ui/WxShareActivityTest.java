package com.mitara.common.ui;

import static com.mitara.common.core.ui.StoreServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;

import app.util.StoreUtils;

import com.mitara.common.core.ui.AppDetailActivity;
import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.model.AppInfo;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import mitara.app.share.ShareItem;

/**
 * Sharing an app from its detail screen: the chooser, the system's pick of the chat item, and the
 * page handed to the chat app through the WeChat SDK's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WxShareActivityTest {
    @ClassRule
    public static final StoreServerRule STORE = new StoreServerRule();

    static final Intent SEND_TEXT = new Intent(Intent.ACTION_SEND).setType("text/plain");

    static ResolveInfo activity(String pkg, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = name;
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        return info;
    }

    Application app;

    @Before
    public void devices() {
        StoreServerRule.onWifi();
        // the tap throttle is static and outlives the test before, while the clock starts over
        StoreUtils.lastClickTime = 0;
        app = RuntimeEnvironment.getApplication();
    }

    void installChatApp() {
        // the chat app shares text and takes the SDK's requests
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(SEND_TEXT,
                activity("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.tencent.mm.sdk.SEND_REQ").setPackage("com.tencent.mm"),
                activity("com.tencent.mm", "com.tencent.mm.plugin.Entry"));
    }

    Intent shareFromDetail() {
        AppInfo info = new AppInfo();
        info.appPackageName = "com.example.notes";
        info.appSource = "local";
        Intent open = new Intent(app, AppDetailActivity.class).putExtra("original_data", info);
        final AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class, open).setup().get();
        waitFor(() -> a.shareButton.isEnabled());
        a.shareButton.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theChatItemSendsTheAppsPageToTheChatApp() throws Exception {
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(SEND_TEXT,
                activity("com.example.mail", "com.example.mail.Compose"));
        installChatApp();
        Intent chooser = shareFromDetail();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the chat app is offered as the system's own item, not as one of the listed apps
        assertEquals(1, chooser.getParcelableArrayListExtra(ShareItem.EXTRA_SHARE_ITEM_DATAS).size());

        // the system reports the pick of that item
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER);
        Intent item = new Intent()
                .putExtra(ShareItem.EXTRA_SHARE_ITEM_RETURN_TARGET, "target_wechat_session")
                .putExtra(ShareItem.EXTRA_SHARE_ITEM_RETURN_TYPE, ShareItem.SHARE_ITEM_TYPE_CUSTOM);
        picked.sendIntent(app, 0, item, null, null);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(WxShareActivity.class.getName(), share.getComponent().getClassName());

        WxShareActivity wx = Robolectric.buildActivity(WxShareActivity.class, share).setup().get();
        assertTrue(wx.isFinishing());
        Intent toChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toChat.getPackage());
        assertEquals("Quick Notes", toChat.getStringExtra("wx.title"));
        assertTrue(toChat.getStringExtra("wx.webpage_url").startsWith(STORE.server.baseUrl() + "/apk/com.example.notes.apk"));
        assertNotNull(toChat.getByteArrayExtra("wx.thumb"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppWithoutAThumbnailIsSentWithTheStoresIcon() {
        installChatApp();
        // the chat item picked before the app's icon showed: the share source holds no thumbnail
        Intent share = new Intent(app, WxShareActivity.class)
                .putExtra("app_name", "Quick Notes")
                .putExtra("app_url", "http://127.0.0.1/apk/com.example.notes.apk");
        Robolectric.buildActivity(WxShareActivity.class, share).setup();
        byte[] thumb = shadowOf(app).getNextStartedActivity().getByteArrayExtra("wx.thumb");
        assertEquals(90, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
    }

    @Test
    public void withoutTheChatAppNothingIsSent() {
        Intent share = new Intent(app, WxShareActivity.class)
                .putExtra("app_name", "Quick Notes")
                .putExtra("app_url", "http://127.0.0.1/apk/com.example.notes.apk");
        WxShareActivity wx = Robolectric.buildActivity(WxShareActivity.class, share).setup().get();
        assertTrue(wx.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
