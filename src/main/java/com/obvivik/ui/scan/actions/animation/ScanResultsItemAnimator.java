package com.obvivik.ui.scan.actions.animation;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates the moves of the scan results list's rows and fades changed rows in; added and removed
 * rows appear and go at once.
 */
public class ScanResultsItemAnimator extends SimpleItemAnimator {

    final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<RecyclerView.ViewHolder>();
    final List<RecyclerView.ViewHolder> changeAnimations = new ArrayList<RecyclerView.ViewHolder>();
    private final List<Runnable> pending = new ArrayList<Runnable>();

    static class ChangeInfo {
        final RecyclerView.ViewHolder oldHolder;
        final RecyclerView.ViewHolder newHolder;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }
    }

    static class AnimatorListenerBase implements ViewPropertyAnimatorListener {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        final int deltaX = toX - fromX - (int) view.getTranslationX();
        final int deltaY = toY - fromY - (int) view.getTranslationY();
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pending.add(new Runnable() {
            @Override
            public void run() {
                moveAnimations.add(holder);
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
                animator.translationX(0).translationY(0).setDuration(getMoveDuration())
                        .setListener(new MoveAnimationListener(ScanResultsItemAnimator.this, holder, deltaX, deltaY, animator)).start();
            }
        });
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        dispatchChangeFinished(oldHolder, true);
        if (newHolder == null) {
            return false;
        }
        final ChangeInfo info = new ChangeInfo(oldHolder, newHolder);
        newHolder.itemView.setAlpha(0);
        pending.add(new Runnable() {
            @Override
            public void run() {
                changeAnimations.add(info.newHolder);
                View view = info.newHolder.itemView;
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
                animator.alpha(1).setDuration(getChangeDuration())
                        .setListener(new ChangeAnimationListener(ScanResultsItemAnimator.this, info, animator, view)).start();
            }
        });
        return true;
    }

    @Override
    public void runPendingAnimations() {
        List<Runnable> starts = new ArrayList<Runnable>(pending);
        pending.clear();
        for (Runnable start : starts) {
            start.run();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).cancel();
    }

    @Override
    public void endAnimations() {
        runPendingAnimations();
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(moveAnimations)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(changeAnimations)) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !pending.isEmpty() || !moveAnimations.isEmpty() || !changeAnimations.isEmpty();
    }

    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
