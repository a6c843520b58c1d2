/*
 * Camera montage screen: a SurfaceView shows the live camera preview under a draggable canvas, and
 * a suit picked from the men or women list is laid over the canvas as one overlay, tracked in
 * replaceMap under key 1. Taking a picture or picking a gallery image replaces the canvas
 * background and switches to save/discard mode. Save copies the canvas drawing cache to a
 * timestamped PNG and then opens the gallery screen. Discard resets the canvas to the scaled
 * transparent drawable and restarts the preview. The camera is opened in surfaceCreated, previewed
 * from surfaceChanged and released in surfaceDestroyed, and a screen wake lock is held while the
 * activity runs.
 */
package com.briberia.suit.photo.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.briberia.suit.photo.editor.constant.MontageConstant;
import com.briberia.suit.photo.editor.dragview.MontageDraggableBitmap;
import com.briberia.suit.photo.editor.dragview.MontageDraggableImageView;
import com.briberia.suit.photo.editor.gallery.MontageGalleryClass;
import com.briberia.suit.photo.editor.pitcureeditor.adapter.BridalMenAdaptor;
import com.briberia.suit.photo.editor.pitcureeditor.adapter.BridalWomenAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class MontageMainActivity extends Activity implements SurfaceHolder.Callback,View.OnClickListener{
	private SurfaceHolder surfaceHolder;

	private SurfaceView surfaceView;
	/**
	 * Opened in surfaceCreated and set to null in surfaceDestroyed; stays null if Camera.open
	 * threw or returned nothing.
	 */
	private Camera Mcamera;
	/**
	 * Display size in pixels, read once in onCreate; every canvas background is scaled to it.
	 */
	private int screenHeight, screenWidth;
	/**
	 * True while a preview is running, so surfaceChanged stops it before attaching the surface
	 * again.
	 */
	boolean cameraview = false;
	private RelativeLayout saveDiscardLayout, takePictureLayout;
	private Button saveBtn, discardBtn, Galery_button;
	private ImageView takePictureBtn,galleryBtn;
	private ImageView openMenList, openWomenList,img;
	private ListView menListView, womenListView;
	/**
	 * Most recently chosen suit image; the jpeg callback adds it again over each new photo.
	 */
	private  Bitmap bitmap;
	private BridalMenAdaptor menAdaptor;
	private BridalWomenAdapter womenAdapter;
	private MontageDraggableImageView canvasImage;
	private Camera.ShutterCallback shutterCallback;
	private Camera.PictureCallback rawCallback, jpegCallback;
	private Bitmap captureBitmap;
	private RelativeLayout menListViewLayout, womenListViewLayout;

	private Button btn_rotate;
	/**
	 * One toggle shared by both list buttons: true means the next tap opens a list, false means it
	 * closes one. It starts false, so the first tap only hides.
	 */
	private Boolean flag = false;

	Activity activity = this;
	private String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();
	private String newFolder = "/BridalSuitePhotoEditor/";

	/**
	 * Maps slot 1 to the index returned by addOverlayBitmap, so later picks replace that overlay
	 * instead of stacking new ones.
	 */
	private HashMap<Integer,Integer> replaceMap = new HashMap<Integer,Integer>();
	private PowerManager.WakeLock mWakeLock;
	private int MY_PERMISSIONS_REQUEST_READ_CONTACTS;
	private static final int SELECT_PHOTO = 100;

	private InterstitialAd mInterstitialAd;
	/**
	 * Static, so the gallery-button click count survives across instances of this activity.
	 */
	public static int addonce=0;



	/**
	 * Separate decode of the picked gallery file; the rotate button reads and overwrites it.
	 */
	Bitmap bt;

	public Context context;
	public ACProgressFlower dialog;
	Boolean flg=false;
	/**
	 * Selects the rotation angle in the rotate handler.
	 */
	int x = 0;

	@Override protected void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState);
		PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// Not reference counted, so one release undoes any number of acquire calls from onCreate
		// and onResume.
		this.mWakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		this.mWakeLock.setReferenceCounted(false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bridalactivity_main);
		LinearLayout adlayout=(LinearLayout)findViewById(R.id.adlayout);


		mWakeLock.acquire();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		saveDiscardLayout = (RelativeLayout) findViewById(R.id.saveDiscardLayout);
		takePictureLayout = (RelativeLayout) findViewById(R.id.takePictureLayout);
		menListViewLayout = (RelativeLayout) findViewById(R.id.menListViewLayout);
		womenListViewLayout = (RelativeLayout) findViewById(R.id.womenListViewLayout);
		takePictureBtn = (ImageView) findViewById(R.id.takePictureBtn);
		galleryBtn = (ImageView) findViewById(R.id.galleryBtn);
		openMenList = (ImageView) findViewById(R.id.openMenList);
		openWomenList = (ImageView) findViewById(R.id.openWomenList);
		img=(ImageView)findViewById(R.id.m_imagview);


		discardBtn = (Button) findViewById(R.id.discardBtn);
		takePictureBtn.setVisibility(ImageView.VISIBLE);
		btn_rotate = (Button) findViewById(R.id.btn_rotates);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		Galery_button = (Button) findViewById(R.id.G_button);
		
		canvasImage = (MontageDraggableImageView) findViewById(R.id.canvasImage);
		Bitmap transBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.trans);
		// Full-screen transparent placeholder, so the camera preview shows through until a picture
		// exists.
		transBitmap = Bitmap.createScaledBitmap(transBitmap, screenWidth, screenHeight,
				true);
		canvasImage.setImageBitmap(transBitmap);

		discardBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		openMenList.setOnClickListener(this);
		openWomenList.setOnClickListener(this);
		takePictureBtn.setOnClickListener(this);
		galleryBtn.setOnClickListener(this);
		Galery_button.setOnClickListener(this);
		btn_rotate.setOnClickListener(this);

		menListView = (ListView) findViewById(R.id.menListView);
		btn_rotate.setVisibility(View.GONE);
		
		saveDiscardLayout.setVisibility(RelativeLayout.GONE);
		womenListView = (ListView) findViewById(R.id.womenListView);

		surfaceView = (SurfaceView) findViewById(R.id.cameraview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push-buffer surfaces were required for camera preview on older Android versions; newer
		// versions set the type automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// The shutter and raw callbacks do nothing; only jpegCallback handles the captured data.
		shutterCallback = new Camera.ShutterCallback() {
			public void onShutter() {
			}
		};

		rawCallback = new Camera.PictureCallback() {
			public void onPictureTaken(byte[] data, Camera camera) {

			}
		};
		
		// A 90 degree turn is applied to each captured photo, matching the
		// setDisplayOrientation(90) preview.
		final Matrix matrix = new Matrix();
		matrix.postRotate(90);

		jpegCallback = new Camera.PictureCallback() {

			public void onPictureTaken(byte[] data, Camera camera) {

				try {
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPurgeable = true;


					captureBitmap = BitmapFactory.decodeByteArray(data, 0, 
							data.length, options);
					
					
					// Width and height are swapped before the 90 degree turn, so the result fits
					// the screen: on a 1080x1920 screen the photo is scaled to 1920x1080, then
					// rotated to 1080x1920.
					captureBitmap = Bitmap.createScaledBitmap(captureBitmap, screenHeight, screenWidth, true);
					captureBitmap = Bitmap.createBitmap(captureBitmap, 0, 0, 
							captureBitmap.getWidth(), captureBitmap.getHeight(), matrix, true);
					canvasImage.setImageBitmap(captureBitmap);
					// Adds the current suit again so it sits above the new photo, replacing slot 1
					// if it already exists.
					if (bitmap != null) {
						MontageDraggableBitmap stamp1 = new MontageDraggableBitmap(
								bitmap);

						if (!replaceMap.containsKey(1)) {
							replaceMap.put(1,
									canvasImage.addOverlayBitmap(stamp1));
						} else {
							canvasImage.replaceOverlayBitmap(stamp1,
									replaceMap.get(1));
						}
					}
				} catch (Throwable ex) {
					// Any Throwable, including out-of-memory errors while decoding, is shown as a
					// toast instead of ending the app.
					Toast.makeText(getApplicationContext(), ex.toString(),
							Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				} finally {
					// Runs even after a failure, so the user always lands in save/discard mode and
					// can leave it through discard.
					camera.stopPreview();
					takePictureLayout.setVisibility(RelativeLayout.INVISIBLE);
					saveDiscardLayout.setVisibility(RelativeLayout.VISIBLE);
				}

			}
		};

		// The position indexes MontageConstant.menAddress, so the list order must match that
		// array.
		menListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				canvasImage.setVisibility(MontageDraggableImageView.VISIBLE);
				bitmap = BitmapFactory.decodeResource(getResources(),
						MontageConstant.menAddress[position]);
				MontageDraggableBitmap stamp1 = new MontageDraggableBitmap(
						bitmap);

				// The first pick adds an overlay and stores its index; later picks replace that
				// same overlay.
				if (!replaceMap.containsKey(1)) {
					replaceMap.put(1,
							canvasImage.addOverlayBitmap(stamp1));
				} else {
					canvasImage.replaceOverlayBitmap(stamp1,
							replaceMap.get(1));
				}

			}
		});

		// Same single-slot replacement as the men list, but indexing MontageConstant.womenAddress.
		womenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				canvasImage.setVisibility(MontageDraggableImageView.VISIBLE);
				bitmap = BitmapFactory.decodeResource(getResources(),
						MontageConstant.womenAddress[position]);
				MontageDraggableBitmap stamp1 = new MontageDraggableBitmap(
						bitmap);



				if (!replaceMap.containsKey(1)) {
					replaceMap.put(1,
							canvasImage.addOverlayBitmap(stamp1));
				} else {
					canvasImage.replaceOverlayBitmap(stamp1,
							replaceMap.get(1));
				}

			}
		});

	}





	/**
	 * Only a RESULT_OK reply to SELECT_PHOTO with non-null data is handled; other codes and
	 * cancelled picks change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String picturePath = null;

		switch (requestCode) {
		case SELECT_PHOTO:
			if ((requestCode == SELECT_PHOTO) && (resultCode == Activity.RESULT_OK)) {
				if (data != null) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					// Resolve the file path of the picked image
					Cursor c = getContentResolver().query(selectedImage,filePathColumn, null, null, null);

					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumn[0]);
					picturePath = c.getString(columnIndex);

					c.close();

					img.setVisibility(View.GONE);

					try {

						Matrix mat = new Matrix();
						// A zero-degree turn keeps the orientation; createBitmap still makes a new
						// bitmap from it.
						mat.postRotate(0);

						Bitmap bm = BitmapFactory.decodeFile(picturePath);
						bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mat, true);
						bm = Bitmap.createScaledBitmap(bm, screenWidth, screenHeight, true);		// Here we can scale the image as height and width with specific size
						canvasImage.setImageBitmap(bm);
						// Decoded again at full size and kept in bt, the source the rotate button
						// works from.
						bt = BitmapFactory.decodeFile(picturePath);
						canvasImage.setImageBitmap(bm);
						canvasImage.setVisibility(View.VISIBLE);

					} catch (Exception e) {

						e.printStackTrace();
					}

					// Hide the capture button and show the save and discard buttons

					takePictureBtn.setVisibility(ImageView.GONE);
					saveDiscardLayout.setVisibility(RelativeLayout.VISIBLE);

					btn_rotate.setVisibility(Button.VISIBLE);
					break;
				}
			}
		}


	}






	/**
	 * True only when the external storage state equals MEDIA_MOUNTED, that is, mounted with read
	 * and write access.
	 */
	public static boolean isSdPresent() {

		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}


	/**
	 * Stops any running preview, then attaches the holder and restarts; cameraview becomes true
	 * only after startPreview succeeds.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.e("tag","surface_changed_called");
		if (cameraview) {
			Mcamera.stopPreview();
			cameraview = false;
			Log.e("tag","cameraView false");
		}
		if (Mcamera != null) {
			try {

				Mcamera.setPreviewDisplay(surfaceHolder);
				Mcamera.startPreview();
				cameraview = true;
				Log.e("tag","cameraView true");
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Camera.open() opens the first back-facing camera; exceptions are only logged, leaving
	 * Mcamera null.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		Log.e("tag","surface_created_called");
		try {

			Mcamera = Camera.open();

			
			
		} catch (Exception er) {
			er.printStackTrace();
		}
		
				
		// Turns the preview 90 degrees so it appears upright in portrait.
		if (Mcamera != null) Mcamera.setDisplayOrientation(90);	
		
		
		
	}

	/**
	 * Frees the camera for other apps; exceptions are swallowed, including when Mcamera is already
	 * null.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("tag","surface_destroyted_called");
		try {
			Mcamera.stopPreview();
			Mcamera.release();
			Mcamera = null;
			cameraview = false;
		} catch (Exception e) {

		}

	}

/**
 * The listener shows the ad as soon as it loads, so the ad appears asynchronously, possibly after
 * the caller has moved on.
 */
