/*
 * Shows one movie cover at full size. It reads the image address from the launching intent's
 * "coverUrl" extra, downloads it, decodes it into a bitmap and puts it in the layout's image view.
 * A failed download shows a toast instead.
 */
package ch.brabenia.mymovies;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import ch.brabenia.mymovies.common.MyMoviesSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DisplayCoverActivity extends Activity {
	

	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.displaycover);
        
        // Filled by MovieDetailsActivity with the movie's "original" cover address.
        String coverUrl = this.getIntent().getStringExtra("coverUrl");
        System.out.println("Load full cover: " + coverUrl);
        
        ImageView ivMovieCover = (ImageView) findViewById(R.id.ivOriginalCover);
        
        try {
			URL url = new URL(coverUrl);
			
			InputStream inCover = url.openStream();
		
			 
			Bitmap bMap = BitmapFactory.decodeStream(inCover);
			

			ivMovieCover.setImageBitmap(bMap);
			inCover.close();
			
		} catch (IOException e) {
			// A malformed address, a failed open or a failed close all arrive here as IOException.
			// If opening fails, setImageBitmap is never reached.
			Toast toast = Toast.makeText(getApplicationContext(), "Cover laden fehlgeschlagen: Der Server ist nicht erreichbar", MyMoviesSettings.DISPLAY_TOAST_TIME);
			toast.show();
			e.printStackTrace();
		}
        
        
	
	}
}
