/*
 * Supplies the main screen's tab pages from a fixed list of fragments, in list order. The page
 * count always follows the list's size.
 */
package com.zallavel.driver.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallavel.driver.fragment.BaseFragment;

import java.util.List;

/** Pages of the main screen's tabs; only the current page is resumed. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so its order is the page order.
     */
    private final List<BaseFragment> mFragments;

    public TabPagerAdapter(FragmentManager manager, List<BaseFragment> fragments) {
        // Only the visible page is moved to RESUMED, and the other pages created by the pager stay
        // at STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Hands back the fragment from the list itself. FragmentPagerAdapter calls this only when
        // no fragment for the position is already held in the manager.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
