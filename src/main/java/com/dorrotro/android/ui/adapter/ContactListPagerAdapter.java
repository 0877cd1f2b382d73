package com.dorrotro.android.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorrotro.android.R;
import com.dorrotro.android.ui.fragment.ContactGroupList;
import com.dorrotro.android.ui.fragment.ContactUserList;

/**
 * Two fixed pages: contacts at 0 and groups at 1. getItem, getPageTitle and getCount must stay in
 * step, and positions outside 0–1 yield null.
 */
public class ContactListPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public ContactListPagerAdapter(final Context context, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ContactUserList();
        } else if (position == 1) {
            return new ContactGroupList();
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.contacts);
        } else if (position == 1) {
            return context.getString(R.string.groups);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
