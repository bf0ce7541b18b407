/*
 * Shows the currently selected child's profile: name and class, a photo (blurred as the background
 * and cropped to a circle as the avatar, or a placeholder), school, phone and email. Below these
 * it shows either an activation block or an update block, depending on whether the child's account
 * is activated. The child is read from FamilyMember.getCurrentStudent(). User actions go to a
 * ChildProfilePresenter, which is created once the view exists, and results come back through the
 * accountActivated and infoRemoved callbacks. View fields are usable only between ButterKnife.bind
 * in onCreateView and unbind in onDestroyView.
 */
package ru.lanvinia.argus.parent_part.main_account.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.parent_part.account.views.ActivateStudentAccountFragment;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.main_account.presenters.ChildProfilePresenter;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ChildProfileFragment extends ParentPageFragment implements ChildProfilePresenter.ChildProfileView {

    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which clears the view
     * fields and detaches the click listeners.
     */
    Unbinder unbinder;

    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvChildName)
    RobotoRegularTextView tvChildName;
    @BindView(R.id.tvActivateTitle)
    RobotoRegularTextView tvActivateTitle;
    @BindView(R.id.tvActivateText)
    RobotoRegularTextView tvActivateText;
    @BindView(R.id.bActivate)
    AppCompatButton bActivate;
    @BindView(R.id.activateLayout)
    LinearLayout activateLayout;
    @BindView(R.id.layoutEmail)
    LinearLayout layoutEmail;
    @BindView(R.id.tvSchool)
    RobotoRegularTextView tvSchool;
    @BindView(R.id.tvPhone)
    RobotoRegularTextView tvPhone;
    @BindView(R.id.tvMail)
    RobotoRegularTextView tvMail;
    @BindView(R.id.tvUpdateTitle)
    RobotoRegularTextView tvUpdateTitle;
    @BindView(R.id.tvUpdateText)
    RobotoRegularTextView tvUpdateText;
    @BindView(R.id.bUpdate)
    AppCompatButton bUpdate;
    @BindView(R.id.updateLayout)
    LinearLayout updateLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Created in onViewCreated, so the click handlers that call it only work once the view exists.
     */
    ChildProfilePresenter presenter;

    /**
     * Cached current student, refreshed by onStudentChange; click handlers read phone, email and
     * activation from it, while infoRemoved clears values through getCurrentStudent() instead.
     */
    FamilyMember student;

    /**
     * The arguments bundle is empty; the child is not passed in but read from FamilyMember when
     * the view is created.
     */
    public static ChildProfileFragment newInstance() {
        Bundle args = new Bundle();
        ChildProfileFragment fragment = new ChildProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_profile, container, false);
        // Binds the annotated fields and click handlers to this inflated view; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        // The presenter is built before the first fill, so it is ready by the time any click
        // reaches activateClick or onRemoveClick.
        presenter = new ChildProfilePresenter(this);
        // The first fill uses the same path as a later change of the selected child.
        onStudentChange();
    }

    /**
     * Redraws every field from the current student. It also runs for a newly selected child on an
     * existing view, so it sets the background, the block visibility and the scroll position
     * explicitly instead of relying on a fresh layout.
     */
    @Override
    public void onStudentChange() {
        student = FamilyMember.getCurrentStudent();
        // Puts the name and the lower-cased class on two lines, e.g. name "Anna" with class "5 B"
        // gives "Anna\n5 b".
        tvChildName.setText(student.getName() + "\n" + student.getKlassString().toLowerCase());
        // With no photo URL, the background bitmap is cleared and a flat color is shown, so a
        // blurred photo of the previously shown child does not remain; the avatar falls back to a
        // bundled placeholder.
        if (TextUtils.isEmpty(student.getPhotoUrl())) {
            ivBackground.setImageBitmap(null);
            ivBackground.setBackgroundColor(Color.parseColor("#D0D7DA"));
            Picasso.with(getContext())
                    .load(R.drawable.placeholder_boy)
                    .into(ivAvatar);
        } else {
            // The same URL is loaded twice: blurred with radius 25 for the background, and cropped
            // to a circle for the avatar.
            Picasso.with(getContext())
                    .load(student.getPhotoUrl())
                    .transform(new BlurTransformation(getContext(), 25))
                    .into(ivBackground);
            Picasso.with(getContext())
                    .load(student.getPhotoUrl())
                    .transform(new CropCircleTransformation())
                    .into(ivAvatar);
        }
        tvSchool.setText(student.getSchool());
        // Phone and email are drawn in the primary color either way; an empty value shows the
        // upper-cased "add" prompt, and phoneMailClick then opens the add screen instead of the
        // menu.
        tvPhone.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryColor));
        if (TextUtils.isEmpty(student.getPhone())) {
            tvPhone.setText(getString(R.string.add_phone).toUpperCase());
        } else {
            tvPhone.setText(student.getPhone());
        }
        tvMail.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryColor));
        if (TextUtils.isEmpty(student.getEmail())) {
            tvMail.setText(getString(R.string.add_email).toUpperCase());
        } else {
            tvMail.setText(student.getEmail());
        }
        // The email row is hidden when Config.Companion.isKirgiz() returns true.
        if (Config.Companion.isKirgiz()) layoutEmail.setVisibility(View.GONE);
        setActivateInfo();
        // Scrolls back to the top so a newly selected child is seen from the start.
        scrollView.scrollTo(0,0);
    }

    @OnClick(R.id.tvActivateText)
    public void activateTextClick() {
        showVirtualCardDialog();
    }

    private void showVirtualCardDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .content(R.string.virtual_card_info_text)
                .positiveColorRes(R.color.primaryColor)
                .positiveText(R.string.understandably)
                .build();
        addAndShowDialog("virtual_card_dialog", dialog);
    }

    /**
     * An unactivated account shows the activation block. Its button is drawn as disabled when both
     * phone and email are empty, but it stays clickable, and activateClick then shows a toast. An
     * activated account shows the update block with fixed texts.
     */
    private void setActivateInfo() {
        if (!student.isActivated()) {
            if (TextUtils.isEmpty(student.getPhone()) && TextUtils.isEmpty(student.getEmail())) {
                bActivate.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
            } else {
                bActivate.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
            }
            activateLayout.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.GONE);
        } else {
            updateLayout.setVisibility(View.VISIBLE);
            activateLayout.setVisibility(View.GONE);
            bUpdate.setText(getString(R.string.child_profile_update_button));
            tvUpdateText.setText(getString(R.string.child_profile_activated_text));
            tvUpdateTitle.setText(getString(R.string.child_profile_activated));
        }
    }

    /**
     * After the base class handling, back navigation replaces this screen with the additional
     * menu.
     */
    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        onChangeFragment(AdditionalMenuFragment.newInstance());
    }

    /**
     * An empty field opens the add screen, where true means phone and false means email; a filled
     * field shows the edit/remove popup. E.g. tapping tvMail with no email opens
     * ActivateStudentAccountFragment.newInstance(false).
     */
    @OnClick({R.id.tvPhone, R.id.tvMail})
    public void phoneMailClick(View view) {
        boolean mailIsNull = TextUtils.isEmpty(student.getEmail());
        boolean phoneIsNull = TextUtils.isEmpty(student.getPhone());
        if (view.getId() == R.id.tvMail && mailIsNull) {
            onChangeFragment(ActivateStudentAccountFragment.newInstance(false));
        } else if (view.getId() == R.id.tvPhone && phoneIsNull) {
            onChangeFragment(ActivateStudentAccountFragment.newInstance(true));
        } else {
            showMenu(view);
        }
    }

    /**
     * Menu items act on the phone when anchored to tvPhone and on the email otherwise; true marks
     * the item as handled, and other ids return false.
     */
    public void showMenu(final View v) {
        PopupMenu menu = new PopupMenu(getContext(), v);
        menu.inflate(R.menu.child_profile_menu);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.edit:
                        onChangeClick(v.getId() == R.id.tvPhone);
                        return true;
                    case R.id.remove:
                        onRemoveClick(v.getId() == R.id.tvPhone);
                        return true;
                    default:
                        return false;
                }
            }
        });
        menu.show();
    }

    /**
     * Shared by both buttons: the presenter is called when at least one of phone or email is
     * present. If both are empty, a toast asks for one, with its text chosen by the activation
     * state.
     */
    @OnClick({R.id.bActivate, R.id.bUpdate})
    public void activateClick() {
        if (!(TextUtils.isEmpty(student.getPhone()) && TextUtils.isEmpty(student.getEmail()))) {
            presenter.activateOrUpdateAccount(student.getId());
        } else {
            String toast;
            if (student.isActivated()) {
                toast = getString(R.string.need_phone_or_mail);
            } else {
                toast = getString(R.string.need_phone_or_mail_for_activated);
            }
            Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setError(long error) {
        super.setError(error);
    }

    private void onChangeClick(boolean isPhone) {
        onChangeFragment(ActivateStudentAccountFragment.newInstance(isPhone));
    }

    /**
     * Shows a confirmation that cannot be cancelled, with text built from strings, e.g. remove + "
     * " + phone + "?". Only the positive button calls the presenter; the screen changes later
     * through infoRemoved.
     */
    public void onRemoveClick(final boolean removePhone) {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.warning)
                .content(getString(R.string.remove) + " " + getString(removePhone ? R.string.phone : R.string.e_mail) + "?")
                .cancelable(false)
                .negativeText(R.string.no)
                .positiveText(R.string.yes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.removePhoneOrMail(removePhone);
                    }
                })
                .build();
        addAndShowDialog("remove_click", dialog);
    }


    /**
     * Marks the cached student as activated so setActivateInfo switches to the update block, then
     * opens AccountActivatedActivity with the returned login and password.
     */
    @Override
    public void accountActivated(String login, String password) {
        student.setActivated(true);
        setActivateInfo();
        AccountActivatedActivity.start(getContext(), login, password);
    }

    /**
     * Clears the removed value and restores the add prompt, so the next tap on that field opens
     * the add screen instead of the menu.
     */
    @Override
    public void infoRemoved(boolean removePhone) {
        if (removePhone) {
            FamilyMember.getCurrentStudent().setPhone(null);
            tvPhone.setText(getString(R.string.add_phone).toUpperCase());
        } else {
            FamilyMember.getCurrentStudent().setEmail(null);
            tvMail.setText(getString(R.string.add_email).toUpperCase());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields and detaches the listeners; a new binding happens in the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public int getResTitle() {
        return R.string.profile_of_children;
    }
}
