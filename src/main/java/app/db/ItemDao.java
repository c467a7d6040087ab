/*
 * Declares storage for ItemObject entries, found by platform and path and paged per platform
 * around a message time; removal goes through markDeleted, which takes only a path.
 */
package app.db;

import app.db.entity.ItemObject;

import java.util.List;

public interface ItemDao extends BaseDao<ItemObject, Long> {
    void markDeleted(String path);

    ItemObject findByPlatformAndPath(String platform, String path);

    List<ItemObject> getOlderThan(String platform, long messageTime, int limit);

    List<ItemObject> getNewerThan(String platform, long messageTime, int limit);

    List<ItemObject> getLatest(String platform, int limit);

    void insert(ItemObject item);
}
