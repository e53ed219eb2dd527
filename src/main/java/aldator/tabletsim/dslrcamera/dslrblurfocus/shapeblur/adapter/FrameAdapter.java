/*
 * Adapts frame models to StickerAdapter by listing their thumbnail ids.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.adapter;

import android.content.Context;

import java.util.ArrayList;

import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Model.FrameModel;

public class FrameAdapter extends StickerAdapter {

    public FrameAdapter(Context context, ArrayList<FrameModel> frameModels) {
        super(context, new ArrayList<Integer>());
        // The list is filled after super returns, in model order; image ids are not kept.
        for (FrameModel frameModel : frameModels) images.add(frameModel.getThumb());
    }
}
