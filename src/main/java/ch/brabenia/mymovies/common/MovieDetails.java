/*
 * Holds one movie's details. The plain fields are filled through setters, and the covers, genres
 * and countries through put-style methods. The int fields read 0 and the Date fields read null
 * until they are set. getGenres and getCountries hand out the maps themselves rather than copies,
 * so a change a caller makes there shows up in this object.
 */
package ch.brabenia.mymovies.common;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The details of one movie as the API's movie module answers them.
 */
public class MovieDetails {
    private int id;
    private String title;
    private String description;
    /**
     * The cinema release and entry dates stay null until their setters run, so readers must handle
     * a movie whose answer lacked them.
     */
    private Date cinemarelease;
    private Date entrydate;
    private int playtime;
    private int age;
    /** Cover URLs by size, e.g. "180" or "original". */
    private Map<String,String> covers = new HashMap<String,String>();
    /** Names by id, in the order the answer gives them. */
    private Map<Integer,String> genres = new LinkedHashMap<Integer,String>();
    /**
     * Like genres, the countries keep insertion order. Adding an id a second time replaces its
     * name, but the entry keeps its first position in the order.
     */
    private Map<Integer,String> countries = new LinkedHashMap<Integer,String>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getCinemarelease() {
        return cinemarelease;
    }

    public void setCinemarelease(Date cinemarelease) {
        this.cinemarelease = cinemarelease;
    }

    public Date getEntrydate() {
        return entrydate;
    }

    public void setEntrydate(Date entrydate) {
        this.entrydate = entrydate;
    }

    public int getPlaytime() {
        return playtime;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /** Returns null when the movie has no cover of that size. */
    public String getCover(String size) {
        // The lookup is exact, so "180" and " 180" are different keys.
        return covers.get(size);
    }

    public void setCover(String size, String url) {
        // Setting a size that is already present replaces its URL, so only the last URL per size
        // is kept.
        covers.put(size, url);
    }

    /**
     * Iterating this map gives the names in the order addGenre was first called for each id, for
     * example Science-Fiction then Action.
     */
    public Map<Integer,String> getGenres() {
        return genres;
    }

    public void addGenre(int id, String name) {
        genres.put(id, name);
    }

    public Map<Integer,String> getCountries() {
        return countries;
    }

    public void addCountry(int id, String name) {
        countries.put(id, name);
    }
}
