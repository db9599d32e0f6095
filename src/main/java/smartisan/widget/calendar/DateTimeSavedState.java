/*
 * Carries a minimum, current and maximum time in milliseconds alongside a preference's parent
 * saved state, written to a Parcel and rebuilt from it through CREATOR.
 */
package smartisan.widget.calendar;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

public class DateTimeSavedState extends Preference.BaseSavedState {

	public long mCurrentMills = 0;
	public long mMinMills = 0;
	public long mMaxMills = 0;

	public DateTimeSavedState(Parcelable superState, long minMills,
			long currentMills, long maxMills) {
		super(superState);
		mMinMills = minMills;
		mCurrentMills = currentMills;
		mMaxMills = maxMills;
	}

	public long getCurrentMills() {
		return mCurrentMills;
	}

	public long getMaxMills() {
		return mMaxMills;
	}

	public long getMinMills() {
		return mMinMills;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The three longs follow the parent's data in min, current, max order, and the Parcel
		// constructor reads them in that same order, so both must change together.
		dest.writeLong(mMinMills);
		dest.writeLong(mCurrentMills);
		dest.writeLong(mMaxMills);
	}

	public DateTimeSavedState(Parcel in) {
		// Parent state is read first because writeToParcel writes it first.
		super(in);
		mMinMills = in.readLong();
		mCurrentMills = in.readLong();
		mMaxMills = in.readLong();
	}

	/**
	 * The platform looks up this static field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<DateTimeSavedState> CREATOR = new Parcelable.Creator<DateTimeSavedState>() {
		@Override
		public DateTimeSavedState createFromParcel(Parcel source) {
			return new DateTimeSavedState(source);
		}

		@Override
		public DateTimeSavedState[] newArray(int size) {
			return new DateTimeSavedState[size];
		}
	};
}
