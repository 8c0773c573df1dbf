/*
 * Checks PrefActivity under Robolectric by clicking preference rows. Economy turns off image
 * loading in an already-open chat WebView once that chat resumes. Pro asks for write access to
 * external storage with request code 1, but only when that permission is not yet granted.
 */
package lordavan.mobi.x;

import android.Manifest;
import android.preference.PreferenceScreen;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrefActivityTest {

    /**
     * Builds a new PrefActivity and clicks the list row whose index matches the top-level
     * preference with that key. It relies on row i showing preference i; an unknown key clicks
     * nothing and no error is raised.
     */
    private PrefActivity tick(String key) {
        PrefActivity prefs = Robolectric.buildActivity(PrefActivity.class).setup().get();
        PreferenceScreen screen = prefs.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (key.equals(screen.getPreference(i).getKey())) prefs.getListView().performItemClick(null, i, i);
        }
        return prefs;
    }

    @Test
    public void economyTurnsTheChatsImagesOff() {
        // The chat is created first, so the change can only reach its WebView through the pause
        // and resume below.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
        WebView web = chat.get().findViewById(R.id.web_view);
        assertTrue(web.getSettings().getLoadsImagesAutomatically());
        tick("economy");
        chat.pause().resume();
        assertFalse(web.getSettings().getLoadsImagesAutomatically());
    }

    @Test
    public void proRequestsStorageWhenNotGranted() {
        ShadowActivity.PermissionsRequest request = shadowOf(tick("pro")).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);
    }

    @Test
    public void proRequestsNothingWhenGranted() {
        // Granting beforehand means ticking pro must make no permission request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(tick("pro")).getLastRequestedPermission());
    }
}
