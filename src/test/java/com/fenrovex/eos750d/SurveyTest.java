/*
 * Robolectric tests of SurveyActivity's first-start flow: a registration dialog, then a survey
 * whose questions can be answered, stepped back through or skipped, ending in recommendations that
 * open a page in the swipe screen. setUp launches the activity and waits for a dialog, so every
 * test begins on the registration question. dialogText and answer always act on whatever dialog
 * AppDriver reports as shown at that moment. showingDialogs counts the dialogs still visible, to
 * check how many remain after pause, resume and destroy.
 */
package com.fenrovex.eos750d;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovex.lib.activity.SurveyActivity;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.activity.WebViewActivity;
import com.fenrovex.lib.data.survey.SurveyPref_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first start's registration question and survey.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    private Context context;
    private SurveyActivity survey;

    @Before
    public void setUp() {
        AppDriver.offline();
        context = RuntimeEnvironment.getApplication();
        // Kept as a field so tests can check isFinishing, drive its lifecycle and follow the
        // activity it starts.
        survey = AppDriver.launch(SurveyActivity.class);
        // Waits for the first dialog to appear, since every helper below reads from the shown
        // dialog.
        AppDriver.runUntil(() -> AppDriver.shownDialog() != null);
    }

    /**
     * Reads the text of the view with this id inside the currently shown dialog.
     */
    private static String dialogText(int id) {
        return ((TextView) AppDriver.shownDialog().findViewById(id)).getText().toString();
    }

    /** Picks an answer of the shown question, then goes on. */
    private static void answer(String option) {
        // Captured once, so the option tap and the go-on tap both hit the same question even if
        // tapping changes which dialog is shown.
        Dialog question = AppDriver.shownDialog();
        // Looks the option up by its visible text anywhere in the dialog's window.
        AppDriver.tap(AppDriver.find(question.getWindow().getDecorView(), option));
        AppDriver.tap(question.findViewById(R.id.ll_right));
    }

    @Test
    public void registeringThenAnsweringRecommendsPagesThatOpenInTheSwipeScreen() {
        assertEquals("Register your camera", dialogText(R.id.title));
        // The left button on the registration question opens the registration page in
        // WebViewActivity.
        AppDriver.tap(AppDriver.shownDialog().findViewById(R.id.buttonLeft));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started component is the activity's class name with a trailing underscore.
        assertEquals(WebViewActivity.class.getName() + "_", web.getComponent().getClassName());
        assertEquals("https://www.example.com/register?WT.mc_id=android_app", web.getStringExtra("url"));
        // Choosing to register already turns the survey flag off.
        assertFalse(new SurveyPref_(context).shouldShowSurvey().get());

        // Lets a second of idle time pass, after which the survey's own dialog is expected to be
        // showing.
        AppDriver.idleFor(1000);
        assertEquals("Help us help you", dialogText(R.id.title));
        AppDriver.tap(AppDriver.shownDialog().findViewById(R.id.buttonLeft));

        assertEquals("Have you used a camera like this before?", dialogText(R.id.text));
        // going on needs an answer
        AppDriver.tap(AppDriver.shownDialog().findViewById(R.id.ll_right));
        // The question is unchanged because nothing was picked before tapping go on.
        assertEquals("Have you used a camera like this before?", dialogText(R.id.text));
        answer("Never");
        // This answers the second question, which moves on to the third; the left tap below
        // returns to the second.
        answer("Landscapes");
        // back to the second question, then on again
        AppDriver.tap(AppDriver.shownDialog().findViewById(R.id.ll_left));
        assertEquals("What do you like to photograph?", dialogText(R.id.text));
        answer("Landscapes");
        answer("Yes");

        // answers A, B, A
        assertEquals("We recommend", dialogText(R.id.title));
        ListView list = (ListView) AppDriver.shownDialog().findViewById(R.id.list);
        // The answers above lead to exactly two recommended entries.
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1 picks the second recommendation and must finish the survey.
        list.performItemClick(null, 1, 1);
        assertTrue(survey.isFinishing());

        SwipeScreenActivity swipe = AppDriver.follow(survey, SwipeScreenActivity.class);
        ViewPager pager = (ViewPager) swipe.findViewById(R.id.fragmentViewPager);
        // Pager index 4 is the "Lenses" page, the same position the "Lenses" leaf has in
        // StartTest's leaf list.
        assertEquals(4, pager.getCurrentItem());
        assertEquals("Lenses", StartTest.title(swipe));
    }

    private static long showingDialogs() {
        // getShownDialogs keeps dialogs that were shown at some point, so isShowing filters out
        // those already dismissed.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    @Test
    public void aPauseOrTheRegistrationPageLeavesOneDialogOnScreen() {
        // A pause and resume while the registration question is up must not add a second dialog.
        AppDriver.controller(survey).pause().resume();
        AppDriver.idleFor(1000);
        assertEquals(1, showingDialogs());

        // Opens the registration page; the following pause and resume stand for coming back from
        // it.
        AppDriver.tap(AppDriver.shownDialog().findViewById(R.id.buttonLeft));
        AppDriver.idleFor(1000);
        // back from the registration page
        AppDriver.controller(survey).pause().resume();
        AppDriver.idleFor(1000);
        assertEquals(1, showingDialogs());
        assertEquals("Help us help you", dialogText(R.id.title));

        survey.finish();
        // After finish, driving the lifecycle through destroy must leave no dialog showing.
        AppDriver.controller(survey).pause().stop().destroy();
        assertEquals(0, showingDialogs());
    }

    @Test
    public void skippingBothQuestionsOpensTheSwipeScreenAndTheNextStartAsksNothing() {
        // The right button skips registration, and the survey dialog follows at once, with no idle
        // wait.
        AppDriver.tap(AppDriver.shownDialog().findViewById(R.id.buttonRight));
        assertEquals("Help us help you", dialogText(R.id.title));
        // Skipping the survey too goes straight to the swipe screen.
        AppDriver.tap(AppDriver.shownDialog().findViewById(R.id.buttonRight));
        AppDriver.follow(survey, SwipeScreenActivity.class);

        assertFalse(new SurveyPref_(context).shouldShowSurvey().get());
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Starts the app again through its launcher intent to see what a later start opens.
        AppDriver.start(launcher);
        // Waits until any activity start has been queued.
        AppDriver.runUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null;
        });
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still reads the same one.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent());
        // The later start goes to the swipe screen, with no survey in between.
        assertEquals(SwipeScreenActivity.class.getName() + "_",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
