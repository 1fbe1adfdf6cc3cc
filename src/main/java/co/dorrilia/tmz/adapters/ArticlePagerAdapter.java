/*
 * Pager adapter over a FragmentManager that, as written, provides no pages: getCount reports zero
 * and getItem returns null for any position.
 */
package co.dorrilia.tmz.adapters;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ArticlePagerAdapter extends FragmentPagerAdapter{

    // MEMBERS //
    private Context context;

    // INIT //
    public ArticlePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
