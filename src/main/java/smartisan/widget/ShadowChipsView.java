/*
 * A RelativeLayout that inflates a layout holding a ChipsView and configures that ChipsView from
 * the ChipsView type attribute and standard TextView attributes. setType forwards the type to the
 * ChipsView and shows the shadow background only for the four floated types. setText forwards
 * non-empty text and keeps a copy in mText.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class ShadowChipsView extends RelativeLayout {

    public ChipsView mChipsView;
    public CharSequence mText;
    public int mType;

    public ShadowChipsView(Context context) {
        this(context, null);
    }

    public ShadowChipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowChipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChipsView, defStyle, 0);
        mType = ta.getInt(R.styleable.ChipsView_type, ChipsView.NORMAL);
        ta.recycle();

        // The TextView attributes are read by position in the styleable array. Their defaults are
        // clickable, enabled, center-vertical start gravity, one line, and no text.
        TypedArray taText = context.obtainStyledAttributes(attrs, android.R.styleable.TextView, defStyle, 0);
        boolean clickable = taText.getBoolean(30, true);
        boolean enable = taText.getBoolean(0, true);
        int gravity = taText.getInt(10, Gravity.CENTER_VERTICAL | Gravity.START);
        int maxLines = taText.getInt(22, 1);
        CharSequence name = taText.getText(18);
        if (!TextUtils.isEmpty(name))
            mText = name;
        taText.recycle();
        // Inflation must come before findViewById, and the chips view is configured only after it
        // exists.
        LayoutInflater.from(context).inflate(R.layout.chips_view_layout, this, true);
        mChipsView = (ChipsView) findViewById(R.id.chips_view);
        mChipsView.setTextSize(13.5f);
        mChipsView.setClickable(clickable);
        mChipsView.setGravity(gravity);
        mChipsView.setMaxLines(maxLines);
        mChipsView.setEnabled(enable);
        // A limit of one line also switches the chips view to single-line mode.
        if (maxLines == 1)
            mChipsView.setSingleLine();
        // setType runs before setText. When no text attribute was given, mText is null, so setText
        // returns without touching the chips view.
        setType(mType);
        setText(mText);
    }

    public ChipsView getChipsView() {
        return mChipsView;
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * Reads the type back from the chips view rather than from mType.
     */
    public int getType() {
        return mChipsView.getType();
    }

    public void hideShadow() {
        this.setBackgroundResource(0);
    }

    public void setText(CharSequence text) {
        // Empty or null text is ignored, so the previous text stays both here and in the chips
        // view.
        if (TextUtils.isEmpty(text))
            return;
        mText = text;
        mChipsView.setText(text);
    }

    public void setType(int type) {
        mType = type;
        mChipsView.setType(mType);
        // Only these chip types are drawn with a shadow background
        if (mType == ChipsView.FLOATED || mType == ChipsView.FLOATED_ERROR
                || mType == ChipsView.FLOATED_REMOVE || mType == ChipsView.FLOATED_VIP) {
            showShadow();
        } else {
            hideShadow();
        }
    }

    public void showShadow() {
        this.setBackgroundResource(R.drawable.chips_view_layout_bg);
    }

}
