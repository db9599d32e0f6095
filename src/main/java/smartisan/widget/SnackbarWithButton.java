/*
 * Shows a message and an action button side by side, centered vertically, with a click listener on
 * the button that can be swapped. The button's own click handler reads the listener field on every
 * tap, so a listener set after construction takes effect at once.
 */
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarWithButton extends LinearLayout {
    public View.OnClickListener mActionListener;
    public TextView mActionButton;
    public TextView mMessageView;

    public SnackbarWithButton(Context context) {
        this(context, null);
    }

    public SnackbarWithButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnackbarWithButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attach set to true, inflate returns this view itself, so the lookups below search
        // the children just added.
        View view = LayoutInflater.from(context).inflate(
                R.layout.snackbar_with_btn_layout, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        mActionButton = (TextView)view.findViewById(R.id.action_btn);
        mMessageView = (TextView)view.findViewById(R.id.message);
        mActionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no listener is set, or it was set to null, taps are ignored.
                if (mActionListener != null) {
                    mActionListener.onClick(v);
                }
            }
        });
    }

    public void setActionListener(View.OnClickListener actionListener) {
        mActionListener = actionListener;
    }

    public void setActionText(CharSequence text) {
        mActionButton.setText(text);
    }

    /**
     * The id must name a string resource, or setText throws.
     */
    public void setActionText(int resid) {
        mActionButton.setText(resid);
    }

    public void setMessage(CharSequence text) {
        mMessageView.setText(text);
    }

    public void setMessage(int resid) {
        mMessageView.setText(resid);
    }
}
