package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Model;

public class OverlayModel {
    private int set_thumb, set_overlay;

    public OverlayModel(int set_thumb, int set_overlay) {
        this.set_thumb = set_thumb;
        this.set_overlay = set_overlay;
    }

    public int getSet_thumb() {
        return set_thumb;
    }

    public int getSet_overlay() {
        return set_overlay;
    }
}
