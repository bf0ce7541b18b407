/*
 * Lets a parent move cafeteria money from their own account to a child, or from one child to
 * another. The presenter is created in onViewCreated and starts loading balance data, which comes
 * back through setInfo and is stored in info. The "from" and "to" pickers read info, together with
 * the student list in FamilyMember, and set fromId and toId. transferMoneyClick checks the chosen
 * accounts and the typed sum, asks for confirmation, and then calls one of the presenter's two
 * transfer methods. transferComplete clears the form and opens the completion screen.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters.ChildrenBalanceAdapter;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.CafeteriaBalanceInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.presenters.TransferPagePresenter;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class TransfersPage extends ParentPageFragment implements PayProcessContract.TransferView {

  @BindView(R.id.tvNameFrom)
  RobotoRegularTextView tvNameFrom;

  @BindView(R.id.tvSumFrom)
  RobotoRegularTextView tvSumFrom;

  @BindView(R.id.tvNameTo)
  RobotoRegularTextView tvNameTo;

  @BindView(R.id.tvSumTo)
  RobotoRegularTextView tvSumTo;

  @BindView(R.id.tvError)
  RobotoRegularTextView tvError;

  @BindView(R.id.editTextSum)
  AppCompatEditText editTextSum;

  @BindView(R.id.bTransfer)
  AppCompatButton bTransfer;

  /**
   * -1 means "not chosen", and transferMoneyClick rejects any negative id. fromId equal to the
   * logged-in user's id means the parent's own account.
   */
  private int fromId = -1;
  private int toId = -1;
  /**
   * Set in transferMoneyClick and read later inside the confirmation dialog's callback, so it must
   * stay a field.
   */
  double sum;

  TransferPagePresenter presenter ;

  MaterialDialog progressDialog;

  /**
   * Null until the presenter calls setInfo; until then both pickers find no students.
   */
  CafeteriaBalanceInfo info;

  private Unbinder unbinder;

  public static ParentPageFragment newInstance() {
    ParentPageFragment pageFragment = new TransfersPage();
    return pageFragment;
  }

  @Override
  public int getResTitle() {
    return R.string.tab_name_transfers;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.page_cafeteria_transfers_settings, container, false);
    // The Unbinder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A new presenter is built each time the view is created, and its balance request is answered
    // through setInfo.
    presenter = new TransferPagePresenter(this);
    presenter.getBalanceInfo();
    // a sum disabled for want of money is checked again once it is changed
    editTextSum.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { bTransfer.setEnabled(true); }
      @Override public void afterTextChanged(Editable s) {}
    });


  }

  @OnClick(R.id.layoutFrom)
  public void onClickFromChild() {

    HashMap<Integer, Double> map = new HashMap<Integer, Double>();
    // The student list is built only when more than one student is allowed; with one or none the
    // map stays empty.
    if(info != null && info.allowed != null && info.allowed.size() > 1) {
      for(Integer studentId: info.allowed) {
        // Skips the current recipient and any student whose money in FamilyMember is null or not
        // positive, but the balance put in the map comes from info.students. Example: toId 5,
        // allowed [5, 7, 9], student 9 has money 0, so the map holds only 7.
        if(studentId != toId && FamilyMember.getStudents().get(studentId).getMoney() != null
                && FamilyMember.getStudents().get(studentId).getMoney() > 0 ) {
          map.put(studentId, info.students.get(studentId));
        }
      }
    }
    // HashMap order is not fixed, so the keys are copied into a list once; the adapter and the
    // callback both index this same list by position.
    final ArrayList<Integer> items = new ArrayList<>(map.keySet());

    ChildrenBalanceAdapter adapter = new ChildrenBalanceAdapter(map, items, true, new ChildrenBalanceAdapter.OnSelection() {
      @Override
      public void OnSelection(int pos) {
        // Position -1 stands for the parent's own account, so the parent's balance and user id are
        // used instead of a student's.
        if(pos == -1) {
          tvNameFrom.setText(getString(R.string.from_me));
          tvSumFrom.setText(User.getInstance(getContext()).getBalance() + " " + LocalCurrency.longCurrency());

          fromId = User.getInstance(getContext()).getUserId();
        } else {
          FamilyMember child = FamilyMember.getStudents().get(items.get(pos));
          tvNameFrom.setText(child.getFirstName());
          // A null money value is shown as "0" followed by the currency name.
          tvSumFrom.setText((child.getMoney() == null ? "0 " : (child.getMoney() + " ")) + LocalCurrency.longCurrency());

          fromId = items.get(pos);
        }
        // Same tag used when the dialog was added below, so this closes that dialog.
        dismissDialog("from_dialog");
      }
    });

    addAndShowDialog("from_dialog", new MaterialDialog.Builder(getContext())
        .adapter(adapter, new LinearLayoutManager(getContext()))
        .title(R.string.from_transfer)
        .negativeColorRes(R.color.primaryColor)
        .negativeText(R.string.cancel)
        .build());


  }

  @OnClick(R.id.layoutTo)
  public void onClickToChild() {

    HashMap<Integer, Double> map = new HashMap<Integer, Double>();
    // Unlike the sender list, there is no minimum count here; recipients must have the cafeteria
    // enabled and must not be the current sender.
    if(info != null && info.allowed != null) {
      for(Integer studentId: info.allowed) {
        if (studentId != fromId && (FamilyMember.getStudents().get(studentId).isEnableCafeteria())) {
          map.put(studentId, info.students.get(studentId));
        }
      }
    }

    // With no suitable recipient, the page shows a toast and opens no dialog.
    if(map.size() == 0) {
      Toast.makeText(getContext(), getString(R.string.dont_exist_children_for_transfer), Toast.LENGTH_SHORT).show();
      return;
    }

    final ArrayList<Integer> items = new ArrayList<>(map.keySet());

    ChildrenBalanceAdapter adapter = new ChildrenBalanceAdapter(map, items, false, new ChildrenBalanceAdapter.OnSelection() {
      @Override
      public void OnSelection(int pos) {
          // This callback has no -1 case, because the parent's account is not offered as a
          // recipient.
          FamilyMember child = FamilyMember.getStudents().get(items.get(pos));
          tvNameTo.setText(child.getFirstName());
          tvSumTo.setText((child.getMoney() == null ? "0 " : (child.getMoney() + " ")) + LocalCurrency.longCurrency());

          toId = items.get(pos);

        dismissDialog("to_dialog");
      }
    });

    addAndShowDialog("to_dialog", new MaterialDialog.Builder(getContext())
        .adapter(adapter, new LinearLayoutManager(getContext()))
        .title(R.string.to_transfer)
        .negativeColorRes(R.color.primaryColor)
        .negativeText(R.string.cancel)
        .build());


  }

  @OnClick(R.id.bTransfer)
  public void transferMoneyClick() {

    // Checks run in order: sender, recipient, parent permission, non-empty sum, number format,
    // then balance. Each failure shows a message and returns before the confirmation dialog is
    // built.
    if(fromId < 0) {
      Toast.makeText(getContext(), getString(R.string.choice_from_transfer), Toast.LENGTH_SHORT).show();
      return;
    }

    if(toId < 0) {
      Toast.makeText(getContext(), getString(R.string.choice_to_transfer), Toast.LENGTH_SHORT).show();
      return;
    }

    if(fromId == User.getInstance(getContext()).getUserId()) {
      // Only a transfer from the parent checks the recipient's flag for parent-to-student
      // transfers; child-to-child transfers skip this check.
      if(!FamilyMember.getStudents().get(toId).isEnableTransferBalanceFromParentToStudent()) {
        Toast.makeText(getContext(), getString(R.string.transfer_from_parent_to_child_denied), Toast.LENGTH_SHORT).show();
        return;
      }
    }

    if(editTextSum.getText().toString().length() == 0) {
      Toast.makeText(getContext(), getString(R.string.enter_sum_for_transfer), Toast.LENGTH_SHORT).show();
      return;
    }

    String strSum = editTextSum.getText().toString();
    sum = 0;
    if(TextUtils.isEmpty(strSum)) {
      tvError.setText("");
    } else {
      // Accepts a comma as the decimal mark, so "12,5" parses as 12.5.
      strSum = strSum.replace(",", ".");
      try {
        // Input such as "1.2.3" makes Double.valueOf throw, which shows the format toast and
        // clears the field.
        sum = Double.valueOf(strSum);
      } catch (Exception e) {
        Toast.makeText(getContext(), getString(R.string.number_format_incorrect), Toast.LENGTH_SHORT).show();
        //reset entered sum
        editTextSum.setText("");
        return;
      }

      double balanceChild;

      // The sender's balance comes from User for the parent and from info.students for a child.
      if(fromId == User.getInstance(getContext()).getUserId()) {
        balanceChild  = User.getInstance(getContext()).getBalance();
      } else
        balanceChild = info.students.get(fromId);


      // Example: balance 100 and sum 150 show the "no money" text and disable the button; the text
      // watcher set up in onViewCreated enables it again on the next edit.
      if (balanceChild < sum) {

        tvError.setText(getString(R.string.dont_have_money));
        bTransfer.setEnabled(false);
        return;
      } else {
        tvError.setText("");
        bTransfer.setEnabled(true);
      }
    }

    // The dialog is built with only its callback first; its message is added below through
    // getBuilder.
    MaterialDialog dialog = new MaterialDialog.Builder(getContext())
        .title(R.string.warning)
        .positiveColorRes(R.color.primaryColor)
        .negativeColorRes(R.color.primaryColor)
        .positiveText(R.string.ok)
        .negativeText(R.string.no)
        .callback(new MaterialDialog.ButtonCallback() {
          @Override
          public void onPositive(MaterialDialog dialog) {
            super.onPositive(dialog);
            //from parent to child
            if(fromId == User.getInstance(getContext()).getUserId()) {
              presenter.transferFromParentToChild(toId, sum);
            } else
              presenter.transferFromChildToChild(fromId, toId, sum);

          }
        })
        .build();

    String currency = LocalCurrency.longCurrency();
    String toAccount = getString(R.string.to_account);

    // When a child sends, the message names both children. When the parent sends, it uses the
    // from-my-account text. The amount is shown as typed, so "12,5" keeps its comma.
    if (fromId != User.getInstance(getContext()).getUserId()) {

      String fromAccount = getString(R.string.from_account);
      dialog = dialog.getBuilder().content(String.format("%s %s %s %s %s %s %s",
          getString(R.string.transfer), editTextSum.getText().toString(), currency, fromAccount,
          FamilyMember.getStudents().get(fromId).getName(), toAccount,
          FamilyMember.getStudents().get(toId).getName())).build();
    } else {

      String fromMyAccount = getString(R.string.from_my_account);
      dialog = dialog.getBuilder().content(String.format("%s %s %s %s %s %s",
          getString(R.string.transfer), editTextSum.getText().toString(), currency, fromMyAccount, toAccount,
          FamilyMember.getStudents().get(toId).getName())).build();
    }

    dialog.show();
  }

  @Override
  public void showProgress() {
    // As in showProgress elsewhere, each call replaces the stored dialog, so only the latest one
    // can be hidden.
    progressDialog = new MaterialDialog.Builder(getContext())
        .content(R.string.please_wait)
        .widgetColor(ContextCompat.getColor(getContext(), R.color.primaryColor))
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
  public boolean isActive() {
    return isAdded();
  }

  @Override
  public void onStop() {
    // presenter is null if the view was never created; its onStop runs before the fragment's own.
    if(presenter != null)
      presenter.onStop();
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    // Unbinding sets the bound view fields to null, so nothing should touch them after this point.
    if(unbinder != null)
      unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void setError(String error) {
    Toast.makeText(getContext(), NetworkUtil.getErrorString(error), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setError(long errorCode) {
    Toast.makeText(getContext(), NetworkUtil.getErrorString(errorCode), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setInfo(CafeteriaBalanceInfo info) {
    // Only stores the data; the pickers read it the next time one is tapped.
    this.info = info;
  }

  @Override
  public void transferComplete() {
    // Resetting to -1 makes the next transfer require both accounts to be chosen again.
    fromId = -1;
    toId = -1;
    tvNameFrom.setText(getString(R.string.name));
    tvNameTo.setText(getString(R.string.name));
    tvSumFrom.setText("");
    tvSumTo.setText("");
    editTextSum.setText("");

    // The upper-cased text is passed to the completion screen, with an empty string as the other
    // argument.
    String text = getString(R.string.transfer_goto_processing).toUpperCase();

    ActionCompleteActivity.startIntent(getContext(), "", text);

  }
}
