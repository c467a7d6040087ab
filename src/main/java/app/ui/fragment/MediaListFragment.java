/*
 * Shows a self-refreshing, paged list of stored media items for one source app, with the list
 * hidden behind a notice until this package is an enabled notification listener. onCreate checks
 * that access and builds the adapter over the items list, which the adapter shares by reference.
 * onCreateView loads the 10 latest items and starts a one-second timer whose MediaRefreshTask
 * posts loadNewerMedia to the handler. It also loads older pages when the list is scrolled to its
 * bottom. The code treats index 0 as the newest item and the last entry as the oldest, and each
 * change to items is followed by an adapter notify.
 */
package app.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.activity.GuideActivity;
import com.rennolia.unseenreader.persistence.AppDatabase;

import app.db.entity.ItemObject;
import app.db.entity.MediaType;
import app.tabs.Platform;
import app.viewholder.MediaViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MediaListFragment extends Fragment {

    /**
     * Set by newInstance, or in onCreate from the application context when it is still null. It is
     * used for database queries, intents and resolving media files.
     */
    public Context context;

    // view
    public RecyclerView.Adapter mediaAdapter;
    /**
     * updatePermissionView shows this only while hasPermission is true, and shows errorContainer
     * otherwise.
     */
    public RelativeLayout conversationsContainer;
    /**
     * Visible only while items is empty, as set by updateEmptyState.
     */
    public RelativeLayout emptyWarningView;
    public LinearLayout errorContainer;
    public Button permissionButton;
    public Button helpButton;

    /**
     * True when this package appears among the enabled notification listener packages. It is
     * computed in onCreate and recomputed in onResume.
     */
    public boolean hasPermission = false;

    /**
     * The adapter keeps this same list object, so each add, remove or clear here needs a matching
     * notify call for the rows to stay in step.
     */
    public List<ItemObject> items = new ArrayList<>();

    /**
     * Key passed to every media query; newInstance replaces this default with the platform's key.
     */
    public String sourceApp = "whatsapp";

    /**
     * The polling task for the current view; onCreateView cancels the previous one before
     * scheduling a new one.
     */
    public TimerTask refreshTask;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so the
     * loads posted by refresh tasks run there and not on the timer's thread.
     */
    public final Handler handler = new Handler();
    /**
     * Runs refreshTask on its own background thread. Once onDestroy cancels it, scheduling on it
     * throws IllegalStateException.
     */
    public Timer timer = new Timer();

    /**
     * Fields are set directly, not through arguments, so an instance the system re-creates keeps
     * the default sourceApp and gets its context in onCreate.
     */
    public static MediaListFragment newInstance(@NonNull Platform sourceApp, Context context) {
        MediaListFragment fragment = new MediaListFragment();
        fragment.sourceApp = sourceApp.key;
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps items, timer and refreshTask across configuration changes
        // while only the view is rebuilt. That is why onCreateView clears items and replaces the
        // task.
        setRetainInstance(true);
        // A fragment the system restores through the no-argument constructor has no context yet.
        if (context == null) {
            context = getContext().getApplicationContext();
        }

        // notification access is granted when this package is an enabled listener
        for (String packageName : NotificationManagerCompat.getEnabledListenerPackages(context)) {
            // The flag is only set to true here, so with no matching package it keeps its initial
            // false.
            if (packageName.equals(context.getPackageName())) {
                hasPermission = true;
            }
        }

        // Built once per instance and reused by every later view, so its row count stays tied to
        // items.
        mediaAdapter = new MediaAdapter(items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_media_fragment, container, false);

        errorContainer = view.findViewById(R.id.error_container);

        permissionButton = view.findViewById(R.id.main_fragment_button_permission);
        permissionButton.setOnClickListener(v -> {
            // Opens the notification listener settings screen by its action string. It also
            // requests BIND_NOTIFICATION_LISTENER_SERVICE with code 1000 unless a rationale should
            // be shown, and the outcome arrives in onRequestPermissionsResult.
            Intent in = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivity(in);

            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE},
                        1000);
            }
        });

        conversationsContainer = view.findViewById(R.id.list_conversations_fragment_list_container);

        // Setup recycler view
        RecyclerView recyclerView = view.findViewById(R.id.list_conversations_fragment_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mediaAdapter);

        emptyWarningView = view.findViewById(R.id.list_conversations_fragment_empty_list_warning);

        helpButton = view.findViewById(R.id.list_conversations_fragment_help_button);
        helpButton.setOnClickListener(v -> {
            Intent intent = GuideActivity.newIntent(context);
            startActivity(intent);
        });

        // Cleared first, so a retained instance whose view is recreated does not show the latest
        // page twice.
        items.clear();
        if(isAdded()){
            // Up to 10 of the latest items for sourceApp, queried on the calling thread before the
            // view is returned.
            List<ItemObject> result = AppDatabase.getInstance(context).mediaDao().getLatest(sourceApp, 10);
            items.addAll(result);

            if (mediaAdapter != null && emptyWarningView != null) {
                mediaAdapter.notifyDataSetChanged();
                updateEmptyState();

                // A recreated view replaces the task that polled for the old one.
                if (refreshTask != null) {
                    refreshTask.cancel();
                }
                refreshTask = new MediaRefreshTask(this);
                // First run after one second, then once every second; each run only posts
                // loadNewerMedia to the handler.
                timer.schedule(refreshTask, 1000,1000);
            }
        }

        // scroll listener for older items
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // False means the list cannot scroll further down, so its bottom is showing. Every
                // scroll state change there, idle included, asks for the next older page; a repeat
                // call with no older items adds nothing.
                if(!recyclerView.canScrollVertically(1)){
                    loadOlderMedia(MediaListFragment.this);
                }
            }
        });

        // Needs errorContainer and conversationsContainer, which are found above.
        updatePermissionView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further polling. Loads already posted to the handler still run, but they return
        // early once isAdded is false.
        timer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // Code 1000 matches the permission button's request. A toast appears when the
                // result is empty, as on cancellation, or when the first permission is denied.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(isAdded()){
            // Access is checked afresh, so revoking it brings the permission view back.
            if (errorContainer != null) {
                hasPermission = false;
                for (String packageName : NotificationManagerCompat.getEnabledListenerPackages(context)) {
                    if (packageName.equals(context.getPackageName())) {
                        hasPermission = true;
                    }
                }
            }
        }
        updatePermissionView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing changes, not even the empty state.
        if (data == null) return;
        boolean updated = data.getBooleanExtra("tag_messages_cleared", false);
        // Code 2000 removes one entry by id and 2001 clears every entry, each only when
        // tag_messages_cleared is true. Example: cleared true with id 42 removes the first item
        // whose id is 42. An id of 0, or none, removes nothing, but the empty state is still
        // refreshed.
        if (requestCode == 2000) {
            if (updated) {
                long id = data.getLongExtra("tag_messages_cleared_id", 0);
                if (id > 0) {
                    for(ItemObject item : items){
                        if(item.id == id){
                            items.remove(item);
                            mediaAdapter.notifyDataSetChanged();
                            // Leaving the loop right after remove stops the for-each iterator from
                            // throwing ConcurrentModificationException on its next step.
                            break;
                        }
                    }
                }
            }
            updateEmptyState();
        } else if (requestCode == 2001) {
            if (updated) {
                if (items != null) {
                    items.clear();
                }
                mediaAdapter.notifyDataSetChanged();
                updateEmptyState();
            }
        }
    }

    public final void updateEmptyState() {
        // emptyWarningView stays null until onCreateView has run.
        if (emptyWarningView == null) {
            return;
        }
        this.emptyWarningView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void updatePermissionView() {
        // Dereferences both containers with no null check, so onCreateView must have found them
        // first.
        if (!hasPermission) {
            errorContainer.setVisibility(View.VISIBLE);
            conversationsContainer.setVisibility(View.GONE);
        } else {
            errorContainer.setVisibility(View.GONE);
            conversationsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner class, so binding can reach the fragment's context; rows come from the shared items
     * list.
     */
    public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<ItemObject> items;

        public MediaAdapter(List<ItemObject> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_list_cell, parent, false);

            return new MediaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            final MediaViewHolder holder = (MediaViewHolder) viewHolder;
            int pos = holder.getAdapterPosition();
            ItemObject item = items.get(pos);
            Context context = MediaListFragment.this.context;

            final MediaType photo = MediaType.IMAGE;
            final MediaType video = MediaType.VIDEO;
            final MediaType audio = MediaType.AUDIO;

            // All four layouts are hidden first, because a recycled holder may still show its
            // previous item's layout.
            holder.imageLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.documentLayout.setVisibility(View.GONE);
            holder.audioLayout.setVisibility(View.GONE);

            // The type comes from the copied file's name alone. Anything not recognised as image,
            // video or audio falls to the document layout.
            MediaType type = MediaType.fromFileName(item.copyPath);
            if (type == photo) {
                holder.imageLayout.setVisibility(View.VISIBLE);
            } else if (type == video) {
                holder.videoLayout.setVisibility(View.VISIBLE);
            } else if (type == audio) {
                holder.audioLayout.setVisibility(View.VISIBLE);
            } else {
                holder.documentLayout.setVisibility(View.VISIBLE);
            }

            holder.dateText.setText(MediaViewHolder.dateFormat.format(item.created));
            holder.nameText.setText(item.copyPath);

            // A recycled holder drops the previous item's click listeners and thumbnails.
            holder.imageLayout.setOnClickListener(null);
            holder.videoLayout.setOnClickListener(null);
            holder.audioLayout.setOnClickListener(null);
            holder.documentLayout.setOnClickListener(null);
            ((ImageView) holder.imageLayout.findViewById(R.id.media_image)).setImageDrawable(null);
            ((ImageView) holder.videoLayout.findViewById(R.id.video_thumb)).setImageDrawable(null);

            // copyPath is resolved under the app's internal files directory.
            File file = new File(context.getFilesDir(), item.copyPath);
            // When the file is missing, the row still shows its layout, date and name, but no
            // thumbnail, duration or click action.
            if (file.exists()) {
                // render thumbnails if possible
                type = MediaType.fromFileName(item.copyPath);
                if (type == photo) {
                    // The bitmap decoded here shows at once. The Glide request below then takes
                    // over the view, showing black until its rounded-corner image loads, or black
                    // on error.
                    Bitmap fileImage = BitmapFactory.decodeFile(file.getAbsolutePath());

                    ImageView image = holder.imageLayout.findViewById(R.id.media_image);
                    image.setImageBitmap(fileImage);

                    Glide.with(context)
                            .load(file)
                            .apply(new RequestOptions()
                                    .placeholder(R.color.black)
                                    .error(android.R.color.black)
                                    .optionalTransform(new RoundedCorners(5)))
                            .into(image);

                    holder.imageLayout.setOnClickListener(v -> MediaViewHolder.openImage(context, file, v));

                } else if (type == video) {
                    ImageView image = holder.videoLayout.findViewById(R.id.video_thumb);
                    if (file.exists()) {
                        RequestBuilder<Drawable> request = Glide
                                .with(context)
                                .load(file)
                                .apply(new RequestOptions()
                                        .placeholder(R.color.black)
                                        .error(android.R.color.black)
                                        .optionalTransform(new RoundedCorners(5)));

                        // Asks Glide for a version at a tenth of the full size to show first.
                        request.thumbnail(0.1f);
                        request.into(image);

                        holder.videoLayout.setOnClickListener(v -> MediaViewHolder.openVideo(context, file, v));
                    }
                } else if (type == audio) {
                    TextView duration = holder.audioLayout.findViewById(R.id.audio_duration);
                    String absolutePath = file.getAbsolutePath();
                    String durationText;
                    // duration shown as m:ss
                    try {
                        Uri uri = Uri.fromFile(new File(absolutePath));
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(context, uri);
                        String durationMillis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        retriever.release();
                        // Example: 125400 ms gives 125 s, which is 2 minutes and 5 seconds, shown
                        // as 2:05; 600000 ms shows as 10:00.
                        int totalSeconds = Integer.parseInt(durationMillis) / 1000;
                        int minutes = totalSeconds / 60;
                        int seconds = totalSeconds % 60;
                        durationText = minutes + ":" + (seconds > 9 ? String.valueOf(seconds) : "0" + seconds);
                    } catch (Exception e) {
                        Log.e("Utils", "error for getting duration", e);
                        durationText = "00:00";
                    }
                    duration.setText("" + durationText);

                    holder.audioLayout.setOnClickListener(v -> MediaViewHolder.openAudio(context, file, v));
                } else {
                    holder.documentLayout.setOnClickListener(v -> MediaViewHolder.openDocument(context, file, v));
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * Pages backwards from the oldest shown item. The cursor is the last entry's created time, or
     * 0 for an empty list, and up to 10 older items are appended in the order returned.
     */
    public static void loadOlderMedia(MediaListFragment fragment) {
        if(fragment.isAdded()){
            long lastDate = 0;
            if(fragment.items.size() > 0){
                lastDate = fragment.items.get(fragment.items.size() - 1).created.getTime();
            }

            List<ItemObject> result = AppDatabase.getInstance(fragment.context).mediaDao().getOlderThan(fragment.sourceApp, lastDate, 10);
            if (!result.isEmpty()) {
                for (ItemObject item : result) {
                    fragment.items.add(item);

                    // indexOf gives the first equal element, which is the list's end for an item
                    // not already present.
                    int index = fragment.items.indexOf(item);
                    fragment.mediaAdapter.notifyItemInserted(index);
                }
            }
            fragment.updateEmptyState();
        }
    }

    /**
     * Polls for items newer than index 0's created time, or newer than 0 for an empty list, and
     * puts at most 10 per call at the top.
     */
    public static void loadNewerMedia(MediaListFragment fragment) {
        if(fragment.isAdded()){
            long newestDate = 0;
            if(fragment.items.size() > 0){
                newestDate = fragment.items.get(0).created.getTime();
            }

            List<ItemObject> result = AppDatabase.getInstance(fragment.context).mediaDao().getNewerThan(fragment.sourceApp, newestDate, 10);
            if (!result.isEmpty()) {
                // getNewerThan returns oldest first; the batch goes in newest first.
                Collections.reverse(result);
                // Example: items [t5, t4] and a result [t6, t7, t8] reverse to [t8, t7, t6]. These
                // go in at 0, 1 and 2, giving [t8, t7, t6, t5, t4].
                int i = 0;
                for (ItemObject item : result) {
                    if(fragment.items.size() > i){
                        fragment.items.add(i, item);
                        fragment.mediaAdapter.notifyItemInserted(i);
                    } else {
                        fragment.items.add(item);
                        fragment.mediaAdapter.notifyItemInserted(i);
                    }
                    i++;
                }
            }
            fragment.updateEmptyState();
        }
    }
}
