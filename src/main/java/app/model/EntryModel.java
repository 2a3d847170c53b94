package app.model;

import java.util.ArrayList;

/**
 * An in-app message as the server sends it and as it is cached (Gson). Times are epoch
 * milliseconds; read, dismissed and visited are the local and server states of the message.
 */
public class EntryModel {
    private long id;
    private long createdTime;
    private long endTime;
    private long time;
    private boolean read;
    private boolean dismissed;
    private boolean visited;
    private Rule rule;
    private Content content;
    private ArrayList<MediaItem> images;
    private ArrayList<MediaItem> thumbnails;

    public long getId() {
        return id;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean isVisited() {
        return visited;
    }

    public Rule getRule() {
        return rule;
    }

    public Content getContent() {
        return content;
    }

    public ArrayList<MediaItem> getImages() {
        return images;
    }

    public ArrayList<MediaItem> getThumbnails() {
        return thumbnails;
    }

    /**
     * How the message is shown: popup messages open by themselves at start.
     */
    public static class Rule {
        private boolean popup;

        public boolean isPopup() {
            return popup;
        }
    }

    public static class Content {
        private Text title;
        private Text body;

        public Text getTitle() {
            return title;
        }

        public Text getBody() {
            return body;
        }
    }

    public static class Text {
        private String text;

        public String getText() {
            return text;
        }
    }
}
