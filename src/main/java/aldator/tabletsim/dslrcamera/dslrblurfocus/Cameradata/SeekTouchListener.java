/*
 * Feeds a slider's touch events to its gesture detector without consuming them, so the SeekBar
 * still handles dragging itself.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SeekTouchListener implements View.OnTouchListener {
    private boolean[] dragging;
    private GestureDetector gestureDetector;

    public SeekTouchListener(CameraActivity activity, boolean[] dragging, GestureDetector gestureDetector) {
        this.dragging = dragging;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Clearing the flag before the detector sees the down gives each gesture a fresh dragging
        // state.
        if (event.getAction() == MotionEvent.ACTION_DOWN) dragging[0] = false;
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
