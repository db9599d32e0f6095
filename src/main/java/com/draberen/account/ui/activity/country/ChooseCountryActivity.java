/*
 * Shows a sectioned, sorted list of countries built from a string array resource, lets the user
 * jump to a letter with a QuickBar or search by text, and finishes with the picked item as the
 * activity result. onCreate measures the screen width and creates the shared AnimatorSet before
 * initView builds the items, sorts them, numbers their positions and connects both the pinned list
 * and the search result list to one click listener. Typed text runs a SearchTask off the main
 * thread, and its result replaces the adapter of the result list. The searchMode flag decides how
 * back presses, stops and search bar animation ends behave.
 */
package com.draberen.account.ui.activity.country;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import account.ui.adapter.CountryAdapter;
import account.ui.adapter.PinnedCountryAdapter;
import account.util.CommonUtils;

import com.draberen.account.R;
import com.draberen.account.ui.activity.AccountActivity;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import smartisan.widget.SearchBar;
import smartisan.widget.SearchBarEditText;
import smartisan.widget.QuickBar;

public class ChooseCountryActivity extends AccountActivity
    implements QuickBar.QBListener, QuickBar.QBHideListener, QuickBar.SurnameListener
{
    /**
     * Registered in onCreate and unregistered in onDestroy; when the broadcast arrives the
     * activity finishes without calling setResult, so the caller gets RESULT_CANCELED.
     */
    public class ConfigChangeReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The filter admits only this action, so this check repeats it.
            if (intent.getAction().equals("android.intent.action.CONFIGURATION_CHANGED"))
                ChooseCountryActivity.this.finish();
        }

    }

    /**
     * Runs one query off the UI thread; a new query cancels the previous task with cancel(true),
     * and a cancelled AsyncTask calls onCancelled instead of onPostExecute, so older results never
     * reach the list.
     */
    public class SearchTask extends AsyncTask<String, Void, List<SectionListItem>>
    {

        @Override
        public List<SectionListItem> doInBackground(String... as)
        {
            // Only the first argument is read; null or empty text yields null, which
            // showSearchResultList ignores, so the last results stay on screen.
            String s = as[0];
            if (s != null && s.length() > 0)
                return searchCountries(s.toUpperCase());
            return null;
        }

        @Override
        public void onPostExecute(List<SectionListItem> list)
        {
            super.onPostExecute(list);
            // onPostExecute runs on the UI thread, so the result list can be changed here.
            showSearchResultList(list);
        }

    }


    /**
     * Shared set for entering search mode, created by ensureAnimatorSet; its listener and
     * animators are attached only on the first enterSearchMode call and the set is restarted on
     * later calls.
     */
    public AnimatorSet animatorSet;
    /**
     * Taps on the dim overlay hide the keyboard at once and cancel search mode 100 ms later,
     * skipping the cancel if the search bar has already left search mode by then.
     */
    public View.OnClickListener backgroundClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view)
        {
            if (view.getId() == R.id.list_background)
            {
                hideKeyboard(searchBar);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run()
                    {
                        if (searchBar != null && searchBar.isSearchMode())
                            searchBar.onClickCancelView(true);
                    }
                }, 100L);
            }
        }
    };
    public ConfigChangeReceiver configReceiver;
    /**
     * Sorted master list filled once in initView; both search paths filter it, and clearCountries
     * sets it to null in onDestroy.
     */
    public List<SectionListItem> countries;
    public PinnedCountryAdapter countryAdapter;
    public TextView emptyView;
    public Handler handler;
    public QuickBar letterBar;
    /**
     * Dim overlay whose alpha moves between 0 and 0.6 as search mode starts and ends.
     */
    public ImageView listBackground;
    public android.widget.AdapterView.OnItemClickListener itemClickListener;
    public android.widget.AbsListView.OnScrollListener scrollListener;
    public LinearLayout screenLayout;
    public PinnedHeaderListView sectionListView;
    /**
     * True from enterSearchMode until animateSearchBar or an item click; it stops enterSearchMode
     * from running twice and steers onBackPressed and onStop.
     */
    public boolean searchMode;
    public ListView searchResultList;
    public SearchBar searchBar;
    /**
     * Display width in pixels measured in onCreate; the width animator starts from it.
     */
    public int screenWidth;
    /**
     * Latest running SearchTask, or null after the search text is cleared.
     */
    public SearchTask searchTask;

    public ChooseCountryActivity()
    {
        countries = new ArrayList<SectionListItem>();
        handler = new Handler();
        // Shared by the country adapter and the search result list.
        scrollListener = new android.widget.AbsListView.OnScrollListener()
        {

            @Override
            public void onScroll(AbsListView abslistview, int i, int j, int k)
            {
            }

            @Override
            public void onScrollStateChanged(AbsListView abslistview, int scrollState)
            {
                // Only state changes count. Any non-idle state hides the keyboard and the letter
                // grid.
                if (lastScrollState != scrollState && searchBar != null)
                {
                    lastScrollState = scrollState;
                    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    {
                        hideKeyboard(searchBar);
                        hideLetterGrid();
                        return;
                    }
                }
            }

            // Starts idle, so the first move away from idle counts as a change.
            int lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        };
        // Used by both the pinned list and the search result list.
        itemClickListener = new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
            {
                // Positions include header views; with one header, a tap at position 3 reads item
                // 2.
                int itemPosition = position - sectionListView.getHeaderViewsCount();
                // Taps on header views give negative values and are ignored.
                if (itemPosition > -1 && itemPosition < adapterview.getCount())
                {
                    // Cleared before finishing so the following onStop does not run
                    // animateSearchBar.
                    searchMode = false;
                    SectionListItem sectionlistitem = (SectionListItem)adapterview.getItemAtPosition(itemPosition);
                    returnSelectedCountry(sectionlistitem);
                }
            }
        };
    }

    /**
     * Leaves search mode by sliding screenLayout back to translationY 0 over 200 ms, then shows
     * the letter bar and hides the overlay. With fullAnimation the height reset waits for the
     * slide to end; without it the height is reset first and the keyboard is hidden too.
     */
    public final void animateSearchBar(boolean fullAnimation)
    {
        setListBackgroundClickable(false);
        if (fullAnimation)
        {
            // Restores the title bar shadow that enterSearchMode turned off.
            titleBar.setShadowVisible(true);
            ObjectAnimator slideBack = ObjectAnimator.ofFloat(screenLayout, "translationY", new float[] {
                0.0F
            });
            slideBack.setDuration(200L);
            final AnimatorSet animatorset = new AnimatorSet();
            animatorset.setInterpolator(new LinearInterpolator());
            animatorset.addListener(new android.animation.Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animator)
                {
                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    // The enlarged height set on entering search mode is dropped only after the slide
                    // back finishes.
                    screenLayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
                    handler.post(new Runnable() {

                        @Override
                        public void run()
                        {
                            letterBar.setVisibility(View.VISIBLE);
                            listBackground.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {
                }

                @Override
                public void onAnimationStart(Animator animator)
                {
                }
            });
            // The overlay fades from 0.6 to 0 only when the editor is empty; with text typed,
            // showSearchResults has already set the overlay to GONE, so only the slide runs.
            if (TextUtils.isEmpty(((SearchBarEditText)searchBar.getSearchEditor()).getText().toString()))
            {
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(listBackground, "alpha", new float[] {
                    0.6F, 0.0F
                });
                fadeOut.setDuration(200L);
                animatorset.play(slideBack).with(fadeOut);
            } else
            {
                animatorset.play(slideBack);
            }
            // Starting is posted to the handler, so the set starts on a later pass of the message
            // loop.
            handler.post(new Runnable() {

                @Override
                public void run()
                {
                    animatorset.start();
                }
            });
            // Cleared before the slide finishes, so a back press during the slide is handled as if
            // search mode were already over.
            searchMode = false;
            return;
        } else
        {
            // The height is reset at once instead of after the slide.
            screenLayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
            handler.post(new Runnable() {

                @Override
                public void run()
                {
                    hideKeyboard(searchBar);
                    letterBar.setVisibility(View.VISIBLE);
                    listBackground.setVisibility(View.GONE);
                }
            });
            ObjectAnimator slideBack = ObjectAnimator.ofFloat(screenLayout, "translationY", new float[] {
                0.0F
            });
            slideBack.setDuration(200L);
            slideBack.start();
            searchMode = false;
            return;
        }
    }

    /**
     * Called from onCreate; enterSearchMode uses animatorSet without a null check, so this must
     * run first.
     */
    public final void ensureAnimatorSet()
    {
        if (animatorSet == null)
            animatorSet = new AnimatorSet();
    }

    /**
     * Returns early when already in search mode. Otherwise it makes the overlay clickable, removes
     * the title bar shadow, grows screenLayout by the title bar height and slides it up by the
     * same amount while the overlay fades in, all over 200 ms.
     */
    public final void enterSearchMode()
    {
        if (searchMode)
            return;
        setListBackgroundClickable(true);
        titleBar.setShadowVisible(false);
        // With a 1800 px layout and a 144 px title bar dimension, the new height is 1944 px and
        // the slide below moves the layout up 144 px.
        screenLayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, (int)((float)screenLayout.getHeight() + getResources().getDimension(smartisan.widget.R.dimen.titlebar_height))));
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(screenLayout, "translationY", new float[] {
            -getResources().getDimension(smartisan.widget.R.dimen.titlebar_height)
        });
        slideUp.setDuration(200L);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(listBackground, "alpha", new float[] {
            0.0F, 0.6F
        });
        fadeIn.setDuration(200L);
        // Runs from screenWidth down to screenWidth minus 60 dp converted by CommonUtils.dpToPx.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(new int[] {
            screenWidth, screenWidth - CommonUtils.dpToPx(this, 60F)
        });
        widthAnimator.setDuration(200L);
        // Only the first call attaches the listener and builds the play order; later calls restart
        // the set built from the first call's animators.
        if (animatorSet.getListeners() == null || animatorSet.getListeners().isEmpty())
        {
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.addListener(new android.animation.Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animator)
                {
                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    // The keyboard is requested only after all three animators end, posted to the
                    // handler.
                    handler.post(new Runnable() {

                        @Override
                        public void run()
                        {
                            listBackground.setClickable(true);
                            showKeyboard(searchBar);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {
                }

                @Override
                public void onAnimationStart(Animator animator)
                {
                    // At start the letter grid closes, the letter bar hides, the overlay appears
                    // and any open keyboard is hidden.
                    hideLetterGrid();
                    letterBar.setVisibility(View.GONE);
                    listBackground.setVisibility(View.VISIBLE);
                    hideKeyboard(searchBar);
                }
            });
            animatorSet.play(widthAnimator).with(slideUp).with(fadeIn);
        }
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                animatorSet.start();
            }
        });
        // Set right away, before the posted start runs.
        searchMode = true;
    }

    /**
     * Keeps items whose mSpell starts with the query or whose pinyin syllables match it by
     * initials, in the order of the sorted list.
     */
    public final List<SectionListItem> filterCountriesBySpell(String s)
    {
        ArrayList<SectionListItem> arraylist = new ArrayList<SectionListItem>();
        Iterator iterator = countries.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            SectionListItem sectionlistitem = (SectionListItem)iterator.next();
            if (sectionlistitem.mSpell.startsWith(s) || matchesPinyinInitials(sectionlistitem, s))
                arraylist.add(sectionlistitem);
        } while (true);
        return arraylist;
    }

    /**
     * Returns mPositionForListView of the first item with that header letter, which after sorting
     * is the start of the section, or -1 when no item has it.
     */
    public final int findPositionByLetter(String s)
    {
        Iterator iterator = countries.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            SectionListItem sectionlistitem = (SectionListItem)iterator.next();
            if (sectionlistitem.mHeaderLetter.equals(s))
                return sectionlistitem.mPositionForListView;
        } while (true);
        return -1;
    }

    public final void hideKeyboard(View view)
    {
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing when the bar is absent, already animating or already hidden.
     */
    public final void hideLetterGrid()
    {
        if (letterBar == null || letterBar.isPerformingAnim() || letterBar.isLetterGridHide())
        {
            return;
        } else
        {
            letterBar.hideLetterGrid();
            return;
        }
    }

    @Override
    public void hideSoftInput()
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method manager reports it is active.
        if (inputmethodmanager.isActive())
            inputmethodmanager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
    }

    /**
     * Items must be sorted before assignSectionPositions numbers them, and both must happen before
     * the adapter is built over the list.
     */
    public final void initView()
    {
        screenLayout = (LinearLayout)findViewById(R.id.conversation_screen_relative);
        sectionListView = (PinnedHeaderListView)findViewById(R.id.section_list_view);
        searchBar = (SearchBar)findViewById(R.id.searchbar);
        searchBar.setListener(new SearchBar.ListenerAdapter() {

            @Override
            public void exeAnimationEnd()
            {
                // Runs when the search bar's own animation ends; its mode decides whether search
                // mode is entered or left.
                if (searchBar.isSearchMode())
                    enterSearchMode();
                else
                    animateSearchBar(true);
            }

            @Override
            public void onClickSearchEdit()
            {
            }

            @Override
            public void onClickSearchLeftIcon()
            {
                searchBar.onClickSearchEditor(true);
            }

            @Override
            public void searchText(String s)
            {
                // Non-empty text shows the result list, cancels any running task and starts a new
                // one; empty text cancels the task and shows the country list again.
                if (!TextUtils.isEmpty(s))
                {
                    showSearchResults();
                    if (searchTask != null)
                    {
                        searchTask.cancel(true);
                        searchTask = null;
                    }
                    searchTask = new SearchTask();
                    searchTask.execute(new String[] {
                        s
                    });
                    return;
                } else
                {
                    if (searchTask != null)
                    {
                        searchTask.cancel(true);
                        searchTask = null;
                    }
                    showCountryList();
                    return;
                }
            }
        });
        listBackground = (ImageView)findViewById(R.id.list_background);
        listBackground.setOnClickListener(backgroundClickListener);
        listBackground.setVisibility(View.GONE);
        emptyView = (TextView)findViewById(R.id.search_empty_view);
        // Each entry of the string array becomes one SectionListItem through its constructor.
        String countryEntries[] = getResources().getStringArray(R.array.countries_name_code);
        int i = countryEntries.length;
        for (int k = 0; k < i; k++)
        {
            SectionListItem item = new SectionListItem(countryEntries[k]);
            countries.add(item);
        }

        // Sorting relies on SectionListItem's natural ordering.
        Collections.sort(countries);
        assignSectionPositions(countries);
        countryAdapter = new PinnedCountryAdapter(countries, getLayoutInflater());
        // The name comes from the launching intent and is null when the caller did not set the
        // extra.
        countryAdapter.setSelectedCountry(getIntent().getStringExtra("selected_country_name"));
        countryAdapter.setOnScrollListener(scrollListener);
        letterBar = (QuickBar)findViewById(R.id.letter_bar);
        letterBar.setQBListener(this);
        letterBar.setSurnameListener(this);
        sectionListView.setAdapter(countryAdapter);
        // The list reports scrolling to the adapter, which is given scrollListener above.
        sectionListView.setOnScrollListener(countryAdapter);
        sectionListView.setOnItemClickListener(itemClickListener);
        sectionListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.accounts_sections, sectionListView, false));
        searchResultList = (ListView)findViewById(R.id.listview);
        searchResultList.setOnItemClickListener(itemClickListener);
        searchResultList.setOnScrollListener(scrollListener);
    }

    // Checks whether the typed letters can be matched, in order, against the
    // space-separated pinyin syllables of the item, allowing jumps between syllables.
    public static boolean matchesPinyinInitials(SectionListItem sectionlistitem, String s)
    {
        // Syllables are split on single spaces.
        String syllableNames[] = sectionlistitem.mSortPinyinName.split(" ");
        char syllables[][] = (char[][])Array.newInstance(Character.TYPE, new int[] {
            syllableNames.length, 10
        });
        // Each row is replaced by the syllable's own characters, so its length equals the syllable
        // length.
        for (int i = 0; i < syllableNames.length; i++)
            syllables[i] = syllableNames[i].toCharArray();

        char typed[] = s.toCharArray();
        int syllableCount = syllables.length;
        int j = 0;
        int syllableIndex = 0;
// j walks the typed letters, syllableIndex the syllables and l the letter within the current
// syllable. continue outer restarts the inner loop with l at 0. The comparison is case-sensitive,
// and queries arrive here uppercased by SearchTask. Example: with syllables ZHONG GUO and typed
// ZHG, Z and H match in ZHONG, G fails against O, the next syllable starts with G, so all three
// letters are used and the result is true.
outer:
        while (true)
        {
            int l = 0;
            while (j < typed.length && syllableIndex < syllableCount)
            {
                if (l < syllables[syllableIndex].length && typed[j] == syllables[syllableIndex][l])
                {
                    j++;
                    l++;
                    continue;
                }
                // A mismatch in the last syllable gives false.
                if (syllableIndex == syllableCount - 1)
                    return false;
                syllableIndex++;
                // When the next syllable does not begin with the current typed letter, matching
                // backs up to an earlier typed letter that does.
                if (typed[j] != syllables[syllableIndex][0])
                {
                    // If the first typed letter fails, matching restarts at letter 0 of the new
                    // syllable.
                    if (j <= 0)
                        continue outer;
                    while (--j >= 0 && typed[j] != syllables[syllableIndex][0]) ;
                    // No earlier typed letter equals the initial, so that syllable is skipped and
                    // matching starts again from the first typed letter.
                    if (j < 0)
                    {
                        syllableIndex++;
                        j = 0;
                        continue outer;
                    }
                }
                // The syllable's initial counts as matching typed[j], so comparison resumes at its
                // second letter.
                j++;
                l = 1;
            }
            // True only when every typed letter was used; running out of syllables first gives
            // false.
            return j == typed.length;
        }
    }

    /**
     * The item is returned with RESULT_OK as a Serializable under country, and it is null when
     * backing out.
     */
    public final void returnSelectedCountry(SectionListItem sectionlistitem)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("country", sectionlistitem);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns null for empty input. In a zh locale, all-capital Latin queries match by spell or
     * pinyin initials and other queries by substring of the name; in other locales the uppercased
     * name must contain the query or the spell must start with it.
     */
    public final List<SectionListItem> searchCountries(String s)
    {
        if (TextUtils.isEmpty(s))
            return null;
        List<SectionListItem> arraylist = new ArrayList<SectionListItem>();
        // The pattern rejects digits and spaces, so "Z1" uses the substring branch.
        if (Locale.getDefault().getLanguage().startsWith("zh") && s.matches("[A-Z]*"))
        {
            arraylist = filterCountriesBySpell(s);
        } else
        {
            if (Locale.getDefault().getLanguage().startsWith("zh"))
            {
                Iterator iterator = countries.iterator();
                while (iterator.hasNext()) 
                {
                    SectionListItem sectionlistitem = (SectionListItem)iterator.next();
                    if (sectionlistitem.mCountryName.contains(s))
                        arraylist.add(sectionlistitem);
                }
            } else
            {
                Iterator iterator = countries.iterator();
                while (iterator.hasNext()) 
                {
                    SectionListItem sectionlistitem = (SectionListItem)iterator.next();
                    if (sectionlistitem.mCountryName.toUpperCase().contains(s) || sectionlistitem.mSpell.startsWith(s))
                        arraylist.add(sectionlistitem);
                }
            }
        }
        return arraylist;
    }

    /**
     * Turning clicks off also hides the empty-result text.
     */
    public final void setListBackgroundClickable(boolean clickable)
    {
        listBackground.setClickable(clickable);
        if (!clickable)
            emptyView.setVisibility(View.GONE);
    }

    /**
     * Switches back from the result list to the sectioned list and letter bar, and shows the
     * overlay.
     */
    public final void showCountryList()
    {
        listBackground.setVisibility(View.VISIBLE);
        letterBar.setVisibility(View.VISIBLE);
        sectionListView.setVisibility(View.VISIBLE);
        searchResultList.setVisibility(View.GONE);
    }

    /**
     * toggleSoftInput adds a forced show request (SHOW_FORCED, HIDE_IMPLICIT_ONLY) on top of
     * showSoftInput.
     */
    public final void showKeyboard(View view)
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmethodmanager.showSoftInput(view, 0);
        inputmethodmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public final void showSearchResultList(List<SectionListItem> list)
    {
        // Null means no search ran, and the current list is left as it is.
        if (list == null)
            return;
        if (list.size() == 0)
        {
            searchResultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else
        {
            searchResultList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // A new adapter is set even for an empty list, so old results are dropped.
        CountryAdapter countryadapter = new CountryAdapter(this, getLayoutInflater(), list);
        searchResultList.setAdapter(countryadapter);
    }

    public final void showSearchResults()
    {
        listBackground.setVisibility(View.GONE);
        letterBar.setVisibility(View.GONE);
        sectionListView.setVisibility(View.GONE);
        searchResultList.setVisibility(View.VISIBLE);
    }

    /**
     * Numbers each item by its index and flags the first item of each letter run for a header;
     * letters A, A, B give true, false, true.
     */
    public final void assignSectionPositions(List<SectionListItem> list)
    {
        int i = list.size();
        for (int j = 0; j < i; j++)
        {
            list.get(j).mPositionForListView = j;
            if (j == 0)
                list.get(j).mIsNeedShowHeader = true;
            else
            if (list.get(j).mHeaderLetter.equals(list.get(j - 1).mHeaderLetter))
                list.get(j).mIsNeedShowHeader = false;
            else
                list.get(j).mIsNeedShowHeader = true;
        }

    }

    public final void clearCountries()
    {
        // A second call finds null and does nothing.
        if (countries != null)
        {
            countries.clear();
            countries = null;
        }
    }

    @Override
    public List<String> getMatchedSurnames(String s)
    {
        // Returns null for every query.
        return null;
    }

    /**
     * Back first leaves search mode, then closes an open letter grid, and only then finishes with
     * a null country.
     */
    @Override
    public void onBackPressed()
    {
        if (searchMode)
        {
            animateSearchBar(true);
            return;
        }
        if (letterBar != null && !letterBar.isLetterGridHide())
        {
            letterBar.hideLetterGrid();
            return;
        } else
        {
            returnSelectedCountry(null);
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.accounts_choose_country);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        // Creates the set that enterSearchMode needs before any search bar callback can arrive.
        ensureAnimatorSet();
        initView();
        initTitleBar(R.string.register_edit_country_name, true, false);
        configReceiver = new ConfigChangeReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(configReceiver, intentfilter);
    }

    @Override
    public void onDestroy()
    {
        // The list is released before the receiver is unregistered.
        clearCountries();
        unregisterReceiver(configReceiver);
        super.onDestroy();
    }

    @Override
    public void onLetterGridHidden()
    {
    }

    @Override
    public void onLetterGridShow()
    {
        // Opening the letter grid hides the soft keyboard.
        hideSoftInput();
    }

    @Override
    public boolean onLetterChanged(String s, int i)
    {
        // A found letter scrolls the list to its section and returns true.
        int position = findPositionByLetter(s);
        if (position != -1)
        {
            sectionListView.setSelection(position);
            return true;
        }
        // A missing letter gives false, and the toast appears only when the second argument is 1.
        if (i == 1)
            Toast.makeText(this, getString(R.string.no_contact_started_with_letter, new Object[] {
                s
            }), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Search mode is left with the layout restored to full size at once, before stopping; only the
     * slide back still animates.
     */
    @Override
    public void onStop()
    {
        if (searchMode)
            animateSearchBar(false);
        super.onStop();
    }

    @Override
    public void onSurnameClicked(String s)
    {
    }

}
