/*
 * Checks the status tab (page 1) and the downloads tab (page 3) against files written into the
 * status folder under external storage. The tests cover image and video filtering, newest-first
 * order by modification time, the intent that opens SingleStatusActivity, the empty and
 * no-permission cases, and saving a status so that it shows up in downloads.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.rennolia.unseenreader.AppRule;
import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.activity.SingleStatusActivity;
import com.rennolia.unseenreader.activity.WhatsappMainActivity;

import app.tabs.StringPair;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusFragmentTest {
    @Rule
    public final AppRule rule = new AppRule();

    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    /**
     * Creates the folder on demand and writes a one-byte file. The modification time set here
     * decides the order in the list.
     */
    private File status(String name, long modified) throws Exception {
        statuses.mkdirs();
        File file = new File(statuses, name);
        Files.write(file.toPath(), new byte[]{1});
        file.setLastModified(modified);
        return file;
    }

    private static List<String> shown(StatusFragment tab) {
        List<String> names = new ArrayList<>();
        // Reads labels from the adapter's items, so the checks test data rather than drawn cells.
        for (StringPair item : tab.adapter.items) {
            names.add(item.label);
        }
        return names;
    }

    // Taps the cell and lets StatusLoader complete.
    private static Intent open(WhatsappMainActivity main, StatusFragment tab, int position) {
        tab.recyclerView.content.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void statusTabListsImagesNewestFirstSwitchesToVideosAndOpensTheViewer() throws Exception {
        status("old.jpg", 1000000);
        status("new.png", 2000000);
        status("clip.mp4", 3000000);
        // notes.txt is the newest file but is neither an image nor a video, so it never shows.
        // clip.mp4 shows only under videos.
        status("notes.txt", 4000000);
        WhatsappMainActivity main = rule.openMain();
        StatusFragment tab = AppRule.page(main, 1);
        // Images come newest first: new.png (2000000) before old.jpg (1000000).
        assertEquals(List.of("new.png", "old.jpg"), shown(tab));

        tab.videosButton.performClick();
        assertEquals(List.of("clip.mp4"), shown(tab));
        tab.imagesButton.performClick();
        assertEquals(List.of("new.png", "old.jpg"), shown(tab));

        // Opening position 1 passes the whole image list plus the index, so the viewer receives
        // old.jpg at index 1 of images, marked with statusdownload set to status.
        Intent viewer = open(main, tab, 1);
        assertEquals(SingleStatusActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals("image", viewer.getStringExtra("type"));
        assertEquals("status", viewer.getStringExtra("statusdownload"));
        assertEquals("old.jpg", ((StringPair) viewer.getParcelableArrayListExtra("images").get(1)).label);
    }

    @Test
    public void emptyFolderShowsTheEmptyTextAndWithoutStorageAccessNothingLoads() throws Exception {
        // An existing but empty folder gives zero items and shows the empty view.
        statuses.mkdirs();
        StatusFragment tab = AppRule.page(rule.openMain(), 1);
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
        assertEquals(0, tab.adapter.getItemCount());

        status("a.jpg", 1000000);
        // Read access is revoked after openMain granted it. The adapter is cleared first, so a
        // null afterwards shows that refreshStatuses built no new adapter.
        shadowOf(rule.app).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tab.adapter = null;
        tab.refreshStatuses();
        assertNull(tab.adapter);
    }

    @Test
    public void savedStatusIsListedInDownloadsAndOpensThere() throws Exception {
        status("keep.jpg", 1000000);
        WhatsappMainActivity main = rule.openMain();
        SingleStatusActivity viewer = rule.start(SingleStatusActivity.class, open(main, AppRule.page(main, 1), 0));
        viewer.findViewById(R.id.single_status_download).performClick();

        // Pausing and resuming the main screen lets the downloads tab pick up the file that the
        // viewer just saved.
        rule.opened.get(0).pause().resume();
        StatusFragment downloads = AppRule.page(main, 3);
        assertEquals(List.of("keep.jpg"), shown(downloads));
        Intent saved = open(main, downloads, 0);
        StringPair item = (StringPair) saved.getParcelableArrayListExtra("images").get(0);
        // The saved copy's key points to UnseenReader/keep.jpg under external storage. A viewer
        // opened from downloads hides its download button.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "UnseenReader/keep.jpg").getPath(), item.key);
        assertEquals(View.GONE, rule.start(SingleStatusActivity.class, saved)
                .findViewById(R.id.single_status_download).getVisibility());
    }
}
