/*
 * Checks, under Robolectric, that AccManager writes accounts that AccDbHelper reads back in
 * insertion order, and that AccAdapter shows each login. It then checks that single and bulk
 * deletes remove rows, and that 500 inserts get 500 distinct ids.
 */
package lordavan.mobi.x;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

import lordavan.mobi.x.adapter.AccAdapter;
import lordavan.mobi.x.data.AccDbHelper;
import lordavan.mobi.x.data.AccManager;
import lordavan.mobi.x.model.Account;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void insertsListsAndDeletesAccounts() {
        Context context = RuntimeEnvironment.getApplication();
        AccManager accounts = new AccManager();
        // The count of 2 below relies on each Robolectric test starting with an empty database.
        accounts.insert(context, "secret1", "ivan");
        accounts.insert(context, "secret2", "petr");

        ArrayList<Account> list = new AccDbHelper(context).getAllData();
        AccAdapter adapter = new AccAdapter(list, context);
        assertEquals(2, adapter.getCount());
        // getView gets a null convertView and parent, so the adapter must inflate and fill a new
        // row on its own.
        assertEquals("ivan", ((TextView) adapter.getView(0, null, null).findViewById(R.id.item_login)).getText().toString());
        assertEquals("petr", ((TextView) adapter.getView(1, null, null).findViewById(R.id.item_login)).getText().toString());

        // Deletes by the id read back from the database, so this proves the stored id matches its
        // row.
        accounts.delete(context, list.get(0).id);
        list = new AccDbHelper(context).getAllData();
        assertEquals(1, list.size());
        assertEquals("petr", list.get(0).getLogin());
        accounts.deleteAll(context);
        assertEquals(0, new AccDbHelper(context).getAllData().size());
    }

    @Test
    public void givesEachAccountItsOwnId() {
        Context context = RuntimeEnvironment.getApplication();
        // Every insert uses a new manager and identical values, so distinct ids can only come from
        // the database.
        for (int i = 0; i < 500; i++) new AccManager().insert(context, "secret", "login");
        HashSet<Integer> ids = new HashSet<Integer>();
        for (Account a : new AccDbHelper(context).getAllData()) ids.add(a.id);
        // The HashSet drops duplicates, so any reused id makes the count fall below 500.
        assertEquals(500, ids.size());
    }
}
