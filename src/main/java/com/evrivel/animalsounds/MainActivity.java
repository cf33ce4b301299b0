package com.evrivel.animalsounds;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The launcher activity: one ViewPager over the three animal pages.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        // The pages are androidx fragments, so they must go through the support fragment manager
        // rather than the platform one.
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
    }

    /**
     * The one-argument constructor keeps the behaviour that calls setUserVisibleHint(false) on a
     * page swiped away, which the pages wait for to stop their sound.
     */
    static class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return PagerFragment1.getInstance(position);
                case 1:
                    return PagerFragment2.getInstance(position);
                // Only positions 0 to 2 are ever asked for, since getCount is 3, so default serves
                // the third page.
                default:
                    return PagerFragment3.getInstance(position);
            }
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem: a higher count would show the third page again at
            // every extra position.
            return 3;
        }
    }
}
