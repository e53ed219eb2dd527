/*
 * Robolectric tests, in native graphics mode, of the shape-blur editor and its text and share
 * screens. Before each test Glob.picture holds a red 200x200 bitmap, set before Edit_activity is
 * built. Tests add effects, frames, stickers and text through clicks and list picks. They then
 * check the saved file's folder and pixels, the next screen, sticker control visibility, overlay
 * alpha and the share intent.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Text.StickerImageView;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Text.TextActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.activity.Edit_activity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.TokanData.Glob;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    Edit_activity activity;

    @Before
    public void openEditor() {
        Glob.picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Glob.picture.eraseColor(Color.RED);
        activity = Robolectric.buildActivity(Edit_activity.class).setup().get();
    }

    void pick(int list, int position) {
        AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
        // Clicks the item at this position with no row view, passing the position as its id as
        // well.
        view.performItemClick(null, position, position);
    }

    @Test
    public void saveKeepsEffectFrameAndStickerThenShares() {
        activity.findViewById(R.id.effect).performClick();
        activity.findViewById(R.id.ef1).performClick();
        activity.findViewById(R.id.frame_b).performClick();
        pick(R.id.frame_hl, 3);
        activity.findViewById(R.id.sticker).performClick();
        pick(R.id.gridsticker, 5);
        FrameLayout main = (FrameLayout) activity.findViewById(R.id.FLmain);
        // A picked sticker is added as the last child of FLmain.
        assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof StickerImageView);

        activity.findViewById(R.id.save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(Glob.final_pic_uri);
        assertTrue(new File(Glob.final_pic_uri).getParent().endsWith(Glob.Edit_Folder_name));
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.red(pixel) > 20);
        // The centre pixel must not be dark, and its red and green must lie within 8 of each
        // other, which pure red (255, 0) fails.
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 8);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textIsRefusedWhenEmptyAndBecomesASticker() {
        TextActivity text = Robolectric.setupActivity(TextActivity.class);
        // With the input empty, done shows a toast and keeps the screen open.
        text.findViewById(R.id.done).performClick();
        assertFalse(text.isFinishing());
        assertEquals("Enter a text", ShadowToast.getTextOfLatestToast());
        ((EditText) text.findViewById(R.id.input)).setText("Hello");
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());

        FrameLayout main = (FrameLayout) activity.findViewById(R.id.FLmain);
        int children = main.getChildCount();
        activity.findViewById(R.id.text).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), started.getComponent().getClassName());
        // A cancelled result adds no child to FLmain.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(children, main.getChildCount());
        // An OK result that carries no Intent still adds a sticker at the end of FLmain.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof StickerImageView);
    }

    void tap(View view) {
        // A down and an up at the same point with no move, which StickerImageView treats as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    // the second child of a sticker is its border, shown with its controls
    static boolean controlsShown(View sticker) {
        // Depends on StickerImageView adding its image before its border.
        return ((FrameLayout) sticker).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tappingAnOlderStickerShowsItsOwnControls() {
        FrameLayout main = (FrameLayout) activity.findViewById(R.id.FLmain);
        // Adds three stickers in order: grid sticker 1, a text sticker, then grid sticker 2. They
        // end up as the last three children.
        pick(R.id.gridsticker, 1);
        activity.findViewById(R.id.text).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        pick(R.id.gridsticker, 2);
        View first = main.getChildAt(main.getChildCount() - 3), text = main.getChildAt(main.getChildCount() - 2), newest = main.getChildAt(main.getChildCount() - 1);
        for (View tapped : new View[]{first, text}) {
            tap(tapped);
            // Tapping an older sticker shows its own border while the newest sticker's border
            // stays hidden.
            assertTrue(controlsShown(tapped));
            assertFalse(controlsShown(newest));
        }
    }

    @Test
    public void saveThatCannotWriteOpensNoShareScreen() throws Exception {
        // A plain file takes the edit folder's path, so the folder cannot be created.
        new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).createNewFile();
        activity.findViewById(R.id.save).performClick();
        // No intent is recorded, so a failed save opens no share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void overlaySeekBarSetsItsAlpha() {
        activity.findViewById(R.id.overlay_b).performClick();
        pick(R.id.over_hl, 2);
        SeekBar seek = (SeekBar) activity.findViewById(R.id.seek);
        ImageView overlay = (ImageView) activity.findViewById(R.id.overlay);
        // The overlay button shows the seek bar, and picking an overlay sets a starting image
        // alpha that the seek bar then replaces.
        assertEquals(View.VISIBLE, seek.getVisibility());
        assertEquals(37, overlay.getImageAlpha());
        seek.setProgress(100);
        assertEquals(250, overlay.getImageAlpha());
    }

    @Test
    public void shareSendsTheSavedFile() {
        // Set directly, so no save is needed before the share screen opens.
        Glob.final_pic_uri = "/sdcard/DSLR Blur Focus/1.jpeg";
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The share button starts a chooser that wraps the ACTION_SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(Glob.final_pic_uri)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
