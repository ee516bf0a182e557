/*
 * Runs the three activities under Robolectric against the local HTTP server from MovieApiStub. The
 * JVM proxy properties send the app's HTTP requests to that server, whatever host the URL names.
 * Every expected title, text, colour and toast follows from stubs/movies.xml and the cover files
 * beside it. The server is started once for the class and shared by all tests. Before each test,
 * pointAtStub resets the proxy to it, and some tests then override that. The later steps of a flow
 * are built from the Intent the earlier activity started, so its extras carry over.
 */
package ch.brabenia.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.MovieApiStub;

/** The app's jobs, run against the API stand-in of stubs/ and its movies.xml. */
@RunWith(RobolectricTestRunner.class)
public class MyMoviesActivityTest {
    private static HttpServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 lets the system choose a free port. pointAtStub later reads the real port back
        // from getAddress.
        stub = MovieApiStub.start(0, "stubs/movies.xml");
    }

    @AfterClass
    public static void stopStub() {
        // A delay of 0 closes the server at once, without waiting for exchanges that are still
        // open.
        stub.stop(0);
    }

    @Before
    public void pointAtStub() {
        // These properties are reset before every test because unreachableServerShowsToast points
        // http.proxyPort at a dead port. Without this reset, that change would break every test
        // that runs after it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.getAddress().getPort()));
    }

    /**
     * Joins the string form of each adapter item, with ';' after every item. An empty list gives
     * "" and two rows give "A;B;", so the order and the count are both checked.
     */
    private static String rows(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(adapter.getItem(i)).append(';');
        }
        return rows.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the pixel at (5,5), which is enough to tell which image was shown. For example,
     * rgb(0,128,0) is the 180 cover and rgb(128,128,128) is the placeholder. The cast fails if the
     * view holds something other than a BitmapDrawable.
     */
    private static int coverColor(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getPixel(5, 5);
    }

    /**
     * Sends a single ACTION_DOWN at (5,5) to the cover. It returns the Intent this touch started,
     * or null when nothing was started.
     */
    private static Intent touchCover(Activity details) {
        details.findViewById(R.id.ivCover).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void listShowsEveryTitle() {
        Activity main = Robolectric.buildActivity(MyMoviesActivity.class).setup().get();

        // The rows must come in the same order as the movie file.
        assertEquals("The Matrix;Matrix Reloaded;Die Schweizermacher;Das Boot;", rows(main));
    }

    @Test
    public void searchFiltersFromThreeLetters() {
        Activity main = Robolectric.buildActivity(MyMoviesActivity.class).setup().get();
        EditText search = (EditText) main.findViewById(R.id.editText);

        // "mat" has three letters, so the list is filtered without regard to case and only the two
        // Matrix titles remain.
        search.setText("mat");
        assertEquals("The Matrix;Matrix Reloaded;", rows(main));
        // Two letters are below the threshold, so the full list comes back rather than a narrower
        // filter.
        search.setText("ma");
        assertEquals("The Matrix;Matrix Reloaded;Die Schweizermacher;Das Boot;", rows(main));
    }

    @Test
    public void tapOnRowShowsThatMovie() {
        Activity main = Robolectric.buildActivity(MyMoviesActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), intent.getComponent().getClassName());

        // The started Intent is passed in so that the details activity receives the extras set by
        // the list.
        Activity details = Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();

        assertEquals("1", text(details, R.id.tvMovieId));
        assertEquals("The Matrix", text(details, R.id.tvMovieTitle));
        assertEquals("Ein Hacker erfährt, dass seine Welt eine Simulation ist.", text(details, R.id.tvMoviePlot));
        assertEquals("USA, Australien", text(details, R.id.tvCountry));
        assertEquals("Science-Fiction, Action", text(details, R.id.tvGenres));
        // The cinema release is written as day.month.year, and the entry date adds the time
        // followed by "Uhr".
        assertEquals("17.06.1999", text(details, R.id.tvMovieCinrel));
        assertEquals("24.12.2010, 20:15 Uhr", text(details, R.id.tvEntrydate));
        assertEquals("ab 16 Jahren", text(details, R.id.tvAge));
        assertEquals("ca. 136 Minuten", text(details, R.id.tvPlaytime));
        // The colour shows that the 180-size cover was loaded.
        assertEquals(Color.rgb(0, 128, 0), coverColor(details, R.id.ivCover));
    }

    @Test
    public void touchOnCoverShowsOriginalCover() {
        // Starts the details screen directly with id 1, skipping the list.
        Activity details = Robolectric.buildActivity(MovieDetailsActivity.class, new Intent().putExtra("id", 1)).setup().get();
        Intent intent = touchCover(details);
        assertEquals(DisplayCoverActivity.class.getName(), intent.getComponent().getClassName());
        // The cover URL handed on is the "original" size, not the 180 cover shown on the details
        // screen.
        assertEquals("http://covers.example/images/matrix_original.png", intent.getStringExtra("coverUrl"));

        Activity cover = Robolectric.buildActivity(DisplayCoverActivity.class, intent).setup().get();

        assertEquals(Color.rgb(0, 100, 0), coverColor(cover, R.id.ivOriginalCover));
    }

    @Test
    public void unreachableServerShowsToast() throws Exception {
        // Binds a free port and then closes it, so nothing listens there and connections through
        // that proxy port are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));

        Robolectric.buildActivity(MyMoviesActivity.class).setup();

        assertEquals("API Fehler: Der Server ist nicht erreichbar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownMovieShowsInvalidAnswerToast() {
        // Id 99 is not in the movie file, so the server answers with an empty movies element. The
        // app reports this as an invalid answer rather than as an unreachable server.
        Robolectric.buildActivity(MovieDetailsActivity.class, new Intent().putExtra("id", 99)).setup();

        assertEquals("API Fehler: Der Server liefert eine ungültige Antwort", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void movieWithout180CoverShowsPlaceholderThatOpensNothing() {
        // Movie 4 has no 180 cover, so the grey placeholder is shown and a touch starts no
        // activity.
        Activity details = Robolectric.buildActivity(MovieDetailsActivity.class, new Intent().putExtra("id", 4)).setup().get();

        assertEquals(Color.rgb(128, 128, 128), coverColor(details, R.id.ivCover));
        assertNull(touchCover(details));
    }

    @Test
    public void coverWithoutUrlShowsToast() {
        // This Intent carries no coverUrl extra, and the toast reports that the server cannot be
        // reached.
        Robolectric.buildActivity(DisplayCoverActivity.class).setup();

        assertEquals("Cover laden fehlgeschlagen: Der Server ist nicht erreichbar", ShadowToast.getTextOfLatestToast());
    }
}
