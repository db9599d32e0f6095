/*
 * An EditText that passes each input-method completion commit to an optional Listener after the
 * default handling. ListenerAdapter is a Listener that does nothing, for callers that need no
 * callback.
 */
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.CompletionInfo;
import android.widget.EditText;

public class SearchBarEditText extends EditText {
    public Listener mListener;

    public interface Listener {

        void onCommitCompletion(CompletionInfo text);
    }

    public static class ListenerAdapter implements Listener {

        @Override
        public void onCommitCompletion(CompletionInfo text) {

        }
    }

    public SearchBarEditText(Context context) {
        super(context);
    }

    public SearchBarEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCommitCompletion(CompletionInfo text) {
        // The default handling runs first, and then the listener, if any, receives the same
        // CompletionInfo.
        super.onCommitCompletion(text);
        if (mListener != null) {
            mListener.onCommitCompletion(text);
        }
    }

    public void setListener(Listener l) {
        mListener = l;
    }
}
