/*
 * Turns a list of Account objects into list rows that each show the account's login from the
 * item_acc layout. getView inflates a row only when no recycled view is passed in. It keeps the
 * row's TextView in a ViewHolder stored as the view's tag, so a reused row skips the findViewById
 * lookup.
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
import lordavan.mobi.x.model.Account;

public class AccAdapter extends BaseAdapter {

    private ArrayList<Account> accList = null;
    private Context context = null;

    public AccAdapter(ArrayList<Account> list, Context c) {
        accList = list;
        context = c;
    }

    /**
     * Cached as the row's tag so recycled rows reach their login view directly.
     */
    private static class ViewHolder{
        public TextView login;
    }

    @Override
    public int getCount() {
        return accList.size();
    }

    @Override
    public Object getItem(int position) {
        return accList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it changes when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ViewHolder viewHolder = null;

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.item_acc, null);

            viewHolder = new ViewHolder();
            viewHolder.login = (TextView) view.findViewById(R.id.item_login);

            view.setTag(viewHolder);
        }
        else{
            // Recycled views always come from the branch above, so their tag is a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Account a = accList.get(position);

        viewHolder.login.setText(a.getLogin());

        return view;
    }
}
