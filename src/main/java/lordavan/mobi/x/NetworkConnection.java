/*
 * Wraps a Context to report whether the active network is connected or connecting, with missing
 * network info treated as offline.
 */
package lordavan.mobi.x;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection
{
	Context con;
	public Context context;
	public NetworkConnection(Context context)
	{
		super();
		this.context = context;
	}	
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Unlike ChatActivity.isOnline, a network that is still connecting counts as online here.
		if(netInfo != null && netInfo.isConnectedOrConnecting())return true;
		return false;
	}
}
