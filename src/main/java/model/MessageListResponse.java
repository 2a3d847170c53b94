package model;

import java.util.List;

import app.model.EntryModel;

/**
 * The reply of the in-app "check" call: a status and the messages for this install.
 */
public class MessageListResponse {
    private List<EntryModel> messages;

    public List<EntryModel> getMessages() {
        return messages;
    }
}
