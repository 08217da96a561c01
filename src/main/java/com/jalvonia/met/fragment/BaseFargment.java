/*
 * Base for the fragments in this package: onCreateView delegates to the abstract createView, and
 * onViewCreated then passes the inflated view to setupView, so subclasses build their view in one
 * step and wire it in the next. The shared context field holds the host activity, filled in
 * onCreate and again in onActivityCreated. openActivity and showToast read it, so they are only
 * usable after onCreate.
 */
package com.jalvonia.met.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.view.ProgressBarCircular;

public abstract class BaseFargment extends Fragment implements
        View.OnClickListener {

    /**
     * Taken from the application singleton when the fragment is constructed, before any lifecycle
     * callback runs.
     */
    protected MyApplication app = MyApplication.getInstance();
    protected Context context;

    protected ProgressBarCircular progressBar;

    protected abstract View createView(LayoutInflater inflater,
                                       ViewGroup container);

    public abstract void setupView(View contentView, Bundle savedInstanceState);

    /**
     * Extras are added only for a non-null bundle; a null bundle starts the activity with a bare
     * intent.
     */
    public final void openActivity(Class<? extends FragmentActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected final void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view, savedInstanceState);
    }
}
