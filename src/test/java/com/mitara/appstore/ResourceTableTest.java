package com.mitara.appstore;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.animation.AnimationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource table that the build links matches the given R classes and their type bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the table alone, not the app's start
public class ResourceTableTest {

    @Test
    public void givenIdsNameTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("App Store", context.getString(R.string.app_name));
        assertEquals("app_name", context.getResources().getResourceEntryName(2131755152));
        // anim (0x7f01) and attr (0x7f03) keep the given type bytes that aapt can't write itself
        assertEquals("anim", context.getResources().getResourceTypeName(com.mitara.common.R.anim.abc_fade_in));
        AnimationUtils.loadAnimation(context, com.mitara.common.R.anim.abc_fade_in);
        assertEquals("attr", context.getResources().getResourceTypeName(
                com.bytedance.appframework.R.attr.auto_aspectRatio));
        TypedArray a = context.obtainStyledAttributes(R.style.AppTheme,
                new int[] {android.support.v7.appcompat.R.attr.colorPrimary});
        assertEquals(true, a.hasValue(0));
        a.recycle();
    }
}
