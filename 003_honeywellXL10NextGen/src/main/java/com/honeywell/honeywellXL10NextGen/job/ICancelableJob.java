package com.honeywell.honeywellXL10NextGen.job;

/**
 * Should be implemented by a job that may be canceled while running.
 */
public interface ICancelableJob
{
	/**
	 * Indicates whether the job state is canceled or not.
	 */
	public boolean isJobCanceled();
}
