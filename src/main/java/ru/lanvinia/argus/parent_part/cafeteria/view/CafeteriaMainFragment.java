/*
 * Hosts the cafeteria section. It has a toolbar showing the student's name and balance, a settings
 * button and a five-page ViewPager built by loadCafeteria. onViewCreated creates the presenter and
 * calls onStudentChange, which shows one of three things: a disabled-section placeholder, a
 * "student left" cap, or the pages. The first time, onStudentChange builds the pager; after that
 * it notifies the visible page and its neighbours. It then asks the presenter for the section
 * state, which comes back through setSectionState and decides what settingsClick opens. Page
 * selection and this fragment's own resume and pause drive onCustomResume and onCustomPause on the
 * pages.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.adapters.PageAdapter;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.cafeteria.presenters.CafeteriaMainPresenter;
import ru.lanvinia.argus.parent_part.cafeteria_settings.view.CafeteriaSettingsFragment;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.StudentsMenuHelper;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaMainFragment extends BaseDialogFragment implements StudentsMenuHelper.OnStudentChangeListener, CafeteriaView,
		BaseFragment.EventCountUpdater {

	/**
	 * Taken from the view in onViewCreated. loadCafeteria needs it for the online check, so it
	 * must be set before any load.
	 */
	Context context;
	/**
	 * Reused while it is showing and rebuilt otherwise, so repeated showProgress calls do not
	 * stack dialogs.
	 */
	MaterialDialog progressDialog;
	/**
	 * Created only in onViewCreated when the fragment is added, which is why onStop checks it for
	 * null.
	 */
	CafeteriaMainPresenter presenter;
	/**
	 * Stays null until the first online loadCafeteria. onStudentChange treats null as "pages not
	 * loaded yet" and loads instead of notifying pages.
	 */
	PageAdapter adapter;

	@BindView(R.id.ivDisabledIcon)
	ImageView ivDisabledIcon;

	@BindView(R.id.tvTitleDisabled)
	RobotoRegularTextView tvTitleDisabled;

	@BindView(R.id.tvDisabledMessage)
	RobotoRegularTextView tvDisabledMessage;

	@BindView(R.id.sectionDisabled)
	RelativeLayout sectionDisabled;

	@BindView(R.id.tabs)
	TabLayout tabs;

	@BindView(R.id.viewPager)
	ViewPager viewPager;

	@BindView(R.id.progressView)
	CircularProgressView progressView;

	@BindView(R.id.tvMessage)
	RobotoRegularTextView tvMessage;

	@BindView(R.id.tvConnectTariff)
	RobotoRegularTextView tvConnectTariff;

	@BindView(R.id.serviceNotAccessed)
	LinearLayout serviceNotAccessed;

	@BindView(R.id.menuIconLayout)
	LinearLayout menuIconLayout;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.settingsIcon)
	ImageView settingsIcon;

	@BindView(R.id.student_icon)
	ImageView studentIcon;

	@BindView(R.id.ivCap)
	ImageView ivCap;

	@BindView(R.id.tvCap)
	RobotoRegularTextView tvCap;

	@BindView(R.id.childLeaveSchoolLayout)
	RelativeLayout childLeaveSchoolLayout;

	/**
	 * Shared with the adapter. The pager position indexes it directly in onAdsPageScrolled,
	 * onResume and onPause.
	 */
	ArrayList<ParentPageFragment> fragments = new ArrayList<>();

	/**
	 * Stays false until the presenter calls setSectionState.
	 */
	boolean cafeteriaState;

	/**
	 * One-shot static flag. The next online loadCafeteria opens page 2 (Purchases) and resets it to false.
	 */
	public static boolean toPurchase = false;

	/**
	 * Passing a null dateFrom means the pager does not jump to the last page on load.
	 */
	public static CafeteriaMainFragment newInstance(String dateFrom) {

		Bundle bundle = new Bundle();
		CafeteriaMainFragment fragment = new CafeteriaMainFragment();
		bundle.putString("dateFrom", dateFrom);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_section_cafeteria, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		context = view.getContext();
		// getString and the presenter need an attached fragment. onStudentChange at the end of
		// this block performs the first load.
		if (isAdded()) {
			toolbar.setTitle(getString(R.string.cafeteria));
			setToolbarEventIcon(toolbar);
			setChildDrawerIcon(studentIcon);
			presenter = new CafeteriaMainPresenter(this);
			onStudentChange();
		}
	}

	private void showSnackBar(String message) {
		if (getView() != null) {
			// The snackbar uses an indefinite length, so it stays until the user taps repeat,
			// which reruns the whole load.
			Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE)
					.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white))
					.setAction(getString(R.string.repeat), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							loadCafeteria();
						}
					});
			snackbar.getView().setBackgroundResource(R.color.primaryColorDark);
			snackbar.show();
		}
	}

	private void loadCafeteria() {
		// Offline, the pager is not touched. If no load has succeeded yet, adapter stays null and
		// the next onStudentChange tries again.
		if (!NetworkUtil.isOnline(context)) {
			showSnackBar(getString(R.string.error_no_internet));
			tvConnectTariff.setVisibility(View.GONE);
			serviceNotAccessed.setVisibility(View.GONE);
		} else {
			serviceNotAccessed.setVisibility(View.GONE);

			// This order fixes the page indexes other code relies on: 0 for editOrder, 2 for
			// toPurchase, and the last page for dateFrom. The list is rebuilt from scratch on
			// every load.
			fragments.clear();
			fragments.add(CafeteriaMenuPageFragment.newInstance());
			fragments.add(CafeteriaOrdersPageFragment.newInstance());
			fragments.add(CafeteriaPurchasesPageFragment.newInstance());
			fragments.add(CafeteriaFinancesPageFragment.newInstance());
			fragments.add(CafeteriaSubsidiesPageFragment.newInstance());
			adapter = new PageAdapter(getChildFragmentManager(), getActivity(), fragments);
			viewPager.setAdapter(adapter);
			viewPager.addOnPageChangeListener(pageChangeListener);
			tabs.setupWithViewPager(viewPager);

			if(toPurchase) {
				viewPager.setCurrentItem(2);
				toPurchase = false;
			}
			// The starting page gets onCustomResume even though no page-selected event fired for
			// it. With previousPosition 0 and the current page 0, only the resume is sent.
			onAdsPageScrolled(viewPager.getCurrentItem());

			if (getArguments() != null && getArguments().getString("dateFrom") != null) {
				// With five pages this is index 4, the subsidies page. The cast on the next line
				// depends on that page being added last.
				viewPager.setCurrentItem(fragments.size() - 1);
				((CafeteriaSubsidiesPageFragment) fragments.get(viewPager.getCurrentItem())).loadDataBy(getArguments().getString("dateFrom"));
			}

		}
	}

	/**
	 * The last page told to resume. It persists across reloads and is paused when another page
	 * becomes current.
	 */
	int previousPosition = 0;

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			onAdsPageScrolled(position);
		}
	};

	/**
	 * For example, a move from page 1 to page 3 pauses page 1, then resumes page 3 and records 3.
	 * Reporting the same page again only resumes it.
	 */
	private void onAdsPageScrolled(int position) {

		if (position != previousPosition) {
			fragments.get(previousPosition).onCustomPause();
			Log.e("aaaa", "onCustomPause previousPosition " + previousPosition);
		}
		previousPosition = position;
		fragments.get(position).onCustomResume();
		Log.e("aaaa", "onCustomResume position " + position);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The size check covers the time before the first online load, when the list is empty and
		// any index would fail.
		if(fragments.size() > 0)
			fragments.get(viewPager.getCurrentItem()).onCustomResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(fragments.size() > 0)
			fragments.get(viewPager.getCurrentItem()).onCustomPause();
	}

	@Override
	public void onUpdateMoney() {
		super.onUpdateMoney();
		updateChildLabel();
		// The adapter or pager may be null before the first load. Only the current page is told
		// about the new balance.
		if (adapter != null && viewPager != null) {
			adapter.getItem(viewPager.getCurrentItem()).onUpdateMoney();
		}
	}

	@Override
	public void onStudentChange() {
		updateChildLabel();
		sectionDisabled.setVisibility(View.GONE);
		settingsIcon.setVisibility(View.VISIBLE);
		// A parent whose school has no cafeteria gets the placeholder and no settings icon. Pages
		// are neither loaded nor notified, and no state is requested.
		if (User.getInstance(getContext()).isParent() && !User.getInstance(getContext()).isEnabledCafeteria()) {
			settingsIcon.setVisibility(View.GONE);
			sectionDisabled.setVisibility(View.VISIBLE);
			tvDisabledMessage.setText(getString(R.string.in_school_do_not_have_cafeteria));
			tvTitleDisabled.setText(getString(R.string.section_not_access));
			ivDisabledIcon.setImageResource(R.drawable.ic_cafeteria_denied);
		} else {
			// A student who has left shows the cap. This branch skips loading and the state
			// request.
			if (FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isLeave()) {
				childLeaveSchoolLayout.setVisibility(View.VISIBLE);
				ivCap.setImageResource(R.drawable.ic_student_leave);
				tvCap.setText(getString(R.string.deducted).toUpperCase());
			} else {
				childLeaveSchoolLayout.setVisibility(View.GONE);
				if (adapter != null) {
					// The current page and its immediate neighbours are the pages a ViewPager
					// keeps created at its default offscreen limit. For example, current 0 of 5
					// notifies pages 0 and 1, and current 2 notifies pages 1, 2 and 3.
					if(adapter.getCount() > 0) {
						adapter.getItem(viewPager.getCurrentItem()).onStudentChange();
						if (viewPager.getCurrentItem() - 1 >= 0) {
							adapter.getItem(viewPager.getCurrentItem() - 1).onStudentChange();
						}
						if (viewPager.getCurrentItem() + 1 < adapter.getCount()) {
							adapter.getItem(viewPager.getCurrentItem() + 1).onStudentChange();
						}
					}
				} else {
					loadCafeteria();
				}
				// Refreshes cafeteriaState on both the load path and the notify path.
				presenter.getCafeteriaState();
			}
		}
	}

    public void updateChildLabel() {
	    if (User.getInstance(getContext()).isParent() && FamilyMember.getCurrentStudent() != null) {
            String name = FamilyMember.getCurrentStudent().getFirstName();
            // For example, money 1234.5 becomes ", 1234.50 " plus the short currency. Locale.ROOT
            // keeps the dot separator on every device. Null money leaves only the name.
            String balance = FamilyMember.getCurrentStudent().getMoney() != null ?
                    String.format(Locale.ROOT, ", %.2f %s", FamilyMember.getCurrentStudent().getMoney(), LocalCurrency.shortCurrency())
                    : "";
            String subtitle = name + balance;
            toolbar.setSubtitle(subtitle);
        } else {
		    // A parent with no current student keeps whatever subtitle is already set.
		    if (!User.getInstance(getContext()).isParent()) {
		        toolbar.setSubtitle(String.format(Locale.ROOT, "%.2f %s", User.getInstance(getContext()).getBalance(), LocalCurrency.longCurrency()));
            }
        }
    }

	@Override
	public void onBackNavigation() {
		super.onBackNavigation();
		onChangeFragment(AdditionalMenuFragment.newInstance());
	}

	@OnClick(R.id.settingsIcon)
	public void settingsClick() {
		// Opens settings if the section state is true or the access list contains "settings".
		// Otherwise it offers to open the tariff section after a yes/no dialog.
		if (cafeteriaState || User.getInstance(getContext()).getCafeteriaAccess().contains("settings")) {
			addToBackStack(CafeteriaSettingsFragment.newInstance());
		} else {
			new MaterialDialog.Builder(getContext())
					.content(R.string.move_to_section_question)
					.title(R.string.warning)
					.positiveText(R.string.yes)
					.negativeText(R.string.no)
					.positiveColorRes(R.color.primaryColor)
					.negativeColorRes(R.color.primaryColor)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							super.onPositive(dialog);
							addToBackStack(SectionTariffMainFragment.newInstance());
						}
					})
					.build()
					.show();
		}
	}

	@Override
	public void setError(long code) {

	}

	@Override
	public void setSectionState(boolean state) {
		cafeteriaState = state;
	}

	public void editOrder(OnePurchase order) {
        // Page 0 is the menu page because of the order in loadCafeteria. The cast depends on that,
        // and adapter must already exist.
        viewPager.setCurrentItem(0);
        ((CafeteriaMenuPageFragment) adapter.getItem(0)).editOrder(order);
    }


	@Override
	public void showProgress() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new MaterialDialog.Builder(getContext())
					.content(R.string.please_wait)
					.progress(true, 0)
					.cancelable(false)
					.widgetColorRes(R.color.primaryColor)
					.build();
			progressDialog.show();
		}
	}

	@Override
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void setError(String error) {

	}

	@Override
	public boolean isActive() {
		// Lets the presenter check that the fragment is still attached before it calls back.
		return isAdded();
	}

	@Override
	public void onStop() {
		// The presenter is stopped and the dialog dismissed before super.onStop, so no progress
		// dialog outlives the visible fragment.
		if (presenter != null) {
			presenter.onStop();
		}
		hideProgress();
		super.onStop();
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// An update reruns the full student-change path, including the reload check and the state
		// request.
		onStudentChange();
		setToolbarEventIcon(toolbar);
	}

	@Override
	public void onUpdateEventCount() {
		setToolbarEventIcon(toolbar);
	}

}
