package app.model;

/**
 * An image of an in-app message: its URL, the link a tap opens, and whether it is shown
 * ("true"/"false", as the server sends it).
 */
public class MediaItem {
    private String visible;
    private String imageUrl;
    private String link;

    public String getVisible() {
        return visible;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
