/*
 * Requests a signatures update through the method SecurityUpdates.getSigsZipV3. handleMessage
 * takes the current version from the Bundle in msg.obj and sets update.flat in the files directory
 * as the response file. buildArguments passes that version as the single argument. handleResponse
 * clears the version and reports the Boolean outcome to the toolkit service as message 2000/8.
 */
package com.obvivik.core.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.comm.CommunicationRequest;
import com.ixvozo.toolkit.comm.scheduling.Schedule;
import com.ixvozo.toolkit.logging.Logger;

import java.io.File;

public class SignaturesUpdateRequest extends CommunicationRequest
{
	private String currentVersion = "";

	@Override
	public Schedule getSchedule()
	{
		return Schedule.ASAP;
	}

	@Override
	public String getMethodName()
	{
		return "SecurityUpdates.getSigsZipV3";
	}

	@Override
	public boolean handleMessage(Context context, Message msg)
	{
		boolean res = true;
		// A missing message or payload returns false and leaves the version and response file as
		// they were.
		if (msg == null || msg.obj == null)
		{
			Logger.debug("msg or msg.obj is null!!!");
			res = false;
		} else
		{
			Bundle data = (Bundle) msg.obj;
			this.currentVersion = data.getString("currentVersion");
			// A missing "currentVersion" key becomes an empty string.
			this.currentVersion = (currentVersion == null ? "" : currentVersion);
			this.responseFile = new File(context.getFilesDir(),
					"update.flat");
			res = true;
		}
		return res;
	}

	@Override
	public boolean buildArguments(Context context)
	{
		// The version is null after a previous handleResponse, so a run without a new message
		// sends "".
		if (this.currentVersion == null)
		{
			this.currentVersion = "";
		}
		this.methodArguments = new Object[]
		{ this.currentVersion };
		return true;
	}

	@Override
	public boolean handleResponse(Context context, Object response)
	{
		boolean communicationResult = false;
		// Any response that is not a Boolean, including null, counts as a failed update.
		if (response != null && response instanceof Boolean)
		{
			communicationResult = (Boolean) response;
		}
		try
		{
			// Cleared so that a stale version is not reused by a later run.
			this.currentVersion = null;
			Logger.debug("DB update in progress. Step: 3 communication result: " + communicationResult);
			Bundle result = new Bundle();
			result.putBoolean("result", communicationResult);
			ToolkitService.sendMessage(context, 2000, 8, result);
		} catch (Exception e)
		{
			Logger.exception(e);
			// If reporting fails, the method returns false even when the download itself
			// succeeded.
			communicationResult = false;
		}

		return communicationResult;
	}

	@Override
	public boolean requiresLicense(Context context)
	{
		return false;
	}

	@Override
	public int getRequestId()
	{
		return 2004;
	}
}
