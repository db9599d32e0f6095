/*
 * Draws a small rounded badge holding a count or a short string, centered in a pill. The pill's
 * width comes from a fixed set of dp sizes, chosen by the text's first character and its length.
 * The text setters update the size, request layout and refresh the colors. setTagType picks one of
 * three color schemes, and type -1 adds a border drawn as a larger rounded rect behind the fill.
 * onMeasure reports the computed tag size plus the border on each side rather than consulting the
 * specs.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import base.common.StringUtils;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.uiview.R;

public class TagView extends View {

    /**
     * Holds -1, 3 or 4, as isValidTagType enforces; init starts it at 3.
     */
    public int tagType;
    public Paint bgPaint, textPaint;
    public int bgColor = 0, textColor = 0;
    public String text = "";
    public RectF tagRect;
    public float textX, textY, textSize;
    public float tagHeight = 0, tagWidth = 0;
    //圆角边框，一半是现在的高度
    public float radius = 0;
    //不同位数对应的宽度
    public float singleDigitWidth = 0, doubleDigitWidth = 0, multiDigitWidth = 0, wideWidth = 0,
            ellipsisWidth = 0;
    // 描边
    public int borderWidth;

    // 默认的背景颜色
    public int defaultBgColorRes = R.color.ssxinmian7;
    // 默认的字体颜色
    public int defaultTextColorRes = R.color.ssxinzi7;
    // 描边风格的字体颜色
    public int outlineTextColorRes = R.color.ssxinzi12;
    // 描边颜色
    public int borderColorRes = R.color.ssxinmian20;

    // 控件宽高 +描边
    public RectF outerRect = new RectF();
    // 描边颜色
    public int borderColor;
    public Resources resources;

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void init(final Context context, AttributeSet attrs, int defStyle) {
        resources = context.getResources();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        bgPaint = new Paint();
        textPaint = new Paint();
        bgPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        // get screen metrics
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // All sizes are converted once here from the default display's metrics: text at 10sp and
        // widths of 14, 20, 24, 30 and 17.5dp. At density 2 the 14dp single-digit width becomes
        // 28px, which is also the tag height.
        textSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, displayMetrics);
        singleDigitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                displayMetrics);
        doubleDigitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                displayMetrics);
        multiDigitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                displayMetrics);
        wideWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);
        ellipsisWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.5f, displayMetrics);
        // text is still empty when setTagType runs, so its updateTagSize returns early and the tag
        // measures 0 by 0 until text is set.
        setTagType(3);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(4.0f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        updateTagSize();

    }

    public void updateTagSize() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A leading digit gives 14dp for one character, 20dp for two and 24dp for more, so "99+"
        // gets 24dp. Otherwise three characters give 30dp, the ellipsis_tips string gives 17.5dp,
        // and anything else gives width 0.
        boolean isFirstCharNumber = Character.isDigit(text.charAt(0));
        int length = text.length();
        if (isFirstCharNumber) {
            switch (length) {
                case 1:
                    tagWidth = singleDigitWidth;
                    break;
                case 2:
                    tagWidth = doubleDigitWidth;
                    break;
                default:
                    tagWidth = multiDigitWidth;
            }
        } else {
            if (length == 3) {
                tagWidth = wideWidth;
            } else if (resources.getString(R.string.ellipsis_tips)
                    .equals(text)) {
                tagWidth = ellipsisWidth;
            } else {
                tagWidth = 0;
            }
        }
        // Height is always the single-digit width and the radius is half of it, so a one-digit tag
        // is a circle and wider ones are pills.
        tagHeight = singleDigitWidth;
        radius = tagHeight / 2;
        // The fill rect is offset by borderWidth so the border fits around it; only type -1 sets
        // borderWidth and no other case resets it, so a later type keeps that offset.
        tagRect = new RectF(borderWidth, borderWidth, tagWidth + borderWidth,
                tagHeight + borderWidth);
        if (tagType == -1) {
            outerRect.set(tagRect);
            outerRect.inset(-borderWidth, -borderWidth);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        //baseline 竖直方向中点 = （ascent + descent）/2
        textX = (tagWidth + borderWidth * 2) / 2;
        // ascent is negative, so subtracting the mean of ascent and descent puts the baseline
        // below the vertical center. E.g. a 32px outer height with ascent -20 and descent 5 gives
        // 16 + 7.5 = 23.5.
        textY = (tagHeight + borderWidth * 2) / 2 - (fm.ascent + fm.descent) / 2;
    }

    public float getTagHeight() {
        return tagHeight + borderWidth * 2;
    }


    public float getTagWidth() {
        return tagWidth + borderWidth * 2;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (StringUtils.isEmpty(text)) {
            return;
        }

        if (tagType == -1) {
            bgPaint.setColor(borderColor);
            // The border rect is drawn first with its radius grown by borderWidth, then the fill
            // over it, leaving a ring of borderColor; bgPaint ends the draw holding bgColor.
            canvas.drawRoundRect(outerRect, borderWidth + radius, radius + borderWidth, bgPaint);
            bgPaint.setColor(bgColor);
            canvas.drawRoundRect(tagRect, radius, radius, bgPaint);
        } else {
            canvas.drawRoundRect(tagRect, radius, radius, bgPaint);
        }

        canvas.drawText(text, textX, textY, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (tagWidth >= 0 && tagHeight >= 0) {
            // Both sizes add borderWidth on each side, matching getTagWidth and getTagHeight, and
            // the float sizes are truncated to int.
            setMeasuredDimension((int) tagWidth + borderWidth * 2,
                    (int) tagHeight + borderWidth * 2);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setDrawText(String text) {
        // Null and strings of any length other than three are ignored, leaving the tag unchanged.
        if (text != null && text.length() == 3) {
            this.text = text;
            updateTagSize();
            requestLayout();
            updateColors();
        }
    }

    /**
     * Zero or negative counts show "0", 1 to 99 show the number, and 100 and above show the
     * ellipsis_tips string.
     */
    public void setNewNumber(int number) {
        if (number <= 0 ) {
            text = "0";
        }
        else if (number > 0 && number < 100) {
            text = "" + number;
        } else {
            text = resources.getString(R.string.ellipsis_tips);
        }

        updateTagSize();
        requestLayout();
        updateColors();
    }

    /**
     * Same mapping as setNewNumber except that 100 and above show "99+", which is sized at 24dp as
     * a multi-digit tag.
     */
    public void setNumber(int number) {
        if (number <= 0 ) {
            text = "0";
        }
        else if (number > 0 && number < 100) {
            text = "" + number;
        } else {
            text = "99+";
        }

        updateTagSize();
        requestLayout();
        updateColors();
    }

    /**
     *
     * @param tagType 类型
     */
    public void setTagType(int tagType) {

        // Any type other than -1, 3 or 4 is ignored, leaving colors and size as they were.
        if (!isValidTagType(tagType)) {
            return;
        }

        this.tagType = tagType;

        switch (tagType) {
            case -1:
                bgColor = resources.getColor(defaultBgColorRes);
                textColor = resources.getColor(outlineTextColorRes);
                borderColor = resources.getColor(borderColorRes);
                // Only this case sets borderWidth, which updateTagSize and onMeasure then add
                // around the tag.
                borderWidth = (int) UIUtils.a(getContext(), 1f);
                break;
            case 3:
                bgColor = resources.getColor(defaultBgColorRes);
                textColor = resources.getColor(defaultTextColorRes);
                break;
            case 4:
                bgColor = resources.getColor(R.color.ssxinmian4);
                textColor = resources.getColor(R.color.ssxinzi4);
                break;
            default:
                break;
        }

        bgPaint.setColor(bgColor);
        textPaint.setColor(textColor);
        updateTagSize();
        requestLayout();
        invalidate();
    }

    /**
     * 更新颜色
     */
    public void updateColors() {
        // Colors are re-read from the current context's resources, so a call after a resource
        // change picks up the new values. borderColor is refreshed for every type, while
        // borderWidth and the size are left alone.
        resources = getContext().getResources();

        switch (tagType) {
            case -1:
                bgColor = resources.getColor(defaultBgColorRes);
                textColor = resources.getColor(outlineTextColorRes);
                break;
            case 3:
                bgColor = resources.getColor(defaultBgColorRes);
                textColor = resources.getColor(defaultTextColorRes);
                break;
            case 4:
                bgColor = resources.getColor(R.color.ssxinmian4);
                textColor = resources.getColor(R.color.ssxinzi4);
                break;
            default:
                break;
        }


        //背景色默认都是 bgColor
        borderColor = resources.getColor(borderColorRes);
        bgPaint.setColor(bgColor);
        textPaint.setColor(textColor);

        invalidate();
    }

    public final boolean isValidTagType(int tagType) {
        return tagType == 3 || tagType == 4
                || tagType == -1;
    }
}
