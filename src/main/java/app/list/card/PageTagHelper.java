/*
 * Keeps a list view's page number in its app_list_page tag, packed with two high flag bits above a
 * 30-bit page field; untagged views read as page 1.
 */
package app.list.card;

import android.view.View;

import com.mitara.common.R;

import java.util.Objects;

public class PageTagHelper {
    /**
     * The top two bits are flags; pageFlag sets only the highest one.
     */
    public static int pageMask = 0xC0000000;
    public static int pageFlag = Integer.MIN_VALUE;

    public static void setPage(View v, int page) {
        setPageTag(v, getPage(v), page);
    }

    public static void setPageTag(View v, int flags, int page) {
        Objects.requireNonNull(v).setTag(R.id.app_list_page, packPage(flags, page));
    }

    public static int getPage(View view) {
        return getPageOrDefault(view, 1);
    }

    public static boolean isFirstPage(View v) {
        return getPage(v) == 1;
    }

    public static int getPageOrDefault(View v, int defaultPage) {
        Object tag = Objects.requireNonNull(v).getTag(R.id.app_list_page);
        return tag != null ? unpackPage(Integer.parseInt(tag.toString())) : defaultPage;
    }

    /**
     * Advancing stores page + 1 with both flag bits, otherwise the same page with only the top
     * bit; page 2 advanced becomes 0xC0000003, unpacking to 3.
     */
    public static void advancePage(View v, boolean next) {
        int current = getPage(v);
        if (next) {
            setPageTag(v, pageMask, current + 1);
        } else {
            setPageTag(v, pageFlag, current);
        }
    }

    // high bits hold the flags, the remaining bits hold the page number
    public static int packPage(int flags, int page) {
        return (flags & pageMask) | (page & ~pageMask);
    }

    public static int unpackPage(int value) {
        return value & ~pageMask;
    }
}
