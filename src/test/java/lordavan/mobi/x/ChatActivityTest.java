/*
 * Drives ChatActivity under Robolectric and checks what its WebView is told to load. At start it
 * loads the chat page. After a page finishes it loads a script chosen by the fast and economy
 * preferences. Each drawer item loads its site page, and the URL dialog accepts only http or https
 * addresses on the site or its subdomains. Other tests check that resuming offline starts
 * GameActivity, that a repeating reload stops once the activity is destroyed, and that pull to
 * refresh reloads and then clears the spinner.
 */
package lordavan.mobi.x;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Kept so tests can drive the lifecycle (pause, resume, destroy) of the activity built in
     * open().
     */
    private ActivityController<ChatActivity> controller;
    private ChatActivity chat;
    private WebView web;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        chat = controller.get();
        web = chat.findViewById(R.id.web_view);
    }

    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Sets each named boolean preference to true with commit, which writes synchronously before
     * the callback reads it. It then replays onPageFinished for the current URL as the WebView
     * would, so whatever the activity loads in response, such as an injected script, becomes the
     * last loaded URL.
     */
    private String afterPageFinished(String... settings) {
        for (String key : settings) {
            PreferenceManager.getDefaultSharedPreferences(chat).edit().putBoolean(key, true).commit();
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded());
        return loaded();
    }

    private void select(int item) {
        chat.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * If no activity was started, getNextStartedActivity gives null and this throws, so a missing
     * start still fails the test.
     */
    private String started() {
        return shadowOf(chat).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensTheChat() {
        assertEquals("http://lordavan.mobi/chat", loaded());
    }

    @Test
    public void hidesMobtopWithNeitherSetting() {
        // With neither preference set, first_inject is loaded; it is read from the activity so the
        // script text is not repeated here.
        assertEquals(chat.first_inject, afterPageFinished());
    }

    @Test
    public void injectsNothingWhenFast() {
        // Fast alone loads nothing more, so the last URL is still the chat page.
        assertEquals("http://lordavan.mobi/chat", afterPageFinished("fast"));
    }

    @Test
    public void injectsTheSecondScriptWhenEconomy() {
        // With both set, economy decides and the second script is loaded.
        assertEquals(chat.second_inject, afterPageFinished("economy", "fast"));
    }

    @Test
    public void drawerItemsDoWhatTheySay() {
        // Parallel arrays: item i must pair with page i, so adding an item needs a page at the
        // same index.
        int[] items = {R.id.home, R.id.nav_posters, R.id.nav_profile, R.id.nav_forum, R.id.nav_chat};
        String[] pages = {"", "/view_posters", "/profile", "/forum", "/chat"};
        for (int i = 0; i < items.length; i++) {
            select(items[i]);
            assertEquals("http://lordavan.mobi" + pages[i], loaded());
            // Replaying onPageStarted for each site page checks that moving within the site never
            // finishes the activity.
            shadowOf(web).getWebViewClient().onPageStarted(web, loaded(), null);
            assertFalse(chat.isFinishing());
        }
        // These three items load nothing: two start other activities and accounts only shows a
        // toast.
        select(R.id.nav_notes);
        assertEquals(NotesActivity.class.getName(), started());
        select(R.id.nav_settings);
        assertEquals(PrefActivity.class.getName(), started());
        select(R.id.nav_accounts);
        assertEquals("В разработке", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urlDialogLoadsOnlyTheSitesPages() {
        select(R.id.nav_url);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText url = dialog.findViewById(R.id.url);
        assertEquals("http://lordavan.mobi/chat", url.getText().toString());
        // Rejected inputs lack a scheme, use another scheme, or have a host that merely ends in
        // the site's name; each must toast and leave the chat page loaded.
        for (String other : new String[] {"lordavan.mobi/chat", "ftp://lordavan.mobi", "http://notlordavan.mobi"}) {
            url.setText(other);
            dialog.findViewById(R.id.go).performClick();
            assertEquals("Так нельзя", ShadowToast.getTextOfLatestToast());
            assertEquals("http://lordavan.mobi/chat", loaded());
        }
        // A subdomain over https is accepted, and a valid address also dismisses the dialog.
        url.setText("https://forum.lordavan.mobi/chat");
        dialog.findViewById(R.id.go).performClick();
        assertEquals("https://forum.lordavan.mobi/chat", loaded());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resumingOfflineStartsTheGame() {
        // With no active network the device looks offline, and the pause and resume cycle makes
        // the activity react to that.
        shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.pause().resume();
        Intent game = shadowOf(chat).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    @Test
    public void reloadsEveryTwoSecondsUntilDestroyed() throws InterruptedException {
        // Destroys the activity from open() first, so only one activity's reload task is live
        // during the timing.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        web = controller.get().findViewById(R.id.web_view);
        // Waits with real sleeps, idling the main looper after each, for at most 3000 ms. Idling
        // alone only runs what is already posted, so the reload is expected to arrive in real time
        // rather than on the looper's clock.
        for (int waited = 0; shadowOf(web).getReloadInvocations() == 0 && waited < 3000; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(web).getReloadInvocations() > 0);
        controller.pause().stop().destroy();
        int reloads = shadowOf(web).getReloadInvocations();
        // 2200 ms is just over one two-second period, so a reload task still alive after destroy
        // would add at least one reload.
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reloads, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void pullToRefreshReloads() {
        SwipeRefreshLayout swipe = chat.findViewById(R.id.swipe_refresh);
        int reloads = shadowOf(web).getReloadInvocations();
        // Called directly, as the swipe gesture would; the spinner must already show before any
        // delay passes.
        chat.onRefresh();
        assertTrue(swipe.isRefreshing());
        // Advancing one second of looper time runs the delayed work that clears the spinner and
        // reloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(swipe.isRefreshing());
        assertTrue(shadowOf(web).getReloadInvocations() > reloads);
    }
}
