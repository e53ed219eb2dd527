/*
 * Draws two white horizontal guide lines whose position comes from the focus and separation values
 * of the camera activity's static camera view, read again on every redraw.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    private Paint paint = new Paint();

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(3.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraView cameraView = CameraActivity.cameraView;
        float h = getHeight();
        // Focus -1 maps to the top and 1 to the bottom, and separation is a share of the height;
        // for h = 1000, focus 0 and separation 0.2 give center 500, half 100, and lines at 400 and
        // 600.
        float center = (cameraView.focus + 1.0F) / 2.0F * h, half = cameraView.separation * h / 2.0F;
        canvas.drawLine(0, center - half, getWidth(), center - half, paint);
        canvas.drawLine(0, center + half, getWidth(), center + half, paint);
    }
}
