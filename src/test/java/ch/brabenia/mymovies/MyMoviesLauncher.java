/*
 * Finds the launcher activity through the package manager instead of naming it, so it follows
 * whatever the manifest declares.
 */
package ch.brabenia.mymovies;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MovieApiStub;

/**
 * The start (README): Robolectric stands for the phone and runs only under JUnit, so this does
 * the host's part. It starts the API stand-in, points the JVM's proxy setting at it, starts the
 * manifest's launcher activity and prints the rows its list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMoviesLauncher {

    @Test
    public void start() throws Exception {
        // Port 0 picks a free port, and the port actually bound is read back for the proxy
        // setting.
        int port = MovieApiStub.start(0, "stubs/movies.xml").getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));

        // The returned Intent is null if the manifest declares no launcher activity, and the next
        // line would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws if the named class is not an Activity. setup runs the activity to the
        // resumed state, so its list is already filled when it is read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        ListAdapter rows = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        System.out.println(launch.getComponent().getShortClassName() + " shows:");
        // Prints each row's string form, indented, in adapter order.
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("  " + rows.getItem(i));
        }
    }
}
