/*
 * Checks the app's other activity hosts after the swipe screen has been launched offline. These
 * are the single-fragment host that shows one menu leaf, the full-screen image host with its close
 * button, and the restart after the locale changes. Hosts are started either from the app's
 * generated intent builder or from intents caught on the shadow application.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.fenrovex.lib.activity.FullScreenActivity;
import com.fenrovex.lib.activity.SingleFragmentActivity_;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.DataManager_;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.FullScreenSimpleImageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The single-fragment and full-screen hosts, and the restart on a language change.
 */
@RunWith(RobolectricTestRunner.class)
public class HostsTest {

    private Context context;
    private SwipeScreenActivity swipe;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Called before the launch, so the swipe screen starts with the offline setting already in
        // place.
        AppDriver.offline();
        swipe = AppDriver.launch(SwipeScreenActivity.class);
    }

    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void singleFragmentHostShowsTheItemUnderItsHeader() {
        // Leaf index 2 is expected to be "Camera basics", while the host's header reads "Basics".
        // The header and the item title are separate strings.
        ContentItem item = DataManager_.getInstance_(context).getMainMenuLeaves().get(2);
        // The generated builder puts the leaf's id into the intent, and the host looks the item up
        // by that id.
        Activity host = AppDriver.start(SingleFragmentActivity_.intent(context).contentItemId(item.getId()).get());

        assertEquals("Camera basics", ((BaseFragment<?>) shown(host)).getContentItem().getTitle());
        assertEquals("Basics", StartTest.title(host));
    }

    @Test
    public void fullScreenHostShowsAnImageAndItsCloseButtonLeaves() {
        ContentItem owner = DataManager_.getInstance_(context).getMainMenuLeaves().get(1);
        // Passes the image path, index 0, the photo image type and leaf 1 as owner. The host is
        // then taken from the activity that this call queues.
        swipe.showImageAsFullscreen("media/welcome_screens/welcome2.png", 0, OLDWebtrendsHelper.ImageType.PHOTO, owner);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FullScreenActivity host = (FullScreenActivity) AppDriver.start(next);

        Fragment fragment = shown(host);
        assertTrue(fragment instanceof FullScreenSimpleImageFragment);
        assertNotNull(((ImageView) host.findViewById(R.id.img_full_screen)).getDrawable());
        AppDriver.tap(host.findViewById(R.id.img_btn_close));
        // Close finishes the host activity instead of swapping a fragment.
        assertTrue(host.isFinishing());
    }

    @Test
    public void anotherLanguageReloadsTheContentAndRestarts() {
        RuntimeEnvironment.setQualifiers("de");
        // Starts the swipe screen under the German qualifier. The loop then follows each started
        // activity until the next one queued is the splash screen.
        Activity current = AppDriver.start(new Intent(context, com.fenrovex.lib.activity.SwipeScreenActivity_.class));
        // the restart goes through the splash screen, which reloads the content
        Intent next;
        while (!(next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .getComponent().getClassName().endsWith("SplashScreenActivity_")) {
            current = AppDriver.start(next);
        }
        // The splash activity is started, and AppDriver.follow is given it together with the swipe
        // screen class that it leads to.
        SwipeScreenActivity restarted = AppDriver.follow(AppDriver.start(next), SwipeScreenActivity.class);

        // The new language has been saved in the preferences.
        assertEquals("de", new CorePref_(context).currentLanguage().get());
        // German content falls back to the default language folder
        assertEquals("First steps", DataManager_.getInstance_(context).getMainMenuLeaves().get(1).getTitle());
        // Waits until the restarted screen shows a fragment, so the test ends with the restart
        // finished.
        AppDriver.runUntil(() -> restarted.getActiveFragment() != null);
    }
}
