package smartisan.widget.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The editor: a text field that takes its hint and input type from the layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleEditorTest {

    @Test
    public void editsTextWithTheLayoutsHintAndInputType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleEditor editor = new SimpleEditor(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.hint, "Phone number")
                .addAttribute(android.R.attr.inputType, "phone").build());
        activity.setContentView(editor);
        assertEquals("Phone number", editor.getEditor().getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, editor.getEditor().getInputType());
        // A simple editor has neither side widget.
        assertNull(editor.mLeftWidget);
        assertNull(editor.mRightWidget);
        assertEquals(1, editor.getChildCount());
        editor.setText("13800000000");
        assertEquals("13800000000", editor.getEditor().getText().toString());
        editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        assertEquals(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                editor.getEditor().getInputType() & InputType.TYPE_MASK_VARIATION);
    }
}
