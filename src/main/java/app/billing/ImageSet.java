/*
 * Groups a list of app entries under one group id and image address. The list starts empty, and
 * getItems returns the live list itself, not a copy.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ImageSet {
    public String imageUrl;
    public int groupId;
    public ArrayList<AppDescriptor> items;

    public ImageSet(int groupId, String image) {
        Intrinsics.checkNotNullParameter(image, "image");
        this.groupId = groupId;
        this.imageUrl = image;
        this.items = new ArrayList<>();
    }

    public final ArrayList<AppDescriptor> getItems() {
        return this.items;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    // Set bits in mask select the default value of the matching argument
    public ImageSet(int groupId, String image, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : groupId, (mask & 2) != 0 ? "" : image);
    }

    public ImageSet() {
        // Mask 3 sets both bits, so this becomes ImageSet(0, "") and the null image never reaches
        // the null check.
        this(0, null, 3, null);
    }
}
