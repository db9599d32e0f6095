package smartisan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import smartisan.app.MenuDialog;

/** The title bar with its back and action buttons, on a screen and in a bottom dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarTest {

    @Test
    public void backAndActionButtonsAndCentreTabsWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bottom_type, "false").build());
        activity.setContentView(bar);
        final List<String> taps = new ArrayList<>();
        bar.setTitle("Apps");
        ImageView back = bar.addLeftImageView(TitleBar.BACK_ICON_RES);
        bar.setOnLeftButtonClickListener(v -> taps.add("back"));
        ImageView filter = bar.addRightImageView(R.drawable.standard_icon_filter_selector);
        filter.setOnClickListener(v -> taps.add("filter"));
        back.performClick();
        filter.performClick();
        assertEquals(Arrays.asList("back", "filter"), taps);
        assertEquals("Apps", bar.getTitleView().getText().toString());
        assertSame(back, bar.getLeftImageView());
        assertEquals(1, bar.getRightViewCount());

        // A tab group needs two labels at least; one label builds nothing.
        BarsHelper.TabBuilder tabs = BarsHelper.createTabBuilder(activity, bar);
        assertNull(tabs.setStringData(Arrays.asList("All")).build());
        ButtonTabGroup group = tabs.setStringData(Arrays.asList("All", "Games")).build();
        final int[] picked = {-1};
        group.setOnButtonGroupItemClickListener((view, i) -> picked[0] = i);
        group.getChildAt(1).performClick();
        assertEquals(1, picked[0]);
    }

    @Test
    public void menuDialogShowsOnlyTheRightHandCancelButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuDialog dialog = new MenuDialog(activity);
        dialog.setTitle("Delete?");
        final List<String> taps = new ArrayList<>();
        dialog.setPositiveButton("Delete", v -> taps.add("delete"));
        dialog.show();
        assertEquals(View.INVISIBLE, dialog.mTitleBar.getLeftImageView().getVisibility());
        assertEquals(View.VISIBLE, dialog.mTitleBar.getRightImageView().getVisibility());
        assertEquals("Delete?", dialog.mTitleBar.getTitleView().getText().toString());
        dialog.mOkBtn.performClick();
        assertEquals(Arrays.asList("delete"), taps);
        assertEquals(false, dialog.isShowing());

        dialog.show();
        dialog.mTitleBar.getRightImageView().performClick();
        assertEquals(false, dialog.isShowing());
        assertEquals(1, taps.size());
    }

    @Test
    public void spinnerBuilderAppliesTheTitleColors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartisanSpinnerView spinner = BarsHelper.createSpinnerViewBuilder(activity)
                .setCenterTitle("Apps").setSubTitle("All")
                .setTitleTextColor(Color.RED).setSubTitleTextColor(Color.BLUE).build();
        assertEquals(Color.RED, spinner.mTitleView.getCurrentTextColor());
        assertEquals(Color.BLUE, spinner.mSubTitleView.getCurrentTextColor());
    }
}
