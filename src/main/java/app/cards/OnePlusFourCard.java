/*
 * Lays out the first five cells as one block: a full-height cell on the left, then two columns
 * that each hold a top cell and a bottom cell. The card builds an OnePlusFourStyle from JSON.
 * convertLayoutHelper makes or reuses an OnePlusFourLayoutHelper holding that style and copies the
 * item count, aspect ratio, margin and padding into it. During layout the helper fetches the
 * children and derives column widths and row heights from the screen width and the style's
 * percentages. It then measures each child exactly, places it, and reports the block height as
 * consumed.
 */
package app.cards;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.OrientationHelperEx;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.AbstractFullFillLayoutHelper;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.util.TangramViewMetrics;

import app.tangram.style.LayoutStyle;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONObject;

public class OnePlusFourCard extends Card {

    @Override
    public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {
        OnePlusFourLayoutHelper helper;
        if (layoutHelper instanceof OnePlusFourLayoutHelper) {
            helper = (OnePlusFourLayoutHelper) layoutHelper;
        } else {
            // A new helper needs the style made by parseStyle: with no style this throws, and a
            // style of another class fails the cast.
            Objects.requireNonNull(style, "style is must not be null");
            helper = new OnePlusFourLayoutHelper((OnePlusFourStyle) style);
        }
        if (style != null) {
            helper.setItemCount(mCells.size());
            helper.setAspectRatio(style.aspectRatio);
            // The margin and padding arrays are read in top, right, bottom, left order and
            // reordered into the left, top, right, bottom arguments.
            helper.setMargin(style.margin[3], style.margin[0], style.margin[1], style.margin[2]);
            helper.setPadding(style.padding[3], style.padding[0], style.padding[1], style.padding[2]);
        }

        return helper;
    }


    @Override
    public void parseStyle(JSONObject data) {
        // Reusing the existing object keeps an already-built helper in step, since the helper
        // holds this same reference.
        if (style == null) {
            style = new OnePlusFourStyle();
        }
        style.parseWith(data);
    }

    public static class OnePlusFourStyle extends LayoutStyle {
        /**
         * Percent of the screen width less margins and padding. Only the first two are read; the
         * third column takes the remainder.
         */
        public final double[] colsRatios = new double[3];
        /**
         * Percent of the block height given to the top row; the bottom row gets the rest.
         */
        public double rowsRatio;

        @Override
        public void parseWith(JSONObject data) {
            super.parseWith(data);
            parseDoubleArray(colsRatios, data, "colsratio");
            // Defaults to 50, which splits the height evenly.
            rowsRatio = data.optDouble("rowsratio", 50);
        }

    }

    public static class OnePlusFourLayoutHelper extends AbstractFullFillLayoutHelper {
        public OnePlusFourStyle style;
        /**
         * Scratch array, reallocated when the item count changes and emptied after each pass, so
         * it holds no views between passes.
         */
        public View[] childViews;


        public OnePlusFourLayoutHelper(OnePlusFourStyle style) {
            Objects.requireNonNull(style, "OnePlusFourStyle must not be null");
            this.style = style;
        }

        @Override
        public void onRangeChange(int oldStart, int oldEnd) {
            super.onRangeChange(oldStart, oldEnd);

        }

