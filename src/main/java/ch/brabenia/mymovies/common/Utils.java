package ch.brabenia.mymovies.common;

public class Utils {

    /**
     * Joins the parts with glue between them, e.g. {"Drama", "Krimi"} and ", " give "Drama, Krimi".
     */
    public static String implode(String[] parts, String glue) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                result.append(glue);
            }
            result.append(parts[i]);
        }
        return result.toString();
    }
}
