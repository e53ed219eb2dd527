/*
 * Movable, resizable sticker: a FrameLayout holding an image with a white border inset by half a
 * control size, plus a delete button at the top left and a resize handle at the bottom right.
 * Dragging the body moves the view, and a press without movement counts as a click. Each
 * ACTION_DOWN first notifies the OnTouchSticker callback. The body and the handle share lastX and
 * lastY, both in raw screen coordinates. The controls can be hidden while the image stays.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StickerImageView extends FrameLayout {
    private ImageView image, delete, resize;
    private View border;
    private DemoStickerView.OnTouchSticker onTouchSticker;
    private float lastX, lastY;
    private boolean moved;

    public StickerImageView(Context context, DemoStickerView.OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        // The control size is 32 dp in pixels, and the sticker starts five controls square, e.g.
        // 64 px and 320x320 at density 2.
        int control = (int) (32 * getResources().getDisplayMetrics().density);
        setLayoutParams(new LayoutParams(control * 5, control * 5, Gravity.CENTER));
        image = new ImageView(context);
        border = new View(context);
        GradientDrawable stroke = new GradientDrawable();
        stroke.setStroke(2, Color.WHITE);
        border.setBackground(stroke);
        // The image goes in before the border, so child 0 is the image and child 1 the border. The
        // delete and resize views follow as children 2 and 3.
        for (View view : new View[]{image, border}) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Half-control margins centre each corner button on a corner of the border.
            params.setMargins(control / 2, control / 2, control / 2, control / 2);
            addView(view, params);
        }
        delete = new ImageView(context);
        delete.setImageResource(android.R.drawable.ic_delete);
        delete.setOnClickListener(new DeleteClickListener());
        addView(delete, new LayoutParams(control, control, Gravity.TOP | Gravity.LEFT));
        resize = new ImageView(context);
        resize.setImageResource(android.R.drawable.ic_menu_crop);
        resize.setOnTouchListener(new ResizeTouchListener());
        addView(resize, new LayoutParams(control, control, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
        resize.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchSticker.onTouchedSticker();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The view moves by the raw-coordinate change since the last event; raw
                // coordinates stay steady while the view shifts under the finger.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // Any ACTION_MOVE, however small, turns the press into a drag rather than a click.
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Stored after every event, so the first ACTION_MOVE measures from the ACTION_DOWN point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((ViewGroup) getParent()).removeView(StickerImageView.this);
        }
    }

    class ResizeTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Grows by the raw drag delta, but each side stays at least twice the handle's
                // current size, e.g. 128 px for a 64 px handle.
                params.width = Math.max(resize.getWidth() * 2, params.width + (int) (event.getRawX() - lastX));
                params.height = Math.max(resize.getHeight() * 2, params.height + (int) (event.getRawY() - lastY));
                setLayoutParams(params);
            }
            // Updates the same lastX and lastY the body uses; returning true keeps the whole
            // gesture on the handle.
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    }
}
