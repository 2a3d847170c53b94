package app.checkgroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * An {@link FragmentPagerAdapter} implementation that serves the {@link Fragment} objects of a list by position.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, so later changes to it change getCount and getItem;
     * out-of-range positions throw from ArrayList.get.
     */
    public ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm,
                                    ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
