/*
 * Lists the files in the BridalSuitePhotoEditor folder once in onCreate and shows each one as a
 * downscaled picture in a grid; the adapter reads that shared array by position.
 */
package com.briberia.suit.photo.editor.gallery;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.briberia.suit.photo.editor.MontageMainActivity;
import com.briberia.suit.photo.editor.R;

import java.io.File;

/** The saved montages, each as a picture in a grid, read from the folder that MontageMainActivity's Savedata writes. */
public class MontageGalleryClass extends Activity {

	private File[] montages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.montagegallery_main);

		// Uses external storage when isSdPresent returns true, otherwise the app's private files
		// directory.
		File root = MontageMainActivity.isSdPresent() ? Environment.getExternalStorageDirectory() : getFilesDir();
		montages = new File(root, "BridalSuitePhotoEditor").listFiles();
		// listFiles returns null when the folder is missing or cannot be read, so an empty array
		// then gives an empty grid.
		if (montages == null) {
			montages = new File[0];
		}

		GridView grid = (GridView) findViewById(R.id.galleryGrid);
		grid.setAdapter(new BaseAdapter() {

			public int getCount() {
				return montages.length;
			}

			public Object getItem(int position) {
				return montages[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView picture = convertView instanceof ImageView ? (ImageView) convertView
						: new ImageView(MontageGalleryClass.this);
				picture.setAdjustViewBounds(true);
				BitmapFactory.Options thumbnail = new BitmapFactory.Options();
				// Decodes at a quarter of each side, so a 2000x1600 file becomes about 500x400, a
				// sixteenth of the pixels.
				thumbnail.inSampleSize = 4;
				picture.setImageBitmap(BitmapFactory.decodeFile(montages[position].getPath(), thumbnail));
				return picture;
			}
		});
	}
}
