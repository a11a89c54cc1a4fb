/*
 * Robolectric tests of the About page; before each test AppDriver opens the page through the left
 * menu on a fresh, offline app. The tests check the texts shown, that the review, feedback and
 * social rows start intents that leave the app, that the terms and registration rows open a web
 * view activity with their page, and that the survey row's skip button only finishes the survey.
 * started() consumes the next recorded intent, so each tap is followed by exactly one read to keep
 * intents paired with their taps.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.view.fragments.about.AboutFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The About page, its links and the web pages it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private SwipeScreenActivity swipe;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from a fresh app already on the About page.
        swipe = AppDriver.openFromMenu("About");
    }

    private static Intent started() {
        // Pops the next intent the application recorded as started, or null when none is left;
        // reading it removes it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheCopyVersionAndSurveyPanel() {
        assertTrue(swipe.getActiveFragment() instanceof AboutFragment);
        List<String> texts = AppDriver.visibleTexts(swipe.getActiveFragment().getView());
        // containsAll ignores order and extra texts; the whole list goes into the failure message
        // so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("About this app", "Version 1.0", "© 2015 Example Publishing",
                "Registration and survey", "Register your camera", "Take the survey again", "Rate us on Google Play",
                "Send us feedback", "Follow us", "Terms of use", "Terms and conditions")));
    }

    @Test
    public void reviewFeedbackAndSocialLinksLeaveTheApp() {
        AppDriver.tap(swipe, "Rate us on Google Play");
        Intent review = started();
        assertEquals("market://details?id=com.fenrovex.eos750d", review.getDataString());

        AppDriver.tap(swipe, "Send us feedback");
        Intent chooser = started();
        // The feedback row starts a chooser, and the mail intent is carried inside it as
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Language: en"));

        AppDriver.tap(swipe, "Facebook");
        assertEquals("https://www.example.com/social", started().getDataString());
        AppDriver.tap(swipe, "YouTube");
        assertEquals("https://www.example.com/videos", started().getDataString());
    }

    @Test
    public void termsAndRegistrationOpenTheirWebPages() {
        AppDriver.tap(swipe, "Terms and conditions");
        // A started intent is only recorded, not run, so the test builds the activity itself to
        // inspect its web view.
        Activity terms = AppDriver.start(started());
        WebView page = (WebView) terms.findViewById(R.id.webView);
        assertEquals("https://www.example.com/terms", shadowOf(page).getLastLoadedUrl());
        assertEquals("About", StartTest.title(terms));

        AppDriver.tap(swipe, "Register your camera");
        Activity registration = AppDriver.start(started());
        page = (WebView) registration.findViewById(R.id.webView);
        // The loaded registration URL includes a tracking query parameter.
        assertEquals("https://www.example.com/register?WT.mc_id=android_app", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theSurveyRowAsksTheSurveyWithoutTheRegistration() {
        AppDriver.tap(swipe, "Take the survey again");
        Intent intent = started();
        Activity survey = AppDriver.start(intent);
        // The survey's dialog appears only after the looper runs, so the test waits for it.
        AppDriver.runUntil(() -> AppDriver.shownDialog() != null);
        assertTrue(AppDriver.visibleTexts(AppDriver.shownDialog().getWindow().getDecorView()).contains("Help us help you"));
        // skipping returns to About: the survey only finishes
        AppDriver.tap(AppDriver.shownDialog().findViewById(R.id.buttonRight));
        assertTrue(survey.isFinishing());
        // Skipping starts no further activity.
        assertEquals(null, started());
    }
}
