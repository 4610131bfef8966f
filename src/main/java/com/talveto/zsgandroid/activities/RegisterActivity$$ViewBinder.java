/*
 * Connects a RegisterActivity to its inflated layout: bind looks up eight views by resource id,
 * casts each into the matching activity field and routes clicks on four of them to the activity's
 * one onClick handler, while unbind clears the same eight fields. ButterKnife.bind(activity) runs
 * bind with the activity as the view source, so the layout must already be set. Field names and
 * ids must stay in step with RegisterActivity's @Bind declarations.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveto.zsgandroid.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // layout, so a removed or renamed view shows up at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.register_telephone_edit, "field 'registerTelephoneEdit'");
    // castView converts to the field's declared type; a view of another class fails here with the
    // same field description.
    target.registerTelephoneEdit = finder.castView(view, R.id.register_telephone_edit, "field 'registerTelephoneEdit'");
    view = finder.findRequiredView(source, R.id.register_verifycode_edit, "field 'registerVerifycodeEdit'");
    target.registerVerifycodeEdit = finder.castView(view, R.id.register_verifycode_edit, "field 'registerVerifycodeEdit'");
    view = finder.findRequiredView(source, R.id.register_pass_edit, "field 'registerPassEdit'");
    target.registerPassEdit = finder.castView(view, R.id.register_pass_edit, "field 'registerPassEdit'");
    view = finder.findRequiredView(source, R.id.register_passagain_edit, "field 'registerPassagainEdit'");
    target.registerPassagainEdit = finder.castView(view, R.id.register_passagain_edit, "field 'registerPassagainEdit'");
    view = finder.findRequiredView(source, R.id.register_submit_button, "field 'registerSubmitButton' and method 'onClick'");
    target.registerSubmitButton = finder.castView(view, R.id.register_submit_button, "field 'registerSubmitButton'");
    // The debouncing listener drops repeat taps that arrive before the current click has been
    // handled, so a quick double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Send-code, policy check and policy text follow the same pattern; onClick tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode' and method 'onClick'");
    target.registerGetcode = finder.castView(view, R.id.register_getcode, "field 'registerGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_policy_check, "field 'registerPolicyCheck' and method 'onClick'");
    target.registerPolicyCheck = finder.castView(view, R.id.register_policy_check, "field 'registerPolicyCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_policy_text, "field 'registerPolicyText' and method 'onClick'");
    target.registerPolicyText = finder.castView(view, R.id.register_policy_text, "field 'registerPolicyText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the views along with the destroyed activity; a getter called on
    // the target after this hits a null field.
    target.registerTelephoneEdit = null;
    target.registerVerifycodeEdit = null;
    target.registerPassEdit = null;
    target.registerPassagainEdit = null;
    target.registerSubmitButton = null;
    target.registerGetcode = null;
    target.registerPolicyCheck = null;
    target.registerPolicyText = null;
  }
}
