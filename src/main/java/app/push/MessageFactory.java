/*
 * Maps a message MIME type to the task that handles it; any unrecognised type yields null.
 */
package app.push;

import android.content.Context;

public class MessageFactory {

    public static MessageTask<?, ?> create(Context context, String mimeType) {
        if ("vnd.com.mitara.appstore/recommend-msg".equals(mimeType)) {
            return new RecommendMessageTask(context);
        }

        return null;
    }
}
