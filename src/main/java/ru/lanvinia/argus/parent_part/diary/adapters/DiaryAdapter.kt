/*
 * Shows a list of lessons in a RecyclerView; each row is inflated from a data-binding layout and
 * filled by the holder's bind method. Tapping a row title flips that lesson's expand flag in the
 * shared items list and rebinds only that holder. Lesson actions such as video conference and
 * upload go to the LessonClickListener. Each row also builds nested FilesAdapter lists for
 * homework files and student uploads, and these are wired to the FileClickListener.
 */
package ru.lanvinia.argus.parent_part.diary.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemLessonBinding
import ru.lanvinia.argus.parent_part.diary.models.DiaryLesson

/**
 * Items are read by index and their expand flags are changed in place, so the expansion state
 * stays on the model objects across scrolling and view recycling.
 */
class DiaryAdapter(
    val items: ArrayList<DiaryLesson>,
    val clickListener: LessonClickListener,
    val fileClickListener: FileClickListener
) :
    RecyclerView.Adapter<DiaryAdapter.DiaryAdapterView>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiaryAdapterView {
        return DiaryAdapterView(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.list_item_lesson,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DiaryAdapterView, position: Int) {
        holder.bind(items[position], position, clickListener, fileClickListener)
        // The toggle redraws only this holder without notifying the adapter. Because the flag
        // lives on the model, a recycled view that is bound later shows the same state.
        holder.binding.layoutTitle.setOnClickListener {
            items[position].expand = !items[position].expand
            holder.bind(items[position], position, clickListener, fileClickListener)
        }
    }

    class DiaryAdapterView(val binding: ListItemLessonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: DiaryLesson,
            position: Int,
            clickListener: LessonClickListener,
            fileClickListener: FileClickListener
        ) {
            // An expanded lesson gets the expand background, shows marksLayout and hides the
            // divider. A collapsed lesson gets white, hides marksLayout and shows the divider.
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (item.expand) R.color.lesson_expand_background_color else R.color.white
                )
            )
            binding.marksLayout.visibility = if (item.expand) View.VISIBLE else View.GONE
            binding.lessonTitle.text = "${item.n}. ${item.title}"
            if (item.homework.isNullOrEmpty()) {
                binding.tvHomeWork.text = binding.root.context.getString(R.string.no_specified)
            } else {
                binding.tvHomeWork.text = item.homework
            }
            // With start 09:00, finish 09:45 and cabinet 12, the text reads "09:00-09:45, 12
            // каб."; without a cabinet it is just "09:00-09:45". Both branches expect start and
            // finish to be non-null.
            if (item.cabinet_number.isNullOrEmpty()) {
                binding.tvTime.text = "${item.start!!}-${item.finish!!}"
            } else {
                binding.tvTime.text =
                    "${item.start!!}-${item.finish!!}, ${item.cabinet_number} каб."
            }

            binding.divider.setVisibility(if (item.expand) View.GONE else View.VISIBLE)
            // Visibility is reset before it is set conditionally, because a recycled holder keeps
            // whatever the previous lesson left.
            binding.tvMark.visibility = View.GONE
            if ((item.marks ?: emptyList()).isNotEmpty()) {
                binding.tvMark.visibility = View.VISIBLE
                binding.tvMark.text = item.getMarksString()
                binding.tvMark.setBackgroundDrawable(item.getMarkBackground(binding.root.context))
            }

            binding.rlMark1.visibility = View.GONE
            binding.rlMark2.visibility = View.GONE

            binding.tvMarksWithoutDescription.text = item.getMarksString(true)
            binding.layoutMarks.visibility =
                if (item.getMarksString(true).isNullOrEmpty()) View.GONE else View.VISIBLE

            // Only the first two described marks get rows, and any beyond index 1 are not
            // displayed. Each shown entry expects a non-null description.
            if (item.marksWithDescription.size > 0) {
                binding.tvMark1Value.text = item.marksWithDescription[0].value
                binding.tvMarks1Description.text = item.marksWithDescription[0].description!!
                binding.rlMark1.visibility = View.VISIBLE
            }
            if (item.marksWithDescription.size > 1) {
                binding.tvMark2Value.text = item.marksWithDescription[1].value
                binding.tvMarks2Description.text = item.marksWithDescription[1].description!!
                binding.rlMark2.visibility = View.VISIBLE
            }

            if (item.subject.isNullOrEmpty()) {
                binding.tvSecondaryText.text = binding.root.context.getString(R.string.no_specified)
            } else {
                binding.tvSecondaryText.text = item.subject
            }
            binding.ivAttachIcon.visibility =
                if (item.homeworkFiles.isNotEmpty()) View.VISIBLE else View.GONE
            binding.ivVideoConference.visibility =
                if (item.videomeet_link.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.ivVideoConference.setOnClickListener { clickListener.onVideoConferenceClick(item) }

            binding.layoutLessonFiles.visibility = View.GONE
            if (item.homeworkFiles.isNotEmpty()) {
                binding.layoutLessonFiles.visibility = View.VISIBLE
                // A new layout manager and FilesAdapter are created on every bind, and the row
                // position is passed along with fileClickListener.
                binding.listFiles.layoutManager = LinearLayoutManager(binding.root.context)
                binding.listFiles.adapter =
                    FilesAdapter(item.homeworkFiles, position, fileClickListener)
            }

            // The uploads list is always attached, even when it is empty. Only its heading,
            // tvUploadedFiles, depends on whether studentHomeWorkFiles has entries.
            binding.layoutUploadedFiles.visibility = View.VISIBLE
            binding.listUploadedFiles.layoutManager = LinearLayoutManager(binding.root.context)
            binding.listUploadedFiles.adapter =
                FilesAdapter(
                    item.studentHomeWorkFiles,
                    position,
                    fileClickListener,
                    true
                )

            binding.tvUploadedFiles.visibility =
                if (item.studentHomeWorkFiles.isNotEmpty()) View.VISIBLE else View.GONE

            // Upload hands back the lesson together with the row position it was bound at.
            binding.tvUploadNewFile.setOnClickListener { clickListener.uploadNewFile(item, position) }
        }
    }

}
