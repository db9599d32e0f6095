/*
 * Hosts a stack of child pages inside a FrameLayout built in code, switching among a main page and
 * three secondary pages keyed by the tags "main", "history", "game" and "ignore". Page changes go
 * through showFragment, which creates or reuses the child for a tag, hides or removes the current
 * one and records currentTag and currentFragment. The click, back, title-bar and hidden-state
 * handlers then forward to currentFragment. Secondary pages are pushed on the child back stack so
 * onBackPressed can pop them, while "main" replaces the current page. The current tag survives
 * recreation and is reapplied on every resume by handleArguments, which also passes a requested
 * tab index and update flag to the shown page.
 */
package com.mitara.common.core.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.store.helper.ToolbarHelper;

import com.mitara.common.R;
import com.mitara.common.ui.fragment.BasicFragment;

public class AppManagerFragment extends BasicFragment {

    /**
     * The page currently shown, or null before the first showFragment; most callbacks are
     * forwarded to it.
     */
    public AbstractFragment currentFragment;

    /**
     * Compared in showFragment, so asking for the tag already shown skips the transaction and only
     * merges arguments.
     */
    public String currentTag = null;

    public FragmentManager childFragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here so onCreateView can look up restored children; every transaction in this
        // class goes through it.
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The add calls in showFragment and the findFragmentById lookup in onBackPressed use this
        // id, so the pages attach to this frame.
        root.setId(R.id.fragment_manager_container);
        // After recreation the child manager restores the pages itself; only the reference to the
        // current one is reattached by tag, without a transaction.
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("fragment_tag");
            if (!TextUtils.isEmpty(currentTag) && childFragmentManager != null) {
                currentFragment = getOrCreateFragment(currentTag);
            }
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hidden-state changes reach only the shown page; the base class handles them only when no
        // page is set.
        if (currentFragment != null) {
            currentFragment.onHiddenChanged(hidden);
        } else {
            super.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onClick(View v) {
        // The three entry views open their pages, the toolbar back view runs the same path as the
        // back key with false, and any other click goes to the shown page.
        int viewId = v.getId();
        if (viewId == R.id.history_layout_enter) {
            showFragment("history", null);
        } else if (viewId == R.id.game_reservation_layout_enter) {
            showFragment("game", null);
        } else if (viewId == R.id.update_hide_apps || viewId == R.id.hidden_bottom_arrow) {
            showFragment("ignore", null);
        } else if (viewId == R.id.toolbar_back) {
            onBackPressed(false);
        } else if (currentFragment != null) {
            currentFragment.onClick(v);
        }
    }

    @Override
    public void onButtonClick(int id, int viewIndex, boolean checked, Bundle args) {
        if (currentFragment != null) {
            currentFragment.onButtonClick(id, viewIndex, checked, args);
        } else {
            super.onButtonClick(id, viewIndex, checked, args);
        }
    }

    @Override
    public boolean onBackPressed(boolean... keyBackOrHome) {
        // With no page, true is returned; the main page decides alone and its result is passed
        // through. Any other page is asked first, and false is returned whether or not it was
        // popped.
        if (currentFragment == null) {
            return true;
        }
        if (currentFragment instanceof MainFragment) {
            return currentFragment.onBackPressed(keyBackOrHome);
        }
        boolean ret = currentFragment.onBackPressed(keyBackOrHome);
        if (ret) {
            // The pop reverses the last pushed showFragment transaction: the hide becomes a show
            // and the add becomes a remove. currentFragment is then pointed at the page that is
            // visible again, or "main" is shown when no page is left.
            boolean hasPopedBack = childFragmentManager.popBackStackImmediate();
            if (hasPopedBack) {
                // After the pop, the page being left is removed in its own transaction, and the
                // frame's page is looked up by container id to become current.
                FragmentTransaction ft = childFragmentManager.beginTransaction()
                        .remove(currentFragment);
                ft.commitAllowingStateLoss();
                Fragment top = childFragmentManager.findFragmentById(R.id.fragment_manager_container);
                if (top instanceof AbstractFragment && top != currentFragment) {
                    currentFragment = (AbstractFragment) top;
                    currentTag = top.getTag();
                } else {
                    // currentFragment is cleared so showFragment does not queue a second remove of
                    // the page just left, and currentTag is cleared so "main" counts as a change.
                    currentFragment = null;
                    currentTag = null;
                    showFragment("main", null);
                }
            } else {
                // With nothing left on the back stack, the main page replaces the current one.
                showFragment("main", null);
            }
            currentFragment.updateTitleBar();
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in onCreateView and handleArguments to restore the shown page.
        outState.putString("fragment_tag", currentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page to show is reapplied each time.
        handleArguments();
    }

    public final void handleArguments() {
        // Without arguments the remembered tag, or "main" when none, is shown again; since
        // showFragment skips an unchanged tag this does nothing when the page is already shown.
        if (getArguments() == null || getArguments().isEmpty()) {
            if (TextUtils.isEmpty(currentTag)) {
                showFragment("main", null);
            } else {
                showFragment(currentTag, null);
            }
            return;
        }

        // The target tag defaults to "main". The tab index is always forwarded, as -1 when absent,
        // and the update flag only when true; for example arguments {fragment_tag: "ignore"} show
        // the ignore page with {show_list: -1}.
        String targetTag = getArguments().getString("fragment_tag", "main");
        int index = getArguments().getInt("show_list", -1);
        boolean updateAllApps = getArguments().getBoolean("is_update_all_apps");
        // Cleared after reading so a later resume does not apply the same request again.
        getArguments().clear();

        Bundle bundle = new Bundle();
        bundle.putInt("show_list", index);
        if (updateAllApps) {
            bundle.putBoolean("is_update_all_apps", updateAllApps);
        }
        showFragment(targetTag, bundle);
    }

    @Override
    public String getCurrentTag() {
        return "myapp";
    }

    @Override
    public boolean updateTitleBar() {
        // The shown page gets the first chance to set up the toolbar; the generic toolbar is used
        // only when it returns false or no page is set.
        if (currentFragment != null && currentFragment.updateTitleBar()) {
            return true;
        }
        return ToolbarHelper.setupMyAppToolbar(getActivity(), this);
    }

    /**
     * A child already registered under the tag, such as one restored by the manager, is reused;
     * otherwise a new page is built for the four known tags, and any other tag yields null.
     */
    public AbstractFragment getOrCreateFragment(String targetTag) {
        AbstractFragment target = null;
        Fragment f = childFragmentManager.findFragmentByTag(targetTag);
        if (f != null && f instanceof AbstractFragment) {
            return (AbstractFragment) f;
        }

        if (TextUtils.equals(targetTag, "main")) {
            target = new MainFragment();
        } else if (TextUtils.equals(targetTag, "history")) {
            target = new AccountHistoryFragment();
        } else if (TextUtils.equals(targetTag, "game")) {
            target = new GameReservationFragment();
        } else if (TextUtils.equals(targetTag, "ignore")) {
            target = new IgnoreUpdateFragment();
        }
        return target;
    }

    public void showFragment(String targetTag, Bundle bundle) {
        boolean needOptionsChange = !TextUtils.equals(targetTag, "main");
        boolean changed = !TextUtils.equals(targetTag, currentTag);
        if (changed) {
            FragmentTransaction ft = childFragmentManager.beginTransaction();
            final AbstractFragment target = getOrCreateFragment(targetTag);
            // Secondary pages hide the current page instead of removing it and go on the back
            // stack with push and pop animations, so popping restores the hidden page.
            if (needOptionsChange) {
                ft.setCustomAnimations(
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                if (!target.isAdded()) {
                    ft.add(R.id.fragment_manager_container, target, targetTag);
                } else {
                    ft.show(target);
                }
                ft.addToBackStack(null);
            } else {
                // The main page removes the current page outright and adds no back stack entry.
                if (currentFragment != null) {
                    ft.remove(currentFragment);
                }
                if (!target.isAdded()) {
                    ft.add(R.id.fragment_manager_container, target, targetTag);
                } else {
                    ft.show(target);
                }
            }
            // The commit runs later, but the fields are updated now so calls made before it
            // executes already see the new page.
            ft.commit();
            currentTag = targetTag;
            currentFragment = target;
        }
        // New keys are merged into existing arguments, so values such as show_list also reach a
        // page that is already shown.
        if (bundle != null && !bundle.isEmpty()) {
            Bundle b = currentFragment.getArguments();
            if (b == null) {
                currentFragment.setArguments(bundle);
            } else {
                b.putAll(bundle);
            }
        }
    }
}
