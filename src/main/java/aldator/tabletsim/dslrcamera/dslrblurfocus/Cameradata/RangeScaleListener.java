/*
 * Turns pinch gestures on the camera view into changes of the range slider.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.view.ScaleGestureDetector;

public class RangeScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public RangeScaleListener(CameraActivity activity) {
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Span growth as a share of view height, times 1000: spreading by 96 px on a 960 px view
        // adds 100.
        float change = (detector.getCurrentSpan() - detector.getPreviousSpan()) / CameraActivity.cameraView.getHeight();
        CameraActivity.sb_Range.setProgress(CameraActivity.sb_Range.getProgress() + (int) (change * 1000));
        return true;
    }
}
