/*
 * Gesture callbacks for one slider: a double tap returns it to its default value, and a scroll
 * sets the shared one-element flag that SeekTouchListener clears on each ACTION_DOWN.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
    private SeekBar seekBar;
    private int defaultProgress;
    private boolean[] dragging;

    public SeekGestureListener(CameraActivity activity, SeekBar seekBar, int defaultProgress, boolean[] dragging) {
        this.seekBar = seekBar;
        this.defaultProgress = defaultProgress;
        this.dragging = dragging;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        dragging[0] = true;
        // Returning false leaves the scroll unconsumed; setting the flag is its only effect.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Resets only while the flag shows no scroll since the latest ACTION_DOWN.
        if (!dragging[0]) seekBar.setProgress(defaultProgress);
        return true;
    }
}
