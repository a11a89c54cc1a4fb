/*
 * Checks the inspire-me card game, the city guide's city, map and location screens, and the JSON
 * import of a city node, under Robolectric on a 720dp-high screen. Both features are reached
 * through the menu with AppDriver. The test moves past that screen with GettingStartedTest's open
 * and shown helpers. Each card deck is a ViewAnimator whose displayed child is 0 while no card of
 * that deck is open and 1 once a card is open. The expected titles, texts, counts and coordinates
 * come from the content the app loads.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.data.ContentItemDescriptor;
import com.fenrovex.lib.view.fragments.inspireme.InspireMeFragment;
import com.fenrovex.lib.view.fragments.inspireme.cityguide.CityGuideMapFragment;
import com.fenrovex.lib.view.fragments.inspireme.cityguide.CityGuideSingleCityFragment;
import com.fenrovex.lib.view.fragments.inspireme.cityguide.CityGuideSingleLocationFragment;
import com.fenrovex.lib.view.fragments.inspireme.cityguide.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inspire me (the card game) and the city guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class InspireTest {

    /**
     * Reads the TextView with this id under `root`. The cast fails when the view is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects only the frame's direct Marker children, in child order. Index 1 is therefore the
     * second marker in the frame, and markers nested deeper are not found.
     */
    private static List<Marker> markers(ViewGroup frame) {
        List<Marker> markers = new ArrayList<Marker>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof Marker) {
                markers.add((Marker) frame.getChildAt(i));
            }
        }
        return markers;
    }

    @Test
    public void aCityNodeWithItsOwnTypeKeyImportsWithItsMap() throws Exception {
        // Builds a descriptor from a bare city node, filling a new empty descriptor. The processor
        // adds one cityguide_map child to it, and that child carries the city's title.
        ContentItemDescriptor city = BaseApplication.getInstance().getCanonFactory().getJsonProcessor().getDescriptor(
                new JSONObject("{\"type\": \"cityguide_city\", \"title\": \"Harbour\"}"), new ContentItemDescriptor());
        assertEquals(1, city.getChildren().size());
        assertEquals("cityguide_map", city.getChildren().get(0).contentType);
        assertEquals("Harbour", city.getChildren().get(0).title);
    }

    @Test
    public void startOpensTheCardGameWhoseCardsFlipOverAndChangePairs() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Get inspired", "Inspire me");
        View landing = AppDriver.shownPage(swipe).getView();
        assertEquals("Pick a topic and an approach, then go and shoot.", text(landing, R.id.description));
        assertTrue(AppDriver.visibleTexts(landing).containsAll(List.of("Get inspired", "Topic", "Approach", "Mountain", "Dark")));

        // Start opens the game in another screen, which open follows.
        Activity game = GettingStartedTest.open(swipe, "Start");
        assertTrue(GettingStartedTest.shown(game) instanceof InspireMeFragment);
        View view = GettingStartedTest.shown(game).getView();
        assertEquals("Pick one card from each deck", text(view, R.id.tv_select));
        ViewAnimator topics = (ViewAnimator) view.findViewById(R.id.cardTopicContainer);
        ViewAnimator approaches = (ViewAnimator) view.findViewById(R.id.cardApproachContainer);

        // Taps the fourth card (card3) of the face-down topic deck, which opens that deck
        // (displayed child 1) and moves the prompt to the other deck.
        AppDriver.tap(view.findViewById(R.id.cardTopicHidden).findViewById(R.id.card3));
        AppDriver.idleFor(500);
        assertEquals(1, topics.getDisplayedChild());
        assertEquals("Now pick a card from the other deck", text(view, R.id.tv_select));
        // Once a card from each deck is open, the prompt is hidden and the change-pair button
        // appears.
        AppDriver.tap(view.findViewById(R.id.cardApproachHidden).findViewById(R.id.card1));
        AppDriver.idleFor(500);
        assertEquals(1, approaches.getDisplayedChild());
        assertEquals(View.GONE, view.findViewById(R.id.tv_select).getVisibility());
        View change = view.findViewById(R.id.customBtnChangePair);
        assertEquals(View.VISIBLE, change.getVisibility());

        // The open titles are saved so that the change can be compared against them.
        String topic = text(view.findViewById(R.id.cardTopicOpen), R.id.cardTitle);
        String approach = text(view.findViewById(R.id.cardApproachOpen), R.id.cardTitle);
        AppDriver.tap(change);
        AppDriver.idleFor(1000);
        // Change pair must give a different topic and a different approach. The topic deck stays
        // open on child 1 while this happens.
        assertNotEquals(topic, text(view.findViewById(R.id.cardTopicOpen), R.id.cardTitle));
        assertNotEquals(approach, text(view.findViewById(R.id.cardApproachOpen), R.id.cardTitle));
        assertEquals(1, topics.getDisplayedChild());

        // closing a card flips it back
        AppDriver.tap(view.findViewById(R.id.cardTopicOpen).findViewById(R.id.btn_close));
        AppDriver.idleFor(500);
        // Closing one card reopens that deck for picking, and the prompt asks for it again.
        assertEquals(0, topics.getDisplayedChild());
        assertEquals("Now pick a card from the other deck", text(view, R.id.tv_select));
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletTheCardGameSitsBesideTheLanding() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Get inspired", "Inspire me");
        Fragment landing = AppDriver.shownPage(swipe);
        // On a tablet the game is a child fragment inside the landing page instead of a separate
        // screen.
        assertTrue(landing.getChildFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof InspireMeFragment);
    }

    @Test
    public void aCityOpensItsPageItsMapAndALocation() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Get inspired", "City guide");
        View welcome = AppDriver.shownPage(swipe).getView();
        assertEquals("Great places to photograph.", text(welcome, R.id.text));
        // The welcome grid is expected to list two cities.
        assertEquals(2, ((GridView) welcome.findViewById(R.id.grid)).getAdapter().getCount());

        Activity host = GettingStartedTest.open(swipe, "Harbour");
        assertTrue(GettingStartedTest.shown(host) instanceof CityGuideSingleCityFragment);
        View city = GettingStartedTest.shown(host).getView();
        assertEquals("A walk through Harbour.", text(city, R.id.text));
        assertEquals("Sam Lee", text(city, R.id.photographerName));

        // The map replaces the city fragment in the same host, so no intent is followed.
        AppDriver.tap(host, "Map of places");
        AppDriver.idleFor(500);
        Fragment mapFragment = GettingStartedTest.shown(host);
        assertTrue(mapFragment instanceof CityGuideMapFragment);
        View map = mapFragment.getView();
        ViewGroup frame = (ViewGroup) map.findViewById(R.id.markerFrame);
        List<Marker> placed = markers(frame);
        // Three locations are expected on the map, each placed as a Marker in the frame.
        assertEquals(3, placed.size());
        // the second location sits at (300, 300) of a 640 px reference map
        float scale = map.findViewById(R.id.mapImageView).getWidth() / 640f;
        Marker second = placed.get(1);
        assertEquals(300 * scale, second.getX() + second.getMeasuredWidth() / 2f, 1f);

        // the legend's row shows that location's popup; its "more" opens the location
        AppDriver.tap(map.findViewById(R.id.mapLegend), "Boats");
        // The short idle lets the popup for "Boats" appear inside the marker frame before its
        // texts are read.
        AppDriver.idleFor(300);
        assertTrue(AppDriver.visibleTexts(frame).containsAll(List.of("Boats", "Quay 3", "More")));
        // "More" replaces the map with the location fragment in the same host.
        AppDriver.tap(frame, "More");
        AppDriver.idleFor(500);
        Fragment location = GettingStartedTest.shown(host);
        assertTrue(location instanceof CityGuideSingleLocationFragment);
        View place = location.getView();
        assertEquals("Quay 3", text(place, R.id.address));
        assertEquals("Try a slow shutter.", text(place, R.id.tipText));
        // The location's pager is expected to hold two pages.
        assertEquals(2, ((ViewPager) place.findViewById(R.id.pager)).getAdapter().getCount());
        // Show on map starts an ACTION_VIEW intent with a geo URI. Only its coordinate prefix is
        // checked, so whatever follows it in the URI is not tested.
        AppDriver.tap(place, "Show on map");
        Intent maps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("geo:53.5440,9.9850"));
    }
}
