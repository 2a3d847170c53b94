package inappmessaging;

/**
 * Receives the inbox actions on a message, by the message id.
 */
public interface InAppActionListener {
    void markMessageRead(long id);

    void removeMessage(long id);
}
