/*
 * Binds LoginActivity's views by id and routes four of them to its onClick, then undoes both in
 * unbind. The constructor looks each view up with Utils.findRequired* calls, which throw when an
 * id is missing or the type does not match. It assigns each view into the activity's public fields
 * and keeps its own reference to each clickable view. unbind clears those fields and listeners and
 * can run only once.
 */
package cn.ralbeno.jsjk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralbeno.jsjk.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These view references let unbind detach listeners after the activity's own fields have been
   * nulled.
   */
  private View buttonSendVerificationCodeView;

  private View buttonLoginView;

  private View textViewUserAgreementView;

  private View textViewPrivacyPolicyView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editTextPhoneNumber, "field 'editTextPhoneNumber'", EditText.class);
    target.editTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.editTextVerificationCode, "field 'editTextVerificationCode'", EditText.class);
    // The descriptive string only feeds the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.buttonSendVerificationCode, "field 'buttonSendVerificationCode' and method 'onClick'");
    target.buttonSendVerificationCode = Utils.castView(view, R.id.buttonSendVerificationCode, "field 'buttonSendVerificationCode'", Button.class);
    buttonSendVerificationCodeView = view;
    // The debouncing wrapper drops rapid repeat clicks across all bound views, then forwards the
    // click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'onClick'");
    target.buttonLogin = Utils.castView(view, R.id.buttonLogin, "field 'buttonLogin'", Button.class);
    buttonLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The checkbox gets no listener; it is only read, through isChecked, in getCode and login.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBoxAgree, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.textViewUserAgreement, "field 'textViewUserAgreement' and method 'onClick'");
    target.textViewUserAgreement = Utils.castView(view, R.id.textViewUserAgreement, "field 'textViewUserAgreement'", TextView.class);
    textViewUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewPrivacyPolicy, "field 'textViewPrivacyPolicy' and method 'onClick'");
    target.textViewPrivacyPolicy = Utils.castView(view, R.id.textViewPrivacyPolicy, "field 'textViewPrivacyPolicy'", TextView.class);
    textViewPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call hit the throw above.
    this.target = null;

    target.editTextPhoneNumber = null;
    target.editTextVerificationCode = null;
    target.buttonSendVerificationCode = null;
    target.buttonLogin = null;
    target.checkBox = null;
    target.textViewUserAgreement = null;
    target.textViewPrivacyPolicy = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // the view reference.
    buttonSendVerificationCodeView.setOnClickListener(null);
    buttonSendVerificationCodeView = null;
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
    textViewUserAgreementView.setOnClickListener(null);
    textViewUserAgreementView = null;
    textViewPrivacyPolicyView.setOnClickListener(null);
    textViewPrivacyPolicyView = null;
  }
}
