/*
 * Lists attached files with a name and a close icon in each row, and passes only adapter positions
 * back. A tap on the row calls onFileClick, and a tap on the icon calls onFileRemoveClick. The
 * listener receives indexes into the list given to the constructor, which the adapter holds by
 * reference.
 */
package ru.lanvinia.argus.parent_part.parent_control.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.parent_control.models.AttachFile;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> {

    ArrayList<AttachFile> items;
    FileClickListener clickListener;

    public FilesAdapter(ArrayList<AttachFile> items, FileClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public FilesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attach_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilesAdapter.ViewHolder holder, int position) {
        holder.setModel(items.get(holder.getAdapterPosition()));
        // getAdapterPosition is read when the click happens, not when the row is bound, so the
        // index follows the current layout after removals. It can be RecyclerView.NO_POSITION (-1)
        // while a layout update is still pending.
        holder.itemView.setOnClickListener(view -> clickListener.onFileClick(holder.getAdapterPosition()));
        holder.ivClose.setOnClickListener(view -> clickListener.onFileRemoveClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public RobotoRegularTextView tvAttachName;
        public ImageView ivClose;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAttachName = itemView.findViewById(R.id.tvFileName);
            // The close icon is looked up under the id ivFile.
            ivClose = itemView.findViewById(R.id.ivFile);
        }

        public void setModel(AttachFile file){
            tvAttachName.setText(file.getShortName());
        }
    }

    public interface FileClickListener {
        void onFileClick(int pos);
        void onFileRemoveClick(int pos);
    }
}
