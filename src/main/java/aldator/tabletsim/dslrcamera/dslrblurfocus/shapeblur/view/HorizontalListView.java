/*
 * A Gallery subclass with only the attribute-set constructor, so it can be inflated from layout
 * XML.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
