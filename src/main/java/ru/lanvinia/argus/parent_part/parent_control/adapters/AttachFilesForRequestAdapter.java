/*
 * Shows attached files in a RecyclerView, one row per AttachFile with its short name, and hands
 * the tapped file object to the listener given at construction. The adapter keeps a reference to
 * the caller's list, so changes to that list appear only after the caller notifies the adapter.
 */
package ru.lanvinia.argus.parent_part.parent_control.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.parent_control.models.AttachFile;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AttachFilesForRequestAdapter extends RecyclerView.Adapter<AttachFilesForRequestAdapter.ViewHolder> {

    ArrayList<AttachFile> items;
    AttachFileClickListener clickListener;

    public AttachFilesForRequestAdapter(ArrayList<AttachFile> items, AttachFileClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public AttachFilesForRequestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attach_file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttachFilesForRequestAdapter.ViewHolder holder, int position) {
        holder.tvFile.setText(items.get(position).getShortName());
        // The lambda captures the position at bind time, so a tap reports whatever item sits at
        // that index in the list when the tap happens.
        holder.itemView.setOnClickListener(view -> clickListener.onFileClick(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        RobotoRegularTextView tvFile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // tvFile must exist in attach_file_item, because findViewById returns null when the id
            // is absent.
            tvFile = itemView.findViewById(R.id.tvFile);
        }
    }

    public interface AttachFileClickListener {
        void onFileClick(AttachFile file);
    }
}
