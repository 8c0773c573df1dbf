/*
 * Turns a list of Note objects into item_note rows that show the title, a shortened body and the
 * stored time string. Rows are inflated only when no recycled view is passed in. A ViewHolder kept
 * in the view's tag holds the three TextViews, so a reused row needs no findViewById lookups.
 */
package lordavan.mobi.x.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lordavan.mobi.x.R;
import lordavan.mobi.x.model.Note;

public class NotesAdapter extends BaseAdapter {

    private ArrayList<Note> notesList = null;
    private Context context = null;

    public NotesAdapter(ArrayList<Note> list, Context c) {
        notesList = list;
        context = c;
    }

    private static class ViewHolder{
        public TextView text;
        public TextView title;
        public TextView time;
    }

    @Override
    public int getCount() {
        return notesList.size();
    }

    @Override
    public Object getItem(int position) {
        return notesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so ids shift when the list is reordered or shrinks.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ViewHolder viewHolder = null;

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.item_note, null);

            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) view.findViewById(R.id.item_text);
            viewHolder.title = (TextView) view.findViewById(R.id.item_zag);
            viewHolder.time = (TextView) view.findViewById(R.id.item_time);

            view.setTag(viewHolder);
        }
        else{
            // Only views built in the branch above are recycled, so the tag is always a
            // ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Note n = notesList.get(position);

        String str = n.getText();
        // Bodies longer than 8 characters keep their first 8 plus an ellipsis: "Shopping list"
        // becomes "Shopping...", while an 8-character body is shown unchanged.
        if(n.getText().length() > 8) {
            str = n.getText().substring(0, 8) + "...";
        }

        viewHolder.title.setText(n.getTitle());
        viewHolder.text.setText(str);
        // The time is shown exactly as NotesManager formatted and stored it.
        viewHolder.time.setText(n.getTime());

        return view;
    }

}
