/*
 * Wraps Android's TextUtils, so these helpers run only on the Android runtime or under
 * Robolectric.
 */
package ch.brabenia.mymovies.common;

import android.text.TextUtils;

public class Utils {

    /**
     * Joins the parts with glue between them, e.g. {"Drama", "Krimi"} and ", " give "Drama, Krimi".
     */
    public static String implode(String[] parts, String glue) {
        return TextUtils.join(glue, parts);
    }
}
