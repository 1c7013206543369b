/*
 * Set of independent boolean flags describing the state of a login identifier: invalid,
 * unregistered, verified or unverified for e-mail and mobile, or a proxy or defunct e-mail. Every
 * flag starts false, and each setter changes only its own flag.
 */
package com.et.reader.sso.library.models;

import com.et.reader.models.BusinessObject;

public class UserStatus extends BusinessObject{
	private boolean isInvalidIdentifier;
	private boolean isUnRegisteredEmail;
	/**
	 * Nothing ties paired flags together: setVerifiedEmail(true) leaves isUnverifiedEmail as it
	 * was, so both can read true at once, and callers set each pair themselves.
	 */
	private boolean isUnRegisteredMobile;
	private boolean isVerifiedEmail;
	private boolean isVerifiedMobile;
	private boolean isUnverifiedMobile;
	private boolean isUnverifiedEmail;
	/**
	 * Starts false like the rest; setting it changes no other flag.
	 */
	private boolean isProxyOrDefuncEmail;

	
	public boolean isUnverifiedMobile()
	{
		return isUnverifiedMobile;
	}

	public void setUnverifiedMobile(boolean isUnverifiedMobile)
	{
		this.isUnverifiedMobile = isUnverifiedMobile;
	}
	
	public boolean isUnverifiedEmail()
	{
		return isUnverifiedEmail;
	}

	public void setUnverifiedEmail(boolean isUnverifiedEmail)
	{
		this.isUnverifiedEmail = isUnverifiedEmail;
	}

	public boolean isUnRegisteredMobile()
	{
		return isUnRegisteredMobile;
	}

	public void setUnRegisteredMobile(boolean isUnRegisteredMobile)
	{
		this.isUnRegisteredMobile = isUnRegisteredMobile;
	}

	public boolean isUnRegisteredEmail()
	{
		return isUnRegisteredEmail;
	}

	public void setUnRegisteredEmail(boolean isUnRegisteredEmail)
	{
		this.isUnRegisteredEmail = isUnRegisteredEmail;
	}

	public boolean isVerifiedMobile()
	{
		return isVerifiedMobile;
	}

	public void setVerifiedMobile(boolean isVerifiedMobile)
	{
		this.isVerifiedMobile = isVerifiedMobile;
	}

	public boolean isVerifiedEmail()
	{
		return isVerifiedEmail;
	}

	public void setVerifiedEmail(boolean isVerifiedEmail)
	{
		this.isVerifiedEmail = isVerifiedEmail;
	}

	public boolean isInvalidIdentifier()
	{
		return isInvalidIdentifier;
	}

	public void setInvalidIdentifier(boolean isInvalidIdentifier)
	{
		this.isInvalidIdentifier = isInvalidIdentifier;
	}

	public boolean isProxyOrDefuncEmail()
	{
		return isProxyOrDefuncEmail;
	}

	public void setProxyOrDefuncEmail(boolean isProxyOrDefuncEmail)
	{
		this.isProxyOrDefuncEmail = isProxyOrDefuncEmail;
	}

}
