/*
 * Pick-and-put behavior over a row of RadioButtons whose positions line up with a tab list from an
 * ITabManager, either its more-tabs list or its main list. Slot i matches child i, rect i and
 * mTabs entry i; hit tests map a raw screen point to that index through cached on-screen rects,
 * rebuilt after any layout change of the container. Picking hides a slot, and put or update rebind
 * a slot's text, icon, id and list entry to another tab.
 */
package smartisan.widget.tabswitcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import smartisan.widget.tabswitcher.model.ITabManager;
import smartisan.widget.tabswitcher.model.Tab;
import smartisan.widget.tabswitcher.model.TabBrick;

public class EditableBarBehavior extends PickPutBehavior {

    public static final int EDITABLE_TAB_SIZE = 5;
    public final Resources mResources;
    public ViewGroup mContainer;
    public List<RadioButton> children;
    public List<Tab> mTabs;
    public List<Rect> rects;
    public final boolean mMoreTab;
    public ITabManager mTabManager;

    public EditableBarBehavior(ViewGroup container, ITabManager tabManager, boolean isMoreTab) {
        super();
        mContainer = container;
        mResources = mContainer.getResources();
        mTabManager = tabManager;
        mMoreTab = isMoreTab;
        initChildren();

        reset();

        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // Drops the cached rects so the next hit test measures fresh screen positions.
                rects = null;
            }
        });
    }

    /**
     * Returns the first slot whose rect contains the point, left and top inclusive and right and
     * bottom exclusive, or -1; coordinates are truncated to int.
     */
    private int findIndex(float x, float y) {
        initRects();
        for (int i = 0; i < rects.size(); i++) {
            Rect r = rects.get(i);
            if (r.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Like findIndex but yields a brick only for a switchable tab; any other slot, or a miss,
     * gives null. mTabs must have at least as many entries as there are children.
     */
    private MyTabBrick findTab(float x, float y) {
        initRects();
        int i = 0, index = -1;
        for (; i < rects.size(); i++) {
            Rect r = rects.get(i);
            if (r.contains((int) x, (int) y)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return null;
        }
        Tab tab = mTabs.get(index);
        if (tab.switchable()) {
            return new MyTabBrick(rects.get(index), tab, index,
                    mMoreTab);
        } else {
            return null;
        }
    }

    /**
     * Every child of the container must be a RadioButton, otherwise the cast throws.
     */
    private void initChildren() {
        children = new ArrayList<>(mContainer.getChildCount());


        for (int i = 0; i < mContainer.getChildCount(); i++) {
            children.add((RadioButton) mContainer.getChildAt(i));
        }

    }

    /**
     * Cached until a layout change clears it; each rect is the child's screen location plus its
     * measured size.
     */
    private void initRects() {
        if (null != rects) return;
        int childCount = children.size();
        rects = new ArrayList<>(childCount);
        Rect rect;
        for (int i = 0; i < childCount; i++) {
            View child = children.get(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            rect = new Rect();
            int loc[] = new int[2];
            child.getLocationOnScreen(loc);
            rect.left = loc[0];
            rect.right = loc[0] + width;
            rect.top = loc[1];
            rect.bottom = loc[1] + height;
            rects.add(rect);
        }
    }

    private void initTabs() {
        if (mMoreTab) {
            mTabs = mTabManager.getMoreTabs();
        } else {
            mTabs = mTabManager.getTabs();
        }
    }

    /**
     * Unlike update, this also tells the manager which tab replaced which.
     */
    private void replaceTabList(int position, Tab tab) {
        Tab oldTab = mTabs.set(position, tab);
        mTabManager.replaceTabList(tab, oldTab);
    }

    @Override
    public TabBrick arouse(float x, float y) {

        return null;
    }

    @Override
    public void disarouse(TabBrick brick) {
    }

    /**
     * Undoes pick by showing the slot again.
     */
    @Override
    public void cancelPick(TabBrick brick) {
        if (brick instanceof MyTabBrick)
            children.get(((MyTabBrick) brick).getIndex()).setVisibility(View.VISIBLE);
    }

    @Override
    public TabBrick peek(float x, float y) {
        return findTab(x, y);
    }

    /**
     * Hides the slot so only the dragged icon shows the tab.
     */
    @Override
    public TabBrick pick(float x, float y) {
        MyTabBrick brick = findTab(x, y);
        if (brick != null) {
            children.get(brick.getIndex()).setVisibility(View.INVISIBLE);
        }
        return brick;
    }

    /**
     * x and y are a rect's top-left corner, which findIndex maps back to that slot; no slot means
     * no change. State 0 only hides the slot, any other state rebinds it to the brick's tab and
     * records the change in the tab manager.
     */
    @Override
    public void put(int state, TabBrick tabBrick, float x, float y) {
        int index = findIndex(x, y);
        if (index >= 0) {
            RadioButton checkBox = children.get(index);
            if (state == 0) {
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                Tab tab = tabBrick.getTab();
                checkBox.setText(tab.getTextResId());
                int DrawableId = mMoreTab ? tab.getMoreTabDrawableResId() : tab.getDrawableResId();
                checkBox.setCompoundDrawablesWithIntrinsicBounds(0, DrawableId, 0, 0);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setId(tab.getId());
                replaceTabList(index, tab);
            }

        }

    }

    /**
     * The manager is initialised before the list is read; the constructor calls this.
     */
    @Override
    public void reset() {
        mTabManager.init();
        initTabs();
    }

    /**
     * Rebinds the slot like put with a non-zero state, but changes only the local list and not the
     * manager.
     */
    @Override
    public void update(TabBrick tabBrick, float x, float y) {
        int index = findIndex(x, y);
        if (index >= 0) {
            RadioButton checkBox = children.get(index);
            Tab tab = tabBrick.getTab();
            checkBox.setText(tab.getTextResId());
            int DrawableId = mMoreTab ? tab.getMoreTabDrawableResId() : tab.getDrawableResId();
            checkBox.setCompoundDrawablesWithIntrinsicBounds(0, DrawableId, 0, 0);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setId(tab.getId());
            mTabs.set(index, tab);
        }
    }

    /**
     * Snapshot of one slot at pick time: its screen rect, tab, index and the icon bitmap drawn
     * while dragging.
     */
    public class MyTabBrick implements TabBrick {
        public final Rect rect;
        public final Tab tab;
        public final int index;
        public final Bitmap drawable;
        public final int drawableOffsetX;

        public MyTabBrick(Rect rect, Tab tab, int position, boolean moreTab) {
            this.rect = rect;
            this.tab = tab;
            this.index = position;
            int drawableResId = moreTab ? tab.getMoreTabDrawableResId() : tab.getDrawableResId();
            // The drawable must resolve to a BitmapDrawable, otherwise the cast throws.
            drawable = ((BitmapDrawable) mResources.getDrawable(drawableResId).getCurrent()).getBitmap();
            // Centres the icon in the slot: a 200 px slot and a 72 px bitmap give 64, and a wider
            // bitmap gives a negative offset.
            drawableOffsetX = (rect.width() - drawable.getWidth()) / 2;
        }

        @Override
        public Bitmap getDrawable() {
            return drawable;
        }

        @Override
        public int getDrawableOffsetX() {
            return drawableOffsetX;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public Rect getRect() {
            return rect;
        }

        @Override
        public Tab getTab() {
            return tab;
        }

    }
}
