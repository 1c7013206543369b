/*
 * Holds the single-sign-on settings as mutable static fields shared across the process, along with
 * endpoint strings that callers append query parameters to. The settings are filled either by
 * setSSOConfig(Context), which looks each one up by resource name in the running app's package, or
 * by the all-arguments static method, which overwrites every setting at once. Whichever runs last
 * wins, so one of them must run before any request reads SITE_ID, CHANNELS or the other settings.
 */
package com.et.reader.sso.library.configs;

import android.content.Context;
import android.content.res.Resources;

import com.et.reader.models.BusinessObject;

public class SSOConstants
{

	/**
	 * Null until one of the setters runs; FB_APP_ID, AUTHORITY, CHANNELS, SITE_REG and RU start
	 * null the same way.
	 */
	public static String SITE_ID;

	public static String FB_APP_ID;

	public static String AUTHORITY;
	public static String CHANNELS;
	public static String SITE_REG;
	public static String RU;

	/**
	 * These endpoint strings, apart from SSO_GET_USER_DATA, end in '?' so query parameters can be
	 * appended directly; being non-final, any of them can be reassigned at runtime.
	 */
	public static String SSO_INDIATIMES_LOGIN = "https://sso.example/sso/crossdomain/genericLogin?";

	public static String SSO_INDIATIMES_SIGNUP = "https://sso.example/sso/InsertIntegraUserProfile?";

	public static String SSO_GET_TICKET_EXPIRY = "https://sso.example/sso/crossdomain/getTicketExpiry?";

	public static String SSO_GET_USER_DATA = "http://users.example/mytimes/getUsersInfo?ssoids=<uuid>";
	public static String SSO_VALIDATE_TICKET = "https://sso.example/sso/crossdomain/validateTicket?";
	public static String SSO_FACEBOOK_SIGNUP_LOGIN = "https://social.example/msocialsite/facebookresponse?";
	public static String SSO_GOOGLEPLUS_SIGNUP_LOGIN = "https://social.example/msocialsite/googleplusresponse?";
	public static String SSO_INDIATIMES_FORGOT_PASSWORD = "https://sso.example/sso/RequestChangePassword?";
	public static String SSO_RESEND_VERIFICATION_MAIL = "https://sso.example/sso/ProfileVerificationMailer?";

	/**
	 * Boxed Booleans defaulting to false and true; a missing bool resource keeps these defaults,
	 * while the all-arguments method always replaces them.
	 */
	public static Boolean IS_DEVELOPMENT = false;
	public static Boolean IS_SENDMAIL = true;

	public static void setSSOConfig(BusinessObject config)
	{

	}

	// Reads the SSO settings from the host app's resources; values without a resource are left unchanged
	public static void setSSOConfig(Context context)
	{
		Resources resources = context.getResources();
		String pkgName = context.getPackageName();

		// getIdentifier returns 0 when no resource of that name and type exists, so each check
		// skips the assignment and keeps the previous value instead of throwing
		// Resources.NotFoundException.
		int siteIdResId = resources.getIdentifier("site_id", "string", pkgName);
		if (siteIdResId != 0)
			SITE_ID = resources.getString(siteIdResId);

		int fb_app_idResId = resources.getIdentifier("fb_app_id", "string", pkgName);
		if (fb_app_idResId != 0)
			FB_APP_ID = resources.getString(fb_app_idResId).replace("+", "");

		int channelsResId = resources.getIdentifier("channels", "string", pkgName);
		if (channelsResId != 0)
			CHANNELS = resources.getString(channelsResId).replace("+", "");

		int site_regResId = resources.getIdentifier("site_reg", "string", pkgName);
		if (site_regResId != 0)
			SITE_REG = resources.getString(site_regResId);

		int ruResId = resources.getIdentifier("ru", "string", pkgName);
		if (ruResId != 0)
			RU = resources.getString(ruResId);

		int isDevelopmentId = resources.getIdentifier("isDevelopment", "bool", pkgName);
		if (isDevelopmentId != 0)
			IS_DEVELOPMENT = resources.getBoolean(isDevelopmentId);

		int isSendMailId = resources.getIdentifier("sendmail", "bool", pkgName);
		if (isSendMailId != 0)
			IS_SENDMAIL = resources.getBoolean(isSendMailId);

		int authorityId = resources.getIdentifier("authority", "string", pkgName);
		if (authorityId != 0)
			AUTHORITY = resources.getString(authorityId);

	}

	/**
	 * Overwrites all eight settings unconditionally, even with null, unlike setSSOConfig(Context);
	 * no plus signs are stripped from facebookId or channlesId here.
	 */
	public static void SSOConstants(boolean isDevelopment, String siteId, String channlesId, String siteRegId, String ruId, String facebookId, boolean isSendMail, String authority)
	{
		IS_DEVELOPMENT = isDevelopment;
		SITE_ID = siteId;
		CHANNELS = channlesId;
		SITE_REG = siteRegId;
		RU = ruId;
		FB_APP_ID = facebookId;
		IS_SENDMAIL = isSendMail;
		AUTHORITY = authority;
	}
}