public  void inters() {
				mInterstitialAd = new InterstitialAd(this);
				mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);

				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdLoaded() {
						mInterstitialAd.show();
						super.onAdLoaded();
					}
					public void onAdLeftApplication() {
						super.onAdLeftApplication();
					}
				});
				
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
		
		case R.id.galleryBtn:
			Intent myint  = new Intent(this,MontageGalleryClass.class);
			addonce=addonce+1;
			// The ad is requested only when the count reaches exactly 2; later clicks never
			// request it again.
			if(addonce==2){
			inters();
			}
			startActivity(myint);
			
			break;
			
		case R.id.G_button:				//Here we can call galery to select the pic and set that as a background........

			// The picked image comes back through onActivityResult under SELECT_PHOTO.
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, SELECT_PHOTO);

			break;

		

		case R.id.takePictureBtn:
			saveDiscardLayout.setVisibility(RelativeLayout.GONE);
			btn_rotate.setVisibility(Button.GONE);
			// Capture is asynchronous; jpegCallback later sets the canvas and switches the
			// layouts.
			if (Mcamera != null) Mcamera.takePicture(shutterCallback, rawCallback,
					jpegCallback);
			break;
		case R.id.openMenList:

			// Detaches the other list's adapter so only one list holds its images at a time.
			womenListView.setAdapter(null);

			if (womenAdapter != null) {

				womenAdapter = null;
			}

			System.gc();

			// Because flag is shared, a tap on either button flips it, so opening one list and
			// then tapping the other first closes rather than opens.
			if (flag) {
				menAdaptor = new BridalMenAdaptor(this);
				menListView.setAdapter(menAdaptor);
				openWomenList.setVisibility(ImageView.INVISIBLE);
				menListViewLayout.setVisibility(RelativeLayout.VISIBLE);
				flag = false;
			} else {
				openWomenList.setVisibility(ImageView.VISIBLE);
				menListViewLayout.setVisibility(RelativeLayout.GONE);
				flag = true;
			}

			break;

		case R.id.openWomenList:

			menListView.setAdapter(null);
			if (menAdaptor != null) {
				menAdaptor = null;
			}

			if (flag) {
				womenAdapter = new BridalWomenAdapter(this);
				womenListView.setAdapter(womenAdapter);
				womenListViewLayout.setVisibility(RelativeLayout.VISIBLE);
				flag = false;
			} else {
				womenListViewLayout.setVisibility(RelativeLayout.GONE);
				flag = true;
			}

			break;
			
		case R.id.discardBtn:		// Restart the camera preview and reset the canvas
			
			img.setVisibility(View.GONE);
			takePictureBtn.setVisibility(View.VISIBLE);
			if (Mcamera != null) Mcamera.startPreview();
			System.gc();
			takePictureLayout.setVisibility(RelativeLayout.VISIBLE);
			saveDiscardLayout.setVisibility(RelativeLayout.INVISIBLE);
			// This local shadows the field bitmap, so the chosen suit kept in the field is left
			// unchanged.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.trans);
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight,
					true);
			canvasImage.setImageBitmap(bitmap);
			break;
		case R.id.saveBtn:

			// Shows a progress dialog and runs the save on the main thread after 3000 ms.
			inters();
			dialog = new ACProgressFlower.Builder(this).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.LTGRAY).text("Saving...")
					.fadeColor(Color.LTGRAY).build();
			dialog.show();
			Handler handler =new Handler();
			handler.postDelayed(new Runnable(){

				public void run() {
					// Skips the save if the activity was destroyed during the delay, since its
					// views and dialog are gone.
					if (isDestroyed()) return;
					Savedata();


					dialog.dismiss();



					Intent i=new Intent(MontageMainActivity.this,MontageGalleryClass.class);
					startActivity(i);

				}}, 3000);

			break;

		case R.id.btn_rotates:
			// There is nothing to rotate until a gallery image has been decoded into bt.
			if (bt == null) break;
			Matrix matrixTwo = new Matrix();

			try{

			// The angles are 0 -> 90, 1 -> 180 and 2 -> 360. With x at its starting 0, each tap
			// turns bt a further 90 degrees.
			switch (x) {
			case 0:
			matrixTwo.postRotate(90);
			break;
			case 1:
			matrixTwo.postRotate(180);
			break;
			case 2:
			matrixTwo.postRotate(360);
			break;
			}

			} catch (Exception e) {
			e.printStackTrace();
			}
			
		
			// Turns start from the current bt and the result is scaled back to the screen size, so
			// turns add up. On a 1080x1920 screen, a 1080x1920 bt becomes 1920x1080 and is then
			// stretched back to 1080x1920.
			bt = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(), bt.getHeight(), matrixTwo, true);
			bt = Bitmap.createScaledBitmap(bt, screenWidth, screenHeight, true);		// Here we can scale the image as height and width with specific size
			canvasImage.setImageBitmap(bt);
		
			break;

		}
	}
	
	/**
	 * Saves to external storage when it is mounted and to the app's files directory otherwise. The
	 * name comes from the current time, and afterwards the UI returns to capture mode.
	 */
	private void Savedata() {// Saves the canvas image to storage
		
		btn_rotate.setVisibility(Button.VISIBLE);
		takePictureBtn.setVisibility(View.VISIBLE);
		canvasImage.setVisibility(MontageDraggableImageView.GONE);
		String SDCardLocation;

		if (isSdPresent()) {

			// mkdirs also creates missing parent folders; its result is not checked.
			new File(extStorageDirectory + newFolder).mkdirs();
			SDCardLocation = (extStorageDirectory + newFolder);
		} else {

			try {

				File myNewFolder = new File(getFilesDir() + newFolder);

				if (!myNewFolder.exists()) {

					myNewFolder.mkdir();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			SDCardLocation = (getFilesDir() + newFolder);
		}

		Calendar currentDate = Calendar.getInstance();
		// Names change only once per second, so two saves within the same second write to the same
		// file.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMMddHmmss");
		String dateNow = formatter.format(currentDate.getTime());
		File file = new File(SDCardLocation + dateNow + ".9.PNG");

			try {
				Log.e("tag","picture save");
			FileOutputStream fos = new FileOutputStream(file);

			// The cache is copied with createBitmap so the copy stays valid after the cache is
			// disabled on the next line.
			canvasImage.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(canvasImage.getDrawingCache());
			canvasImage.setDrawingCacheEnabled(false);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			try {
				fos.flush();
				fos.close();
				// Asks the media scanner to index the file; the broadcast below sends the same
				// request again.
				scanPhoto(file.toString());
			} catch (IOException e) {

				e.printStackTrace();
			}
			Toast.makeText(this, "Successfully saved", Toast.LENGTH_SHORT)
					.show();
			System.gc();
			if (Mcamera != null) Mcamera.startPreview();
			takePictureLayout.setVisibility(RelativeLayout.VISIBLE);
			saveDiscardLayout.setVisibility(RelativeLayout.GONE);
			Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.trans);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, screenWidth,
					screenHeight, true);
			canvasImage.setImageBitmap(bitmap1);
			this.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

		} catch (FileNotFoundException e) {
			// Only FileNotFoundException is caught here, for example when the folder could not be
			// created.
			Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI so gallery apps index the new
	 * image.
	 */
	private void scanPhoto(final String imageFileName) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(imageFileName);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);

	}

	/**
	 * Deletes the app cache directory recursively; any exception is ignored.
	 */
	public static void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth-first and stops at the first failed child, returning false. A plain file, or a
	 * directory once emptied, is removed with delete.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the lock is not reference counted, acquiring it again after onCreate has no
		// extra effect.
		mWakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
	}

	/**
	 * Clears the overlays, recycles the captured photo, detaches both adapters and drops the wake
	 * lock.
	 */
	public void onDestroy() {

		super.onDestroy();

		// Starts a fresh map so any later pick adds slot 1 again instead of replacing a removed
		// index.
		replaceMap = new HashMap<Integer, Integer>();
		canvasImage.removeAll();

		if (captureBitmap != null) {
			captureBitmap.recycle();
			captureBitmap = null;

		}

	
			

			womenListView.setAdapter(null);
			
			if (womenAdapter != null) {

				womenAdapter = null;
			}

			menListView.setAdapter(null);
			
			if (menAdaptor != null) {

				menAdaptor = null;
			}

			mWakeLock.release();

			System.gc();
	
	}

}
