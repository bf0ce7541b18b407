/*
 * Shows the payment methods available for one payment and hands the chosen one on to the next
 * payment step. newInstance packs the method list, child id and sum into the fragment arguments.
 * onViewCreated reads them back and feeds the method list and the sum to PaymentTypesAdapter. The
 * adapter calls clickToPayType with the chosen method, which builds a PayInfo and asks the host
 * activity to show FirstPayFragment. The progress, error and isActive methods serve the
 * PayProcessContract view.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters.PayInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters.PaymentTypesAdapter;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PayType;
import ru.lanvinia.argus.utils.NetworkUtil;

public class PickPayTypesFragment extends BaseFragment implements PayProcessContract.PickPayTypes {

  public static final String EXTRA_PAY_TYPES = "pay_types";
  public static final String EXTRA_CHILD_ID = "child_id";
  public static final String EXTRA_SUM = "sum";

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.listTypes)
  RecyclerView listTypes;

  PaymentTypesAdapter adapter;
  MaterialDialog progressDialog;

  ArrayList<PayType> types = new ArrayList<>();
  int child_id;
  double sum;

  /**
   * The values go into the arguments Bundle rather than fields so they are still there when the
   * fragment is recreated; the keys must match the ones read in onViewCreated.
   */
  public static BaseFragment newInstance(ArrayList<PayType> types, int child_id, double sum) {
    Bundle bundle = new Bundle();
    BaseFragment fragment = new PickPayTypesFragment();
    bundle.putParcelableArrayList(EXTRA_PAY_TYPES, types);
    bundle.putInt(EXTRA_CHILD_ID, child_id);
    bundle.putDouble(EXTRA_SUM, sum);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.pick_pay_types_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // The list comes back as the Parcelable list stored by newInstance and replaces the empty list
    // set when the field was declared.
    types = getArguments().getParcelableArrayList(EXTRA_PAY_TYPES);
    // Falls back to the logged-in user's id only when the key is absent; newInstance always writes
    // it, so the fallback applies only to arguments built some other way.
    child_id = getArguments().getInt(EXTRA_CHILD_ID, User.getInstance(getContext()).getUserId());
    sum = getArguments().getDouble(EXTRA_SUM);

    toolbar.setTitle("Способы оплаты");
    toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    listTypes.setLayoutManager(new LinearLayoutManager(getContext()));
    // Passing this as the listener means a tapped row comes back through clickToPayType, carrying
    // the method string the adapter chose.
    adapter = new PaymentTypesAdapter(types, sum, this);
    listTypes.setAdapter(adapter);
  }

  @Override
  public void clickToPayType(String type) {

    // The stored child id and sum travel with the chosen method, so the next fragment needs no
    // arguments of its own.
    PayInfo payInfo = new PayInfo(child_id, type, sum);
    ((PayProcessActivity) getActivity()).changeFragment(FirstPayFragment.newInstance(payInfo));
  }

  @Override
  public void onStop() {
    // Dismissing here, before super.onStop, keeps a dialog opened by showProgress from staying on
    // screen after the fragment stops.
    hideProgress();
    super.onStop();
  }

  @Override
  public boolean isActive() {
    return isAdded();
  }

  @Override
  public void showProgress() {
    // Each call builds a new dialog and overwrites the stored one, so hideProgress can reach only
    // the latest; calls should come in show and hide pairs.
    progressDialog = new MaterialDialog.Builder(getContext())
        .content(R.string.please_wait)
        .progress(true, 0)
        .build();
    progressDialog.show();
  }

  @Override
  public void hideProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void setError(String value) {

    // NetworkUtil turns the raw value into display text; the long overload below does the same for
    // numeric codes.
    Toast.makeText(getContext(), NetworkUtil.getErrorString(value), Toast.LENGTH_LONG).show();

  }

  @Override
  public void setError(long value) {
    Toast.makeText(getContext(), NetworkUtil.getErrorString(value), Toast.LENGTH_LONG).show();
  }

}
