/*
 * Feeds a list of StudentDevice items to a RecyclerView, inflating one list_item_student_device
 * row per holder and handing each holder the same click listener on every bind. The constructor
 * keeps the list by reference, so callers that change it must notify the adapter themselves.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.models;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.lanvinia.argus.R;

public class StudentDevicesAdapter extends RecyclerView.Adapter<StudentDeviceViewHolder> {

    ArrayList<StudentDevice> items;
    StudentDeviceViewHolder.OnActionClickClickListener clickClickListener;

    public StudentDevicesAdapter(ArrayList<StudentDevice> items, StudentDeviceViewHolder.OnActionClickClickListener clickClickListener) {
        this.items = items;
        this.clickClickListener = clickClickListener;
    }

    @NonNull
    @Override
    public StudentDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, while the parent still supplies
        // layout parameters.
        return new StudentDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student_device,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudentDeviceViewHolder holder, int position) {
        holder.bindModel(items.get(position), clickClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
