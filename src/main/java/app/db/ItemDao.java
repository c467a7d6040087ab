package app.db;

import app.db.entity.ItemObject;

import java.util.List;

/**
 * Same query shapes as ConversationDao, for ItemObject rows filtered by a platform string.
 */
public interface ItemDao extends BaseDao<ItemObject, Long> {
    void deleteByPlatform(String platform);

    ItemObject findByPlatformAndTitle(String platform, String title);

    List<ItemObject> getOlderThan(String platform, long messageTime, int limit);

    List<ItemObject> getNewerThan(String platform, long messageTime, int limit);

    List<ItemObject> getLatest(String platform, int limit);

    void removeItem(ItemObject item);
}
