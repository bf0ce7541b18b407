/*
 * Shows one tab page listing the identifiers of a single type, for example all cards. Its title
 * and list come from arguments set in newInstance. It must sit inside MainIdentifiersFragment,
 * because it casts getParentFragment() to read the hide flags, the presenter and the refresh
 * method. A tap from the adapter opens a block or unlock dialog that calls the parent's presenter.
 * The presenter then calls updateIdentifier(Identifier), which copies the new status into the
 * stored list, filters it again and starts a completion screen.
 */
package ru.lanvinia.argus.parent_part.identifiers.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.identifiers.adapters.IdentifiersAdapter;
import ru.lanvinia.argus.parent_part.identifiers.models.Identifier;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.text_views.RobotoLightTextView;

/**
 * Implements UpdateIdentifier so it can pass itself to the presenter as the callback after a
 * status change.
 */
public class IdentifierPageFragment extends ParentPageFragment implements IdentifiersAdapter.OnClickListenerIdentifier,
        IdentifiersContract.UpdateIdentifier {

    @BindView(R.id.list)
    ExpandableListView list;
    @BindView(R.id.tvEmpty)
    RobotoLightTextView tvEmpty;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;

    /**
     * identifiers is the full list from the arguments; filterIdentifiers is the visible subset and
     * holds the same object references. Adapter positions index into filterIdentifiers, not
     * identifiers.
     */
    ArrayList<Identifier> identifiers, filterIdentifiers;

    /**
     * The list travels as a Parcelable list under "identifiers" and the title under "title";
     * getTitle reads the title back.
     */
    public static IdentifierPageFragment newInstance(String title, ArrayList<Identifier> identifiers) {
        Bundle args = new Bundle();
        IdentifierPageFragment myFragment = new IdentifierPageFragment();
        myFragment.useStringTitle = true;
        args.putString("title", title);
        args.putParcelableArrayList("identifiers", identifiers);

        myFragment.setArguments(args);

        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.identifier_page_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before updateIdentifier() below, which loops over this list.
        this.identifiers = getArguments().getParcelableArrayList("identifiers");

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MainIdentifiersFragment) getParentFragment()).refreshIdentifiers();
            }
        });

        updateIdentifier();
    }

    @Override
    public String getTitle() {
        return getArguments().getString("title");
    }

    @Override
    public void inChangeStatusIdentifier(final int position) {
        // Only an active identifier gets the block dialog; any other status, withdrawn included,
        // gets the unlock dialog.
        if (filterIdentifiers.get(position).getStatus() == Identifier.STATUS_ACTIVE) {
            // input(hint, null prefill, allowEmptyInput false) keeps the positive button disabled
            // until a block reason is typed.
            MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                    .content(getString(R.string.block_identifier) + " " + filterIdentifiers.get(position).getMain_number() + "?")
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .cancelable(false)
                    .input(getString(R.string.block_purpose), null, false, new MaterialDialog.InputCallback() {
                        // Left empty on purpose; the typed reason is read from the input field in
                        // onPositive instead.
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        }
                    })
                    .positiveColorRes(R.color.primaryColor)
                    .negativeColorRes(R.color.primaryColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        // Reads the reason text when the button is pressed and passes this
                        // fragment as the callback for the result.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ((MainIdentifiersFragment) getParentFragment()).presenter.blockedIdentifier(filterIdentifiers.get(position),
                                    IdentifierPageFragment.this, dialog.getInputEditText().getText().toString());
                        }
                    })
                    .build();

            addAndShowDialog("blocked", dialog);
        } else {
            // No reason is asked for when unlocking.
            MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                    .content(getString(R.string.unlock_identifier) + " " + filterIdentifiers.get(position).getMain_number() + "?")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.no)
                    .cancelable(false)
                    .positiveColorRes(R.color.primaryColor)
                    .negativeColorRes(R.color.primaryColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ((MainIdentifiersFragment) getParentFragment()).presenter.enableIdentifier(filterIdentifiers.get(position),
                                    IdentifierPageFragment.this);
                        }
                    })
                    .build();

            addAndShowDialog("activate", dialog);
        }
    }

    /**
     * Filters the list again using the parent's current flags. Example: three identifiers, one
     * blocked and one withdrawn, with hideBlocked true and hideWithdrawn false, leave two shown.
     * When both flags are false, everything is shown.
     */
    public void updateIdentifier() {
        boolean hideBlocked = ((MainIdentifiersFragment) getParentFragment()).hideBlocked;
        boolean hideWithdrawn = ((MainIdentifiersFragment) getParentFragment()).hideWithdrawn;

        filterIdentifiers = new ArrayList<>();

        for (int i = 0; i < identifiers.size(); i++) {
            if ((identifiers.get(i).getStatus() == Identifier.STATUS_BLOCKED) && hideBlocked) {
                continue;
            } else if ((identifiers.get(i).getStatus() == Identifier.STATUS_WITHDRAW) && hideWithdrawn) {
                continue;
            } else {
                filterIdentifiers.add(identifiers.get(i));
            }
        }

        // An empty result, whether from an empty list or from filtering, shows the empty-state
        // text instead.
        if (filterIdentifiers.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        // A new adapter is built on each pass, so the list always reflects filterIdentifiers as it
        // is now.
        list.setAdapter(new IdentifiersAdapter(getContext(), filterIdentifiers, this));
    }


    /**
     * Finds the stored entry by id and copies only the status into it.
     */
    @Override
    public void updateIdentifier(Identifier i) {
        for (int j = 0; j < identifiers.size(); j++) {
            if (identifiers.get(j).getId() == i.getId()) {
                identifiers.get(j).setStatus(i.getStatus());
                // Without unlock permission, a blocked identifier loses its action buttons
                if (!User.getInstance(getContext()).getUnlockIdentifierAllowed() && identifiers.get(j).getStatus() == Identifier.STATUS_BLOCKED) {
                    // jj-- counters the shift after remove(jj), so two buttons in a row are both
                    // removed. Example: options [button, button, text] lose both buttons and keep
                    // text.
                    for (int jj = 0; jj < identifiers.get(j).getOptions().size(); jj++) {
                        if (identifiers.get(j).getOptions().get(jj).getType().equals("button")) {
                            identifiers.get(j).getOptions().remove(jj);
                            jj--;
                        }
                    }
                }
                // Stops at the first matching id, so any later entry with the same id is left
                // unchanged.
                break;
            }
        }
        // Filtering again lets a newly blocked item disappear at once when hideBlocked is set.
        updateIdentifier();
        // The message uses the "unblocked" wording only when the new status is STATUS_ACTIVE, and
        // the "blocked" wording otherwise.
        ActionCompleteActivity.startIntent(getContext(), "Идентификатор \"" + getTitle() + "\" № " + i.getMain_number() + (i.getStatus() == Identifier.STATUS_ACTIVE ?
                " разблокирован" : " заблокирован"), "");
    }
}
