/*
 * Shows one note for editing, picked by the "time" string passed in the starting intent. On
 * create, showNote looks the note up by scanning the list from NotesDbHelper.getAllData for a
 * matching time and fills the title and text fields. Tapping the background layout moves focus to
 * the text field and opens the keyboard. The commit button writes both fields back to the "notes"
 * row with the same time and then closes the screen, so time is the key shared by the lookup and
 * the update.
 */
package lordavan.mobi.x;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import lordavan.mobi.x.data.NotesDbHelper;
import lordavan.mobi.x.model.Note;

public class NoteActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_note);
		
		Intent t = getIntent();
		// The same time value is used for the lookup in showNote and for the update in
		// CommitClickListener, so it is read once here and passed to the listener.
		final String time = t.getStringExtra("time");
		
		showNote(time);
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new FocusTextClickListener());
		
		Button btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new CommitClickListener(time));
	}


	class FocusTextClickListener implements View.OnClickListener {

		public void onClick(View v) {
			EditText et = (EditText) findViewById(R.id.et_text);
			// Setting the selection to the text length puts the cursor after the last character
			// before the field takes focus and the keyboard is asked for.
			et.setSelection(et.getText().length());
			et.requestFocus();
		    InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    mgr.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	class CommitClickListener implements View.OnClickListener {
		private final String time;

		CommitClickListener(String time) {
			this.time = time;
		}

		public void onClick(View v) {
			EditText et_title = (EditText) findViewById(R.id.et_title);
			EditText et_text = (EditText) findViewById(R.id.et_text);

			ContentValues cv = new ContentValues();
			cv.put("title", et_title.getText().toString());
			cv.put("text", et_text.getText().toString());
			
			SQLiteDatabase db = new NotesDbHelper(getApplicationContext()).getWritableDatabase();
			

			// Only the title and text columns change; the row is matched by binding time to the
			// placeholder, and if no row matches, nothing is written.
			db.update("notes", cv, "time = ?", new String[] {time});
			db.close();
			
			finish();
		}
	}

	public Note getItemWhere(String time) {
		Note note = null;
		NotesDbHelper dbHelper = new NotesDbHelper(NoteActivity.this);
		ArrayList<Note> dataArray = dbHelper.getAllData();

		// Linear scan of the whole list: the first note whose time equals the key is returned, and
		// null if none does.
		for (int i = 0; i < dataArray.size(); i++) {
			Note itWhere = dataArray.get(i);
			if (itWhere.getTime().equals(time)) {
				note = itWhere;
				break;
			}
		}
		return note;
	}

	public void showNote(String time) {
		Note note = getItemWhere(time);
		EditText et_title = (EditText) findViewById(R.id.et_title);
		EditText et_text = (EditText) findViewById(R.id.et_text);
		// A note with this time must exist, since a null result from getItemWhere fails here.
		et_title.setText(note.getTitle());
		et_text.setText(note.getText());
	}
}
