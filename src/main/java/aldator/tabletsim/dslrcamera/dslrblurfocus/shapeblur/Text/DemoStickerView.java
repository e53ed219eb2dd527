/*
 * Holds only a nested callback interface with one method that takes no arguments.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Text;

public class DemoStickerView {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }
}
