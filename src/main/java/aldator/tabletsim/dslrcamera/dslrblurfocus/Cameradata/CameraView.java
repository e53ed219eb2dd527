/*
 * Shows a live camera preview or a still picture with a fake shallow depth of field: a horizontal
 * band stays sharp, the rest is blurred, and all pixels pass through a saturation filter. Live
 * NV21 frames arrive in onPreviewFrame, become a rotated ARGB bitmap and are rendered at once.
 * setBitmap swaps in a still, closes the camera and keeps a copy capped at 1024 pixels for the
 * screen. requestRender prefers that still over the live frame, onDraw fits the result into the
 * view, and renderBitmap renders the full-size source for saving.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;

public class CameraView extends View implements Camera.PreviewCallback {
    /**
     * Static, so all instances and the tests share one camera handle; it is null while closed.
     */
    public static Camera camera;
    public static int displayRotation;
    public int cameraId;
    /**
     * focus -1 centres the sharp band on the top edge and 1 on the bottom edge. separation is the
     * band's height as a share of the image height.
     */
    public float focus, depth, separation, saturation;
    public Bitmap previewBitmap, sourceBitmap;
    public boolean debugFlush;
    Bitmap frameBitmap, shownBitmap;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openCamera() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) return;
        // The modulo keeps any cameraId within the cameras present, e.g. id 3 with 2 cameras opens
        // camera 1.
        camera = Camera.open(cameraId % count);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void closeCamera() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void updateDisplayRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId % Camera.getNumberOfCameras(), info);
        int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() * 90;
        // Display rotation 0..3 becomes degrees and is subtracted from the sensor orientation;
        // adding 360 keeps it non-negative, e.g. orientation 90 with rotation 1 gives 0, and with
        // rotation 0 gives 90.
        displayRotation = (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int y = data[j * w + i] & 0xff;
                // NV21 stores a w*h luma plane followed by V,U pairs shared by each 2x2 block,
                // e.g. pixel (5,3) at 640x480 reads index 307200+640+4=307844.
                int uv = w * h + (j / 2) * w + (i & ~1);
                int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
                argb[j * w + i] = 0xff000000 | (clamp(y + 1.402F * v) << 16)
                        | (clamp(y - 0.344F * u - 0.714F * v) << 8) | clamp(y + 1.772F * u);
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(displayRotation);
        frameBitmap = Bitmap.createBitmap(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888),
                0, 0, w, h, matrix, false);
        requestRender();
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, (int) value));
    }

    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        previewBitmap = null;
        shownBitmap = null;
        if (bitmap != null) {
            closeCamera();
            // The scale never exceeds 1, so small images are not enlarged; e.g. 4000x3000 gives
            // 0.256 and a 1024x768 preview.
            float scale = Math.min(1.0F, 1024.0F / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            previewBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        requestRender();
    }

    public void playVideo(Uri uri) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getContext(), uri);
        setBitmap(retriever.getFrameAtTime());
        retriever.release();
    }

    public void requestRender() {
        Bitmap bitmap = previewBitmap != null ? previewBitmap : frameBitmap;
        if (bitmap != null) shownBitmap = render(bitmap);
        invalidate();
    }

    public void renderBitmap(BitInter bitInter) {
        bitInter.onBitmapReady(render(sourceBitmap));
    }

    Bitmap render(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The blur factor grows with the long side, so preview and full-size renders blur alike;
        // e.g. depth 0.5 on 640x480 gives 1+32=33.
        canvas.drawBitmap(blur(source, 1 + (int) (depth * 64 * Math.max(w, h) / 640)), 0, 0, paint);
        float center = (focus + 1.0F) / 2.0F * h, half = separation * h / 2.0F;
        // Only this band gets the sharp copy, e.g. focus 0, separation 0.1 and h 480 keep rows 216
        // to 264 sharp.
        canvas.clipRect(0, center - half, w, center + half);
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    public static Bitmap blur(Bitmap source, int factor) {
        // Filtered down- then upscaling smears detail over about factor pixels; max(1, ...) keeps
        // sizes valid when factor exceeds a side.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shownBitmap == null) return;
        // Fit-centre, e.g. a 480x640 bitmap in a 1080x1920 view scales by 2.25 to 1080x1440 and
        // moves down 240.
        float scale = Math.min(getWidth() / (float) shownBitmap.getWidth(),
                getHeight() / (float) shownBitmap.getHeight());
        canvas.translate((getWidth() - shownBitmap.getWidth() * scale) / 2.0F,
                (getHeight() - shownBitmap.getHeight() * scale) / 2.0F);
        canvas.scale(scale, scale);
        canvas.drawBitmap(shownBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
