/*
 * Base fragment that takes the host activity as mContext on attach and turns saved state into two
 * hooks. onSaveInstanceState stores whatever onSaveState writes in a nested bundle under its own
 * key. onActivityCreated hands that bundle to onRestoreState or, when there is none, calls
 * onFirstTimeLaunched. The IBasicView callbacks map to toasts, one reused progress dialog and
 * finishing the host activity.
 */
package com.talveto.androidlib.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.talveto.androidlib.R;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.views.IBasicView;

/**
 * Fragment基类: the host activity as mContext, the IBasicView callbacks, and state hooks that run
 * after the subclass's onCreate (onFirstTimeLaunched, or onRestoreState with saved state).
 */
public class BasePageFragment extends Fragment implements IBasicView {
    protected static final String KEY_INSTANCE_DATA = "instance_data";
    private static final String KEY_FRAGMENT_STATE = "base_page_fragment_state";

    /**
     * The host activity, set on attach, so it is there before a subclass's onCreate body runs.
     */
    protected Context mContext;
    protected ViewGroup mContainer;
    protected String mInstanceJsonData;

    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null savedInstanceState, or one without this key, counts as a first launch.
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(KEY_FRAGMENT_STATE);
        if (state != null) {
            onRestoreState(state);
        } else {
            onFirstTimeLaunched();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Even an empty bundle is stored, so after any save the next onActivityCreated calls
        // onRestoreState and not onFirstTimeLaunched.
        Bundle state = new Bundle();
        onSaveState(state);
        outState.putBundle(KEY_FRAGMENT_STATE, state);
    }

    protected void onFirstTimeLaunched() {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void onSaveState(Bundle outState) {
    }

    //IBasicView回调----start
    @Override
    public void showMessage(int strId) {
        ComFuncs.myToast(mContext, strId);
    }

    @Override
    public void updateView() {
    }

    @Override
    public void finishPage() {
        // Once detached there is no activity, and the call does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean isOnTop() {
        // True only between onResume and onPause.
        return isResumed();
    }

    @Override
    public void showLoading(String str) {
        // Before attach there is no context, so the dialog is skipped rather than built.
        if (mContext == null) {
            return;
        }
        // One dialog per fragment, built on first use; later calls only change its message and
        // show it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(str);
        mProgressDialog.show();
    }

    @Override
    public void showLoading() {
        if (mContext != null) {
            showLoading(mContext.getString(R.string.loading));
        }
    }

    @Override
    public void hideLoading() {
        // These checks let hideLoading run when nothing was shown, or run twice.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    //IBasicView回调----end
}
