/*
 * Holds one country entry parsed from a comma-separated string, and orders entries by
 * Chinese-locale collation of their pinyin sort name. The first letter of that name groups entries
 * under section headers. IsNeedShowHeaderLetter marks the first entry of each group when it is
 * called with the entry before it.
 */
package com.draberen.account.ui.activity.country;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class SectionListItem implements Comparable, Serializable {
    public static final String TAG = "SectionListItem";

    public static final Collator mChinaCollator = Collator.getInstance(Locale.CHINA);
    public String mCountryName;
    public String mStateCode;
    public String mSortPinyinName;
    public String mSpell;
    public String mHeaderLetter;
    public boolean mIsNeedShowHeader;
    /**
     * Stays -1 unless assigned from outside.
     */
    public int mPositionForListView = -1;

    public SectionListItem() {
        mCountryName = null;
        mStateCode = null;
        mSortPinyinName = null;
        mSpell = null;
        mHeaderLetter = null;
    }

    public SectionListItem(final String itemString) {
        // Expects name, code and pinyin sort name as the first three fields. Fewer fields throw
        // ArrayIndexOutOfBoundsException, extra fields are ignored, and null or empty input leaves
        // every field null. For "Canada,1,jia na da", mSpell is "JND" and mHeaderLetter is "j".
        if (!TextUtils.isEmpty(itemString)) {
            final String[] section = itemString.split(",");
            mCountryName = section[0];
            mStateCode = section[1];
            mSortPinyinName = section[2];

            mSpell = getSpell(mSortPinyinName);

            mHeaderLetter = mSortPinyinName.substring(0, 1);
        }
    }

    public static String getSpell(String name) {
        String[] syllables = null;
        StringBuilder initials = new StringBuilder();
        // Takes the first character of each space-separated syllable. A double space gives an
        // empty syllable whose [0] throws, and a null name also throws. Either exception is caught
        // and the initials gathered so far are returned, so "ab  cd" gives "A".
        try {
            syllables = name.split(" ");
            for (String syllable : syllables) {
                initials.append(syllable.toCharArray()[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return initials.toString().toUpperCase();
    }

    public void IsNeedShowHeaderLetter(SectionListItem lastItem) {
        // Only ever sets the flag to true and never clears it, so it must be called with the
        // preceding item in sorted order.
        if (!mHeaderLetter.equals(lastItem.mHeaderLetter)) {
            mIsNeedShowHeader = true;
        }
    }

    @Override
    public int compareTo(Object another) {
        // Arguments that are not a SectionListItem compare as equal.
        if (another instanceof SectionListItem) {
            return mChinaCollator.compare(mSortPinyinName, ((SectionListItem) another).mSortPinyinName);
        } else {
            return 0;
        }
    }

    public void sectionLog() {
        Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>");
        Log.d(TAG, "mCountryName is : " + mCountryName);
        Log.d(TAG, "mStateCode is : " + mStateCode);
        Log.d(TAG, "mHeaderLetter is : " + mHeaderLetter);
        Log.d(TAG, "mSortPinyinName is : " + mSortPinyinName);
        Log.d(TAG, "mSpell is : " + mSpell);
        Log.d(TAG, "mIsNeedShowHeader is : " + mIsNeedShowHeader);
        Log.d(TAG, "<<<<<<<<<<<<<<<<<<<<<<<");
    }
}
