/*
 * Lists homework files in a RecyclerView nested inside one parent row. onCreateViewHolder inflates
 * a data-bound item layout, and onBindViewHolder passes the file, the listener and the mode flag
 * to the holder. It then wires the delete icon to onRemoveClick with both the parent row index and
 * the item index. The holder has two modes: when studentFiles is false, the file icon shows and
 * the delete and status views are hidden. When it is true, the icon is hidden and the delete icon
 * and a tinted status mark show.
 */
package ru.lanvinia.argus.parent_part.diary.adapters

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemDiaryFileBinding
import ru.lanvinia.argus.parent_part.diary.models.HomeworkFile

/**
 * parentPosition is not used for display; it is only passed back on removal so the listener can
 * tell which outer row the file belongs to.
 */
class FilesAdapter(
    val items: ArrayList<HomeworkFile>,
    val parentPosition: Int,
    val clickListener: FileClickListener,
    val studentFiles: Boolean = false
): RecyclerView.Adapter<FilesAdapter.FileViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val binding = DataBindingUtil.inflate<ListItemDiaryFileBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_diary_file,
            parent,
            false
        )
        return FileViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(items[position], clickListener, studentFiles)
        holder.binding.ivDeleteFile.setOnClickListener {
            // The item and index captured here are the ones current when this row was bound.
            clickListener.onRemoveClick(items[position], parentPosition, position)
        }
    }

    class FileViewHolder(val binding: ListItemDiaryFileBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: HomeworkFile, clickListener: FileClickListener, studentFiles: Boolean) {
            binding.tvFileName.setOnClickListener {
                clickListener.onFileClick(model)
            }

            if (!studentFiles) {
            val content = SpannableString(model.name)
            content.setSpan(UnderlineSpan(), 0, model.name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.tvFileName.text = content
            binding.ivFileIcon.setImageDrawable(model.icon?.let { ContextCompat.getDrawable(binding.root.context, it) })
            binding.ivFileIcon.visibility = View.VISIBLE
            binding.ivDeleteFile.visibility = View.GONE
            binding.ivStatus.visibility = View.GONE
            } else {
                val content = SpannableString(model.name)
                content.setSpan(UnderlineSpan(), 0, model.name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.tvFileName.text = content
                if (model.icon != null) binding.ivFileIcon.setImageDrawable(ContextCompat.getDrawable(binding.root.context, model.icon!!))
                binding.ivFileIcon.visibility = View.GONE
                binding.ivDeleteFile.visibility = View.VISIBLE
                binding.ivStatus.visibility = View.VISIBLE
                // The status tint is blue when the file is approved and orange otherwise.
                binding.ivStatus.setColorFilter(ContextCompat.getColor(binding.root.context, if (model.approved) R.color.blue_500 else R.color.orange_500))
            }
        }
    }
}
