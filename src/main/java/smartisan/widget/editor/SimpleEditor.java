/*
 * A concrete AbsEditor with no side widgets: both default layout ids are 0 and both widget setup
 * hooks do nothing. Only the behaviour inherited from AbsEditor remains, and the constructors just
 * pass their arguments down.
 */
package smartisan.widget.editor;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleEditor extends AbsEditor {

    public SimpleEditor(Context context) {
        this(context, null);
    }

    public SimpleEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getDefaultLeftLayout() {
        return 0;
    }

    @Override
    public int getDefaultRightLayout() {
        return 0;
    }

    @Override
    public void initLeftWidget() {
    }

    @Override
    public void initRightWidget() {
    }
}
