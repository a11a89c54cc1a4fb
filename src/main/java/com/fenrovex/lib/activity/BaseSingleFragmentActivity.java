/*
 * Activity that shows one content fragment at a time in fl_content. Its back button pops the
 * fragment stack and calls onBackWhenEmptyStack when nothing is left. showFragmentInThisActivity
 * builds a fragment from a ContentItem and swaps it in, adding it to the back stack unless told
 * otherwise. On resume, the header is refreshed from the item named by the contentItemId extra.
 */
package com.fenrovex.lib.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.DataManager;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.utils.Const;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity
public abstract class BaseSingleFragmentActivity extends BaseActivity {

    @InstanceState
    protected boolean firstShow = true;

    @Extra
    protected Long contentItemId;
    @Extra
    protected Bundle extraArgs;

    @Bean
    DataManager dataManager;

    /**
     * Called when Back finds no stacked fragments. Subclasses may override; here it finishes the
     * activity.
     */
    protected void onBackWhenEmptyStack() {
        finish();
    }

    @Override
    public void fragmentAttached(BaseFragment fragment) {
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            CLog.i(Const.APP_TAG, "Popping back stack");
            // The shown fragment gets its onBackPressed before the pop, while it is still the one
            // in fl_content.
            BaseFragment f = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            f.onBackPressed();
            getSupportFragmentManager().popBackStack();
        } else {
            onBackWhenEmptyStack();
        }
    }

    /**
     * The fragment must already have an arguments Bundle when extraArgs is given, since the extras
     * are merged into it. A fade is used only when replacing a fragment already shown. NOBACK
     * leaves the transaction off the back stack, so Back skips this step.
     */
    protected void showFragmentInThisActivity(final ContentItem contentItem, Bundle extraArgs, NavigationHint navigationHint) {
        Fragment fragment = contentItem.instantiateFragment();
        if (extraArgs != null) {
            fragment.getArguments().putAll(extraArgs);
        }
        FragmentManager fm = getSupportFragmentManager();
        boolean noFragmentShown = fm.findFragmentById(R.id.fl_content) == null;
        FragmentTransaction transaction = fm.beginTransaction();
        if (!noFragmentShown) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }

        if (navigationHint != NavigationHint.NOBACK) {
            transaction.addToBackStack(Const.MAIN_TAB);
        }
        transaction.replace(R.id.fl_content, fragment, "MAIN_FRAGMENT");
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both the extra and the injected DataManager must be present before the header is set
        // from the stored item.
        if (contentItemId != null && dataManager != null) {
            ContentItem contentItem = dataManager.contentItemById(contentItemId);
            setHeader(contentItem);
        }
    }
}
