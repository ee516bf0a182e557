package ch.brabenia.mymovies;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMoviesActivityTest {

    @Test
    public void unreachableServerShowsToast() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));

        Robolectric.buildActivity(MyMoviesActivity.class).setup();

        assertEquals("API Fehler: Der Server ist nicht erreichbar", ShadowToast.getTextOfLatestToast());
    }
}
