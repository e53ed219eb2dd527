/*
 * Adapts overlay models to StickerAdapter by listing their thumbnail ids.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.adapter;

import android.content.Context;

import java.util.ArrayList;

import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Model.OverlayModel;

public class OverlayAdapter extends StickerAdapter {

    public OverlayAdapter(Context context, ArrayList<OverlayModel> overlayModels) {
        super(context, new ArrayList<Integer>());
        // The list is filled after super returns, in model order; overlay ids are not kept.
        for (OverlayModel overlayModel : overlayModels) images.add(overlayModel.getThumb());
    }
}
