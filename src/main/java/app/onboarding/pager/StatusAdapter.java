package app.onboarding.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennolia.unseenreader.R;

import app.tabs.StringPair;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of statuses: each shows its file (an image, or a frame of a video); a tap reports the
 * cell's position.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {
    public Context context;
    public ArrayList<StringPair> items;
    public OnStatusClickListener listener;

    public interface OnStatusClickListener {
        void onStatusClick(int position);
    }

    public StatusAdapter(Context context, ArrayList<StringPair> items, OnStatusClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.status_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final StatusViewHolder holder, int position) {
        // StringPair's key is the file's path.
        Glide.with(context).load(new File(items.get(position).key)).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatusClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StatusViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.status_cell_image);
        }
    }
}
