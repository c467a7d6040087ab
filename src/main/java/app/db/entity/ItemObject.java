package app.db.entity;

import java.util.Date;

/**
 * One row of the MediaObject table: path is the original file, copyPath the copy's name in the
 * app's files folder.
 */
public class ItemObject {
    public long id;
    public String path;
    public String copyPath;
    public String platform;
    public MediaType type;
    public boolean deleted;
    public Date created;
}
