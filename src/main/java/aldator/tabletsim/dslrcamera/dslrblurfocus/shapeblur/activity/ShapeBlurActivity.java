/*
 * Extends the blur screen so that one circle or square region stays sharp while the rest of the
 * image is blurred. The shape's centre is stored as fractions of the image size. A touch on the
 * image moves it and two buttons switch the shape, and each change redraws through show, while the
 * inherited seek bar and next button keep working.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata.CameraView;
import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.SimpleBlur.Main2Activity;

public class ShapeBlurActivity extends Main2Activity {
    private boolean circle = true;
    private float centerX = 0.5F, centerY = 0.5F;

    {
        // Runs during construction, before the inherited onCreate reads layout.
        layout = R.layout.activity_shape_blur;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.circle).setOnClickListener(this);
        findViewById(R.id.square).setOnClickListener(this);
        image.setOnTouchListener(new ShapeTouchListener());
    }

    @Override
    protected void show() {
        int w = picture.getWidth(), h = picture.getHeight();
        // For an 800 by 600 image the radius is 150, so the circle or square is 300 pixels across.
        float radius = Math.min(w, h) / 4.0F;
        result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(CameraView.blur(picture, seek.getProgress() + 1), 0, 0, null);
        Path path = new Path();
        if (circle) {
            path.addCircle(centerX * w, centerY * h, radius, Path.Direction.CW);
        } else {
            path.addRect(centerX * w - radius, centerY * h - radius, centerX * w + radius, centerY * h + radius, Path.Direction.CW);
        }
        // Drawing the sharp picture after clipping to the shape leaves the blurred copy visible
        // only outside the shape.
        canvas.clipPath(path);
        canvas.drawBitmap(picture, 0, 0, null);
        image.setImageBitmap(result);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            super.onClick(v);
            return;
        }
        circle = v.getId() == R.id.circle;
        show();
    }

    class ShapeTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            // The inverted image matrix turns view coordinates into bitmap pixels; if the image is
            // shown at half size, a touch at (100, 50) lands on (200, 100).
            image.getImageMatrix().invert(inverse);
            inverse.mapPoints(point);
            centerX = point[0] / picture.getWidth();
            centerY = point[1] / picture.getHeight();
            show();
            return true;
        }
    }
}
