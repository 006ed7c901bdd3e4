/*
 * Single-method contract that builds an Animator for a given View.
 */
package anim.factory;

import android.animation.Animator;
import android.view.View;

public interface AnimatorFactory {
    Animator createAnimator(View view);
}
