/*
 * Exercises NotesActivity under Robolectric through its menus, dialogs and list. It covers adding
 * notes and the shortened text shown in rows, editing a tapped note in NoteActivity, deleting one
 * note or all notes after a confirmation, and unique ids across 500 inserts. The helpers add,
 * shown and confirm mimic user steps and idle the main looper so posted list updates run before
 * the assertions.
 */
package lordavan.mobi.x;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

import lordavan.mobi.x.data.NotesDbHelper;
import lordavan.mobi.x.data.NotesManager;
import lordavan.mobi.x.model.Note;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    private ActivityController<NotesActivity> controller;
    private NotesActivity notes;
    private ListView lv;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(NotesActivity.class).setup();
        notes = controller.get();
        lv = notes.findViewById(R.id.lv);
    }

    /**
     * Opens the add dialog from the options menu, fills title and text, and saves. Idling
     * afterwards lets any update posted to the main thread reach the list.
     */
    private void add(String title, String text) {
        shadowOf(notes).clickMenuItem(R.id.note_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.notes_zag)).setText(title);
        ((EditText) dialog.findViewById(R.id.notes_text)).setText(text);
        dialog.findViewById(R.id.notes_save).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds a fresh row view from the adapter, so the text is read from the adapter's data, not
     * from a laid-out row.
     */
    private String shown(int position, int view) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(view)).getText().toString();
    }

    /**
     * Fails unless the latest alert asks for confirmation, then presses its positive button and
     * idles so the deletion shows in the list.
     */
    private void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Точно?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void addsNotesAndCutsLongTexts() {
        // "Восемь б" is 8 characters and shows whole; "Девять бу" is 9 and shows as its first 8
        // plus "...", so the cut falls after 8 characters.
        add("Первая", "Восемь б");
        add("Вторая", "Девять бу");
        assertEquals(2, lv.getCount());
        assertEquals("Первая", shown(0, R.id.item_zag));
        assertEquals("Восемь б", shown(0, R.id.item_text));
        assertEquals("Девять б...", shown(1, R.id.item_text));
        // Only checks that some time text is shown, not its format.
        assertTrue(shown(1, R.id.item_time).length() > 0);
    }

    @Test
    public void editsATappedNote() {
        add("Старая", "текст");
        lv.performItemClick(null, 0, 0);
        // NoteActivity is built from the intent the tap started, so it gets the same extras the
        // real launch would.
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
        EditText title = note.findViewById(R.id.et_title);
        EditText text = note.findViewById(R.id.et_text);
        assertEquals("Старая", title.getText().toString());
        // Tapping the back layout must move the cursor to the end of the text.
        note.findViewById(R.id.backLayout).performClick();
        assertEquals(text.length(), text.getSelectionStart());
        title.setText("Новая");
        text.setText("другой");
        note.findViewById(R.id.btn_commit).performClick();
        assertTrue(note.isFinishing());
        // Pausing and resuming is what makes the list show the edited note.
        controller.pause().resume();
        assertEquals("Новая", shown(0, R.id.item_zag));
        assertEquals("другой", shown(0, R.id.item_text));
    }

    @Test
    public void deletesOneFromTheContextMenu() {
        add("Первая", "a");
        add("Вторая", "b");
        // Uses the first laid-out row. The long click opens the context menu, whose item 0 is
        // expected to lead to the delete confirmation.
        lv.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        confirm();
        assertEquals(1, lv.getCount());
        assertEquals("Вторая", shown(0, R.id.item_zag));
    }

    @Test
    public void deletesAllFromTheOptionsMenu() {
        add("Первая", "a");
        add("Вторая", "b");
        shadowOf(notes).clickMenuItem(R.id.notes_delete);
        confirm();
        assertEquals(0, lv.getCount());
    }

    @Test
    public void givesEachNoteItsOwnId() {
        // Uses identical values on purpose, so distinct ids can only come from the database.
        for (int i = 0; i < 500; i++) new NotesManager().insert(notes, "t", "x");
        HashSet<Integer> ids = new HashSet<Integer>();
        for (Note n : new NotesDbHelper(notes).getAllData()) ids.add(n.getId());
        assertEquals(500, ids.size());
    }
}
