package com.bravolor.tool.ui.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bravolor.tool.app.DLitApplication;
import com.bravolor.tool.ui.base.fragment.DLitBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hosts one screen fragment, created by createFragment(), in a container it builds
 * itself. It registers with DLitApplication while alive and hands the back key to the fragment
 * the user sees.
 */
public abstract class DLitBaseActivity extends FragmentActivity {
    /**
     * Id of the fragment container; outside the app's (0x7f) and the framework's (0x01) ranges.
     */
    private static final int CONTAINER_ID = 0x0d170001;

    /**
     * DLitBaseFragments attached to this activity, in attach order.
     */
    private final List<DLitBaseFragment> fragments = new ArrayList<DLitBaseFragment>();

    /**
     * The screen fragment; called once, when the activity is first created.
     */
    public abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getApplication() instanceof DLitApplication) {
            ((DLitApplication) getApplication()).addActivity(this);
        }
        // After a restore the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (getApplication() instanceof DLitApplication) {
            ((DLitApplication) getApplication()).removeActivity(this);
        }
        super.onDestroy();
    }

    /**
     * Back goes to the shown fragment's onKeyBack() only; the activity does not also finish.
     * Returning true here without tracking keeps onKeyUp from calling onBackPressed again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                dispatchKeyBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        dispatchKeyBack();
    }

    private void dispatchKeyBack() {
        DLitBaseFragment target = findShownFragment();
        if (target != null) {
            target.performKeyBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The deepest DLitBaseFragment that is added, not hidden, the current page (user-visible
     * hint) and whose view and all its parents up to the container are visible. Tabs and pager
     * pages sit deeper than their host, so they get the key before it.
     */
    private DLitBaseFragment findShownFragment() {
        View container = findViewById(CONTAINER_ID);
        DLitBaseFragment target = null;
        int targetDepth = -1;
        for (DLitBaseFragment fragment : fragments) {
            if (!fragment.isAdded() || fragment.isHidden() || !fragment.getUserVisibleHint()
                    || fragment.getView() == null) {
                continue;
            }
            int depth = shownDepth(fragment.getView(), container);
            // Ties go to the later attached fragment.
            if (depth >= 0 && depth >= targetDepth) {
                target = fragment;
                targetDepth = depth;
            }
        }
        return target;
    }

    /**
     * Number of parents between view and container when all of them are visible; -1 when one is
     * not, or when view is not inside container.
     */
    private static int shownDepth(View view, View container) {
        int depth = 0;
        View current = view;
        while (current != container) {
            if (current.getVisibility() != View.VISIBLE) {
                return -1;
            }
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return -1;
            }
            current = (View) parent;
            depth++;
        }
        return depth;
    }

    /**
     * Called by DLitBaseFragment when it attaches to this activity.
     */
    public void registerFragment(DLitBaseFragment fragment) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    /**
     * Called by DLitBaseFragment when it detaches.
     */
    public void unregisterFragment(DLitBaseFragment fragment) {
        fragments.remove(fragment);
    }
}
