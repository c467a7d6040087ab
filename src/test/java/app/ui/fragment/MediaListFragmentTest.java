/*
 * Drives the recovered-media tab, page 2 of the main screen, through AppRule. Each test writes
 * copies into the app's files folder with matching deleted rows in AppDatabase, opens the main
 * screen, then reads the fragment's items and its list cells. The tests cover newest-first order,
 * per-type cells and open intents, the notification-access prompt, polling for new rows, removal
 * through activity results, rebinding of a reused cell, and timers and data across recreation and
 * restore.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolia.unseenreader.AppRule;
import com.rennolia.unseenreader.NotificationListener;
import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.activity.GuideActivity;
import com.rennolia.unseenreader.activity.WhatsappMainActivity;
import com.rennolia.unseenreader.persistence.AppDatabase;

import app.db.entity.ItemObject;
import app.db.entity.MediaType;
import app.viewholder.MediaViewHolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaListFragmentTest {
    @Rule
    public final AppRule rule = new AppRule();

    /**
     * Writes this app's listener component into the secure setting that lists enabled notification
     * listeners. Without that entry the tab shows its access prompt instead of the list, as the
     * second test shows.
     */
    private void allowNotificationAccess() {
        Settings.Secure.putString(rule.app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(rule.app, NotificationListener.class).flattenToString());
    }

    // A recovered copy: its file in the files folder and its row flagged deleted.
    private File recovered(String name, long created) throws Exception {
        File copy = new File(rule.app.getFilesDir(), name);
        Files.write(copy.toPath(), new byte[]{1, 2});
        ItemObject item = new ItemObject();
        item.path = "/sdcard/WhatsApp/" + name;
        // copyPath holds only the file name of the copy written into getFilesDir(), while path
        // keeps where the original sat.
        item.copyPath = name;
        item.platform = "whatsapp";
        item.type = MediaType.fromFileName(name);
        // Only rows flagged deleted are listed; NotificationListenerTest shows that getLatest
        // stays empty until the original is deleted.
        item.deleted = true;
        item.created = new Date(created);
        AppDatabase.getInstance(rule.app).mediaDao().insert(item);
        return copy;
    }

    /**
     * Returns the attached cell at that index of the tab's RecyclerView; with the few rows these
     * tests create, index n is the n-th item.
     */
    private static View cell(MediaListFragment tab, int position) {
        return ((androidx.recyclerview.widget.RecyclerView) tab.getView()
                .findViewById(R.id.list_conversations_fragment_recyclerview)).content.getChildAt(position);
    }

    /**
     * Collects copyPath from the fragment's own item list, so order checks test the data rather
     * than the drawn cells.
     */
    private static List<String> names(MediaListFragment tab) {
        List<String> names = new ArrayList<>();
        for (ItemObject item : tab.items) {
            names.add(item.copyPath);
        }
        return names;
    }

    @Test
    public void recoveredMediaIsListedNewestFirstAndOpensByType() throws Exception {
        allowNotificationAccess();
        recovered("a.jpg", 100000);
        File voice = recovered("v.opus", 200000);
        recovered("w.opus", 300000);
        recovered("c.mp4", 400000);
        // Registers a duration for v.opus's file URI only, so the two voice notes show different
        // duration texts below.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(rule.app, Uri.fromFile(voice)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "185432");
        WhatsappMainActivity main = rule.openMain();
        MediaListFragment tab = AppRule.page(main, 2);

        // Creation times of 400000, 300000, 200000 and 100000 put c.mp4 first and a.jpg last, the
        // reverse of insertion order.
        assertEquals(List.of("c.mp4", "w.opus", "v.opus", "a.jpg"), names(tab));
        View video = cell(tab, 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.media_list_cell_video_layout).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.media_list_cell_image_layout).getVisibility());
        assertEquals(MediaViewHolder.dateFormat.format(new Date(400000)),
                ((TextView) video.findViewById(R.id.media_list_cell_date)).getText().toString());
        // w.opus has no metadata and falls back to 00:00. v.opus reads 185432 ms, which is 185 s
        // or 3 min 5 s, shown as 3:05 with no leading zero on the minutes.
        assertEquals("00:00", ((TextView) cell(tab, 1).findViewById(R.id.audio_duration)).getText().toString());
        assertEquals("3:05", ((TextView) cell(tab, 2).findViewById(R.id.audio_duration)).getText().toString());

        // Tapping the image cell must start ACTION_VIEW with a content URI and an image MIME type.
        // The intent is read from the application's shadow, not the activity's.
        cell(tab, 3).findViewById(R.id.media_list_cell_image_layout).performClick();
        Intent view = shadowOf(rule.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getType(), view.getType().startsWith("image/"));
    }

    @Test
    public void withoutNotificationAccessThePromptShowsAndOpensTheListenerSettings() {
        // An empty list, as after access is revoked: androidx.core keeps the last list it read.
        Settings.Secure.putString(rule.app.getContentResolver(), "enabled_notification_listeners", "");
        // openMain still grants storage, so the missing listener entry is the only thing that
        // sends the tab to its error container.
        WhatsappMainActivity main = rule.openMain();
        MediaListFragment tab = AppRule.page(main, 2);
        assertEquals(View.VISIBLE, tab.errorContainer.getVisibility());
        assertEquals(View.GONE, tab.conversationsContainer.getVisibility());

        // The tap may start more than one activity, so every started intent is drained and only
        // the presence of the listener-settings action is asserted.
        tab.permissionButton.performClick();
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(next.getAction());
        }
        assertTrue(started.toString(), started.contains("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        tab.helpButton.performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newMediaArrivesNewestFirstAndResultsRemoveOneOrAll() throws Exception {
        allowNotificationAccess();
        // The tab opens with only a.jpg. b.jpg and c.jpg are inserted into the database
        // afterwards, so only the fragment's polling can bring them into view.
        recovered("a.jpg", 100000);
        MediaListFragment tab = AppRule.page(rule.openMain(), 2);

        recovered("b.jpg", 200000);
        recovered("c.jpg", 300000);
        // The sleep lets the fragment's background refresh timer run; idling the main looper then
        // executes whatever that run posted to the UI thread.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("c.jpg", "b.jpg", "a.jpg"), names(tab));

        // items.get(1) is b.jpg. Its id comes back as the cleared id with request code 2000 and
        // RESULT_OK (-1), which removes just that row.
        long id = tab.items.get(1).id;
        tab.onActivityResult(2000, -1, new Intent().putExtra("tag_messages_cleared", true).putExtra("tag_messages_cleared_id", id));
        assertEquals(List.of("c.jpg", "a.jpg"), names(tab));
        // With request code 2001 and no id, the cleared flag empties the whole list and the empty
        // warning appears.
        tab.onActivityResult(2001, -1, new Intent().putExtra("tag_messages_cleared", true));
        assertTrue(tab.items.isEmpty());
        assertEquals(View.VISIBLE, tab.emptyWarningView.getVisibility());
    }

    @Test
    public void aRecycledCellForAMissingFileKeepsNothingOfTheItemBefore() throws Exception {
        allowNotificationAccess();
        recovered("a.jpg", 100000);
        // b.jpg keeps its row but loses its file. In newest-first order it sits at position 0, and
        // a.jpg at position 1.
        recovered("b.jpg", 200000).delete();
        MediaListFragment tab = AppRule.page(rule.openMain(), 2);
        // A fresh holder is bound first to a.jpg, whose file exists, then rebound to b.jpg, the
        // way RecyclerView reuses a cell. Its position field is set before each bind to match the
        // index being bound.
        MediaViewHolder holder = (MediaViewHolder) tab.mediaAdapter.onCreateViewHolder((ViewGroup) cell(tab, 0).getParent(), 0);
        holder.position = 1;
        tab.mediaAdapter.onBindViewHolder(holder, 1);
        holder.position = 0;
        tab.mediaAdapter.onBindViewHolder(holder, 0);

        // Earlier starts are cleared, so a null next intent proves that tapping the missing file
        // started nothing.
        shadowOf(rule.app).clearNextStartedActivities();
        holder.imageLayout.performClick();
        assertNull(shadowOf(rule.app).getNextStartedActivity());
        // The image view must be empty, so nothing drawn for a.jpg survives the rebind.
        assertNull(((ImageView) holder.imageLayout.findViewById(R.id.media_image)).getDrawable());
    }

    @Test
    public void aRecreatedScreenPollsOnceAndARestoredOneListsAgainUntilItCloses() throws Exception {
        allowNotificationAccess();
        recovered("a.jpg", 100000);
        rule.openMain();
        ActivityController<?> controller = rule.opened.get(0);
        MediaListFragment tab = AppRule.page((WhatsappMainActivity) controller.get(), 2);
        MessagesTab chats = AppRule.page((WhatsappMainActivity) controller.get(), 0);
        // The first instance's timer tasks are kept so they can be checked after recreation.
        TimerTask mediaPoll = tab.refreshTask;
        TimerTask chatPoll = chats.refreshTask;
        controller.recreate();
        // TimerTask.cancel returns false when no further runs were pending, so both old tasks had
        // already stopped by the time recreate returned.
        assertFalse(mediaPoll.cancel());
        assertFalse(chatPoll.cancel());
        assertEquals(List.of("a.jpg"), names(tab));

        // State is saved before the full destroy, and the restored activity below starts from this
        // bundle.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        controller.pause().stop().destroy();
        // scheduledExecutionTime gives the time of a task's most recent actual run; it is recorded
        // now and compared after the wait.
        long mediaRun = tab.refreshTask.scheduledExecutionTime();
        long chatRun = chats.refreshTask.scheduledExecutionTime();
        // The process dies, and its database singleton with it.
        AppDatabase.instance.mOpenHelper.helper.close();
        AppDatabase.instance = null;
        // setup(state) creates the activity from the saved bundle. The controller is added to
        // opened so AppRule destroys it after the test.
        ActivityController<WhatsappMainActivity> restored = Robolectric.buildActivity(WhatsappMainActivity.class).setup(state);
        rule.opened.add(restored);
        // The restored screen rebuilds its list from a freshly opened database, and its downloads
        // tab, page 3, takes its folder from R.string.foldername.
        assertEquals(List.of("a.jpg"), names(AppRule.page(restored.get(), 2)));
        assertEquals(rule.app.getString(R.string.foldername), ((DownloadsTab) AppRule.page(restored.get(), 3)).statusFolderPath);

        // After 1.5 s, unchanged run times show that these tasks did not run again once their
        // screen was destroyed.
        Thread.sleep(1500);
        assertEquals(mediaRun, tab.refreshTask.scheduledExecutionTime());
        assertEquals(chatRun, chats.refreshTask.scheduledExecutionTime());
    }
}
