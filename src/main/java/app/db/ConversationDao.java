package app.db;

import app.db.entity.Chat;

import java.util.List;

public interface ConversationDao extends BaseDao<Chat, Long> {

    /**
     * Returns the new row id, and fails rather than replacing when the id already exists.
     */
    long insert(Chat chat);

    /**
     * Deleting an id that is absent changes nothing and raises no error.
     */
    void deleteById(long id);

    /**
     * Returns null when no row has this id.
     */
    Chat findById(long id);

    /**
     * @return messages items that their time is less than lastMessageTime order by lastMessageTime
     *         DESC
     */
    List<Chat> getOlderThan(String platform, long lastMessageTime, int limit);

    /**
     * @return items that their time is more than lastMessageTime order by lastMessageTime ASC
     */
    List<Chat> getNewerThan(String platform, long lastMessageTime, int limit);

    /**
     * @return the messages items of the platform order by lastMessageTime DESC, at most limit items
     */
    List<Chat> getLatest(String platform, int limit);

    /**
     * @return first conversation with the given platform and title, or null
     */
    Chat findByPlatformAndTitle(String platform, String title);
}
