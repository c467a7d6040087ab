/*
 * Pairs each platform with its title string resource, a key string and the ordered tabs it offers;
 * WhatsApp has four tabs, Instagram only messages.
 */
package app.tabs;

import com.rennolia.unseenreader.R;

public enum Platform {
    WHATSAPP(R.string.tab_whatsapp, "whatsapp", Tab.MESSAGES, Tab.STATUS, Tab.MEDIA, Tab.DOWNLOADS),
    INSTAGRAM(R.string.tab_instagram, "instagram", Tab.MESSAGES)
    ;

    public int titleRes;
    public Tab[] tabs;
    public String key;

    Platform(int res, String key, Tab... tabs) {
        this.titleRes = res;
        this.tabs = tabs;
        this.key = key;
    }
}
