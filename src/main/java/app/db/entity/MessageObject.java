package app.db.entity;

import java.util.Date;

/**
 * One row of the MessageObject table, belonging to the chat conversationId.
 */
public class MessageObject {
    public int id;
    public long conversationId;
    public String sender;
    public String text;
    public Date created;
}
