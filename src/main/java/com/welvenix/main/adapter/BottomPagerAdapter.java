/*
 * Serves a replaceable list of fragments to a ViewPager, recreating pages after each setFragments
 * call.
 */
package com.welvenix.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BottomPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public BottomPagerAdapter(FragmentManager fm) {
        super(fm, 0);
        fragments = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        // The caller's list is kept by reference, not copied, and must not be null since getCount
        // calls size() on it.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
