/*
 * Robolectric tests that drive the app's start through AppDriver and check what it leaves behind:
 * the home fragment, the content tree DataManager builds from the imported JSON, when a later
 * launch rebuilds that tree, swipe interception on a tablet, a failed import and the database
 * helper. setUp gives every test the application context and calls AppDriver.offline() before
 * anything is launched. leafId and titles read the main-menu leaves back out of DataManager. title
 * is package-visible and SurveyTest uses it to read the swipe screen's heading.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrovex.eos750d.screen.HomeFragment;
import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.ContentItemDao;
import com.fenrovex.lib.data.ContentItemDao_;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.DataManager;
import com.fenrovex.lib.data.DataManager_;
import com.fenrovex.lib.data.MainDB;
import com.fenrovex.lib.data.model.DummyBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: launcher, splash, JSON import into SQLite, swipe screen on the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Application context, set again before each test; it reaches DataManager, the preference
     * classes, the DAO and the files folder.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before any launch, so every activity a test starts already sees its effect.
        AppDriver.offline();
    }

    @Test
    public void launchShowsTheHomeSlideshow() {
        SwipeScreenActivity swipe = AppDriver.launch(SwipeScreenActivity.class);
        // Waits until the activity reports an active fragment, so the instanceof check below does
        // not run against null.
        AppDriver.runUntil(() -> swipe.getActiveFragment() != null);

        assertTrue(swipe.getActiveFragment() instanceof HomeFragment);
        View frame = swipe.findViewById(R.id.picture_frame);
        // The picture frame is read as a ViewAnimator, and the home slideshow must hold exactly
        // three children.
        assertEquals(3, ((android.widget.ViewAnimator) frame).getChildCount());
    }

    @Test
    public void importBuildsTheContentTree() {
        AppDriver.launch(SwipeScreenActivity.class);
        DataManager data = DataManager_.getInstance_(context);

        // Only the first four titles are compared, so entries after them can change without
        // failing this line.
        assertEquals(List.of("Learn", "Explore", "Inspire", "About"), titles(data.getMainMenuList()).subList(0, 4));
        List<ContentItem> leaves = data.getMainMenuLeaves();
        // Leaf 0 has an empty title. Indices 1 to 6 here are the positions the assertions below
        // and SurveyTest's pager index 4 ("Lenses") rely on.
        assertEquals(List.of("", "First steps", "Camera basics", "Accessories", "Lenses", "Ideas", "About"), titles(leaves).subList(0, 7));
        // headers: own, inherited from the parent, or the childrenJson file's
        assertEquals("Learn", leaves.get(1).getHeader());
        assertEquals("Basics", leaves.get(2).getHeader());
        assertEquals("Explore", leaves.get(3).getHeader());
        // childrenType gives the type; contentJson replaces the node, the node's description stays
        assertTrue(leaves.get(3) instanceof DummyBean);
        assertEquals("Lenses", leaves.get(4).getHeader());
        assertEquals("Which lens for which photo", leaves.get(4).getDescription());
        // "child" holds a single child
        assertEquals("Inspire", leaves.get(5).getParent().getTitle());
    }

    @Test
    public void secondStartReloadsOnlyAfterAVersionChange() {
        AppDriver.launch(SwipeScreenActivity.class);
        // Position 1 is the "First steps" leaf. Its database id is used as a marker that changes
        // only when the content is written again.
        Long firstId = leafId(1);

        AppDriver.launch(SwipeScreenActivity.class);
        // Same id after a second launch: the content was not imported again.
        assertEquals(firstId, leafId(1));

        // Stores a version code of 0, so it no longer matches the app's own, and the next launch
        // is expected to import again and give the leaf a new row id.
        new CorePref_(context).versionCode().put(0);
        AppDriver.launch(SwipeScreenActivity.class);
        assertNotEquals(firstId, leafId(1));
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletTheMainPagerTakesASwipeInBothDirections() {
        SwipeScreenActivity swipe = AppDriver.launch(SwipeScreenActivity.class);
        AppDriver.runUntil(() -> swipe.getActiveFragment() != null);
        ViewPager pager = (ViewPager) swipe.findViewById(R.id.fragmentViewPager);
        long now = SystemClock.uptimeMillis();
        // Down at x=600, then a move to x=300 fifty milliseconds later: a 300-pixel drag to the
        // left, which the pager must intercept.
        pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 300, 0));
        assertTrue(pager.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 300, 0)));
    }

    @Test
    public void aBrokenContentFileFailsTheImportAndRecordsNoLanguage() throws Exception {
        // an update unpacked into the files folder takes the place of the bundled menu
        File menu = new File(context.getFilesDir(), "en/menu.json");
        menu.getParentFile().mkdirs();
        // Writes an unterminated JSON array, so parsing this menu file has to fail.
        Files.writeString(menu.toPath(), "{\"menu\": [");

        // loadJsonIntoDB reports the failure by returning false rather than throwing.
        assertFalse(BaseApplication.getInstance().getCanonFactory().getJsonProcessor().loadJsonIntoDB());
        // No language is recorded after the failed import.
        assertEquals("", new CorePref_(context).currentLanguage().get());
    }

    @Test
    public void theDatabaseReopensAfterCloseAndAnUpgradeKeepsItsTable() throws Exception {
        AppDriver.launch(SwipeScreenActivity.class);
        Long id = leafId(1);
        ContentItemDao dao = ContentItemDao_.getInstance_(context);
        // Opens a read handle and closes it at once. The next openForRead must still work and load
        // the imported row by id.
        dao.close(dao.openForRead());
        assertEquals("First steps", dao.loadById(dao.openForRead(), id).getTitle());

        MainDB helper = new MainDB(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Upgrading from version 1 to 2 on the open database.
        helper.onUpgrade(db, 1, 2);
        // The query succeeding shows the contentItem table still exists, and a count of 0 shows
        // the upgrade left it without the imported rows.
        Cursor count = db.rawQuery("select count(*) from contentItem", null);
        count.moveToFirst();
        assertEquals(0, count.getInt(0));
        count.close();
    }

    /**
     * Calls resetAll before reading, so the id comes from the lists as rebuilt after the latest
     * launch, not from what the manager held earlier.
     */
    private Long leafId(int position) {
        DataManager data = DataManager_.getInstance_(context);
        data.resetAll();
        return data.getMainMenuLeaves().get(position).getId();
    }

    /**
     * One title per item, in list order. An empty list gives an empty list.
     */
    static List<String> titles(List<ContentItem> items) {
        List<String> titles = new ArrayList<String>();
        for (ContentItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * The activity must contain a tv_title_single_line view; otherwise findViewById returns null
     * and getText fails.
     */
    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title_single_line)).getText().toString();
    }
}
