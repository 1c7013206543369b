/*
 * Carries the outcome of an SSO call: a status code, the User it concerns and an optional error
 * text, with getErrorMsg deciding which message to show.
 */
package com.et.reader.sso.library.models;

import com.et.reader.models.BusinessObject;

public class SSOResponse extends BusinessObject
{
	private static final long serialVersionUID = 1L;
	private int statusCode;
	private User User;
	private String mErrorMsg = null;

	public static final int FB_FAILURE = -3001, GOOGLE_PLUS_FAILURE = -3002, TWITTER_FAILURE = -3003;
	public static final int SSO_FB_FAILURE = -4001, SSO_GOOGLE_PLUS_FAILURE = -4002, SSO_TWITTER_FAILURE = -4003,
			SSO_INDIATIMES_FAILURE = -4004;
	public static final int SSO_VARIFICATION_MAIL_SENDING_FAILED = -4004;

	public int getSSOStatusCode()
	{
		return statusCode;
	}

	public SSOResponse()
	{
		// -1 marks a response whose status was never set; it matches no case in getErrorMsg, so
		// the generic message is used.
		statusCode = -1;
	}

	public void setSSOStatusCode(int code)
	{
		statusCode = code;
	}
	
	public User getUser()
	{
		return User;
	}

	public void setUser(User User)
	{
		this.User = User;
	}

	public String getErrorMsg()
	{
		// An explicit message from setErrorMsg always wins. Otherwise the generic text is
		// returned, except for -4004 (the value of both SSO_INDIATIMES_FAILURE and
		// SSO_VARIFICATION_MAIL_SENDING_FAILED) when the user has an error: code -4004 with user
		// error "Invalid password" returns that text, while -4001 returns the generic one.
		if (mErrorMsg != null)
			return mErrorMsg;
		else
		{
			String errorMsg = "We are unable to process your request right now.Please try later.";
			switch (statusCode)
			{

			case SSO_FB_FAILURE:
				break;

			case SSO_GOOGLE_PLUS_FAILURE:
				break;

			case SSO_TWITTER_FAILURE:
				break;

			case SSO_INDIATIMES_FAILURE:
				if (User != null && User.getError() != null)
					errorMsg = User.getError();
				break;

			default:
				break;
			}
			return errorMsg;
		}

	}

	public void setErrorMsg(String mErrorMsg)
	{
		this.mErrorMsg = mErrorMsg;
	}

}
