/*
 * Lists the files of a status folder under external storage, newest first, splits them into image
 * and video lists by file extension, and shows one list in a two-column grid picked by two radio
 * buttons. onCreateView binds the views. Each onResume calls refreshStatuses, which clears both
 * lists and, when the folder exists and storage access is allowed, runs loadStatuses to refill
 * them and build a new adapter. Tapping an item passes the chosen list, position and type to
 * openStatusViewer, which starts SingleStatusActivity once StatusLoader reports completion.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.pager.StatusAdapter;
import app.tabs.Platform;
import app.tabs.StringPair;
import app.util.StatusLoader;

import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.activity.SingleStatusActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StatusFragment extends Fragment {
    public StatusAdapter adapter;
    public TextView emptyView;
    public RadioButton imagesButton;
    /**
     * Used by every adapter built for images; it is cleared and refilled on each refresh, so the
     * current adapter must be told of each change.
     */
    public ArrayList<StringPair> imageItems = new ArrayList<>();
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Path relative to the external storage root; refreshStatuses joins the two with separators to
     * form statusDir.
     */
    public String statusFolderPath = "WhatsApp/Media/.Statuses";
    public File statusDir;
    public RadioButton videosButton;
    public ArrayList<StringPair> videoItems = new ArrayList<>();

    /**
     * The system restores the fragment through this constructor.
     */
    public StatusFragment() {
    }

    public StatusFragment(Platform platform, Context context) {
    }

    /**
     * The viewer starts only after StatusLoader finishes loading. If getContext() returns null,
     * nothing happens.
     */
    public static void openStatusViewer(StatusFragment statusFragment, ArrayList<StringPair> arrayList, int i, String type) {
        Context context = statusFragment.getContext();
        if (context != null) {
            // The extras carry the whole list and the tapped index so the viewer can page through
            // the list, plus the media type, either image or video.
            Intent intent = new Intent(context, SingleStatusActivity.class);
            intent.putParcelableArrayListExtra("images", arrayList);
            intent.putExtra("position", i);
            intent.putExtra("type", type);
            intent.putExtra("statusdownload", "status");

            StatusLoader.getInstance(statusFragment.getActivity()).load(statusFragment.getContext(), new IntentLaunchCallback(statusFragment, intent));
        }
    }

    public final void loadStatuses(File file, RecyclerView recyclerView) {
        File[] listFiles;
        final RecyclerView recyclerView2 = recyclerView;
        int i = 0;
        // A path that is not a directory, or a listing that fails and returns null, ends the
        // method with no adapter change and no listeners set.
        if (!file.isDirectory()) {
            listFiles = null;
        } else {
            listFiles = file.listFiles();
            // Sorting is skipped for zero or one entry, where the order cannot change.
            if (listFiles != null && listFiles.length > 1) {
                Arrays.sort(listFiles, new FileDateComparator());
            }
        }
        if (listFiles != null) {
            // Split the files into images and videos by extension
            while (i < listFiles.length) {
                // Image patterns are tried first, so a name that matched both groups would go to
                // images; directories and names matching neither are skipped. For example, a newer
                // a.jpg, an older b.mp4 and a subfolder give imageItems [a.jpg] and videoItems
                // [b.mp4], and the empty view is hidden.
                if (!listFiles[i].isDirectory() && !d.d.b.c.e.p.i.x(listFiles[i].getAbsolutePath(), "((\\.jpg|\\.png|\\.gif|\\.jpeg|\\.bmp)$)").isEmpty()) {
                    this.imageItems.add(new StringPair(listFiles[i].getAbsolutePath(), listFiles[i].getName()));
                } else if (!listFiles[i].isDirectory() && !d.d.b.c.e.p.i.x(listFiles[i].getAbsolutePath(), "((\\.mp4|\\.webm|\\.ogg|\\.mpK|\\.avi|\\.mkv|\\.flv|\\.mpg|\\.wmv|\\.vob|\\.ogv|\\.mov|\\.qt|\\.rm|\\.rmvb|\\.asf|\\.m4p|\\.m4v|\\.mp2|\\.mpeg|\\.mpe|\\.mpv|\\.m2v|\\.3gp|\\.f4p|\\.f4a|\\.f4b|\\.f4v)$)").isEmpty()) {
                    this.videoItems.add(new StringPair(listFiles[i].getAbsolutePath(), listFiles[i].getName()));
                }
                i++;
            }
            // Visibility follows the media found, so a folder holding only subfolders or
            // unmatched files shows the empty view.
            if (this.imageItems.size() + this.videoItems.size() != 0) {
                this.emptyView.setVisibility(8);
            } else {
                this.emptyView.setVisibility(0);
            }
            // When images is unchecked the video list is shown, which also covers the case where
            // neither button is checked.
            if (this.imagesButton.isChecked()) {
                this.adapter = new StatusAdapter(getContext(), this.imageItems, new StatusAdapter.OnStatusClickListener() {
                    @Override
                    public void onStatusClick(int position) {
                        StatusFragment statusFragment = StatusFragment.this;
                        StatusFragment.openStatusViewer(statusFragment, statusFragment.imageItems, position, "image");
                    }
                });
            } else {
                this.adapter = new StatusAdapter(getContext(), this.videoItems, new StatusAdapter.OnStatusClickListener() {
                    @Override
                    public void onStatusClick(int position) {
                        StatusFragment statusFragment = StatusFragment.this;
                        StatusFragment.openStatusViewer(statusFragment, statusFragment.videoItems, position, "video");
                    }
                });
            }
            RecyclerView recyclerView3 = recyclerView;
            recyclerView3.setAdapter(this.adapter);
            // Tells the RecyclerView's observers that the whole data set changed, so every cell is
            // bound again.
            this.adapter.mObservable.notifyChanged();
            // Each load registers these listeners again, replacing the earlier ones; they read the
            // item lists through the fragment, so they see later refreshes.
            this.imagesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only the newly checked button acts and the unchecked event is ignored, so
                    // one switch builds one adapter.
                    if (isChecked) {
                        StatusFragment statusFragment = StatusFragment.this;
                        statusFragment.adapter = new StatusAdapter(statusFragment.getContext(), StatusFragment.this.imageItems, new StatusAdapter.OnStatusClickListener() {
                            @Override
                            public void onStatusClick(int position) {
                                StatusFragment statusFragment2 = StatusFragment.this;
                                StatusFragment.openStatusViewer(statusFragment2, statusFragment2.imageItems, position, "image");
                            }
                        });
                        recyclerView2.setAdapter(StatusFragment.this.adapter);
                        StatusFragment.this.adapter.mObservable.notifyChanged();
                    }
                }
            });
            this.videosButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Same as the image listener, but the new adapter shows videoItems and items
                    // open with type video.
                    if (isChecked) {
                        StatusFragment statusFragment = StatusFragment.this;
                        statusFragment.adapter = new StatusAdapter(statusFragment.getContext(), StatusFragment.this.videoItems, new StatusAdapter.OnStatusClickListener() {
                            @Override
                            public void onStatusClick(int position) {
                                StatusFragment statusFragment2 = StatusFragment.this;
                                StatusFragment.openStatusViewer(statusFragment2, statusFragment2.videoItems, position, "video");
                            }
                        });
                        recyclerView2.setAdapter(StatusFragment.this.adapter);
                        StatusFragment.this.adapter.mObservable.notifyChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatuses();
    }

    public void refreshStatuses() {
        // Rebuilt on every refresh from the external storage root, so a changed statusFolderPath
        // takes effect on the next refresh.
        this.statusDir = new File(Environment.getExternalStorageDirectory() + File.separator + this.statusFolderPath + File.separator);
        this.imageItems.clear();
        this.videoItems.clear();
        // The current adapter shows these lists, so it hears that they were emptied.
        if (this.adapter != null) {
            this.adapter.mObservable.notifyChanged();
        }
        if (this.statusDir.isDirectory()) {
            // Below API 23 (Build.VERSION_CODES.M) storage permissions are granted at install, so
            // loading goes ahead; from 23 on, both read and write must be granted, or the lists
            // stay empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
                loadStatuses(this.statusDir, this.recyclerView);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_status, viewGroup, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_0);
        // A fixed size lets the RecyclerView skip measuring itself again when its contents change.
        this.recyclerView.setHasFixedSize(true);
        // Two columns. refreshStatuses in onResume runs after this method, so the views it uses
        // are bound by then.
        this.layoutManager = new GridLayoutManager(getContext(), 2);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.emptyView = (TextView) view.findViewById(R.id.isEmptyList);
        this.imagesButton = (RadioButton) view.findViewById(R.id.buttonimages);
        this.videosButton = (RadioButton) view.findViewById(R.id.buttonVideos);
        return view;
    }

}
