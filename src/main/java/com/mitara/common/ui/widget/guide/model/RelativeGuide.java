package com.mitara.common.ui.widget.guide.model;

/** A guide layout placed beside a highlighted view: on its gravity side, moved by offset px. */
public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int offset;

    public RelativeGuide(int layout, int gravity, int offset) {
        this.layout = layout;
        this.gravity = gravity;
        this.offset = offset;
    }
}
