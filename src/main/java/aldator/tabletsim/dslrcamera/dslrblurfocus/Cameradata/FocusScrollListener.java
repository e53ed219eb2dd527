/*
 * Turns vertical drags on the camera view into changes of the position slider.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FocusScrollListener extends GestureDetector.SimpleOnGestureListener {

    public FocusScrollListener(CameraActivity activity) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is positive when the finger moves up: 96 px up on a 960 px view subtracts 100
        // from the progress.
        float change = distanceY / CameraActivity.cameraView.getHeight();
        CameraActivity.sb_Position.setProgress(CameraActivity.sb_Position.getProgress() - (int) (change * 1000));
        return true;
    }
}
