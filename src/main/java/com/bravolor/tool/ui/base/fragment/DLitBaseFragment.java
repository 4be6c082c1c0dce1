package com.bravolor.tool.ui.base.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.activity.DLitBaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen fragment. onCreateView inflates getLayoutResId() in the getCustomerTheme() theme, fills
 * the @InjectView fields, then runs initActionBar(), initView(), initData() and
 * initBroadReceiver() in that order.
 */
public abstract class DLitBaseFragment extends Fragment {
    public static final int RESULT_OK = Activity.RESULT_OK;

    /**
     * The host activity (also as context, so dialogs get a window).
     */
    protected FragmentActivity activity;
    protected Context context;
    /**
     * Screen width in px.
     */
    protected int screenWidth;

    private View rootView;
    private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
    private boolean receiversInitialised;

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();

    /**
     * Sets up the title bar; runs before initView. No-op by default.
     */
    public void initActionBar() {
    }

    /**
     * Registers broadcast receivers with putBroadcastReceiver; runs last. No-op by default.
     */
    public void initBroadReceiver() {
    }

    /**
     * Theme the layout is inflated in; 0 keeps the activity's theme.
     */
    public int getCustomerTheme() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
        this.context = activity;
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (activity instanceof DLitBaseActivity) {
            ((DLitBaseActivity) activity).registerFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int theme = getCustomerTheme();
        LayoutInflater layoutInflater = theme != 0
                ? inflater.cloneInContext(new ContextThemeWrapper(activity, theme))
                : inflater;
        rootView = layoutInflater.inflate(getLayoutResId(), container, false);
        injectViews();
        initActionBar();
        initView();
        initData();
        // Receivers stay registered until onDestroy, so a new view does not register them twice.
        if (!receiversInitialised) {
            receiversInitialised = true;
            initBroadReceiver();
        }
        return rootView;
    }

    /**
     * Sets every @InjectView field of this class and its superclasses (up to this one) to the
     * view of its id in the inflated layout, or null when the layout has no such id.
     */
    private void injectViews() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != DLitBaseFragment.class) {
            for (Field field : clazz.getDeclaredFields()) {
                InjectView inject = field.getAnnotation(InjectView.class);
                if (inject == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(this, rootView.findViewById(inject.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * The view of that id in this fragment's own layout, or null when it has none.
     */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * Back from the title bar. Closes the screen by default.
     */
    protected void onBack() {
        onFinish();
    }

    /**
     * The device back key, passed on by the host activity. Closes the screen by default.
     */
    protected void onKeyBack() {
        onFinish();
    }

    /**
     * Entry for DLitBaseActivity, which cannot call the protected onKeyBack() itself.
     */
    public void performKeyBack() {
        onKeyBack();
    }

    /**
     * Registers receiver for the actions until this fragment is destroyed, also while hidden.
     */
    public void putBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The app's broadcasts come from the app itself.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receivers.add(receiver);
    }

    /**
     * Starts act; extras may be null.
     */
    public void jumpToAct(Class<?> act, Bundle extras) {
        startActivity(buildIntent(act, extras));
    }

    public void jumpToAct(Intent intent) {
        startActivity(intent);
    }

    /**
     * Starts act for a result, which comes back to this fragment's onActivityResult.
     */
    public void jumpToActForResult(Class<?> act, Bundle extras, int requestCode) {
        startActivityForResult(buildIntent(act, extras), requestCode);
    }

    public void jumpToActForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    private Intent buildIntent(Class<?> act, Bundle extras) {
        Intent intent = new Intent(activity, act);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Sets the host activity's result, with data as the intent's extras.
     */
    public void setResult(int resultCode, Bundle data) {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtras(data);
        }
        activity.setResult(resultCode, intent);
    }

    /**
     * Finishes the host activity.
     */
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            context.unregisterReceiver(receiver);
        }
        receivers.clear();
        receiversInitialised = false;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (activity instanceof DLitBaseActivity) {
            ((DLitBaseActivity) activity).unregisterFragment(this);
        }
        super.onDetach();
    }
}
