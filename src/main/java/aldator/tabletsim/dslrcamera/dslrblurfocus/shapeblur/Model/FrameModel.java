package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Model;

public class FrameModel {
    private int set_thumb, set_image;

    public FrameModel(int set_thumb, int set_image) {
        this.set_thumb = set_thumb;
        this.set_image = set_image;
    }

    public int getSet_thumb() {
        return set_thumb;
    }

    public int getSet_image() {
        return set_image;
    }
}
