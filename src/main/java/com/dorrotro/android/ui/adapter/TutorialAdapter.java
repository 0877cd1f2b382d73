/*
 * Backs a swipeable onboarding pager with five tutorial pages, each a TutorialFragment built from
 * a title, a description and an illustration resource.
 */
package com.dorrotro.android.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorrotro.android.R;
import com.dorrotro.android.ui.fragment.TutorialFragment;

public class TutorialAdapter extends FragmentPagerAdapter {

    /**
     * Must match the number of cases in getItem, because the pager asks for a fragment at every
     * position below this count.
     */
    private static int PAGE_NUMBERS = 5;

    public TutorialAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this when it needs to create a page's fragment, and any position outside
        // 0 to 4 falls through to null.
        switch (position) {
            case 0:
                return TutorialFragment.newInstance(R.string.tutorial_title_1, R.string.tutorial_description_1, R.drawable.art_welcome);
            case 1:
                return TutorialFragment.newInstance(R.string.tutorial_title_2, R.string.tutorial_description_2, R.drawable.art_tutorial_1);
            case 2:
                return TutorialFragment.newInstance(R.string.tutorial_title_6, R.string.tutorial_description_6, R.drawable.art_tutorial_3);
            case 3:
                return TutorialFragment.newInstance(R.string.tutorial_title_8, R.string.tutorial_description_8, R.drawable.art_tutorial_4);
            case 4:
                return TutorialFragment.newInstance(R.string.tutorial_title_9, R.string.tutorial_description_9, R.drawable.art_tutorial_2);
        }
        return null;
    }

    @Override
    public int getCount() {
        return PAGE_NUMBERS;
    }
}
