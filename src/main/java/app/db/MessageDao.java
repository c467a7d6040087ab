package app.db;

import app.db.entity.MessageObject;

import java.util.List;

/**
 * Data access for MessageObject rows, paged by created time within one conversation.
 */
public interface MessageDao extends BaseDao<MessageObject, java.lang.Long> {
    public void insert(MessageObject obj);

    // Newest messages of a conversation first.
    public List<MessageObject> findLatestByConversation(final long conversationId, final int limit);

    // Messages created before the given time, newest first.
    public List<MessageObject> findOlderByConversation(final long conversationId, final long created, final int limit);

    // Messages created after the given time, oldest first.
    public List<MessageObject> findNewerByConversation(final long conversationId, final long created, final int limit);

    /**
     * Removes every message of the conversation.
     */
    public void deleteByConversation(final long conversationId);
}
