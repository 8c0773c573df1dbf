/*
 * Lists notes in a ListView and handles adding and deleting them. The list is rebuilt from
 * NotesDbHelper.getAllData on create, on resume, and after each add or delete. Tapping a row opens
 * NoteActivity with that note's time. The options menu adds a note through a dialog or deletes all
 * notes, and a long press offers deleting one note. Both deletes go through confirm, whose type
 * string selects a single or a full delete before NotesManager is called.
 */
package lordavan.mobi.x;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import lordavan.mobi.x.adapter.NotesAdapter;
import lordavan.mobi.x.data.NotesDbHelper;
import lordavan.mobi.x.data.NotesManager;
import lordavan.mobi.x.model.Note;

public class NotesActivity extends Activity {
    
    private NotesAdapter myAdapter;
    private ListView lv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
	    
		setContentView(R.layout.list_notes);

        lv = (ListView) findViewById(R.id.lv);
        
        lv.setOnItemClickListener(new ItemClickListener());
        
        // The list is loaded here and again in onResume, so on first start it is built twice.
        refreshList();
        
        // Registering the list turns on the long-press menu built in onCreateContextMenu.
        registerForContextMenu(lv);
	}

	
	public void refreshList() {
	    NotesDbHelper dbHelper = new NotesDbHelper(NotesActivity.this);
	    ArrayList<Note> note = dbHelper.getAllData();
	    NotesAdapter adapter = new NotesAdapter(note, NotesActivity.this);
	    lv.setAdapter(adapter);
	}

	
	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			NotesDbHelper dbHelper = new NotesDbHelper(getApplicationContext());
			ArrayList<Note> dataArray = dbHelper.getAllData();

			Intent intent = new Intent(getBaseContext(), NoteActivity.class);
			// position indexes a freshly loaded list, not the adapter, so this relies on
			// getAllData returning notes in the same order as when the list was shown.
			intent.putExtra("time", dataArray.get(position).getTime());
			startActivity(intent);
		}
	}

	/**
	 * A type of "one" deletes the note at pos; any other type deletes every note and ignores pos,
	 * which is why the menu passes 0. The "Нет" button has a null listener, so it only closes the
	 * dialog.
	 */
	public void confirm(String type, final Integer pos) {
		
		String deleteMsg = "Точно?";
		
		new AlertDialog.Builder(this)
				.setMessage(deleteMsg)
				.setCancelable(false)
				.setPositiveButton("Да",
						new ConfirmDeleteClickListener(type, pos))
				.setNegativeButton("Нет", null).show();
	}

	
	class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
		
		private final String type;
		private final Integer pos;
		
		ConfirmDeleteClickListener(String type, final Integer pos){
			this.type = type;
			this.pos = pos;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			NotesManager nm = new NotesManager();
			if(type == "one"){
				// The note is read back from the list's adapter at the remembered position and
				// deleted by its id as a string.
				Note selectedNote = (Note)lv.getItemAtPosition(pos);
				nm.delete(getApplicationContext(), selectedNote.getId().toString());
				refreshList();
			}else{
				nm.deleteAll(getApplicationContext());
				refreshList();
			}
		}
	}
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.notes_menu, menu);
		return true;
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.note_add:
			final Dialog note = new Dialog(this);
			note.setContentView(R.layout.pl_add_note);
			// The dialog is shown before its views are looked up; each lookup searches the
			// pl_add_note layout set just above.
			note.show();
			Button nSave = (Button) note.findViewById(R.id.notes_save);
			final EditText nZag = (EditText) note.findViewById(R.id.notes_zag);
			final EditText nTxt = (EditText) note.findViewById(R.id.notes_text);
			nSave.setOnClickListener(new AddNoteClickListener(nZag, nTxt, note));
			return true;
		case R.id.notes_delete:
			confirm("all", 0);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	
	class AddNoteClickListener implements View.OnClickListener {
		
		private final EditText zag;
		private final EditText txt;
		private final Dialog dialog;
		
		
		AddNoteClickListener(EditText zag, EditText txt, Dialog dialog){
			this.zag = zag;
			this.txt = txt;
			this.dialog = dialog;
		}
		
		public void onClick(View v) {
			try {
				String nz = zag.getText().toString();
				String nt = txt.getText().toString();
				NotesManager nm = new NotesManager();
				nm.insert(getApplicationContext(), nz, nt);
				// The list is refreshed only after a successful insert; on any exception the
				// dialog still closes, a toast shows "Error", and the typed text is lost.
				dialog.cancel();
				refreshList();
			} catch (Exception e) {
				dialog.cancel();
				Toast.makeText(NotesActivity.this, "Error", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.notes_context_menu, menu);
	}

	
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		switch (item.getItemId()) {
		case R.id.note_delete:
			// info.position is the row that was long-pressed; it is carried through the
			// confirmation dialog to ConfirmDeleteClickListener.
			confirm("one", info.position);
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}
	
	protected void onResume(){
		super.onResume();
		// Reloading here picks up edits saved in NoteActivity, which updates the database and then
		// finishes, returning to this screen.
		refreshList();
	}
}
