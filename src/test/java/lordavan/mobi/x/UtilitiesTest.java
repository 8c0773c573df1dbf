/*
 * Checks NetworkConnection and ObjectSerializer under Robolectric: online status follows the
 * active network, and serialize and deserialize round-trip a list through a string made only of
 * the letters a to p. It also checks the edge values: null, an empty string and a string that is
 * not a serialized object.
 */
package lordavan.mobi.x;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void networkConnectionTellsWhetherOnline() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkConnection connection = new NetworkConnection(context);
        // Robolectric's default state has a connected active network, so the first check sees
        // online.
        assertTrue(connection.isOnline());
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(connection.isOnline());
    }

    @Test
    public void serializerRoundTripsInLettersAToP() throws Exception {
        ArrayList<String> notes = new ArrayList<String>(Arrays.asList("чат", "форум"));
        String letters = ObjectSerializer.serialize(notes);
        // The output may hold only the sixteen letters a to p, and it must turn back into an equal
        // list, Cyrillic text included.
        assertTrue(letters.matches("[a-p]+"));
        assertEquals(notes, ObjectSerializer.deserialize(letters));
    }

    @Test
    public void serializerTurnsNullEmptyAndNonsenseAround() throws Exception {
        // null serializes to an empty string, and an empty string or a well-formed but meaningless
        // letter string deserializes to null instead of throwing.
        assertEquals("", ObjectSerializer.serialize(null));
        assertNull(ObjectSerializer.deserialize(""));
        assertNull(ObjectSerializer.deserialize("abcd"));
    }
}
