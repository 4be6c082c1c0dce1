/*
 * Splash screen that fades in an image and then routes the user onward. When the animation ends,
 * enterAct sends a first launch to the guide and later launches to the main screen or the
 * not-logged-in screen, depending on login state, and finishes this screen either way.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.system;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.view.activity.system.GuideActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

public class WelcomeFragment extends BaseFragment {
    @InjectView(id = R.id.img_welcome)private ImageView imgWelcome;

    @Override
    public int getLayoutResId() {
        return R.layout.sys_welcome;
    }

    @Override
    public void initView() {
        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.welcome_alpha);
        // With fill enabled and fill-after set, the image keeps the animation's last frame instead
        // of snapping back.
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setFillAfter(true);
        imgWelcome.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            // Routing waits for the animation to finish, so the splash stays up for its full
            // length.
            @Override public void onAnimationEnd(Animation animation) { enterAct(); }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
    }

    @Override
    public void initData() {

    }

    private void enterAct() {
        SpUtil sp = new SpUtil(context);
        // A missing flag reads as false, which counts as a first launch.
        boolean isFirst = sp.getBoolean("is_first", false);
        if(!isFirst) {
            // The flag is saved before jumping, so the guide is shown only once.
            sp.save("is_first", true);
            jumpToAct(GuideActivity.class, null);
            onFinish();
        } else {
            // Login state at this moment chooses the next screen.
            if(HLApplication.isLogin()) jumpToAct(MainActivity.class, null);
            else jumpToAct(NotLoginActivity.class, null);
            onFinish();
        }
    }
}
