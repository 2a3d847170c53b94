/*
 * Holds the image, title and description views of one walk-through page; they arrive as
 * description, image, title and are stored in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WalkThroughItemBaseBinding extends ViewDataBinding {
    public final ImageView walkThroughImage;
    public final TextView walkThroughTitle;
    public final TextView walkThroughDescription;

    /**
     * Both TextView parameters share a type, so swapping title and description would still
     * compile.
     */
    public WalkThroughItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView walkThroughDescription, ImageView walkThroughImage, TextView walkThroughTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.walkThroughDescription = walkThroughDescription;
        this.walkThroughImage = walkThroughImage;
        this.walkThroughTitle = walkThroughTitle;
    }
}
