/*
 * Holds static values for the whole process that activities use to pass bitmaps, the saved image
 * path and the save-folder name between screens.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.TokanData;

import android.graphics.Bitmap;
import android.net.Uri;

public class Glob {
    public static int DSLRCamera = 1;
    public static int DSLRArt;
    public static Bitmap picture;
    public static Bitmap final_picture;
    public static String Edit_Folder_name = "DSLR Blur Focus";
    public static String final_pic_uri;
    public static Uri testUri;
}
