/*
 * Robolectric tests check that the creation screen lists the JPEGs saved in the edit folder and
 * opens sharing for a tapped picture. The first test writes two real JPEG files, which needs
 * native graphics mode so that Bitmap.compress produces actual bytes. It then checks the grid
 * order and the values handed over through Glob. The second test checks that the grid is empty
 * when no files are saved.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.TokanData.Glob;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {

    @Test
    public void savedPicturesAreListedNewestFirstAndOpenForSharing() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        folder.mkdirs();
        File older = new File(folder, "1.jpeg"), newer = new File(folder, "2.jpeg");
        for (File file : new File[]{older, newer}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Setting one second after the epoch makes this file clearly older than the one just
        // written, so position 0 must be the newer file.
        older.setLastModified(1000);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());

        // A null view with position 0 calls the grid's click listener directly.
        grid.performItemClick(null, 0, 0);
        assertEquals(newer.getAbsolutePath(), Glob.final_pic_uri);
        assertNotNull(Glob.final_picture);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFolderShowsAnEmptyGrid() {
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        assertEquals(0, ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount());
    }
}
