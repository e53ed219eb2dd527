/*
 * Callback contract that hands a Bitmap to whichever class implements it.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata;

import android.graphics.Bitmap;

public interface BitInter {
    void onBitmapReady(Bitmap bm);
}
