/*
 * Starts the launcher activity found in the manifest and prints its WebView's last loaded URL and
 * the title of each drawer item. It asserts nothing, so it fails only if one of these steps
 * throws.
 */
package lordavan.mobi.x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric from the manifest's launcher intent, as Android would, and prints
 * what its screen holds: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Gives null when the manifest declares no launcher activity, and the next line then
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent means the activity sees the same intent Android would hand it;
        // setup runs it through create, start and resume.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // Prints null if the activity has not loaded any URL yet; assumes the launcher layout
        // holds both web_view and nav_view.
        System.out.println("WebView: " + shadowOf(activity.<WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
        Menu drawer = activity.<NavigationView>findViewById(R.id.nav_view).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer: " + drawer.getItem(i).getTitle());
        }
    }
}
