/*
 * Immutable pair of int ids, a thumbnail and an overlay; OverlayAdapter lists only the thumbnail.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Model;

public class OverlayModel {
    private int thumb, overlay;

    public OverlayModel(int thumb, int overlay) {
        this.thumb = thumb;
        this.overlay = overlay;
    }

    public int getThumb() {
        return thumb;
    }

    public int getOverlay() {
        return overlay;
    }
}
