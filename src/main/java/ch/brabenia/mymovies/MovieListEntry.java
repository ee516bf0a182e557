/*
 * Holds a movie's int id and its title, which are set only in the constructor and read back
 * through the getters; nothing checks the title for null.
 */
package ch.brabenia.mymovies;

/**
 * One row of the movie list: the movie's id and its title.
 */
public class MovieListEntry {
    private int id;
    private String title;

    public MovieListEntry(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
