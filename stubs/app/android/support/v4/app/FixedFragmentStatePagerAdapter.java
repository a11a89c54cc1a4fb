/*
 * Small working replacement for the patched FragmentStatePagerAdapter that the app keeps in the
 * support library's package (it is not part of any served support library): a restored page's
 * saved state is given the fragment's class loader, so custom Parcelables in it can be read.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.view.ViewGroup;

public abstract class FixedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Bundle savedState = fragment.mSavedFragmentState;
        if (savedState != null) {
            savedState.setClassLoader(fragment.getClass().getClassLoader());
        }
        return fragment;
    }
}
