/*
 * Shows the full record of one movie. onCreate takes the id from the intent's "id" extra, loads
 * the record through XMLReader, and fills the text views, formatting the dates and joining
 * countries and genres into comma-separated lists. It then downloads the 180 cover. The record is
 * kept in a field so that touching the cover can later open DisplayCoverActivity with the
 * original-size address. Unreachable-server errors and invalid responses get separate toasts.
 */
package ch.brabenia.mymovies;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.brabenia.mymovies.common.MovieDetails;
import ch.brabenia.mymovies.common.MyMoviesSettings;
import ch.brabenia.mymovies.common.Utils;
import ch.brabenia.mymovies.common.XMLReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Map;

public class MovieDetailsActivity extends Activity {

	/**
	 * Set in onCreate and read again by ivMovieCoverTouchPerformed. It stays null if
	 * XMLReader.readMovie throws.
	 */
	private MovieDetails movie;
	/**
	 * Date only, so a release on 5 March 2010 shows as 05.03.2010.
	 */
	private static final SimpleDateFormat SDF_DATE = new SimpleDateFormat("dd.MM.yyyy");
	private static final SimpleDateFormat SDF_DATETIME = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
	
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.moviedetails3);
        
        // Falls back to -1 when the extra is absent; the value is passed to XMLReader unchanged.
        int movieId = this.getIntent().getIntExtra("id", -1);
        
        try {
			movie = XMLReader.readMovie(movieId);
			
			TextView tvMovieId = (TextView) findViewById(R.id.tvMovieId);
			tvMovieId.setText(String.valueOf(movie.getId()));
			
			TextView tvMovieTitle = (TextView) findViewById(R.id.tvMovieTitle);
			tvMovieTitle.setText(movie.getTitle());
			
			TextView tvMovieDescription = (TextView) findViewById(R.id.tvMoviePlot);
			tvMovieDescription.setText(movie.getDescription());

			TextView tvCountry = (TextView) findViewById(R.id.tvCountry);
			// The array is sized to the map, so each value gets one slot in iteration order; the
			// integer keys are dropped before joining.
			String[] countryStrings = new String[movie.getCountries().size()];
			
			int iCountry = 0;
			for (Map.Entry<Integer,String> en : movie.getCountries().entrySet()) {
				countryStrings[iCountry] = en.getValue();
				
				iCountry++;
			}
			tvCountry.setText(Utils.implode(countryStrings, ", "));
			
			TextView tvGenres = (TextView) findViewById(R.id.tvGenres);
			String[] genreStrings = new String[movie.getGenres().size()];
			
			int iGenre = 0;
			for (Map.Entry<Integer,String> en : movie.getGenres().entrySet()) {
				genreStrings[iGenre] = en.getValue();
				
				iGenre++;
			}
			tvGenres.setText(Utils.implode(genreStrings, ", "));
			
			TextView tvMovieCinrelDate = (TextView) findViewById(R.id.tvMovieCinrel);
			tvMovieCinrelDate.setText(SDF_DATE.format(movie.getCinemarelease()));
			
			TextView tvEntryDate = (TextView) findViewById(R.id.tvEntrydate);
			// The time is followed by "Uhr", for example 05.03.2010, 20:15 Uhr.
			tvEntryDate.setText(SDF_DATETIME.format(movie.getEntrydate()) + " Uhr");
			
			TextView tvAge = (TextView) findViewById(R.id.tvAge);
			tvAge.setText("ab " + movie.getAge() + " Jahren");
			
			TextView tvPlaytime = (TextView) findViewById(R.id.tvPlaytime);
			tvPlaytime.setText("ca. " + movie.getPlaytime() + " Minuten");
			
			
			ImageView ivMovieCover = (ImageView) findViewById(R.id.ivCover);
			try {
				URL url;
				// Only a movie with a 180 cover gets the touch listener, so the placeholder image
				// never opens the full-size screen.
				if (movie.getCover("180") != null) {
					url = new URL(movie.getCover("180"));
					ivMovieCover.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							ivMovieCoverTouchPerformed(v);
							// Returning false leaves the touch event unconsumed.
							return false;
						}
					});
				} else {
					// Fixed placeholder image used when the movie has no 180 cover.
					url = new URL("http://covers.example/images/unknown_cover_180.png");
				}
				
				InputStream inCover = url.openStream();
				Bitmap bMap = BitmapFactory.decodeStream(inCover);
				ivMovieCover.setImageBitmap(bMap);
				inCover.close();
			} catch (IOException e) {
				// A cover failure is caught here, so the text fields already filled stay visible
				// and the outer handlers are not reached.
				Toast toast = Toast.makeText(getApplicationContext(), "Cover laden fehlgeschlagen: Der Server ist nicht erreichbar", MyMoviesSettings.DISPLAY_TOAST_TIME);
				toast.show();
				e.printStackTrace();
			}
			
			
		} catch (IOException e) {
			// IOException from XMLReader.readMovie means the server could not be reached.
			Toast toast = Toast.makeText(getApplicationContext(), "API Fehler: Der Server ist nicht erreichbar", MyMoviesSettings.DISPLAY_TOAST_TIME);
			toast.show();
			e.printStackTrace();
		} catch (Exception e) {
			// Any other exception while loading or filling the fields is reported as an invalid
			// server response.
			Toast toast = Toast.makeText(getApplicationContext(), "API Fehler: Der Server liefert eine ungültige Antwort", MyMoviesSettings.DISPLAY_TOAST_TIME);
			toast.show();
			e.printStackTrace();
		}
        
		
	}
	
	/**
	 * Runs from the cover's touch listener. It sends the original-size cover address, which
	 * DisplayCoverActivity reads as "coverUrl"; the request code 0 is not checked here.
	 */
	private void ivMovieCoverTouchPerformed(View view) {
		
		Intent myIntent = new Intent(view.getContext(), DisplayCoverActivity.class);
    	myIntent.putExtra("coverUrl", movie.getCover("original")); //Coverurl des entsprechenden Filmes 'mitschicken'
    	startActivityForResult(myIntent, 0);
    	
	}
	
}
