// Stand-in for the COUI kit's spring (dynamic) animation, under the name the shrinker gave it (no
// registry serves the kit): only its end listener, which the snack bar's hide animation is told by.
package com.jalrovik.dynamics;

public class SpringAnimator {

    /** Told when the animation ends: whether it was cancelled, and the value it ended at. */
    public interface EndListener {
        void onAnimationEnd(SpringAnimator animator, boolean canceled, float value);
    }
}
