package com.mitara.common.ui.widget.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One screen of a newbie guide: the views it highlights, each with its options. */
public class GuidePage {
    public final List<View> highlights = new ArrayList<>();
    public final List<HighlightOptions> options = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions option) {
        highlights.add(view);
        options.add(option);
        return this;
    }
}
