/*
 * Drives the launcher twice within one test. The first pass goes welcome, then the guide's last
 * page, then the not-logged-in screen. The second pass expects the guide to be skipped because of
 * what the first run left behind.
 */
package com.dordania.android.meiliao.saler;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dordania.android.meiliao.saler.app.HLMainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.GuideActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher's welcome screen opens the guide on the first run, the not-logged-in screen later. */
public class StartTest extends AppTest {

    /** Starts the launcher and lets the welcome animation end. */
    static HLMainActivity welcome() {
        HLMainActivity a = start(HLMainActivity.class, null);
        // start() settles only about one second of app time, so the looper clock is moved a
        // further 3 s to let the delayed welcome work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return a;
    }

    @Test
    public void firstRunShowsGuideThenLaterRunsSkipIt() {
        GuideActivity guide = next(welcome());
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages, where the experience button sits.
        pager.setCurrentItem(3);
        settle();
        guide.findViewById(R.id.img_experience).performClick();
        assertTrue(next(guide) instanceof NotLoginActivity);

        // A fresh launcher start in the same test, expected to go straight to the not-logged-in
        // screen.
        assertTrue(next(welcome()) instanceof NotLoginActivity);
    }
}
