/*
 * Handles one move animation in ScanResultsItemAnimator. It reports the move start and, on cancel,
 * clears the translation only along the axes that moved. On end it detaches itself, reports the
 * move as finished, drops the holder from the animator's active moves, and asks the animator to
 * finish if nothing remains.
 */
package com.obvivik.ui.scan.actions.animation;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class MoveAnimationListener extends ScanResultsItemAnimator.AnimatorListenerBase {
    final ScanResultsItemAnimator owner;
    final RecyclerView.ViewHolder viewHolder;
    final int deltaX;
    final int deltaY;
    final ViewPropertyAnimatorCompat animator;

    MoveAnimationListener(ScanResultsItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, int deltaX, int deltaY, ViewPropertyAnimatorCompat animator) {
        this.owner = itemAnimator;
        this.viewHolder = viewHolder;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(View view) {
        // A zero delta means that axis was never translated, so it is left untouched. For example,
        // a purely vertical move with deltaX 0 resets only translationY.
        if (deltaX != 0) {
            ViewCompat.setTranslationX(view, 0.0f);
        }
        if (deltaY != 0) {
            ViewCompat.setTranslationY(view, 0.0f);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // Detaching stops this listener from firing again when the view's animator is reused.
        this.animator.setListener((ViewPropertyAnimatorListener) null);
        this.owner.dispatchMoveFinished(this.viewHolder);
        this.owner.moveAnimations.remove(this.viewHolder);
        // This runs after the removal so that the finished check no longer counts this move.
        this.owner.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(View view) {
        this.owner.dispatchMoveStarting(this.viewHolder);
    }

}
