/*
 * Robolectric tests of the camera screen in native graphics mode, so bitmaps hold real pixels.
 * Each test starts CameraActivity with one shadow camera. It feeds a synthetic NV21 frame through
 * the preview callback and drives the screen by clicks and touches. It then checks saved or shown
 * pixels, the name taken from an opened picture, slider effects, the return to the live camera and
 * the overlay fade. Blur is measured by counting mid-range blue values in one row.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    static final int W = 640, H = 480;
    CameraActivity activity;

    @Before
    public void openCamera() {
        // A fresh CameraInfo keeps orientation 0, so frames keep their 640-pixel width while the
        // display rotation is 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    // NV21 frame: upright stripes 32 pixels wide, black and white, tinted red
    void takePhoto() {
        // NV21 needs w*h luma bytes plus half as many chroma bytes.
        byte[] frame = new byte[W * H * 3 / 2];
        for (int j = 0; j < H; j++) {
            for (int i = 0; i < W; i++) frame[j * W + i] = (byte) (i / 32 % 2 == 0 ? 0 : 255);
        }
        // Each pair is V=160, U=128, so CameraView raises red by about 45 and lowers green by
        // about 23. Blue equals luma, so sharp pixels keep blue at exactly 0 or 255.
        for (int k = W * H; k < frame.length; k += 2) {
            frame[k] = (byte) 160;
            frame[k + 1] = (byte) 128;
        }
        // Calls onPreviewFrame directly; the photo click then freezes that frame as the still.
        shadowOf(CameraView.camera).invokePreviewCallback(frame);
        activity.findViewById(R.id.photo).performClick();
    }

    // pixels of a row that are neither black nor white: few where sharp, many where blurred
    static int blurred(Bitmap bitmap, int row) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int blue = Color.blue(bitmap.getPixel(x, row));
            // Values between 60 and 195 appear only where the 32-pixel stripes were smeared.
            if (blue > 60 && blue < 195) count++;
        }
        return count;
    }

    Bitmap save() {
        activity.findViewById(R.id.save).performClick();
        return BitmapFactory.decodeFile(CameraActivity.path.getPath());
    }

    @Test
    public void photoThenSaveKeepsTheFocusLineSharp() {
        takePhoto();
        Bitmap saved = save();
        assertEquals(W, saved.getWidth());
        // Row 216 lies inside the sharp band under the activity's starting sliders, and row 40
        // lies outside it.
        assertTrue(blurred(saved, H * 45 / 100) < 20);
        assertTrue(blurred(saved, 40) > 100);
    }

    @Test
    public void openThenSaveNamesAfterTheOpenedFile() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures");
        folder.mkdirs();
        // Static, because Robolectric builds the provider instance itself.
        Gallery.file = new File(folder, "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(Gallery.file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        activity.findViewById(R.id.open).performClick();
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/42"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);

        // The saved picture keeps the opened image's 200-pixel width.
        assertEquals(200, save().getWidth());
        assertTrue(new File(folder, "beach_blur.jpg").exists());
    }

    @Test
    public void slidersMoveTheBandAndSetTheSaturation() {
        takePhoto();
        // Position 100 moves the band so that row 48 is sharp and row 216 is blurred. Reading
        // shownBitmap right away relies on the slider re-rendering synchronously.
        CameraActivity.sb_Position.setProgress(100);
        Bitmap shown = CameraActivity.cameraView.shownBitmap;
        assertTrue(blurred(shown, H / 10) < 20);
        assertTrue(blurred(shown, H * 45 / 100) > 100);
        // The red tint makes red exceed green at (0,0); saturation 0 then brings both to nearly
        // the same grey.
        assertTrue(Color.red(shown.getPixel(0, 0)) > Color.green(shown.getPixel(0, 0)) + 20);

        CameraActivity.sb_Saturation.setProgress(0);
        int pixel = CameraActivity.cameraView.shownBitmap.getPixel(0, 0);
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 3);
    }

    @Test
    public void closeBringsBackTheLiveCamera() {
        takePhoto();
        // Taking the photo closed the camera; the close button reopens it and swaps the save
        // button back to photo.
        assertNull(CameraView.camera);
        activity.findViewById(R.id.close).performClick();
        assertNull(CameraActivity.cameraView.previewBitmap);
        assertNotNull(CameraView.camera);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void overlayFadesOutWhenTheFingerLifts() {
        View overlay = activity.findViewById(R.id.overlayView);
        CameraActivity.cameraView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // Touching the camera view shows the overlay at half alpha.
        assertEquals(0.5f, overlay.getAlpha(), 0);
        CameraActivity.cameraView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200, 0));
        // Advances the main looper's clock one second, so the fade and its end action run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(View.VISIBLE, overlay.getVisibility());
    }

    public static class Gallery extends ContentProvider {
        static File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets one row naming beach.jpg's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"document_id", MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{"image:42", file.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
