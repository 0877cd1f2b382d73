/*
 * Supplies the tabs of a ViewPager, building each page's fragment and its localized title from the
 * given context.
 */
package com.dorrotro.android.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorrotro.android.R;
import com.dorrotro.android.ui.fragment.ContactGroupList;
import com.dorrotro.android.ui.fragment.ContactUserList;
import com.dorrotro.android.ui.fragment.chatListFragment.ChatListFragment;

/**
 * Three fixed pages: contacts at 0, groups at 1 and chats at 2. getItem, getPageTitle and getCount
 * must stay in step, and positions outside 0–2 yield null.
 */
public class ContactListPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used only to resolve the tab title strings.
     */
    private final Context context;

    public ContactListPagerAdapter(final Context context, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }


    /**
     * FragmentPagerAdapter asks for a page here only when it holds no fragment for that position
     * yet, so each tab's fragment is built on first use rather than on every swipe.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ContactUserList();
        } else if (position == 1) {
            return new ContactGroupList();
        } else if (position == 2) {
            return new ChatListFragment();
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
        } else if (position == 2) {
            return context.getString(R.string.chats);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // Fixed page count; raising it without adding branches to getItem and getPageTitle would
        // give the pager null fragments and titles.
        return 3;
    }
}
