/*
 * Shows a date-time picker under a title bar in a dialog anchored to the bottom of the screen, and
 * reports the chosen time in milliseconds to a listener. The constructor inflates the layout,
 * passes the start time and bounds to the picker, and routes both title bar buttons back to
 * onClick. The right-hand button goes through tryNotifyDateSet, which reads the picker's current
 * value and then closes the dialog. The left-hand button only closes it. On API level O and later
 * the window height is set once, after the views have been measured.
 */
package smartisan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import smartisan.util.CalendarUtils;
import smartisan.util.Utils;

public class SmartisanDateTimePickerDialog extends Dialog implements View.OnClickListener {
   public final MenuDialogTitleBar mTitleParent;
   public final SmartisanDateTimePicker mDateTimePicker;
   public final OnTimeSetListener mCallBack;
   public final View mTitleBar;

   /**
    * The start time is also used as the lower bound, so the picker cannot move earlier than the
    * initial time. The upper bound comes from CalendarUtils.getMaxTimeMills().
    */
   public SmartisanDateTimePickerDialog(Context context, OnTimeSetListener listener, long timeMills) {
      this(context, listener, timeMills, timeMills, CalendarUtils.getMaxTimeMills());
   }

   public SmartisanDateTimePickerDialog(Context context, OnTimeSetListener listener, long timeMills, long minMills, long maxMills) {
      super(context, R.style.PickTimeDialogTheme);
      this.mCallBack = listener;
      this.setContentView(R.layout.date_time_picker_dialog);
      this.mTitleParent = (MenuDialogTitleBar)this.findViewById(R.id.menu_dialog_title_bar_parent);
      this.mTitleBar = this.findViewById(R.id.menu_dialog_title_bar_container);
      // Caps the title text at 19dp, converted to pixels for this context's screen density.
      Utils.setMaxTextSizeForTextView(this.mTitleParent.getTitleView(), Utils.dipTopx(context, 19.0D));
      this.mDateTimePicker = (SmartisanDateTimePicker)this.findViewById(R.id.date_time_picker);
      // The start time and both bounds are fixed here, before the dialog is shown.
      this.mDateTimePicker.init(timeMills, minMills, maxMills, null);
      this.mTitleParent.setLeftButtonVisibility(View.VISIBLE);
      this.mTitleParent.addCompleteImage(false);
      this.mTitleParent.addCancelImage(true);
      this.mTitleParent.setOnLeftButtonClickListener(this);
      this.mTitleParent.setOnRightButtonClickListener(this);
      // Anchors the dialog to the bottom of the screen.
      this.getWindow().setGravity(Gravity.BOTTOM);
      // Below API level O the window takes the full width and wraps its content height.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      } else {
         final Drawable bottom = context.getDrawable(R.drawable.time_picker_widget_bottom);
         // Size the window to title bar + picker + bottom decoration once the views are measured
         this.mDateTimePicker.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
               // The listener removes itself first so the resize happens only once. Returning
               // false cancels this draw, so the next frame is drawn at the new window size. For
               // example, a 56px title bar, 600px spinners and a 24px bottom drawable give a
               // window height of 680px.
               SmartisanDateTimePickerDialog.this.mDateTimePicker.getViewTreeObserver().removeOnPreDrawListener(this);
               int topH = SmartisanDateTimePickerDialog.this.mTitleBar.getMeasuredHeight();
               int spinnersH = SmartisanDateTimePickerDialog.this.mDateTimePicker.getMeasuredHeight();
               int bottomH = bottom.getIntrinsicHeight();
               SmartisanDateTimePickerDialog.this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, bottomH + (topH + spinnersH));
               return false;
            }
         });
      }

      this.setCanceledOnTouchOutside(true);
   }

   private void tryNotifyDateSet() {
      if(this.mCallBack != null) {
         // Focus is cleared before the value is read. If no listener was supplied, nothing is read
         // and the dialog just closes.
         this.mDateTimePicker.clearFocus();
         this.mCallBack.onTimeSet(this.mDateTimePicker.getCurrentMills());
      }

   }

   public void onClick(View view) {
      int id = view.getId();
      // The left button cancels without notifying. The right button reports the time first and
      // then dismisses.
      if(id == R.id.btn_cancel_left) {
         this.dismiss();
      } else if(id == R.id.btn_cancel_right) {
         this.tryNotifyDateSet();
         this.dismiss();
      }

   }

   public void onStop() {
      // Clears the picker's focus as the dialog stops, which is the same step taken before
      // reporting a time.
      this.mDateTimePicker.clearFocus();
      super.onStop();
   }

   @Deprecated
   public void setLeftButtonText(int resid) {
      // Resolves the string resource and hands it to the CharSequence overload below.
      this.setLeftButtonText(this.getContext().getResources().getString(resid));
   }

   @Deprecated
   public void setRightButtonText(int resid) {
      this.setRightButtonText(this.getContext().getResources().getString(resid));
   }

   @Deprecated
   public void setLeftButtonText(CharSequence text) {
      if(this.mTitleParent != null) {
         this.mTitleParent.setLeftButtonText(text);
      }

   }

   @Deprecated
   public void setRightButtonText(CharSequence text) {
      if(this.mTitleParent != null) {
         this.mTitleParent.setRightButtonText(text);
      }

   }

   /**
    * Does nothing if the title bar was not found in the layout.
    */
   public void setLeftImageRes(int resId) {
      if(this.mTitleParent != null) {
         this.mTitleParent.setLeftImageViewRes(resId);
      }

   }

   public void setRightImageRes(int resId) {
      if(this.mTitleParent != null) {
         this.mTitleParent.setRightImageRes(resId);
      }

   }

   /**
    * Puts the given string into the title bar as it is, without any null check on mTitleParent.
    */
   public void updateTitle(String sDate) {
      this.mTitleParent.setTitle(sDate);
   }
}
