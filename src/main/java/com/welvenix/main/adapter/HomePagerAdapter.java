/*
 * Supplies the two home tabs to a ViewPager: position 0 builds a NewHomeFragment and position 1 a
 * HomePagerFragment with category id "10", the id HomeAdapter labels as six-line tab. Titles come
 * from tabTitle, whose length is also the page count.
 */
package com.welvenix.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welvenix.main.fragment.HomePagerFragment;
import com.welvenix.main.fragment.imp.NewHomeFragment;

/**
 * Home 界面 VP 页面适配器
 * 包含两个子页：
 * - 文本谱
 * - 六线谱
 */
public final class HomePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] tabTitle = new String[]{"文本谱", "六线谱"};

    public HomePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new NewHomeFragment();
        } else if (position == 1) {
            HomePagerFragment homePagerFragment = new HomePagerFragment();
            homePagerFragment.setCatId("10");
            return homePagerFragment;
        }
        // Any position other than 0 or 1 throws, so adding a title to tabTitle also needs a branch
        // here.
        throw new IllegalArgumentException("Unsupported home page position: " + position);
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }
}
