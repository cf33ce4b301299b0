/*
 * Taps the cards of MainActivity's three pages in Robolectric and checks the sounds, the store
 * links and the stopping of sound. Before each test, every MediaPlayer the app creates is recorded
 * in players in creation order, which lastPlayer relies on. showPage moves the pager and returns
 * the view of the fragment marked visible, which the card helpers then search. withoutStoreApp
 * changes what the package manager resolves, which switches which link each tap is expected to
 * start.
 */
package com.evrivel.animalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The cards of the three pages, tapped in MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Builds the expected store links and finds raw resources by name.
     */
    private static final String PACKAGE = "com.evrivel.animalsounds";

    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        // Robolectric decodes no audio: every clip is said to last a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        // Set before buildActivity, so players made during setup are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void pageOneCardsPlayTheirAnimalAndReleaseTheSoundBefore() {
        // Positions are pager indexes, so page one is index 0.
        assertEveryAnimalCardPlaysItsSound(0);
    }

    @Test
    public void pageTwoCardsPlayTheirAnimalAndReleaseTheSoundBefore() {
        assertEveryAnimalCardPlaysItsSound(1);
    }

    @Test
    public void pageThreeCardsPlayTheirBirdAndReleaseTheSoundBefore() {
        assertEveryAnimalCardPlaysItsSound(2);
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheWebListing() {
        for (int position = 0; position < 3; position++) {
            // Each page has its own rate-us card, and the store link is expected from every one of
            // them.
            tap(showPage(position), R.id.rate_us_card);
            assertEquals("market://details?id=" + PACKAGE, nextStarted().getDataString());
        }
        // From here, startActivity throws for an intent that no activity resolves, so only the
        // https fallback can be started.
        withoutStoreApp();
        for (int position = 0; position < 3; position++) {
            tap(showPage(position), R.id.rate_us_card);
            assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
                    nextStarted().getDataString());
        }
    }

    @Test
    public void otherAppsOpensTheDeveloperPageInTheStoreAppOrElseAnywhere() {
        for (int position = 0; position < 3; position++) {
            tap(showPage(position), R.id.other_apps_card);
            Intent started = nextStarted();
            assertEquals(AppConfigs.MORE_APPS_URL, started.getDataString());
            // On this path the intent is pinned to the store package.
            assertEquals("com.android.vending", started.getPackage());
        }
        withoutStoreApp();
        for (int position = 0; position < 3; position++) {
            tap(showPage(position), R.id.other_apps_card);
            Intent started = nextStarted();
            assertEquals(AppConfigs.MORE_APPS_URL, started.getDataString());
            // The fallback leaves the package unset, so any app that resolves the link may open
            // it.
            assertNull(started.getPackage());
        }
    }

    @Test
    public void aPagesSoundStopsWhenItIsSwipedAwayAndWhenTheScreenPauses() {
        for (int position = 0; position < 3; position++) {
            tapFirstAnimal(showPage(position));
            MediaPlayer player = lastPlayer();
            // Position 1 goes to index 0 and the others go to index 1, so the page whose sound
            // plays is always left.
            showPage(position == 1 ? 0 : 1);
            // END is the state after release(), so the player must have been released and not only
            // stopped.
            assertEquals(State.END, shadowOf(player).getState());
        }
        for (int position = 0; position < 3; position++) {
            tapFirstAnimal(showPage(position));
            MediaPlayer player = lastPlayer();
            controller.pause();
            assertEquals(State.END, shadowOf(player).getState());
            // Resumes so the next pass taps on a running screen.
            controller.resume();
        }
    }

    private void assertEveryAnimalCardPlaysItsSound(int position) {
        Resources res = activity.getResources();
        MediaPlayer before = null;
        for (CardView card : animalCards(showPage(position))) {
            // A card's id name gives its sound, for example dog_card must play raw resource dog.
            String animal = res.getResourceEntryName(card.getId()).replace("_card", "");
            int playersBefore = players.size();
            card.performClick();
            assertNotNull(animal + " zooms", card.getAnimation());
            // Each tap must create exactly one new player.
            assertEquals(animal, playersBefore + 1, players.size());
            MediaPlayer player = lastPlayer();
            assertEquals(animal, res.getIdentifier(animal, "raw", PACKAGE), shadowOf(player).getSourceResId());
            assertTrue(animal, player.isPlaying());
            if (before != null) {
                // Tapping a card must release the player of the card tapped before it.
                assertEquals(animal, State.END, shadowOf(before).getState());
            }
            before = player;
        }
    }

    /** Shows the page at this position, as a swipe does, and gives its view. */
    private View showPage(int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        // Runs the queued work so the fragments are attached and their visibility hints are
        // updated.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // With the adapter's one-argument constructor, only the current page has a true hint;
            // the other cached pages have false.
            if (page.getUserVisibleHint()) {
                return page.requireView();
            }
        }
        throw new AssertionError("no page is shown");
    }

    private static List<CardView> animalCards(View page) {
        List<CardView> cards = new ArrayList<>();
        // The page root must be a ViewGroup whose first child holds the cards directly, or these
        // casts throw.
        ViewGroup list = (ViewGroup) ((ViewGroup) page).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            int id = list.getChildAt(i).getId();
            // Every child other than the two link cards counts as an animal card and must be a
            // CardView.
            if (id != R.id.rate_us_card && id != R.id.other_apps_card) {
                cards.add((CardView) list.getChildAt(i));
            }
        }
        return cards;
    }

    private static void tapFirstAnimal(View page) {
        animalCards(page).get(0).performClick();
    }

    private static void tap(View page, int cardId) {
        View card = page.findViewById(cardId);
        card.performClick();
        // startAnimation sets the view's animation, so null means no zoom began.
        assertNotNull("the card zooms", card.getAnimation());
    }

    private MediaPlayer lastPlayer() {
        // Throws if no player has been created yet.
        return players.get(players.size() - 1);
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so successive calls give successive starts, and
        // null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A device without the store app: only a browser opens https links. */
    private void withoutStoreApp() {
        // From here, an activity start fails unless some activity resolves the intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        // Only ACTION_VIEW with the default category and an https link resolves, to this browser,
        // so market links find nothing.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, https);
    }
}
