/*
 * Checks GameActivity under Robolectric: the yes button starts a once-a-second counter shown in
 * the sec view that stops when the activity is destroyed, and the no button finishes the activity.
 */
package lordavan.mobi.x;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private ViewGroup question;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        // The question layout is the first child of the content frame. Its children 1 and 2 are
        // used as yes and no by position, so reordering that layout breaks these tests.
        question = (ViewGroup) game.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
    }

    /**
     * Polls every 20 ms for at most 3000 ms, idling the main looper each time, and returns as soon
     * as the text matches; otherwise the final assertion fails and shows the actual text.
     */
    private void awaitText(int view, String expected) throws InterruptedException {
        for (int waited = 0; waited < 3000; waited += 20) {
            shadowOf(getMainLooper()).idle();
            if (expected.equals(game.<TextView>findViewById(view).getText().toString())) return;
            Thread.sleep(20);
        }
        assertEquals(expected, game.<TextView>findViewById(view).getText().toString());
    }

    @Test
    public void yesCountsSeconds() throws InterruptedException {
        question.getChildAt(1).performClick();
        awaitText(R.id.sec, "1 секунд(ы)");
        awaitText(R.id.sec, "2 секунд(ы)");
        // After two ticks the activity is destroyed. Waiting 1.2 s more and idling shows the
        // counter i stays at 2, so counting ends with the activity.
        controller.pause().stop().destroy();
        Thread.sleep(1200);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, game.i);
    }

    @Test
    public void noCloses() {
        question.getChildAt(2).performClick();
        assertTrue(game.isFinishing());
    }
}
