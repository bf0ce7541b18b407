/*
 * Exposes the lesson list item layout as 29 typed view fields: title and mark texts, homework and
 * time texts, image icons, linear and relative layout containers, two dividers, and two
 * RecyclerViews for file lists. Static factories either inflate list_item_lesson through
 * DataBindingUtil or wrap a view already inflated from it, returning the concrete binding.
 * Overloads without a binding component pass DataBindingUtil's default. The concrete subclass
 * supplies every view through the protected constructor, which stores each one in a final field,
 * so the references stay fixed for the binding's life. The binding declares no variables, so it
 * writes no values into these views itself.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public abstract class ListItemLessonBinding extends ViewDataBinding {
  /**
   * divider and dividerBottom are typed as plain View, so only View methods such as setVisibility
   * are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView ivAttachIcon;

  @NonNull
  public final ImageView ivVideoConference;

  @NonNull
  public final LinearLayout layoutLessonFiles;

  /**
   * layoutMarks, rlMark1 and rlMark2 are RelativeLayout containers, while the other layout fields
   * are LinearLayout. A cast to the wrong container type fails at runtime.
   */
  @NonNull
  public final RelativeLayout layoutMarks;

  @NonNull
  public final LinearLayout layoutSubject;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final LinearLayout layoutUpload;

  @NonNull
  public final LinearLayout layoutUploadedFiles;

  /**
   * This field is backed by the view with id lesson_title, unlike the camel-case ids behind the
   * other fields.
   */
  @NonNull
  public final RobotoRegularTextView lessonTitle;

  /**
   * This class sets no adapter or layout manager on listFiles or listUploadedFiles.
   */
  @NonNull
  public final RecyclerView listFiles;

  @NonNull
  public final RecyclerView listUploadedFiles;

  @NonNull
  public final LinearLayout marksLayout;

  @NonNull
  public final RelativeLayout rlMark1;

  @NonNull
  public final RelativeLayout rlMark2;

  @NonNull
  public final RobotoRegularTextView tvHomeWork;

  @NonNull
  public final RobotoRegularTextView tvHomeworkTitle;

  @NonNull
  public final RobotoRegularTextView tvMain;

  /**
   * tvMark is the only field of type RobotoMediumTextView. Every other text field is a
   * RobotoRegularTextView.
   */
  @NonNull
  public final RobotoMediumTextView tvMark;

  @NonNull
  public final RobotoRegularTextView tvMark1Value;

  @NonNull
  public final RobotoRegularTextView tvMark2Value;

  @NonNull
  public final RobotoRegularTextView tvMarks1Description;

  @NonNull
  public final RobotoRegularTextView tvMarks2Description;

  @NonNull
  public final RobotoRegularTextView tvMarksWithoutDescription;

  @NonNull
  public final RobotoRegularTextView tvSecondaryText;

  @NonNull
  public final RobotoRegularTextView tvTime;

  @NonNull
  public final RobotoRegularTextView tvUploadNewFile;

  @NonNull
  public final RobotoRegularTextView tvUploadedFiles;

  /**
   * _localFieldCount is the number of observable fields to watch, and the subclass passes 0. The
   * view parameters must arrive in exactly the order of the fields. Many share a type, so swapping
   * two of them would still compile while wiring the wrong view to a field.
   */
  protected ListItemLessonBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, View dividerBottom, ImageView ivAttachIcon,
      ImageView ivVideoConference, LinearLayout layoutLessonFiles, RelativeLayout layoutMarks,
      LinearLayout layoutSubject, LinearLayout layoutTitle, LinearLayout layoutUpload,
      LinearLayout layoutUploadedFiles, RobotoRegularTextView lessonTitle, RecyclerView listFiles,
      RecyclerView listUploadedFiles, LinearLayout marksLayout, RelativeLayout rlMark1,
      RelativeLayout rlMark2, RobotoRegularTextView tvHomeWork,
      RobotoRegularTextView tvHomeworkTitle, RobotoRegularTextView tvMain, RobotoMediumTextView tvMark,
      RobotoRegularTextView tvMark1Value, RobotoRegularTextView tvMark2Value,
      RobotoRegularTextView tvMarks1Description, RobotoRegularTextView tvMarks2Description,
      RobotoRegularTextView tvMarksWithoutDescription, RobotoRegularTextView tvSecondaryText,
      RobotoRegularTextView tvTime, RobotoRegularTextView tvUploadNewFile,
      RobotoRegularTextView tvUploadedFiles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.ivAttachIcon = ivAttachIcon;
    this.ivVideoConference = ivVideoConference;
    this.layoutLessonFiles = layoutLessonFiles;
    this.layoutMarks = layoutMarks;
    this.layoutSubject = layoutSubject;
    this.layoutTitle = layoutTitle;
    this.layoutUpload = layoutUpload;
    this.layoutUploadedFiles = layoutUploadedFiles;
    this.lessonTitle = lessonTitle;
    this.listFiles = listFiles;
    this.listUploadedFiles = listUploadedFiles;
    this.marksLayout = marksLayout;
    this.rlMark1 = rlMark1;
    this.rlMark2 = rlMark2;
    this.tvHomeWork = tvHomeWork;
    this.tvHomeworkTitle = tvHomeworkTitle;
    this.tvMain = tvMain;
    this.tvMark = tvMark;
    this.tvMark1Value = tvMark1Value;
    this.tvMark2Value = tvMark2Value;
    this.tvMarks1Description = tvMarks1Description;
    this.tvMarks2Description = tvMarks2Description;
    this.tvMarksWithoutDescription = tvMarksWithoutDescription;
    this.tvSecondaryText = tvSecondaryText;
    this.tvTime = tvTime;
    this.tvUploadNewFile = tvUploadNewFile;
    this.tvUploadedFiles = tvUploadedFiles;
  }

  @NonNull
  public static ListItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent
      ) {
    // The cast is needed because DataBindingUtil.inflate returns the subclass that it picks for
    // list_item_lesson.
    return (ListItemLessonBinding)DataBindingUtil.<ListItemLessonBinding>inflate(inflater, R.layout.list_item_lesson, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns the row unattached. LayoutInflater then
    // ignores the root element's layout parameters until a parent adds the row.
    return (ListItemLessonBinding)DataBindingUtil.<ListItemLessonBinding>inflate(inflater, R.layout.list_item_lesson, null, false, bindingComponent);
  }

  public static ListItemLessonBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemLessonBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of list_item_lesson, because the layout id decides which concrete
    // binding class is built.
    return (ListItemLessonBinding)bind(bindingComponent, view, R.layout.list_item_lesson);
  }
}
