/*
 * Immutable pair of int ids, a thumbnail and an image; FrameAdapter lists only the thumbnail.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Model;

public class FrameModel {
    private int thumb, image;

    public FrameModel(int thumb, int image) {
        this.thumb = thumb;
        this.image = image;
    }

    public int getThumb() {
        return thumb;
    }

    public int getImage() {
        return image;
    }
}
