/*
 * Shows one day of the current student's diary as a list of lessons and handles homework files and
 * conference links for those lessons. An instance is made by newInstance with a date;
 * onViewCreated reads it, subscribes to three streams of DiaryViewModel and then asks it for that
 * day's lessons. Full loads replace the list's adapter, while upload and removal results refresh
 * one row and close the shared modal progress dialog. The adapter calls back into the listener
 * methods here, and on Android 10 and later an upload spans uploadNewFile and onActivityResult,
 * linked by two fields.
 */
package ru.lanvinia.argus.parent_part.diary.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.github.angads25.filepicker.controller.DialogSelectionListener
import com.github.angads25.filepicker.model.DialogProperties
import com.github.angads25.filepicker.view.FilePickerDialog
import java.io.File
import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.databinding.FragmentSectionDiaryBinding
import ru.lanvinia.argus.main_activity.MainActivity
import ru.lanvinia.argus.parent_part.diary.DiaryMainFragment
import ru.lanvinia.argus.parent_part.diary.adapters.DiaryAdapter
import ru.lanvinia.argus.parent_part.diary.adapters.FileClickListener
import ru.lanvinia.argus.parent_part.diary.adapters.LessonClickListener
import ru.lanvinia.argus.parent_part.diary.models.DiaryLesson
import ru.lanvinia.argus.parent_part.diary.models.DiaryRepository
import ru.lanvinia.argus.parent_part.diary.models.DiaryViewModel
import ru.lanvinia.argus.parent_part.diary.models.HomeworkFile
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment
import ru.lanvinia.argus.parent_part.models.FamilyMember
import ru.lanvinia.argus.utils.App
import ru.lanvinia.argus.utils.OtherUtil

class DiaryDayFragment : ParentPageFragment(), LessonClickListener, FileClickListener {
    
