/*
 * Holds the display and install data of one app entry in mutable public fields, most with getters.
 * The constructor rejects a null for any string argument, so every string field starts out
 * non-null.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class AppDescriptor {
    public String appID;
    public boolean available;
    public String bundle;
    public String icon;
    public int orderId;
    public String requiredVersion;
    public String slogan;
    public String smartLink;
    public String subtitle;
    public String title;
    public int versionCode;
    /**
     * Not a constructor argument, so each new entry starts false until setSelected or a direct
     * write changes it.
     */
    public boolean selected;

    public final boolean getAvailable() {
        return this.available;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getRequiredVersion() {
        return this.requiredVersion;
    }

    public final String getSlogan() {
        return this.slogan;
    }

    public final String getSmartLink() {
        return this.smartLink;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBundle() {
        return this.bundle;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setSubtitle(String str) {
        // Rejects null so subtitle stays non-null, as the constructor leaves it.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.subtitle = str;
    }

    /**
     * Numeric and boolean arguments are stored as given with no range check; only the seven string
     * arguments are checked for null.
     */
    public AppDescriptor(int orderId, int versionCode, String appID, boolean available, String requiredVersion, String icon, String title, String slogan, String bundle, String smartLink) {
        Intrinsics.checkNotNullParameter(appID, "appID");
        Intrinsics.checkNotNullParameter(requiredVersion, "requiredVersion");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(slogan, "slogan");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(smartLink, "smartLink");
        this.orderId = orderId;
        this.versionCode = versionCode;
        this.appID = appID;
        this.available = available;
        this.requiredVersion = requiredVersion;
        this.icon = icon;
        this.title = title;
        this.slogan = slogan;
        this.bundle = bundle;
        this.smartLink = smartLink;
        // Subtitle has no constructor argument, so it starts as an empty string rather than null.
        this.subtitle = "";
    }
}
