package smartisan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Bottom dialog with a date picker under a title bar: the left button closes it, the right one
 * reports the picked date and closes it.
 */
public class SmartisanDatePickerExDialog extends Dialog implements View.OnClickListener {

    public interface OnDateSetListener {
        /** monthOfYear is zero-based. */
        void onDateSet(SmartisanDatePickerEx view, int year, int monthOfYear, int dayOfMonth);
    }

    public final OnDateSetListener mCallBack;
    public final MenuDialogTitleBar mTitleBar;
    public final SmartisanDatePickerEx mDatePicker;

    public SmartisanDatePickerExDialog(Context context, OnDateSetListener callBack, int year,
            int monthOfYear, int dayOfMonth) {
        super(context, R.style.PickTimeDialogTheme);
        mCallBack = callBack;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new MenuDialogTitleBar(context);
        mTitleBar.setId(R.id.menu_dialog_title_bar);
        mTitleBar.addCompleteImage(false);
        mTitleBar.setOnLeftButtonClickListener(this);
        mTitleBar.setOnRightButtonClickListener(this);
        content.addView(mTitleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDatePicker = new SmartisanDatePickerEx(context);
        mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
        content.addView(mDatePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Moves the picker to the date; month is zero-based. */
    public void updateDate(int year, int month, int dayOfMonth) {
        mDatePicker.updateDate(year, month, dayOfMonth);
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBar.getRightImageView() && mCallBack != null) {
            mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth());
        }
        dismiss();
    }
}
