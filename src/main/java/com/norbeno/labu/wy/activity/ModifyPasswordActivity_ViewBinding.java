/*
 * Connects ModifyPasswordActivity's layout to the activity: it fills the activity's five view
 * fields by id and attaches a debounced click listener to the submit button that calls the
 * no-argument onViewClicked(). The button reference is kept only so unbind can detach that
 * listener. unbind clears the activity's fields and may be called once; a second call throws
 * IllegalStateException.
 */
package com.norbeno.labu.wy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbeno.labu.wy.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View viewSubmit;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each of the five field lookups throws if its id is missing or the view is not of the stated
   * class. The layout must therefore contain both password blocks even though only one is visible
   * at a time.
   */
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.llOldPassword = Utils.findRequiredViewAsType(source, R.id.ll_old_password, "field 'llOldPassword'", LinearLayout.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etNotPassword = Utils.findRequiredViewAsType(source, R.id.et_not_password, "field 'etNotPassword'", EditText.class);
    target.llNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_new_password, "field 'llNewPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOldPassword = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNotPassword = null;
    target.llNewPassword = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
