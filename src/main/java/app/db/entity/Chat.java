package app.db.entity;

import java.util.Date;

/**
 * One row of the ConversationObject table.
 */
public class Chat {
    public long id;
    public String title;
    public String lastMessage;
    public String platform;
    public Date lastMessageTime;
}
