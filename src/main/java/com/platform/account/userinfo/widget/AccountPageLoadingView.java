/*
 * A full-area loading overlay. It hosts a fragment that plays a loading animation, and it hides
 * itself by fading out. show puts a fresh LoadingFragment into this view's container and starts a
 * 60 second fallback dismissal. hide reschedules that dismissal after a custom delay. The
 * dismissal fades the view out over 200 ms, removes the fragment and sets the view to GONE.
 * Detaching from the window drops any pending dismissal.
 */
package com.platform.account.userinfo.widget;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.M;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.progressbar.COUILoadingView;
import com.jalrovik.darkmode.DarkModeUtil;
import com.jalrovik.theme.AttrColorUtil;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.acwebview.R;

public class AccountPageLoadingView extends FrameLayout {
    /**
     * Fallback delay in milliseconds: the overlay dismisses itself 60 seconds after show even if
     * hide is never called.
     */
    private static final long DEFAULT_DELAY_HIDE = 60000L;
    /**
     * The fragment currently shown. It is cleared once removed, and show always replaces it with a
     * new one.
     */
    LoadingFragment mLoadingFragment;
    /**
     * The fade's end and cancel callbacks both remove the fragment and hide the view, so an
     * interrupted fade still leaves the overlay gone.
     */
    private Runnable dismissRunnable = () -> animate().alpha(0f).setDuration(200).setListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            removeOldFragment();
            setVisibility(GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            removeOldFragment();
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }).start();

    public AccountPageLoadingView(@NonNull Context context) {
        this(context, null);

    }

    public AccountPageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadingFragment = new LoadingFragment();
        setBackgroundColor(AttrColorUtil.getAttrColor(getContext(), R.attr.couiColorBackgroundWithCard));

    }

    /**
     * Only a fragment that is currently added is removed and cleared; otherwise the field is left
     * as it was. commitAllowingStateLoss allows the removal after the host's state has been saved,
     * without throwing.
     */
    private void removeOldFragment() {
        if (mLoadingFragment != null && mLoadingFragment.isAdded()) {
            mLoadingFragment.getParentFragmentManager().beginTransaction().remove(mLoadingFragment).commitAllowingStateLoss();
            mLoadingFragment = null;
        }
    }

    /**
     * Replaces any pending dismissal, including show's 60 second fallback, with one after waitTime
     * milliseconds. For example, hide(0) starts the fade on the next pass of the message queue.
     */
    public void hide(long waitTime) {
        removeCallbacks(dismissRunnable);
        postDelayed(dismissRunnable, waitTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Prevents a queued dismissal from animating or touching fragments after the view has left
        // the window.
        removeCallbacks(dismissRunnable);
    }

    /**
     * Order matters: stop a running fade (its cancel hides the view), make the view opaque and
     * visible, remove the previous fragment, add a new one, then restart the 60000 ms auto-hide.
     */
    public void show(FragmentManager fragmentManager) {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
        removeOldFragment();
        mLoadingFragment = new LoadingFragment();
        // Uses this view's own ID as the fragment container, so the view needs an ID that the
        // given FragmentManager can resolve.
        fragmentManager.beginTransaction().replace(getId(), mLoadingFragment).commitAllowingStateLoss();
        removeCallbacks(dismissRunnable);
        postDelayed(dismissRunnable, DEFAULT_DELAY_HIDE);
    }

    public static class LoadingFragment extends Fragment {
        private static String PROGRESS_JSON_PATH = "ac_assets_common_anima_loading_light.json";
        private static String PROGRESS_JSON_PATH_NIGHT = "ac_assets_common_anima_loading_night.json";
        private EffectiveAnimationView mLoadingView;

        /**
         * Each call returns a new fragment; nothing is cached.
         */
        public static LoadingFragment getInstance() {
            return new LoadingFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(com.platform.account.userinfo.R.layout.ac_layout_fragment_userinfo_page_loading, container, false);
            mLoadingView = view.findViewById(com.platform.account.userinfo.R.id.progress);
            COUILoadingView lowLoadingView = view.findViewById(com.platform.account.userinfo.R.id.progress_low);
            // API 23 and above shows the JSON animation view. Older versions show the plain COUI
            // spinner instead.
            if (SDK_INT >= M) {
                mLoadingView.setVisibility(View.VISIBLE);
                lowLoadingView.setVisibility(View.GONE);
            } else {
                mLoadingView.setVisibility(View.GONE);
                lowLoadingView.setVisibility(View.VISIBLE);
            }

            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Resumes the animation when the fragment returns to the foreground.
            mLoadingView.resumeAnimation();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // The light or night animation asset is chosen once, when the view is created.
            mLoadingView.clearAnimation();
            if (DarkModeUtil.isNightMode(getContext())) {
                mLoadingView.setAnimation(PROGRESS_JSON_PATH_NIGHT);
            } else {
                mLoadingView.setAnimation(PROGRESS_JSON_PATH);
            }
            mLoadingView.playAnimation();
        }

        @Override
        public void onDestroy() {
            if (mLoadingView != null) {
                // Cancels only on API 23 and above, the same versions on which the animation view
                // is shown and played.
                if (SDK_INT >= M) {
                    mLoadingView.cancelAnimation();
                }

            }
            super.onDestroy();
        }
    }
}