    companion object {
        /**
         * Kept in the companion object, so it is shared by all instances and outlives any single
         * view; both swipe handlers set it to true before asking the parent to update, and
         * onViewCreated passes its current value to getLessons.
         */
        private var clearCache = false
        fun newInstance(date: String): DiaryDayFragment {
            val bundle = Bundle()
            // onViewCreated reads the date back from this key with non-null assertions, so a
            // fragment created without newInstance fails there.
            bundle.putString("date", date)
            val fragment =
                DiaryDayFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var binding: FragmentSectionDiaryBinding
    /**
     * Built directly rather than through a provider, so each fragment instance gets its own view
     * model and repository.
     */
    val viewModel = DiaryViewModel(DiaryRepository())

    var currentLessonModel: DiaryLesson? = null
    var currentLessonPosition: Int? = null
    /**
     * Sent with the document picker request and compared in onActivityResult, so only that result
     * starts a copy.
     */
    private val OPEN_DIRECTORY_REQUEST_CODE = 111
    lateinit var date: String

    override fun getResTitle(): Int {
        return R.string.page_title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_section_diary, null)
        binding = FragmentSectionDiaryBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        date = arguments!!.getString("date")!!
        binding.list.layoutManager = LinearLayoutManager(context)

        // Loading shows the inline loader; Success drops the old adapter and builds a new one with
        // this fragment as both click listeners; Error hides the loader and toasts the message.
        viewModel.liveData.observe(viewLifecycleOwner, Observer { state ->

            if (state is State.Loading) {
                binding.loadingView.visibility = View.VISIBLE
            }

            if (state is State.Success) {
                hideModalProgress()
                binding.list.adapter = DiaryAdapter(state.data, this, this)
            
                // With an empty list the card's visibility is left untouched.
                if (state.data.size > 0) {
                    binding.cardView.visibility = View.VISIBLE
                }

                binding.loadingView.visibility = View.GONE
            }

            if (state is State.Error) {
                binding.loadingView.visibility = View.GONE
                Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
            }
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { message ->
            binding.loadingView.visibility = View.GONE
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        })

        // Carries single-lesson updates after a file is added or removed: Loading opens the modal
        // progress dialog and Success redraws only the row at data.position.
        viewModel.adapterUpdater
            .observe(viewLifecycleOwner, Observer { state ->
                if (state is State.Success) {
                    // An update that arrives before any full load has set an adapter is dropped,
                    // and the progress dialog stays open.
                    if (binding.list.adapter != null) {
                        hideModalProgress()
                        binding.list.adapter!!.notifyItemChanged(state.data.position)
                        if (state.data.message.isNotEmpty()) {
                            Toast.makeText(
                                context,
                                state.data.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else if (state is State.Loading) {
                    showModalProgress()
                } else if (state is State.Error) {
                    binding.loadingView.visibility = View.GONE
                    hideModalProgress()
                    val message =
                        if (state.message == "Not Found") "Внутренняя ошибка системы, попробуйте позже" else state.message
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            })

        binding.swipeRefreshEmpty.setOnRefreshListener {
            // The spinner is stopped at once; the reload that updateSection triggers shows its own
            // progress, and the cast throws if the parent is not a DiaryMainFragment.
            binding.swipeRefreshEmpty.isRefreshing = false
            clearCache = true
            (parentFragment as DiaryMainFragment).updateSection()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            clearCache = true
            (parentFragment as DiaryMainFragment).updateSection()
        }


        viewModel.getLessons(FamilyMember.getCurrentStudentId(), date, clearCache)
    }

    fun showModalProgress(text: String = "Пожалуйста, подождите") {
        // A dialog already shown under "progress_key" is reused, so repeated Loading states do not
        // stack dialogs.
        if (dialogIsShowing("progress_key")) return
        // Indeterminate and not cancelable, so the user cannot close it; only hideModalProgress
        // does.
        addAndShowDialog(
            "progress_key", MaterialDialog.Builder(
                context!!
            )
                .content(text)
                .progress(true, 0)
                .cancelable(false)
                .build()
        )
    }

    fun hideModalProgress() {
        dismissDialog("progress_key")
    }

    override fun uploadNewFile(item: DiaryLesson, position: Int) {
        // Five attached files is the limit; at that count no picker opens.
        if (item.studentHomeWorkFiles.size == 5) {
            showToast("Можно прикрепить не более 5 файлов")
            return
        }

        if (!OtherUtil.checkPermissionForReadExtertalStorage(context)) {
            // Returns after requesting permission, so once it is granted the user has to tap
            // upload again.
            OtherUtil.requestPermissionForReadExtertalStorage(activity as MainActivity?)
            return
        }

        // Android 10+ picks the file through the system document picker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            // Any MIME type is accepted here, unlike the extension list used by the older picker
            // below.
            intent.type = "*/*"

            currentLessonModel = item
            currentLessonPosition = position
            startActivityForResult(intent, OPEN_DIRECTORY_REQUEST_CODE)
            return
        }

        val properties = DialogProperties()
        // One file per pick (size checked by the view model), limited to the listed extensions,
        // browsing from /mnt.
        properties.selection_mode = 0
        properties.selection_type = 0
        // Browsing starts at /mnt, and the picker goes back there when a directory cannot be
        // shown.
        properties.root = File("/mnt")
        properties.error_dir = File("/mnt")
        properties.offset = File("/mnt")
        properties.extensions =
            arrayOf("jpg", "jpeg", "png", "pdf", "txt", "xls", "doc", "docx", "xlsx")

        val dialog = FilePickerDialog(activity, properties, R.style.FilePickerDialog)
        dialog.setDialogSelectionListener(object : DialogSelectionListener {
            override fun onSelectedFilePaths(ss: Array<String>) {
                // The lesson and position come from the enclosing call, so this branch does not
                // use the two fields.
                viewModel.checkFileSizes(ss, item, position)
            }
        })

        dialog.setTitle("Выберите файл")
        dialog.setPositiveBtnName("Прикрепить")
        dialog.setNegativeBtnName("Закрыть")
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    
        // A cancelled pick returns a different result code and is ignored.
        if (requestCode == OPEN_DIRECTORY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Uses the lesson and position stored in uploadNewFile; the request code ties this
            // result to that call.
            // Both are lost when the fragment is recreated while the picker is open.
            val lesson = currentLessonModel
            val lessonPosition = currentLessonPosition
            if (lesson != null && lessonPosition != null) {
                // The view model receives the content URI together with the lesson and its row
                // position so it can report the update through adapterUpdater.
                viewModel.copyFile(context!!, data!!.data!!, lesson, lessonPosition)
            } else {
                showToast("Не удалось прикрепить файл, выберите его ещё раз")
            }
        }
    }

    override fun onFileClick(file: HomeworkFile) {
        // Hands the file URL to whichever app handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(file.url)))
    }

    override fun onRemoveClick(file: HomeworkFile, parentPosition: Int, filePosition: Int) {
        // Deletion runs only from the positive button; parentPosition is the lesson row and
        // filePosition is the file within that lesson, and the result comes back through
        // adapterUpdater.
        addAndShowDialog(
            "remove", MaterialDialog.Builder(
                context!!
            )
                .title("Внимание")
                .content("Вы действительно хотите удалить файл ${file.name}?")
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .positiveText("ДА")
                .negativeText("НЕТ")
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                }
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    viewModel.removeFile(file, parentPosition, filePosition)
                }.build()
        )
    }

    override fun onVideoConferenceClick(item : DiaryLesson) {
        try {
            // A missing or malformed link, or no app to open it, ends in the catch below, which
            // shows a toast instead of crashing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.videomeet_link)))
        } catch (ex: java.lang.Exception) {
            Toast.makeText(App.getContext(), "Не удалось открыть ссылку конференции", Toast.LENGTH_SHORT).show()
        }
    }

}
