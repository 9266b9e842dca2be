/*
 * Runs several child scan jobs as one, handing out each child's results in list order and dropping
 * a child once it is drained. Each child owns a whole-number share of 100 percent, keyed by its
 * subtype. The shares of drained children add up in progress, and the current child's own progress
 * is scaled by its share. A comparator orders composites by group order, then priority, then
 * index.
 */
package com.obvivik.core.scanners;

import com.obvivik.core.scanners.ScanProgress.ScanSubType;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CompositeScanJob extends ScanJob {
	private static class WeightedJob {
		public ScanJob job;
		public int percent;

		private WeightedJob(ScanJob job, int percent) {
			this.job = job;
			this.percent = percent;
		}
	}

	/**
	 * Lower value sorts first in the comparator, so HIGH (0) comes before LOW (2).
	 */
	public enum JobPriority {
		PRIORITY_LOW(2), PRIORITY_REGULAR(1), PRIORITY_HIGH(0);

		public final int value;

		private
		JobPriority(int value) {
			this.value = value;
		}
	}

	/**
	 * Children still to run; the head is the one producing results.
	 */
	private LinkedList<ScanJob> jobs = new LinkedList<ScanJob>();
	private boolean sequential;
	/**
	 * Keeps every child from the constructor even after it leaves jobs, so getCount and reset
	 * still cover all of them.
	 */
	private HashMap<ScanSubType, WeightedJob> weights;
	private ScanResults scanPlan;
	private ScanResults remaining; //task plan for remaining - non scanned files
	private ScanType group;
	private int index;
	/**
	 * Sum of the shares of drained children.
	 */
	private float progress;
	private boolean paused = false;
	private JobPriority priority = JobPriority.PRIORITY_REGULAR;

	private long elapsedTime;
	
	private ScanSubType currentKey;
	private boolean interrupted;


	public CompositeScanJob(ScanType group, int index, ScanResults plan, List<ScanJob> jobs, List<Integer> percents, boolean sequential) throws InvalidCompositionException {
		// Shares are checked only for two or more children; a lone child gets 100. Example: 30 and
		// 70 pass, 50 and 60 fail the sum check, and 0 and 100 fail the positive check.
		if (jobs != null && jobs.size() > 1) {
			if(percents == null || percents.size() != jobs.size()) {
				throw new InvalidCompositionException("percents and iters must be of the same length");
			}
			int sum = 0;
			for(Integer p: percents) {
				if(p <= 0) {
					throw new InvalidCompositionException("percents must be > 0");
				}
				sum += p;
			}
			if(sum != 100) {
				throw new InvalidCompositionException("percents sum must be 100");
			}
		}

		this.group = group;
		this.index = index;
		this.scanPlan = plan;
		this.sequential = sequential;
		if(jobs != null) this.jobs.addAll(jobs);
		if(!this.jobs.isEmpty()) {
			weights = new HashMap<ScanProgress.ScanSubType, CompositeScanJob.WeightedJob>(this.jobs.size());
			if(this.jobs.size() == 1) {
				weights.put(this.jobs.getFirst().getKey(), new WeightedJob(this.jobs.getFirst(), 100));
			} else {
				Iterator<Integer> i = percents.iterator();
				for(ScanJob j: this.jobs) {
					weights.put(j.getKey(), new WeightedJob(j, i.next()));
				}
			}
		}
	}
	
	/**
	 * Returns 0 for an unknown subtype or when there are no children.
	 */
	public int getPercentFor(ScanSubType subtype) {
		int percent = 0;
		if(weights != null) {
			WeightedJob w = weights.get(subtype);
			percent = w != null ? w.percent : 0;
		}
		return percent;
	}
	
	@Override
	public ScanSubType getKey() {
		// When the list is empty this returns the key of the last drained child, kept in
		// currentKey.
		if(!jobs.isEmpty()) currentKey = jobs.getFirst().getKey();
		return currentKey;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public void setPriority(JobPriority priority) {
		if(priority != null) this.priority = priority;
	}

	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}
	
	@Override
	public ScanContext takeResult() {
		// When the head is drained it is removed and its share added before the next child is
		// tried, so empty children are skipped within one call; null means all are done and
		// progress is 100.
		while(!jobs.isEmpty()) {
			if(jobs.getFirst().hasMore()) {
				return jobs.getFirst().takeResult();
			}
			ScanJob j = jobs.removeFirst();
			currentKey = j.getKey();
			progress += weights.get(j.getKey()).percent;
		}
		progress = 100;
		return null;
	}

	@Override
	public boolean hasMore() {
		// A child after the head counts as possibly having results without being asked.
		return !jobs.isEmpty() && (jobs.getFirst().hasMore() || jobs.size() > 1);
	}

	@Override
	public int getCount() {
		int counts = 0;
		if(weights != null) {
			for(WeightedJob j: weights.values()) {
				counts += j.job.getCount();
			}
		}
		return counts;
	}

	@Override
	public void reset() {
		if(weights != null) {
			for(WeightedJob j: weights.values()) {
				j.job.reset();
			}
		}
	}

	@Override
	public float getProgress() {
		// A negative value from any child, current or queued, makes the whole result -1.
		// Otherwise, with 30 done and a head weighted 70 at 50, the result is 30 + 50 * 70 / 100 =
		// 65.
		Iterator<ScanJob> i = jobs.iterator();
		float result;
		if(i.hasNext()) {
			ScanJob j = i.next();
			float p = j.getProgress();
			if(p < 0) {
				//if even one job reports -1 as progress return -1
				result = -1;
			} else {
				while(i.hasNext()) {
					if(i.next().getProgress() < 0) {
						//if even one job reports -1 as progress return -1
						return -1;
					}
				}
				result = progress + ((p * weights.get(j.getKey()).percent) / 100);
			}
		} else {
			//job is complete
			result = progress;
		}


		return result;
	}

	public int getIndex() {
		return index;
	}

	public ScanType getGroup() {
		return group;
	}

	public ScanResults getScanPlan() {
		return scanPlan;
	}

	public Set<ScanSubType> getKeys() {
		return weights != null ? weights.keySet() : null;
	}

	public ScanResults getRemaining() {
		// Created on first use from the plan's file name, so scanPlan must be set by then.
		if (remaining == null) {
			remaining = new ScanResults(scanPlan.getFileName());
		}
		return remaining;
	}

	public boolean isRemainingDone() {
		return remaining == null || remaining.isEmpty();
	}

	public boolean isInterrupted() {
		return interrupted;
	}

	@Override
	protected void refreshState() {
		// If any child still has more, this job's active state follows the head's refreshAndCheck,
		// which can fire this job's completion callback; otherwise the state is left unchanged.
		for (ScanJob j : jobs) {
			if (j.hasMore()) {
				setActive(jobs.getFirst().refreshAndCheck());
				break;
			}
		}
	}

	public boolean isPaused() {
		return paused;
	}


	public void pauseAll() {
		paused = true;
		reset();
	}

	public boolean isSequential() {
		return sequential;
	}

	public static class CompositeJobComparator implements Comparator {
		public int compareTasks(CompositeScanJob j1, CompositeScanJob j2) {
			// Example: in the same group, HIGH against LOW gives 0 - 2 = -2, so HIGH sorts first;
			// equal priorities fall back to the lower index.
			return (j1.group.order != j2.group.order) ? (j1.group.order - j2.group.order) : ((j1.priority != j2.priority) ? (j1.priority.value - j2.priority.value) : (j1.index - j2.index));
		}

		@Override
		public int compare(Object object1, Object object2) {
			return compareTasks((CompositeScanJob) object1, (CompositeScanJob) object2);
		}
	}

	public static class InvalidCompositionException extends Exception {
		public InvalidCompositionException(String message) {
			super(message);
		}
	}

	public long getElapsedTime() {
		return elapsedTime;
	}
}
