/*
 * Handles the camera screen's shutter and save buttons. The photo button plays the shutter sound,
 * flashes an overlay view, freezes the latest live frame as the still and reapplies the sliders.
 * Any other view saves the full-size render as a JPEG.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;

public class PhotoClickListener implements View.OnClickListener {
    private CameraActivity activity;
    private MediaActionSound mediaActionSound;
    private View flashView;

    public PhotoClickListener(CameraActivity activity, MediaActionSound mediaActionSound, View flashView) {
        this.activity = activity;
        this.mediaActionSound = mediaActionSound;
        this.flashView = flashView;
    }

    @Override
    public void onClick(View v) {
        CameraView cameraView = CameraActivity.cameraView;
        if (v.getId() == R.id.photo) {
            mediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
            flashView.setAlpha(1.0F);
            flashView.animate().alpha(0.0F).setDuration(300);
            // With no frame received yet the camera stays live; otherwise setBitmap closes it.
            if (cameraView.frameBitmap != null) cameraView.setBitmap(cameraView.frameBitmap);
            activity.applySeekBars();
        } else {
            activity.saveDirectory.mkdirs();
            // A name from an opened file gets a _blur suffix, e.g. beach becomes beach_blur.jpg;
            // otherwise a millisecond timestamp is used.
            String name = CameraActivity.savedName != null
                    ? CameraActivity.savedName + "_blur" : "DSLR_" + System.currentTimeMillis();
            final File file = new File(activity.saveDirectory, name + ".jpg");
            // The callback runs inside renderBitmap, and the toast appears only when saveBitmap
            // reports success.
            cameraView.renderBitmap(new BitInter() {
                @Override
                public void onBitmapReady(Bitmap bm) {
                    if (activity.saveBitmap(file, bm)) {
                        Toast.makeText(activity, "Saved to " + file, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
