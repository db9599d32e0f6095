package com.draberen.account.ui.activity.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseCountryActivityTest {
    final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    public static String names(List<SectionListItem> items) {
        StringBuilder names = new StringBuilder();
        for (SectionListItem item : items) {
            names.append(names.length() == 0 ? "" : ",").append(item.mCountryName);
        }
        return names.toString();
    }

    @Test
    public void searchMatchesNamesOrTheSortKeysInitials() {
        ChooseCountryActivity activity = Robolectric.setupActivity(ChooseCountryActivity.class);
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("Germany", names(activity.searchCountries("GERM")));
        assertEquals("United States,United Kingdom", names(activity.searchCountries("UNITED")));

        Locale.setDefault(Locale.CHINA);
        // initials of the sort key's syllables, also when one syllable gives two letters
        assertEquals("China", names(activity.searchCountries("ZG")));
        assertEquals("China", names(activity.searchCountries("ZHG")));
        assertEquals("Singapore", names(activity.searchCountries("XJP")));
        assertTrue(activity.searchCountries("QQQ").isEmpty());
    }
}
