/*
 * Runs a camera screen that shows either the live camera or a loaded still picture through a
 * shared CameraView, with four seek bars steering its focus, depth, separation and saturation.
 * bind wires every control once, and applySeekBars turns seek bar progress into CameraView fields
 * and switches the controls between camera mode and picture mode. Camera mode means previewBitmap
 * is null; picture mode means it is not. Gallery picks return through onActivityResult with
 * request code 7 and become the picture, and the folder and base name of a writable source file
 * are kept in saveDirectory and savedName. The camera is closed in onPause and reopened in
 * onResume only while no picture is loaded.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.StartActivity;

import static android.provider.BaseColumns._ID;
import static android.provider.MediaStore.MediaColumns.DATA;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {
    public static CameraView cameraView;
    AlphaAnimation overlayFadeAnim;
    /**
     * dcimDirectory is static and set when the class loads, before any instance exists, so this
     * starts as the public DCIM folder even though it is declared below.
     */
    public File saveDirectory = dcimDirectory;
    /**
     * Chooses the MIME type of the gallery picker and whether a picked item goes to playVideo or
     * is decoded as a bitmap.
     */
    public static boolean isVideoMode = false;
    /**
     * Toggled on each camera switch; the 180 degree turn is applied only when it goes from false
     * to true.
     */
    public static boolean isFlipped   = false;
    private MediaActionSound mediaActionSound;
    /**
     * Last file handed to saveBitmap, stored through setPath.
     */
    public static File path;
    /**
     * Base name, without extension, of a loaded picture whose folder is writable; null in camera
     * mode or when the path could not be resolved.
     */
    public static String savedName = null;

    public static File dcimDirectory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    /**
     * Static so code outside this activity can read the current slider state.
     */
    public static SeekBar sb_Blur, sb_Position, sb_Range, sb_Saturation;
    private TextView tv_Blur, tv_Position, tv_Range, tv_Saturation;

    private Dialog dialog;
    private ImageView camera_Rotate, camera_Switch;
    private FrameLayout camera_container;
    private OverlayView overlayView;
    private ImageView open, setting, close;
    private LinearLayout seek, ll_Seek_Panels, ll_Seek_Title;
    private ImageView rotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        // bind, and with it all listener wiring and the MediaActionSound setup, runs only on API
        // 16 or newer, the level that added MediaActionSound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bind();
        }

    }

    private void bind() {
        cameraView = (CameraView) findViewById(R.id.cameraView);
        camera_container = (FrameLayout) findViewById(R.id.camera_container);
        overlayView = (OverlayView) findViewById(R.id.overlayView);
        seek = (LinearLayout) findViewById(R.id.seek);
        ll_Seek_Panels = (LinearLayout) findViewById(R.id.ll_Seek_Panels);
        ll_Seek_Title = (LinearLayout) findViewById(R.id.ll_Seek_Title);
        sb_Position = (SeekBar) findViewById(R.id.sb_Position);
        sb_Blur = (SeekBar) findViewById(R.id.sb_Blur);
        sb_Range = (SeekBar) findViewById(R.id.sb_Range);
        sb_Saturation = (SeekBar) findViewById(R.id.sb_Saturation);

        // These defaults are set before any change listener is attached, so they do not call
        // applySeekBars; the call at the end of bind applies them instead.
        sb_Position.setProgress(450);
        sb_Blur.setProgress(500);
        sb_Range.setProgress(100);
        sb_Saturation.setProgress(500);


        // Every bar gets a listener that reruns applySeekBars, so moving any one bar pushes all
        // four values again.
        for (SeekBar b : new SeekBar[]{sb_Blur, sb_Position, sb_Range, sb_Saturation}) {
            b.setOnSeekBarChangeListener(new SeekChangeListener());
        }

        tv_Position = (TextView) findViewById(R.id.tv_Position);
        tv_Range = (TextView) findViewById(R.id.tv_Range);
        tv_Saturation = (TextView) findViewById(R.id.tv_Saturation);
        tv_Blur = (TextView) findViewById(R.id.tv_Blur);
        tv_Position.setOnClickListener(this);
        tv_Range.setOnClickListener(this);
        tv_Saturation.setOnClickListener(this);
        tv_Blur.setOnClickListener(this);


        // defaultProgress captures the values set just above; the one-element array is a mutable
        // flag shared by the touch listener and the gesture listener built here, since captured
        // locals must be final.
        for (final SeekBar b : new SeekBar[]{sb_Blur, sb_Position, sb_Range, sb_Saturation}) {
            final int defaultProgress = b.getProgress();
            final boolean[] dragging = new boolean[]{false};

            b.setOnTouchListener(new SeekTouchListener(this, dragging, new GestureDetector(
                    new SeekGestureListener(this, b, defaultProgress, dragging))));
        }


        // Loading the shutter sound now lets the later click play without a load delay.
        mediaActionSound = new MediaActionSound();
        mediaActionSound.load(MediaActionSound.SHUTTER_CLICK);

        // One listener serves both the photo button and the save button.
        PhotoClickListener photoClickListener = new PhotoClickListener(this,
                mediaActionSound,
                findViewById(R.id.flashView));

        findViewById(R.id.photo).setOnClickListener(photoClickListener);


        findViewById(R.id.save).setOnClickListener(photoClickListener);


        open = (ImageView) findViewById(R.id.open);
        open.setOnClickListener(this);
        setting = (ImageView) findViewById(R.id.setting);
        setting.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);

        rotate = (ImageView) findViewById(R.id.rotate);
        rotate.setOnClickListener(this);

        // Touches on the camera view go to both a pinch detector and a scroll or tap detector.
        cameraView.setOnTouchListener(new cameraTouch(this,
                new ScaleGestureDetector(this, new RangeScaleListener(this)),
                new GestureDetector(this, new FocusScrollListener(this))));


        overlayView.setVisibility(View.VISIBLE);

        Glide.with(this).load(R.drawable.gallery1).into(open);

        camera_Rotate = (ImageView) findViewById(R.id.camera_Rotate);
        camera_Switch = (ImageView) findViewById(R.id.camera_Switch);


        camera_Rotate.setOnClickListener(this);
        camera_Switch.setOnClickListener(this);

        // Applies the default slider values and sets the initial control visibility before the
        // first frame.
        applySeekBars();
    }

    /**
     * Maps each progress value linearly into a CameraView field, redraws the overlay, and shows
     * camera controls or picture controls depending on whether previewBitmap is set.
     */
    void applySeekBars() {

        // Centres focus around zero: progress 450 gives 0.45 * 2 - 1 = -0.1, progress 0 gives
        // -1.0, and 1000 would give 1.0.
        cameraView.focus = (0.001F * (float) sb_Position.getProgress()) * 2.0F - 1.0F;
        // Progress 500 gives 0.5 / 4 = 0.125.
        cameraView.depth = 0.001F * (float) sb_Blur.getProgress() / 4.0F;
        // Progress 100 gives 0.1.
        cameraView.separation = 0.001F * (float) sb_Range.getProgress();
        // Progress 500 gives 0.5 * 2 = 1.0.
        cameraView.saturation = (0.001F * (float) sb_Saturation.getProgress()) * 2.0F;

        overlayView.invalidate();

        // Picture mode shows close, rotate and save; camera mode shows camera rotate, camera
        // switch and photo.
        if (cameraView.previewBitmap != null) {
            close.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.VISIBLE);
            camera_Rotate.setVisibility(View.GONE);
            camera_Switch.setVisibility(View.GONE);
            findViewById(R.id.save).setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.GONE);
        } else {
            close.setVisibility(View.GONE);
            rotate.setVisibility(View.GONE);
            camera_Rotate.setVisibility(View.VISIBLE);
            camera_Switch.setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.VISIBLE);
            findViewById(R.id.save).setVisibility(View.GONE);
        }

        // An explicit redraw is requested here only while a still picture is shown.
        if (cameraView.previewBitmap != null) cameraView.requestRender();
    }

    @Override
    protected void onPause() {
        // Closes the camera before super.onPause, then records the current time under "starttime"
        // in this activity's private preferences.
        Log.i("TiltShiftCam", "onPause");
        cameraView.closeCamera();
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("starttime", System.currentTimeMillis()).apply();

        super.onPause();
    }


    @Override
    protected void onResume() {
        Log.i("TiltShiftCam", "onResume");
        super.onResume();

        // A loaded picture stays on screen across a pause because the camera is reopened only when
        // none is set.
        if (cameraView.previewBitmap == null) cameraView.openCamera();
        if (CameraView.camera != null) cameraView.updateDisplayRotation();

    }


    /**
     * Press shows the overlay at half opacity and sets debugFlush; release fades it out over 500
     * ms. A pending fade is always cancelled first.
     */
    public void onOverlayTouch(final MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (overlayFadeAnim != null) {
                // The listener is detached before cancel so a cancelled fade cannot run
                // AnimationEndListener and hide the overlay that this press just showed.
                overlayFadeAnim.setAnimationListener(null);
                overlayFadeAnim.cancel();
                overlayFadeAnim = null;
            }
            overlayView.clearAnimation();
            overlayView.setAlpha(0.5f);
            overlayView.setVisibility(View.VISIBLE);
            cameraView.debugFlush = true;
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (overlayFadeAnim != null) {
                overlayFadeAnim.setAnimationListener(null);
                overlayFadeAnim.cancel();
                overlayFadeAnim = null;
            }
            overlayView.clearAnimation();
            // Fades from the half opacity set on press down to fully clear.
            overlayFadeAnim = new AlphaAnimation(0.5f, 0.0f);
            overlayFadeAnim.setDuration(500);
            overlayFadeAnim.setStartOffset(0);
            overlayFadeAnim.setAnimationListener(new AnimationEndListener());
            overlayView.startAnimation(overlayFadeAnim);
        }
    }

    void logDebug(final String message) {
        Log.i("DSLR", message);
    }

    void setPath(final File file) {
        Log.i("DSLR", file + "");
        path = file;
    }

    /**
     * When the fade finishes, hides the overlay, clears debugFlush and restores alpha 0.5 so the
     * next press starts from the same opacity.
     */
    class AnimationEndListener implements Animation.AnimationListener {
        public void onAnimationEnd(Animation anim) {
            overlayView.setVisibility(View.INVISIBLE);
            cameraView.debugFlush = false;
            overlayView.setAlpha(0.5f);
        }

        public void onAnimationRepeat(Animation anim) {
        }

        public void onAnimationStart(Animation anim) {
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 100, replacing any existing file, then asks the media
     * scanner to index it so galleries list it. Any exception is printed and gives false; path is
     * set before writing, so it changes even when the write fails.
     */
    public boolean saveBitmap(File f, Bitmap bitmap) {

        logDebug(f.toString());
        setPath(f);

        try {
            OutputStream outStream = new FileOutputStream(f, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();

            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(f));
            sendBroadcast(scanFileIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }


    @Override
    public void onClick(View v) {
        Matrix matrix = null;
        // A slide up from 200 pixels below; built on every click but started only by the setting
        // and label cases.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (v.getId()) {
            case R.id.open:
                Intent galleryIntent = null;
                // Both picker branches use request code 7, which onActivityResult splits by
                // isVideoMode.
                if (isVideoMode) {
                    galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    galleryIntent.setType("video/*");
                    startActivityForResult(galleryIntent, 7);

                } else {
                    galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, 7);

                }

                break;

            // Shows the slider panels and their titles with the slide-up animation.
            case R.id.setting:
                ll_Seek_Panels.setVisibility(View.VISIBLE);
                ll_Seek_Title.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                seek.startAnimation(animation);
                break;

            // The label cases act as tabs: all bars are hidden and labels reset, then one bar is
            // shown and its label highlighted.
            case R.id.tv_Position:
                deselectSeekBars();
                sb_Position.setVisibility(View.VISIBLE);
                tv_Position.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blckltans));
                ll_Seek_Panels.startAnimation(animation);
                break;

            case R.id.tv_Range:
                deselectSeekBars();
                sb_Range.setVisibility(View.VISIBLE);
                tv_Range.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blckltans));
                ll_Seek_Panels.startAnimation(animation);
                break;

            case R.id.tv_Saturation:
                deselectSeekBars();
                sb_Saturation.setVisibility(View.VISIBLE);
                tv_Saturation.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blckltans));
                ll_Seek_Panels.startAnimation(animation);
                break;
            case R.id.tv_Blur:
                deselectSeekBars();
                sb_Blur.setVisibility(View.VISIBLE);
                tv_Blur.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blckltans));
                ll_Seek_Panels.startAnimation(animation);
                break;

            // Both rotate buttons share rotatePicture, which turns the picture in picture mode or
            // the display otherwise.
            case R.id.camera_Rotate:
                rotatePicture();
                break;
            case R.id.rotate:
                rotatePicture();
                break;
            case R.id.camera_Switch:
                // Switch to the next camera and reopen it
                ++cameraView.cameraId;
                // The camera is closed and reopened so the new cameraId takes effect.
                cameraView.closeCamera();
                cameraView.openCamera();
                // Starting from false, the first, third and fifth switches apply the 180 degree
                // turn; the even ones only clear the flag.
                if (isFlipped) {
                    isFlipped = false;
                } else {
                    isFlipped = true;
                    if (cameraView.previewBitmap != null &&
                            cameraView.sourceBitmap != null) {
                        matrix = new Matrix();
                        matrix.postRotate(180);

                        // The rotated copy is built from sourceBitmap, not from the preview.
                        cameraView.setBitmap(Bitmap.createBitmap(cameraView.sourceBitmap,
                                0, 0, cameraView.sourceBitmap.getWidth(),
                                cameraView.sourceBitmap.getHeight(), matrix, false));
                    } else {
                        // Without a picture the turn goes into the display rotation instead.
                        cameraView.displayRotation += 180;

                    }
                }
                break;

            // Returns to camera mode: save target back to DCIM, name cleared, picture dropped and
            // camera reopened, then applySeekBars updates the controls from the new previewBitmap.
            case R.id.close:
                saveDirectory = dcimDirectory;
                savedName = null;
                cameraView.setBitmap(null);
                cameraView.openCamera();
                applySeekBars();
                break;
        }
    }

    /**
     * Hides all four bars and resets all four labels to white, ready for one tab to be selected.
     */
    private void deselectSeekBars() {
        sb_Position.setVisibility(View.GONE);
        sb_Blur.setVisibility(View.GONE);
        sb_Range.setVisibility(View.GONE);
        sb_Saturation.setVisibility(View.GONE);

        tv_Position.setTextColor(getResources().getColor(R.color.white));
        tv_Range.setTextColor(getResources().getColor(R.color.white));
        tv_Saturation.setTextColor(getResources().getColor(R.color.white));
        tv_Blur.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Turns by 90 degrees per call. A picture is replaced by a rotated copy of sourceBitmap; with
     * no picture, 90 is added to the static displayRotation, the same field the camera switch
     * changes.
     */
    private void rotatePicture() {
        Matrix matrix;
        if (cameraView.previewBitmap != null &&
                cameraView.sourceBitmap != null) {
            matrix = new Matrix();
            matrix.postRotate(90);

            cameraView.setBitmap(Bitmap.createBitmap(cameraView.sourceBitmap,
                    0, 0, cameraView.sourceBitmap.getWidth(),
                    cameraView.sourceBitmap.getHeight(), matrix, false));
        } else {
            CameraView.displayRotation += 90;

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("TiltShiftCam", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 111 ends this activity with RESULT_OK and no further handling.
        if (requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        }

        // In video mode a successful pick goes to playVideo and returns early; if playVideo
        // throws, control falls through to the image decoding below.
        if (isVideoMode && requestCode == 7 &&
                resultCode == RESULT_OK) {
            try {
                cameraView.playVideo(intent.getData());
                applySeekBars();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 7 && resultCode == RESULT_OK) {
            try {
                Log.i("TiltShiftCam", "onActivityResult: " + intent.getDataString());
                InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // to setBitmap.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                cameraView.setBitmap(bitmap);

                // Resets the save target first so a failed path lookup leaves DCIM and no name.
                saveDirectory = dcimDirectory;
                savedName = null;
                // Any failure while resolving the file path is caught here, keeping the picture
                // loaded and the defaults in place.
                try {
                    logDebug(intent.toString());
                    Uri uri = intent.getData();
                    logDebug(uri.toString());
                    File f = new File(getPathFromUri(uri));
                    logDebug(f.toString());
                    File saveroot = f.getParentFile();
                    logDebug(saveroot.toString());
                    // The source folder is used only when the file exists and its parent is a
                    // writable directory.
                    if (f.exists() && saveroot.isDirectory() &&
                            saveroot.canWrite()) {
                        saveDirectory = saveroot;
                        String fileName = f.getName();
                        // Strips the extension: "IMG_1.jpg" gives "IMG_1", "a.b.jpg" gives "a.b",
                        // and ".hidden" has its dot at index 0 so it stays whole.
                        int lastDot = fileName.lastIndexOf(".");
                        savedName =
                                lastDot > 0 ?
                                        fileName.substring(0, lastDot) :
                                        fileName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        // Runs on every outcome except a successful video pick, so controls match the new state.
        applySeekBars();
    }

    // Resolves a document URI to its file path through the media store
    public String getPathFromUri(Uri uri) {
        // Takes column 0 of the first row and keeps the text after its last colon as an ID
        // ("image:42" gives "42"; with no colon the whole string stays). It then looks that ID up
        // in the external images table and returns its DATA column. Failures propagate to the
        // caller.
        Cursor cursor = getContentResolver().query(uri, null,
                null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id =
                document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, _ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(
                cursor.getColumnIndex(DATA));
        cursor.close();

        return path;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, StartActivity is opened and this activity is finished.
        super.onBackPressed();

        startActivity(new Intent(CameraActivity.this, StartActivity.class));
        finish();
    }

    /**
     * Reacts to every progress change, whether made by the user or through setProgress.
     */
    class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int val, boolean fromUser) {
            applySeekBars();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    /**
     * Closes the activity's dialog field when its view is clicked.
     */
    class DismissClickListener implements View.OnClickListener {
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

}