        @Override
        public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state, VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result, LayoutManagerHelper helper) {
            // When the current position is outside this helper's range, nothing is laid out or
            // consumed.
            if (isOutOfRange(layoutState.getCurrentPosition())) {
                return;
            }
            if (childViews == null || childViews.length != getItemCount()) {
                childViews = new View[getItemCount()];
            }


            // Fewer than five items is logged and skipped. Only indexes 0 to 4 are measured and
            // placed below.
            if (childViews.length < 5) {
                Log.d("OnePlusFourCard", "the error data");
                return;
            }


            // The width comes from the screen rather than the RecyclerView, so the block is sized
            // to the full screen width.
            final int totalSpace = TangramViewMetrics.screenWidth() - getHorizontalMargin() - getHorizontalPadding();
            int cols[] = new int[3];

            // Returns how many children were actually obtained, which may differ from the item
            // count; a mismatch only logs a warning.
            final int maxSizeOfItem = getAllChildren(childViews, recycler, layoutState, result, helper);

            if (maxSizeOfItem != getItemCount()) {
                Log.w("OnePlusFourLayoutHelper", "The real number of children is not match with range of LayoutHelper");
            }

            // Example: a 1080 screen with no margin or padding, aspect ratio 2 and column ratios
            // 40 and 30 gives height 540 and columns 432, 324 and 324.
            int height = (int) (totalSpace / style.aspectRatio);
            cols[0] = (int) (totalSpace * style.colsRatios[0] / 100);
            cols[1] = (int) (totalSpace * style.colsRatios[1] / 100);
            // The last column takes the remainder, so pixels lost to the int casts land here and
            // the three widths always sum to totalSpace.
            cols[2] = totalSpace - cols[0] - cols[1];

            //measure
            helper.measureChild(childViews[0],
                    View.MeasureSpec.makeMeasureSpec(cols[0], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            );
            // With rowsRatio 50 and height 540, the top row is 270 and the bottom row is 270.
            int rowsChangeThreshold = (int) (style.rowsRatio * height / 100);
            int rows[] = new int[2];
            rows[0] = rowsChangeThreshold;
            // Taking the remainder makes the two rows add up to height, so maxSize below equals
            // height.
            rows[1] = height - rows[0];

            //measure
            helper.measureChild(childViews[1],
                    View.MeasureSpec.makeMeasureSpec(cols[1], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows[0], View.MeasureSpec.EXACTLY)
            );
            helper.measureChild(childViews[2],
                    View.MeasureSpec.makeMeasureSpec(cols[2], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows[0], View.MeasureSpec.EXACTLY)
            );

            //measure
            helper.measureChild(childViews[3],
                    View.MeasureSpec.makeMeasureSpec(cols[1], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows[1], View.MeasureSpec.EXACTLY)
            );
            helper.measureChild(childViews[4],
                    View.MeasureSpec.makeMeasureSpec(cols[2], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows[1], View.MeasureSpec.EXACTLY)
            );


            final int maxSize = Math.max(height, rows[0] + rows[1]);

            Rect rect = new Rect();
            OrientationHelperEx helperEx = helper.getMainOrientationHelper();
            calculateRect(maxSize, rect, layoutState, helper);

            // Horizontal edges come from each child's decorated measured width rather than
            // straight from cols, so item decorations shift the later columns.
            int edge = rect.left + helperEx.getDecoratedMeasurementInOther(childViews[0]);
            layoutChild(childViews[0], rect.left, rect.top, edge, rect.bottom, helper);

            // Cells 1 and 3 share the second column, between edge and dis.
            int dis = edge + helperEx.getDecoratedMeasurementInOther(childViews[1]);

            //layout
            layoutChild(childViews[1], edge, rect.top,
                    dis, rect.top + helperEx.getDecoratedMeasurement(childViews[1])
                    , helper);

            // Cells 2 and 4 share the third column. Top-row cells hang from rect.top and
            // bottom-row cells stand on rect.bottom, each with its own measured height.
            int dis2 = dis + helperEx.getDecoratedMeasurementInOther(childViews[2]);

            //layout
            layoutChild(childViews[2], dis, rect.top,
                    dis2, rect.top + helperEx.getDecoratedMeasurement(childViews[2])
                    , helper);

            //layout
            layoutChild(childViews[3], edge, rect.bottom - helperEx.getDecoratedMeasurement(childViews[3]), dis,
                    rect.bottom, helper);
            //layout
            layoutChild(childViews[4], dis, rect.bottom - helperEx.getDecoratedMeasurement(childViews[4]), dis2,
                    rect.bottom, helper);

            handleStateOnResult(result, childViews);
            // The consumed space is the block height, so the layout moves past all five cells in
            // one chunk.
            result.mConsumed = maxSize;

            // Clearing the slots drops this helper's references to the views once they are placed.
            Arrays.fill(childViews, null);

        }
    }
}
