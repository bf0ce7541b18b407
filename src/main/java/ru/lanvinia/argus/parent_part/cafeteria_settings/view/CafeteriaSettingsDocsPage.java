/*
 * Shows the subsidy documents of the currently selected student in an expandable list. Once the
 * view exists, onViewCreated builds a CafeteriaSettingsDocsPresenter around this fragment and asks
 * it for the documents of FamilyMember.getCurrentStudentId(). The presenter answers through the
 * view callbacks below: it toggles the progress bar, delivers the list to setContent or reports an
 * error code as a toast. A student change repeats the same request. Tapping a document replaces
 * this page with CafeteriaMainFragment, opened at that document's valid-from value.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMainFragment;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.DocsExpAdapter;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.SubsidyDoc;
import ru.lanvinia.argus.parent_part.cafeteria_settings.presenters.CafeteriaSettingsDocsPresenter;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaSettingsDocsPage extends BaseFragment implements CafeteriaSettingsDocsPageView, DocsExpAdapter.OnDetailClick {

    @BindView(R.id.student_icon)
    ImageView studentIcon;
    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    ExpandableListView list;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;
    @BindView(R.id.tvEmpty)
    RobotoRegularTextView tvEmpty;

    /**
     * Null until onViewCreated runs; onStudentChange calls it without a check, while onStop checks
     * first.
     */
    CafeteriaSettingsDocsPresenter presenter;

    public static CafeteriaSettingsDocsPage newInstance() {
        Bundle args = new Bundle();
        CafeteriaSettingsDocsPage fragment = new CafeteriaSettingsDocsPage();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_cafeteria_docs_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.docs_for_subsidy));
        setSubTitle(toolbar);

        presenter = new CafeteriaSettingsDocsPresenter(this);
        presenter.getDocuments(FamilyMember.getCurrentStudentId());
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        removeLastFragment();
    }

    @Override
    public void onStudentChange() {
        super.onStudentChange();
        presenter.getDocuments(FamilyMember.getCurrentStudentId());
        setSubTitle(toolbar);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    public void setError(String code) {
       // A detached fragment has no context to show a toast with, so errors that arrive after the
       // page has left the screen are dropped.
       if(isAdded())
            Toast.makeText(getContext(), NetworkUtil.getErrorString(code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long code) {
        // Same guard for numeric codes; NetworkUtil.getErrorString turns either form into the
        // message text.
        if(isAdded())
            Toast.makeText(getContext(), NetworkUtil.getErrorString(code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        // Reports attachment, so callers can skip results once the page is detached.
        return isAdded();
    }

    @Override
    public void setContent(ArrayList<SubsidyDoc> docs) {
        // Null is not accepted, since size() is called at once. An empty list shows the
        // empty-state text but still installs an adapter, so any earlier documents are cleared
        // from the list.
        if(docs.size() == 0){
            tvEmpty.setVisibility(View.VISIBLE);
        }else
            tvEmpty.setVisibility(View.GONE);
        // A fresh adapter is built on every delivery, with this page as its click listener.
        list.setAdapter(new DocsExpAdapter(getContext(), docs, this));
    }

    @Override
    public void onClick(SubsidyDoc doc) {
        // Only the document's valid-from value is passed on to the opened fragment.
        onChangeFragment(CafeteriaMainFragment.newInstance(doc.getValid_from()));
    }
}
