/*
 * Runs the montage editor under Robolectric and acts for the device around it: the test creates
 * and sizes the camera surface, feeds the editor's JPEG callback a drawn picture, and answers the
 * gallery pick with a file written through the media store. Each test reads results back by
 * rendering the canvas view into a bitmap and sampling pixels, so suit and photo placement are
 * checked by colour rather than by the editor's fields. The fields set in openEditor hold the
 * controller, the activity, its canvas and surface holder, the camera, and the canvas centre that
 * most pixel checks use.
 */
package com.briberia.suit.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.briberia.suit.photo.editor.dragview.MontageDraggableImageView;
import com.briberia.suit.photo.editor.gallery.MontageGalleryClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode gives real pixels from Bitmap, Canvas and JPEG/PNG coding, and every colour
 * assertion depends on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MontageMainActivityTest {

	/**
	 * The colours the tests expect at the centre of the men's suit at list position 0 and the
	 * women's suit at position 1, compared per channel by assertColour.
	 */
	private static final int MEN_SUIT = Color.rgb(10, 20, 90), WOMEN_SUIT = Color.rgb(140, 20, 40);

	private ActivityController<MontageMainActivity> controller;
	private MontageMainActivity editor;
	private MontageDraggableImageView canvas;
	private SurfaceHolder holder;
	private Camera camera;
	/**
	 * The canvas centre, taken once after layout; a newly picked suit is expected to be drawn over
	 * it, and drag offsets are measured from it.
	 */
	private int centreX, centreY;

	/** Starts the editor and plays the device's part: the camera view's surface is created and sized. */
	@Before
	public void openEditor() {
		// setup() runs create, start and resume, so views are laid out and have their sizes before
		// the fields below read them.
		controller = Robolectric.buildActivity(MontageMainActivity.class).setup();
		editor = controller.get();
		holder = ((SurfaceView) editor.findViewById(R.id.cameraview)).getHolder();
		// The test framework creates no surface, so the test calls the holder callbacks itself;
		// the first test expects the preview to be running once these two calls return.
		editor.surfaceCreated(holder);
		editor.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
		// Null when opening the camera failed, as under the CameraInUse shadow.
		camera = ReflectionHelpers.getField(editor, "Mcamera");
		canvas = (MontageDraggableImageView) editor.findViewById(R.id.canvasImage);
		centreX = canvas.getWidth() / 2;
		centreY = canvas.getHeight() / 2;
	}

	private void click(int id) {
		// performClick returns true only if a click listener ran, so a button left without a
		// listener fails here.
		assertTrue(editor.findViewById(id).performClick());
	}

	private boolean shown(int id) {
		return editor.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** What the canvas draws, as the save takes it. */
	private int drawnPixel(int x, int y) {
		// The view draws itself into a fresh bitmap of its own size, so a sample includes the
		// background and every overlay; a spot with nothing drawn reads Color.TRANSPARENT.
		Bitmap drawn = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.draw(new Canvas(drawn));
		return drawn.getPixel(x, y);
	}

	private Bitmap background() {
		// The cast throws if the canvas's drawable is anything but a BitmapDrawable.
		return ((BitmapDrawable) canvas.getDrawable()).getBitmap();
	}

	private static void assertColour(int expected, int actual) {
		// Each RGB channel may differ by less than 40, which absorbs JPEG loss and scaling
		// filters, and alpha must be 255, so a partly covered pixel fails; the actual colour in
		// hex is the failure message.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 40
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40 && Color.alpha(actual) == 255);
	}

	private void pickSuit(int openList, int list, int position) {
		// Two clicks, because the suit-list test shows the first click leaves the list hidden and
		// the second shows it.
		click(openList);
		click(openList);
		ListView suits = (ListView) editor.findViewById(list);
		// Builds the row's view from the adapter and clicks it with id equal to the position, the
		// same path a tap on a visible row takes.
		suits.performItemClick(suits.getAdapter().getView(position, null, suits), position, position);
	}

	/** A picture whose left half is red and right half green. */
	private static Bitmap picture(int width, int height) {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GREEN);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// The halves tell orientation: after a quarter turn clockwise the red left half is on top,
		// after a half turn it is on the right.
		new Canvas(picture).drawRect(0, 0, width / 2, height, red);
		return picture;
	}

	/** Plays the camera: hands the editor's JPEG callback a real picture, wider than tall as a sensor gives it. */
	private void takePicture() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// 160 by 120 is wider than tall; quality 95 keeps the flat halves within assertColour's
		// tolerance.
		picture(160, 120).compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		// The callback the editor would hand the camera, read from its field and called as the
		// camera would on capture.
		Camera.PictureCallback callback = ReflectionHelpers.getField(editor, "jpegCallback");
		callback.onPictureTaken(jpeg.toByteArray(), camera);
	}

	/** Plays the device's gallery: the picked Uri's DATA column names the file that the test wrote through the media store. */
	private void pickFromGallery() throws Exception {
		click(R.id.G_button);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Inserting a row and writing a 100 by 60 PNG through its Uri gives a real file that the
		// row's DATA column names.
		Uri picked = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		OutputStream out = editor.getContentResolver().openOutputStream(picked);
		picture(100, 60).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Delivers the result to the editor with RESULT_OK, as the gallery would after a pick.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
	}

	@Test
	public void openStartsCameraPreviewOnTransparentCanvasAndHoldsWakeLock() {
		assertTrue(shadowOf(camera).isPreviewing());
		// 90 degrees turns the preview for a portrait screen.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		DisplayMetrics screen = editor.getResources().getDisplayMetrics();
		assertEquals(screen.widthPixels, background().getWidth());
		assertEquals(screen.heightPixels, background().getHeight());
		// The background is a screen-sized bitmap that draws fully transparent, so the preview
		// under the canvas shows through.
		assertEquals(Color.TRANSPARENT, drawnPixel(centreX, centreY));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/** A camera that another app holds: opening it fails. */
	@Implements(Camera.class)
	public static class CameraInUse extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = CameraInUse.class)
	public void withoutCameraTheEditorStaysOpenForGalleryPictures() throws Exception {
		// With no camera, taking a picture, picking from the gallery and discarding must all run
		// without throwing.
		assertNull(camera);
		click(R.id.takePictureBtn);
		pickFromGallery();
		click(R.id.discardBtn);
		assertFalse(shown(R.id.saveDiscardLayout));
	}

	@Test
	public void suitListsLayTheTappedSuitOnTheCanvas() {
		click(R.id.openMenList);
		assertFalse(shown(R.id.menListViewLayout));
		click(R.id.openMenList);
		assertTrue(shown(R.id.menListViewLayout));
		ListView men = (ListView) editor.findViewById(R.id.menListView);
		// A men's suit picked from the list is drawn over the canvas centre.
		men.performItemClick(men.getAdapter().getView(0, null, men), 0, 0);
		assertColour(MEN_SUIT, drawnPixel(centreX, centreY));

		pickSuit(R.id.openWomenList, R.id.womenListView, 1);
		assertTrue(shown(R.id.womenListViewLayout));
		// The women's suit takes the same place at the centre, and its list stays shown after the
		// pick.
		assertColour(WOMEN_SUIT, drawnPixel(centreX, centreY));
	}

	@Test
	public void takePictureShowsItInPortraitUnderTheSuit() {
		click(R.id.takePictureBtn);
		// Only the click is made here; the picture comes later from takePicture, yet the toast and
		// the save/discard bar already show.
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.saveDiscardLayout));

		pickSuit(R.id.openMenList, R.id.menListView, 0);
		takePicture();
		assertEquals(canvas.getWidth(), background().getWidth());
		assertEquals(canvas.getHeight(), background().getHeight());
		// The 160 by 120 picture is scaled to the canvas size and turned a quarter clockwise, so
		// red lies at the top and green at the bottom, with the suit still drawn over the centre.
		assertColour(Color.RED, drawnPixel(centreX, 10));
		assertColour(Color.GREEN, drawnPixel(centreX, canvas.getHeight() - 10));
		assertColour(MEN_SUIT, drawnPixel(centreX, centreY));
		assertTrue(shown(R.id.saveDiscardLayout));
		assertFalse(shown(R.id.takePictureLayout));
	}

	@Test
	public void galleryPictureFillsTheCanvasAndRotatesAQuarterTurnPerTap() throws Exception {
		pickFromGallery();
		// The 100 by 60 gallery picture is stretched over the whole canvas unturned: red on the
		// left, green on the right.
		assertColour(Color.RED, drawnPixel(10, centreY));
		assertColour(Color.GREEN, drawnPixel(canvas.getWidth() - 10, centreY));
		assertTrue(shown(R.id.saveDiscardLayout));
		assertTrue(shown(R.id.btn_rotates));

		// Each tap turns the picture a quarter clockwise: after one tap red is on top, after two
		// it is on the right.
		click(R.id.btn_rotates);
		assertColour(Color.RED, drawnPixel(centreX, 10));
		assertColour(Color.GREEN, drawnPixel(centreX, canvas.getHeight() - 10));
		click(R.id.btn_rotates);
		assertColour(Color.GREEN, drawnPixel(10, centreY));
		assertColour(Color.RED, drawnPixel(canvas.getWidth() - 10, centreY));
	}

	@Test
	public void discardRestartsPreviewAndClearsTheCanvas() {
		takePicture();
		// A capture stops the preview, and discard restarts it and clears the picture, leaving the
		// top of the canvas transparent.
		assertFalse(shadowOf(camera).isPreviewing());
		click(R.id.discardBtn);
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(Color.TRANSPARENT, drawnPixel(centreX, 10));
		assertFalse(shown(R.id.saveDiscardLayout));
	}

	@Test
	public void saveWritesTheMontageAndOpensTheGallery() {
		pickSuit(R.id.openMenList, R.id.menListView, 0);
		takePicture();
		click(R.id.saveBtn);
		Dialog saving = ShadowDialog.getLatestDialog();
		assertTrue(saving.isShowing());
		ArrayList<View> text = new ArrayList<View>();
		// The progress dialog must carry exactly one view with the text "Saving...".
		saving.getWindow().getDecorView().findViewsWithText(text, "Saving...", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, text.size());

		// Three seconds of main-looper time lets posted or delayed save work run, and the dialog
		// must be dismissed by then.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(saving.isShowing());
		File[] saved = new File(editor.getFilesDir(), "BridalSuitePhotoEditor").listFiles();
		assertEquals(1, saved.length);
		Bitmap montage = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved image is sampled at canvas coordinates, so it must keep the canvas's layout:
		// red picture on top, suit at the centre.
		assertColour(Color.RED, montage.getPixel(centreX, 10));
		assertColour(MEN_SUIT, montage.getPixel(centreX, centreY));
		assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
		// The first broadcast asks the media scanner to index the saved file's Uri.
		Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());

		Intent gallery = shadowOf(editor).getNextStartedActivity();
		// Builds the gallery screen from the exact intent the editor started, whose grid must list
		// the one saved image with its picture loaded.
		GridView grid = (GridView) Robolectric.buildActivity(MontageGalleryClass.class, gallery).setup().get()
				.findViewById(R.id.galleryGrid);
		assertEquals(1, grid.getAdapter().getCount());
		assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());
	}

	@Test
	public void saveOutlivesTheCameraButNotTheEditorAndRotateThenNeedsAGalleryPicture() {
		takePicture();
		click(R.id.saveBtn);
		// The surface goes away after the save starts, yet the save still writes one file.
		editor.surfaceDestroyed(holder);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		File folder = new File(editor.getFilesDir(), "BridalSuitePhotoEditor");
		assertEquals(1, folder.listFiles().length);
		// With no gallery picture, a rotate tap leaves the top of the canvas transparent.
		click(R.id.btn_rotates);
		assertEquals(Color.TRANSPARENT, drawnPixel(centreX, 10));

		editor.surfaceCreated(holder);
		takePicture();
		click(R.id.saveBtn);
		// Destroying the editor right after a save starts leaves the folder with only the first
		// file.
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(1, folder.listFiles().length);
	}

	@Test
	public void galleryOpensEmptyBeforeAnySave() {
		click(R.id.galleryBtn);
		Intent gallery = shadowOf(editor).getNextStartedActivity();
		GridView grid = (GridView) Robolectric.buildActivity(MontageGalleryClass.class, gallery).setup().get()
				.findViewById(R.id.galleryGrid);
		// Before any save the gallery grid has no items.
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void trimCacheEmptiesTheCacheFolder() throws Exception {
		File nested = new File(editor.getCacheDir(), "a/b");
		assertTrue(nested.mkdirs());
		assertTrue(new File(nested, "c.tmp").createNewFile());
		// Removes the nested folders under the cache folder, not only the top-level files.
		MontageMainActivity.trimCache(editor);
		assertFalse(new File(editor.getCacheDir(), "a").exists());
	}

	@Test
	public void leavingReleasesWakeLockAndDropsOverlays() {
		pickSuit(R.id.openMenList, R.id.menListView, 0);
		controller.pause().stop();
		// The wake lock is released on stop, taken again on resume, and released on destroy.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.restart().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// After destroy the canvas draws no overlay at the centre where the suit was.
		assertEquals(Color.TRANSPARENT, drawnPixel(centreX, centreY));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Sent through dispatchTouchEvent, so the canvas's own touch handling receives it as from
		// the screen.
		canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void dragMovesTheSuitAndAReplacedSuitKeepsItsPlace() {
		pickSuit(R.id.openMenList, R.id.menListView, 0);
		touch(MotionEvent.ACTION_DOWN, centreX, centreY);
		touch(MotionEvent.ACTION_MOVE, centreX + 40, centreY + 30);
		touch(MotionEvent.ACTION_MOVE, centreX + 80, centreY + 100);
		touch(MotionEvent.ACTION_UP, centreX + 80, centreY + 100);
		// The suit follows the pointer's total offset of (80, 100), and a point above and left of
		// the centre, inside the spot it left, is now empty.
		assertColour(MEN_SUIT, drawnPixel(centreX + 80, centreY + 100));
		assertEquals(Color.TRANSPARENT, drawnPixel(centreX - 25, centreY - 45));

		pickSuit(R.id.openWomenList, R.id.womenListView, 1);
		// The new suit takes the dragged suit's place, not the centre.
		assertColour(WOMEN_SUIT, drawnPixel(centreX + 80, centreY + 100));
		assertEquals(Color.TRANSPARENT, drawnPixel(centreX, centreY));
	}

	@Test
	public void touchOnNoSuitMovesNothing() {
		pickSuit(R.id.openMenList, R.id.menListView, 0);
		touch(MotionEvent.ACTION_DOWN, 5, 5);
		touch(MotionEvent.ACTION_MOVE, 100, 100);
		touch(MotionEvent.ACTION_UP, 100, 100);
		// A press at (5, 5), off the suit, moves nothing on the drag that follows.
		assertColour(MEN_SUIT, drawnPixel(centreX, centreY));
	}
}
