package com.ss.android.common.dialog;

import android.content.Context;

/**
 * The app's alert dialogs, built the platform's way.
 */
public final class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
