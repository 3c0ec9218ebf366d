/*
 * Pages through a list of fragments supplied by the caller. It returns them by position and takes
 * the page count from the list's size.
 */
package com.dornezo.lagenio.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {


    private List<Fragment> fragments;


    public MainFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE marks every page as changed, so notifyDataSetChanged recreates
        // all pages instead of keeping the existing ones.
        return POSITION_NONE;
    }
}
