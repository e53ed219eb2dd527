/*
 * Robolectric tests, in native graphics mode, of the two blur screens. Main2Activity and
 * ShapeBlurActivity each start a gallery pick on launch, receive a striped PNG and pass the
 * blurred picture to Edit_activity through Glob.picture. Pixel checks then show softened stripe
 * edges and, for the shape blur, an untouched centre. A cancelled pick must finish the activity.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.SimpleBlur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.activity.Edit_activity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.activity.ShapeBlurActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.TokanData.Glob;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTest {
    Bitmap stripes = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

    // hands in black and white stripes, 10 pixels wide, as the gallery's pick, then goes on to the editor
    Bitmap pickAndGoOn(Main2Activity activity) {
        for (int x = 0; x < 100; x++) {
            // Stripes flip every 10 columns, so x=9 is black and x=10 is white.
            for (int y = 0; y < 100; y++) stripes.setPixel(x, y, x / 10 % 2 == 0 ? Color.BLACK : Color.WHITE);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the pick carries the exact stripe colours.
        stripes.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        activity.findViewById(R.id.next).performClick();
        assertEquals(Edit_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return Glob.picture;
    }

    static boolean softened(Bitmap bitmap, int x, int y) {
        int blue = Color.blue(bitmap.getPixel(x, y));
        // Blue strictly between 30 and 225 means the pixel is neither pure black nor pure white.
        return blue > 30 && blue < 225;
    }

    @Test
    public void simpleBlurSoftensEdges() {
        Bitmap blurred = pickAndGoOn(Robolectric.setupActivity(Main2Activity.class));
        // The edge sits between columns 9 and 10, and blurring may have softened either side.
        assertTrue(softened(blurred, 10, 50) || softened(blurred, 9, 50));
    }

    @Test
    public void shapeBlurKeepsTheShapeSharp() {
        Bitmap result = pickAndGoOn(Robolectric.setupActivity(ShapeBlurActivity.class));
        // Columns 40 to 59 on row 50 must match the source exactly, while the edge near the top,
        // on row 5, is softened.
        for (int x = 40; x < 60; x++) assertEquals(stripes.getPixel(x, 50), result.getPixel(x, 50));
        assertTrue(softened(result, 10, 5) || softened(result, 9, 5));
    }

    @Test
    public void cancelledPickFinishes() {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
