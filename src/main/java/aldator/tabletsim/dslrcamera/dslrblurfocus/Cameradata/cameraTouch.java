/*
 * Sends each touch event on a view to a scale detector, then a gesture detector, then the camera
 * activity's overlay handler, always in that order.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class cameraTouch implements View.OnTouchListener {
    private CameraActivity activity;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    public cameraTouch(CameraActivity activity, ScaleGestureDetector scaleGestureDetector, GestureDetector gestureDetector) {
        this.activity = activity;
        this.scaleGestureDetector = scaleGestureDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        activity.onOverlayTouch(event);
        // Returning true claims the gesture from its first down event, so the later move and up
        // events keep arriving at all three receivers.
        return true;
    }
}
