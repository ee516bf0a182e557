/*
 * Holds one shared setting, a toast display time of 15.
 */
package ch.brabenia.mymovies.common;

public class MyMoviesSettings {
    public static final int DISPLAY_TOAST_TIME = 15;
}
