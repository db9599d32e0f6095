/*
 * One long-click listener instance is attached to many views through bindTag, and each view's tag
 * is passed to the onTagLongClick hook, which subclasses override.
 */
package app.click;

import android.util.ArrayMap;
import android.view.View;

/**
 * 多个 View 共享同一个长按监听时，按 View 绑定的 tag 分发长按事件
 */
public abstract class TagLongClickListener implements View.OnLongClickListener {
    public ArrayMap<View, Integer> tags = new ArrayMap<>();

    /**
     * Binding the same view again replaces its tag, because ArrayMap.put overwrites the entry.
     */
    public void bindTag(View targetView, int tag) {
        targetView.setOnLongClickListener(this);
        tags.put(targetView, tag);
    }

    @Override
    public boolean onLongClick(View view) {
        Integer tag = tags.get(view);
        if (tag != null) {
            onTagLongClick(view, tag);
        }
        // Returns false even when a tag is found, so the long press is reported as not consumed.
        return false;
    }

    public void onTagLongClick(View view, int tag) {

    }

}
