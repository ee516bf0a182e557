/*
 * Lists movie titles and lets the user search and open details. onCreate wires up the list click
 * and the search field, then loads the unfiltered list through XMLReader. Each edit to the search
 * text reloads the movies field and rebuilds the adapter through updateMovieList, so list
 * positions follow the order of movies. Clicking a position opens MovieDetailsActivity with that
 * movie's id.
 */
package ch.brabenia.mymovies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import ch.brabenia.mymovies.common.MyMoviesSettings;
import ch.brabenia.mymovies.common.XMLReader;

import java.io.IOException;
import java.util.List;

public class MyMoviesActivity extends Activity {
    /**
     * Rebuilt from movies on each update, in the same order.
     */
    private String movieTitles[] = {};
    /**
     * Replaced entirely on each load. Click handling indexes into it, so it must match what the
     * adapter shows.
     */
    private List<MovieListEntry> movies;

    private ListView lvMovies;    
    private EditText etSearch;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.main);
        
        lvMovies = (ListView) findViewById(R.id.list);
        lvMovies.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View itemView, int itemIndex,
					long itemId) {
				lvMoviesActionPerformed(listView, itemIndex);
			}
        	
		});
        
        etSearch = (EditText) findViewById(R.id.editText);
        etSearch.addTextChangedListener(new TextWatcher() {

        	@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				etSearchTextChangedPerformed(s);
			}
		});
        try {
			// A null term requests the full list without a search filter.
			movies = XMLReader.readMovieList(null);
			
			updateMovieList();
		} catch (IOException e) {
			Toast toast = Toast.makeText(getApplicationContext(), "API Fehler: Der Server ist nicht erreichbar", MyMoviesSettings.DISPLAY_TOAST_TIME);
			toast.show();
			e.printStackTrace();
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(), "API Fehler: Der Server liefert eine ungültige Antwort", MyMoviesSettings.DISPLAY_TOAST_TIME);
			toast.show();
			e.printStackTrace();
		}
    }
    
    /**
     * Copies the titles in list order into a new array and installs a fresh adapter. It expects
     * movies to be non-null.
     */
    public void updateMovieList() {
    	
    	this.movieTitles = new String[this.movies.size()];
        
    	int i = 0;
    	for (MovieListEntry entry : this.movies) {
    		this.movieTitles[i] = entry.getTitle();
    		i++;
    	}
    	lvMovies.setAdapter(new ArrayAdapter<String>(MyMoviesActivity.this,
			android.R.layout.simple_list_item_1, this.movieTitles));
    	
    }

    public List<MovieListEntry> getMovies() {
		return movies;
	}

	/**
	 * Changes only the data; the list view shows it after updateMovieList is called.
	 */
	public void setMovies(List<MovieListEntry> movies) {
		this.movies = movies;
	}	
    
    /**
     * itemIndex is the adapter position, which is the same index in movies because the titles were
     * built in that order.
     */
    private void lvMoviesActionPerformed(AdapterView<?> listView, int itemIndex) {
		System.out.println("film: " + movies.get(itemIndex).getId() + ", " + movies.get(itemIndex).getTitle());
    	
    	Intent myIntent = new Intent(listView.getContext(), MovieDetailsActivity.class);
    	myIntent.putExtra("id", movies.get(itemIndex).getId());
    	this.startActivityForResult(myIntent, 0);
	}
    
    private void etSearchTextChangedPerformed(Editable s) {
    	
    	try {
    		// Two characters or fewer reload the full list, so "ab" shows every movie while "abc"
    		// is sent as a search term. Clearing the field therefore restores the unfiltered list.
    		if (s.length() <= 2) {
    			movies = XMLReader.readMovieList(null);
    		} else {
				movies = XMLReader.readMovieList(s.toString());
    		}
			
			// Rebuilds the adapter so the positions match the newly loaded movies before any
			// further click.
			updateMovieList();
			
			System.out.println("text changed: " + s.toString());
		} catch (IOException e) {
			Toast toast = Toast.makeText(getApplicationContext(), "API Fehler: Der Server ist nicht erreichbar", 5);
			toast.show();
			e.printStackTrace();
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(), "API Fehler: Der Server liefert eine ungültige Antwort", 5);
			toast.show();
			e.printStackTrace();
		}
    	
    	
	}
}
