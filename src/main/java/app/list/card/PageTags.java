/*
 * Stores a page index and two flag bits together in one int tag on a view, and boolean markers
 * under two other tag ids. The top two bits (pageFlagMask) hold the flags and the lower 30 bits
 * hold the index. mergeFlags packs them and stripFlags drops the flags, so getPageIndex always
 * returns the bare index.
 */
package app.list.card;

import android.view.View;

import com.mitara.common.R;

import java.util.Objects;

public class PageTags {

    public static int pageFlagMask = 0xC0000000;
    public static int pageFlagFirst = 0x40000000;
    public static int pageFlagLast = 0x80000000;

    /**
     * Rewrites the tag with the first-page flag and the current index, and returns the index after
     * it without storing that value.
     */
    public static int nextPage(View pageView){
        int index = getPageIndex(pageView);
        setPageTag(pageView, pageFlagFirst, index);
        return index + 1;
    }

    public static void setPageIndex(View pageView, int pageIndex) {
        setPageTag(pageView, getPageIndex(pageView), pageIndex);
    }

    public static int getPageIndex(View pageView){
        return getPageIndexOr(pageView, 0);
    }

    public static int getPageIndexOr(View pageView, int defaultIndex){
        Object pageTag = Objects.requireNonNull(pageView).getTag(R.id.app_list_page);
        // With no tag the default is returned; a tag of 0x40000005 yields 5.
        return pageTag != null ? stripFlags(Integer.parseInt(pageTag.toString())) : defaultIndex;
    }

    public static boolean isFirstPage(View pageView) {
        return getPageIndex(pageView) == 0;
    }

    public static void setPageFlag(View pageView, boolean isLast) {
        int index = getPageIndex(pageView);
        if(isLast) {
            setPageTag(pageView, pageFlagMask, index + 1);
        } else {
            setPageTag(pageView, pageFlagLast, index);
        }
    }

    public static void setPageTag(View pageView, int pageFlag, int pageIndex) {
        Objects.requireNonNull(pageView).setTag(R.id.app_list_page, mergeFlags(pageFlag, pageIndex));
    }

    public static int stripFlags(int pageTag) {
        return pageTag & ~pageFlagMask;
    }

    public static int mergeFlags(int flag, int pageTag) {
        // Flag bits outside the mask and index bits inside it are discarded:
        // mergeFlags(0x40000000, 5) gives 0x40000005, and an index of 0x40000001 keeps only 1.
        return (flag & pageFlagMask) | (pageTag & ~pageFlagMask);
    }

    public static void setCardLine(View cardLine, boolean isCardLine) {
        Objects.requireNonNull(cardLine).setTag(R.id.page_list_card_line, isCardLine);
    }

    public static void setDivideLine(View pageView, boolean isDivideLine) {
        Objects.requireNonNull(pageView).setTag(R.id.page_list_divide_line, isDivideLine);
    }

    public static boolean isCardLine(View cardLine ) {
        Object ret = Objects.requireNonNull(cardLine).getTag(R.id.page_list_card_line);
        // A view that was never tagged reads as false.
        return ret != null ? (boolean)ret : false;
    }

    public static boolean isDivideLine(View pageView) {
        Object ret = Objects.requireNonNull(pageView).getTag(R.id.page_list_divide_line);
        return ret != null ? (boolean)ret : false;
    }
}
