/*
 * A MySwitch whose user toggles and setCheckedByUser pass through an optional
 * OnCheckStateChangeListener that may veto the change before setChecked applies it.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class SwitchButton extends MySwitch
{
    public OnCheckStateChangeListener listener;

    public SwitchButton(Context paramContext)
    {
        super(paramContext);
    }

    public SwitchButton(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public SwitchButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public void setCheckedByUser(boolean paramBoolean)
    {
        setCheckedWithListener(paramBoolean);
    }

    public void setCheckedWithListener(boolean paramBoolean)
    {
        // Setting the current value again does nothing and does not consult the listener.
        if (paramBoolean == isChecked())
            return;
        // On a veto the argument differs from the current state, so its negation re-applies the
        // current state and the switch keeps its value.
        if ((this.listener != null) && (!this.listener.beforeChange(this, paramBoolean)))
            setChecked(paramBoolean ^ true);
        else
            setChecked(paramBoolean);
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener paramOnCheckStateChangeListener)
    {
        this.listener = paramOnCheckStateChangeListener;
    }

    @Override
    public void toggle()
    {
        setCheckedWithListener(!isChecked());
    }

    public static abstract interface OnCheckStateChangeListener
    {
        public abstract boolean beforeChange(SwitchButton paramSwitchButton, boolean paramBoolean);
    }
}
