/*
 * Handles one change animation run by ScanResultsItemAnimator. On start it reports that the new
 * holder's change is starting. On end it restores the view's alpha and translation, reports the
 * change as finished, removes the holder from the animator's active changes, and lets the animator
 * check whether everything is done.
 */
package com.obvivik.ui.scan.actions.animation;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class ChangeAnimationListener extends ScanResultsItemAnimator.AnimatorListenerBase {
    final ScanResultsItemAnimator.ChangeInfo changeInfo;
    final ViewPropertyAnimatorCompat animator;
    final View view;
    final ScanResultsItemAnimator owner;

    ChangeAnimationListener(ScanResultsItemAnimator itemAnimator, ScanResultsItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimatorCompat animator, View view) {
        owner = itemAnimator;
        this.changeInfo = changeInfo;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(View view) {
        // Detaching first stops this listener from firing again if the same view animator is
        // reused.
        this.animator.setListener((ViewPropertyAnimatorListener) null);
        ViewCompat.setAlpha(this.view, 1.0f);
        ViewCompat.setTranslationX(this.view, 0.0f);
        ViewCompat.setTranslationY(this.view, 0.0f);
        // false tells the dispatch that this is the new holder rather than the old one.
        this.owner.dispatchChangeFinished(this.changeInfo.newHolder, false);
        this.owner.changeAnimations.remove(this.changeInfo.newHolder);
        // This runs after the removal so that the finished check no longer counts this change.
        this.owner.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(View view) {
        this.owner.dispatchChangeStarting(this.changeInfo.newHolder, false);
    }
}
