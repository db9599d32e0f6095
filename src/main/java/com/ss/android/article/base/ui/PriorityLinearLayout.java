/*
 * Lays out children in one horizontal row, using two separate per-child keys: measure priority
 * decides which children get space, and layout order decides their left-to-right position.
 * sortChildren builds two ascending lists from those keys. measureByPriority walks the measure
 * list from the highest priority down, measuring children until the width runs out and setting bit
 * 1 in each measured child's LayoutParams flags. onLayout then walks the layout list and places
 * only the children that carry that bit. The lists are rebuilt only when sortChildren runs, which
 * onFinishInflate calls after inflation.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.uiview.R;

import java.util.ArrayList;
import java.util.List;

public class PriorityLinearLayout extends ViewGroup {

    /**
     * onMeasure measures only while this is 0, its initial value, and nothing in this class
     * changes it.
     */
    public int measurePass = 0;

    /**
     * Both lists hold the same children, sorted ascending by measurePriority and by layoutOrder
     * respectively; sortChildren rebuilds each from scratch.
     */
    public ArrayList<View> measureOrder = new ArrayList<>();
    public ArrayList<View> layoutOrder = new ArrayList<>();

    public PriorityLinearLayout(Context context) {
        super(context);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void sortChildren() {
        // Clearing first keeps a repeated call from holding any child twice.
        measureOrder.clear();
        layoutOrder.clear();
        final int N = getChildCount();
        for (int i = 0; i < N; i++) {
            View child = getChildAt(i);
            // Each child is inserted at the index findInsertIndex returns, so both lists stay
            // sorted after every insertion.
            measureOrder.add(findInsertIndex(child, measureOrder, 0), child);
            layoutOrder.add(findInsertIndex(child, layoutOrder, 1), child);
        }
    }

    // pass 0 compares the measure priority, any other pass the layout order
    public static int comparePriority(LayoutParams first, LayoutParams second, int pass) {
        return pass == 0 ? first.measurePriority - second.measurePriority
                : first.layoutOrder - second.layoutOrder;
    }

    // binary search for the index that keeps the list sorted ascending by the compared key
    public static int findInsertIndex(View child, List<View> sortedList, int pass) {
        if (sortedList.size() == 0) {
            return 0;
        }
        // Every child must carry this class's LayoutParams or the cast throws; checkLayoutParams
        // and the generateLayoutParams overrides give views added through the ViewGroup API that
        // type.
        LayoutParams childParams = (LayoutParams) child.getLayoutParams();
        int rightBound = sortedList.size() - 1;
        int leftBound = 0;
        int comp;
        //add to left bound
        comp = comparePriority(childParams, (LayoutParams) sortedList.get(leftBound).getLayoutParams(), pass);
        // A key equal to the first element's goes before it, while one equal to the last element's
        // goes after it, so ties do not always keep insertion order.
        if (comp <= 0) {
            return 0;
        }
        //add to right bound
        comp = comparePriority(childParams, (LayoutParams) sortedList.get(rightBound).getLayoutParams(), pass);
        if (comp >= 0) {
            return rightBound + 1;
        }

        // With two elements and the key strictly between them, index 1 is the only slot left.
        if (1 == rightBound) {
            return rightBound;
        }

        int middle = leftBound + rightBound;
        middle /= 2;

        // Example with keys [1, 3, 5, 7] and a new key 4: middle is 1 (key 3) and 4 is greater, so
        // recurse on [3, 5, 7] with offset 1; there middle is 1 (key 5) and 4 is smaller, so
        // recurse on [3], which returns 1; the result is 1 + 1 = 2, giving [1, 3, 4, 5, 7].
        comp = comparePriority(childParams, (LayoutParams) sortedList.get(middle).getLayoutParams(), pass);

        if (comp == 0) {
            return middle;
        } else if (comp < 0) {
            // Indices in the left sublist match the full list, so this result needs no offset.
            return findInsertIndex(child, sortedList.subList(leftBound, middle), pass);
        } else {
            // The right sublist starts at middle, so its index is shifted back by middle.
            return middle + findInsertIndex(child, sortedList.subList(middle, rightBound + 1), pass);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Sorting here puts children declared in XML into both lists before the first measure; a
        // view added later is not measured or laid out until sortChildren runs again.
        sortChildren();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measurePass == 0) {
            measureByPriority(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Vertical centering below uses this full height and ignores padding, while top and bottom
        // gravity respect padding and margins.
        int layoutHeight = b - t;
        int startl = getPaddingLeft();

        int N = layoutOrder.size();
        for (int i=0; i<N; i++) {
            View child = layoutOrder.get(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            // measureByPriority sets bit 1 only on children that fit; any other child gets an
            // empty rect at the origin and takes no horizontal space.
            if ((LayoutParams.getFlags(lp) & 1) == 0) {
                child.layout(0,0,0,0);
                continue;
            }

            int cl = startl + lp.leftMargin;
            int ct;
            // gravityTop wins when both gravity flags are set.
            if (lp.gravityTop) {
                ct = getPaddingTop() + lp.topMargin;
            } else if (lp.gravityBottom) {
                ct = layoutHeight - getPaddingBottom() - lp.bottomMargin - child.getMeasuredHeight();
            } else {
                ct = (layoutHeight - child.getMeasuredHeight()) / 2;
            }

            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            // The cursor advances by the child's width and both horizontal margins; children
            // skipped above do not move it.
            startl += cw + lp.leftMargin + lp.rightMargin;
        }

    }

    public final void measureByPriority(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingBottom() + getPaddingTop();
        int maxHeight = paddingVertical;

        //from the highest to less
        int pri = measureOrder.size() - 1;

        // The loop stops once the used width, which starts at the horizontal padding, reaches the
        // spec size.
        for (; pri >= 0 && maxWidth < widthSize; pri--) {
            View childView = measureOrder.get(pri);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            LayoutParams llp = (LayoutParams) childView.getLayoutParams();
            // llp.width is the declared width, which is negative for MATCH_PARENT and
            // WRAP_CONTENT, so this check rejects only a fixed-width child that would overflow.
            // Example: width 300 with 200px already used, and a next child with a fixed 150px
            // width: 200 + 150 > 300, so it breaks, and that child and every lower one lose bit 1.
            if (maxWidth + llp.leftMargin + llp.rightMargin + llp.width > widthSize) {
                break;
            }

            maxWidth += llp.leftMargin + llp.rightMargin;
            // Passing the used width as padding makes getChildMeasureSpec offer the child only
            // what is left, e.g. at most 100px of 300 for a wrap-content child after 200px is
            // used.
            int wms = getChildMeasureSpec(widthMeasureSpec, maxWidth, llp.width);
            int hms = getChildMeasureSpec(heightMeasureSpec, paddingVertical + llp.topMargin + llp.bottomMargin, llp.height);
            childView.measure(wms, hms);

            int chh = paddingVertical + llp.topMargin + childView.getMeasuredHeight() + llp.bottomMargin;
            maxHeight = Math.max(chh, maxHeight);
            maxWidth += childView.getMeasuredWidth();
            LayoutParams.setFlags(llp, LayoutParams.getFlags(llp)|1);
        }

        //set invisible which not measured
        for (; pri>=0; pri--) {
            View childView = measureOrder.get(pri);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            LayoutParams llp = (LayoutParams) childView.getLayoutParams();
            LayoutParams.setFlags(llp, LayoutParams.getFlags(llp)&~1);
        }

        // The width is the padding plus the margins and widths of the measured children, raised to
        // the suggested minimum and then resolved against the spec.
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        int desiredw = resolveSize(maxWidth, widthMeasureSpec);
        int desiredh = resolveSize(maxHeight, heightMeasureSpec);
        setMeasuredDimension(desiredw, desiredh);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * flags holds the bit written during measure, the two integer keys drive sorting, and the
     * gravity booleans pick vertical placement; only the AttributeSet constructor reads these from
     * XML, and the others leave the keys at 0 and gravity false.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int flags;
        public boolean gravityTop = false;
        public int measurePriority;
        public int layoutOrder;
        public boolean gravityBottom;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PriorityLinearLayout);
            measurePriority = a.getInt(R.styleable.PriorityLinearLayout_pll_measure_priority, 0);
            layoutOrder = a.getInt(R.styleable.PriorityLinearLayout_pll_layout_order, 0);
            gravityTop = a.getBoolean(R.styleable.PriorityLinearLayout_pll_gravity_top, false);
            gravityBottom = a.getBoolean(R.styleable.PriorityLinearLayout_pll_gravity_bottom, false);
            a.recycle();
        }

        public static int getFlags(LayoutParams layoutParams) {
            return layoutParams.flags;
        }

        public static int setFlags(LayoutParams layoutParams, int flags) {
            layoutParams.flags = flags;
            return flags;
        }
    }
}
