/*
 * Opens each Explore page from the "Camera and lenses" menu and checks what it shows and where its
 * links lead. The pages are the accessory catalogue, the manual download through Android's
 * DownloadManager, the online manual, the lens guides, hints and tips, using your flash, connect
 * and share, and sharing. Outgoing links are checked through started rather than by opening other
 * apps. Downloads are driven by setting the shadow request's status, then waiting with
 * AppDriver.runUntil for the page's button to come back. Tablet tests add sw600dp landscape, where
 * AppDriver.details is given a parent fragment and a label and returns the fragment that label
 * brings up.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.view.common.ImageListFragment;
import com.fenrovex.lib.view.fragments.ViewPagerMasterFragment;
import com.fenrovex.lib.view.fragments.explore.accessories.AccessoriesTabletFragment;
import com.fenrovex.lib.view.fragments.explore.accessories.AccessoryViewFragment;
import com.fenrovex.lib.view.fragments.explore.hintsandtips.HintsAndTipsCarouselFragment;
import com.fenrovex.lib.view.fragments.explore.hintsandtips.HintsAndTipsTabletTabFragment;
import com.fenrovex.lib.view.fragments.explore.usingyourflash.UsingYourFlashFragment;
import com.fenrovex.lib.view.fragments.connectivity.ConnectivityCarouselItemTabletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Explore: accessories, the camera manual, the lens guide, hints and tips, using your flash,
 * connect and share and the sharing list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class ExploreTest {

    /**
     * Every test here opens its page under this menu.
     */
    private static final String MENU = "Camera and lenses";

    /**
     * Removes and returns the next started intent that Robolectric recorded, so each call sees a
     * different one.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anAccessoryCardOpensItsCategorysPager() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Accessory catalogue");
        ViewPager cards = (ViewPager) AppDriver.shownPage(swipe).getView().findViewById(R.id.pager);
        // There are two cards; the second is made current and the pager settles before its "Flash"
        // card is tapped.
        assertEquals(2, cards.getAdapter().getCount());
        cards.setCurrentItem(1);
        AppDriver.idleFor(300);
        Activity category = GettingStartedTest.open(swipe, "Flash");
        assertTrue(GettingStartedTest.shown(category) instanceof ViewPagerMasterFragment);
        ViewPager pager = (ViewPager) category.findViewById(R.id.pager);
        // The category opens as its own pager of two accessories, with the Speedlite first.
        assertEquals(2, pager.getAdapter().getCount());
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Speedlite", text(first.getView(), R.id.accessoryName));
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletAccessoriesAreTabsWithAListBesideTheDetails() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Accessory catalogue");
        Fragment list = AppDriver.details(AppDriver.shownPage(swipe), "Flash");
        assertTrue(list instanceof AccessoriesTabletFragment);
        assertEquals("Light when you need it", text(list.getView(), R.id.header));
        Fragment details = AppDriver.details(list, "Ring light");
        assertTrue(details instanceof AccessoryViewFragment);
        assertEquals("Even light for close-ups.", text(details.getView(), R.id.accessoryDescription));
    }

    @Test
    public void theManualDownloadsThenOpensOrOffersAReader() {
        // Marks external storage as mounted before the page opens, because the manual is kept
        // there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Camera manual");
        Context context = RuntimeEnvironment.getApplication();
        AppDriver.tap(swipe, "Download the manual");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // One tap queues exactly one request.
        assertEquals(1, downloads.getRequestCount());
        // The request is reached through the id in the first row of the manager's query, which the
        // shadow uses as the key for its requests.
        Cursor queued = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        queued.moveToFirst();
        DownloadManager.Request request = downloads.getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        queued.close();
        assertEquals("https://www.example.com/manuals/eos750d.pdf", shadowOf(request).getUri().toString());
        View button = AppDriver.shownPage(swipe).getView().findViewById(R.id.get_manual);
        // The button stays disabled while the download runs.
        assertTrue(!button.isEnabled());

        // Setting the request's status is what ends the download here; runUntil then waits for the
        // page to enable the button again.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        AppDriver.runUntil(button::isEnabled);
        // no PDF viewer here: the dialog offers the store's search
        AlertDialog noReader = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Install a PDF reader to open the manual.", shadowOf(noReader).getMessage().toString());
        // The positive button of the no-reader dialog starts a store search for PDF readers.
        noReader.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("market://search?q=.pdf", started().getDataString());
    }

    @Test
    public void aFailedManualDownloadCanBeTriedAgain() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Camera manual");
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        AppDriver.tap(swipe, "Download the manual");
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        DownloadManager.Request request = shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        queued.close();
        View button = AppDriver.shownPage(swipe).getView().findViewById(R.id.get_manual);

        // A failed download also enables the button again and hides the progress bar, and a second
        // tap queues a new request, making two in all.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        AppDriver.runUntil(button::isEnabled);
        assertEquals(View.GONE, AppDriver.shownPage(swipe).getView().findViewById(R.id.progressBar).getVisibility());
        AppDriver.tap(swipe, "Download the manual");
        assertEquals(2, shadowOf(manager).getRequestCount());
    }

    @Test
    public void aDownloadedManualOpensAtOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The manual file is created in the Canon folder after the page opens but before the tap.
        // The tap then opens it straight away, so no request is queued and the same no-reader
        // dialog appears.
        File folder = new File(Environment.getExternalStorageDirectory(), "Canon");
        folder.mkdirs();
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Camera manual");
        new File(folder, "EOS 750D Companion_EOS_750D_Companion_en_manuals.pdf").createNewFile();
        AppDriver.tap(swipe, "Download the manual");
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals("Install a PDF reader to open the manual.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void aManualWithALinkOpensItsWebPage() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Online manual");
        AppDriver.tap(swipe, "Read the manual online");
        // The web page activity is started by hand, and its WebView's last loaded URL is checked.
        Activity page = AppDriver.start(started());
        assertEquals("https://www.example.com/manuals/eos750d", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theLensGuidesCardsFollowThePage() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Lens guide");
        assertTrue(AppDriver.shownPage(swipe) instanceof ImageListFragment);
        Activity guide = GettingStartedTest.open(swipe, "Zoom or prime?");
        // Both tab labels must be among the texts shown in the indicator.
        assertTrue(AppDriver.visibleTexts(guide.findViewById(R.id.indicator)).containsAll(List.of("Portrait", "Travel")));
        View left = guide.findViewById(R.id.lensL);
        View right = guide.findViewById(R.id.lensR);
        assertEquals("Zoom lens", text(left, R.id.text));
        // Images are compared by the drawable resource they were made from. On the first tab the
        // left lens has the cross and the right lens has the check, and choosing Travel swaps
        // them.
        assertEquals(R.drawable.ic_cross, shadowOf(((ImageView) left.findViewById(R.id.disableImage)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_check, shadowOf(((ImageView) right.findViewById(R.id.disableImage)).getDrawable()).getCreatedFromResId());
        AppDriver.tap(guide.findViewById(R.id.indicator), "Travel");
        AppDriver.idleFor(300);
        assertEquals(R.drawable.ic_check, shadowOf(((ImageView) left.findViewById(R.id.disableImage)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_cross, shadowOf(((ImageView) right.findViewById(R.id.disableImage)).getDrawable()).getCreatedFromResId());

        // The left lens's button opens a dialog with that lens's title and description.
        AppDriver.tap(left.findViewById(R.id.button));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Zoom lens", text(dialog, R.id.title));
        assertEquals("One lens, many focal lengths.", text(dialog, R.id.desc));

        // a guide with one lens shows it in the middle
        guide.onBackPressed();
        // After Back, the idle returns to the guide list before the next guide is opened.
        AppDriver.idle();
        Activity single = GettingStartedTest.open(swipe, "Wide or tele?");
        assertEquals(View.VISIBLE, single.findViewById(R.id.lensCenter).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.lensL).getVisibility());
    }

    @Test
    public void hintsAndTipsAreAMenuBranchOfCarousels() {
        // The three labels walk the menu down to the Night entry, and the screen title stays the
        // top menu's name.
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Hints and tips", "Night");
        Fragment carousel = AppDriver.shownPage(swipe);
        assertTrue(carousel instanceof HintsAndTipsCarouselFragment);
        ViewPager pager = (ViewPager) carousel.getView().findViewById(R.id.pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("Raise the ISO", text(page.getView(), R.id.title));
        assertEquals("Camera and lenses", StartTest.title(swipe));
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletHintsAndTipsAreWideTabs() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Hints and tips");
        Fragment tabs = AppDriver.shownPage(swipe);
        assertTrue(tabs instanceof HintsAndTipsTabletTabFragment);
        // On a tablet, hints and tips are tabs, and picking Night shows its carousel as the
        // details.
        assertTrue(AppDriver.details(tabs, "Night") instanceof HintsAndTipsCarouselFragment);
    }

    @Test
    public void usingYourFlashShowsTextImageAndPages() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Using your flash", "Bounce flash");
        Fragment flash = AppDriver.shownPage(swipe);
        assertTrue(flash instanceof UsingYourFlashFragment);
        View view = flash.getView();
        assertEquals("Point the flash at the ceiling for soft light.", text(view, R.id.text));
        assertNotNull(((ImageView) view.findViewById(R.id.image)).getDrawable());
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // After moving to page 1, the indicator's second dot shows the selected drawable.
        pager.setCurrentItem(1);
        AppDriver.idleFor(300);
        ViewGroup indicator = (ViewGroup) view.findViewById(R.id.indicator);
        assertEquals(R.drawable.indicator_selected,
                shadowOf(((ImageView) indicator.getChildAt(1)).getDrawable()).getCreatedFromResId());
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("Bounced flash", text(page.getView(), R.id.label));
    }

    @Test
    public void connectAndShareCardsLinkOut() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Connect and share");
        assertTrue(AppDriver.visibleTexts(AppDriver.shownPage(swipe).getView()).containsAll(
                List.of("Wi-Fi", "Send pictures to your phone over Wi-Fi.", "Get the app")));
        // The card's button opens the store page of the companion app.
        AppDriver.tap(swipe, "Get the app");
        assertEquals("market://details?id=com.example.connect", started().getDataString());
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletConnectAndShareItemsAreTabs() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Connect and share");
        Fragment item = AppDriver.details(AppDriver.shownPage(swipe), "NFC");
        assertTrue(item instanceof ConnectivityCarouselItemTabletFragment);
        assertEquals("Touch your phone to the camera to connect.", text(item.getView(), R.id.text));
        assertNotNull(((ImageView) item.getView().findViewById(R.id.picture_frame)).getDrawable());
        // "Learn more" in the tablet NFC item starts a web link.
        AppDriver.tap(item.getView(), "Learn more");
        assertEquals("https://www.example.com/nfc", started().getDataString());
    }

    @Test
    public void theSharingListShowsItsEntries() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Sharing");
        assertTrue(AppDriver.shownPage(swipe) instanceof ImageListFragment);
        // The sharing page is an image list that shows both entries.
        assertTrue(AppDriver.visibleTexts(AppDriver.shownPage(swipe).getView()).containsAll(List.of("Share online", "Print at home")));
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletTheLensGuidesAreTabs() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(MENU, "Lens guide");
        // On a tablet the single-lens guide is a tab, and its lens sits in the centre slot of the
        // details fragment.
        Fragment guide = AppDriver.details(AppDriver.shownPage(swipe), "Wide or tele?");
        assertEquals(View.VISIBLE, guide.getView().findViewById(R.id.lensCenter).getVisibility());
        assertEquals("Wide-angle lens", text(guide.getView().findViewById(R.id.lensCenter), R.id.text));
    }
}
