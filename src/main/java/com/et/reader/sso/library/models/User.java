/*
 * Mutable bean for a user's credentials, profile fields, SSO identifiers and ticket data, plus
 * nested holders for mobile numbers, e-mail ids and session identifiers. Every field is read and
 * written through plain accessors with no validation or conversion; dates, expiry and flags such
 * as passwordChanged stay strings exactly as given. SSOResponse reads getError() to build its
 * failure message, so text stored in error becomes the user-facing message for status -4004.
 */
package com.et.reader.sso.library.models;

import com.et.reader.models.BusinessObject;

import java.util.ArrayList;

public class User extends BusinessObject
{
	private static final long serialVersionUID = 4752652507236325462L;
	/**
	 * When non-null and the response code is -4004, SSOResponse.getErrorMsg returns this text
	 * instead of its generic message.
	 */
	private String error;
	/**
	 * Protected, like loginTime and imgUrl, so subclasses can read it directly; it is separate
	 * from password, and setting one leaves the other unchanged.
	 */
	protected String indiaTimesPassword;
	private String password;
	private String userId;
	private String userType;
	private String gender;
	private String createdDt;
	private String dob;
	private String address;
	private String city;
	private String dateRegistered;
	private String lastName;
	private String checkInterval;
	private String firstName;
	private String ssoid;
	private String gassoid;
	private String ticketId;
	private String fbKey;
	/**
	 * Held as the raw string given; nothing here parses it or compares it with loginTime.
	 */
	private String expiryTime;
	private String emailId;
	private String lastLoginType;
	private String passwordChanged;
	private String fbOAuthId;
	private String primaryEmailId;
	private String code;
	private String enct;
	private String mobileNo;
	private String siteReg;
	/**
	 * False until setSignUpVerified is called.
	 */
	private boolean isSignUpVerified;
	/**
	 * Created eagerly so getUserSession returns a usable object on a fresh User, until
	 * setUserSession(null) replaces it; as UserSession is an inner class, this instance is bound
	 * to the enclosing User.
	 */
	private UserSession userSession = new UserSession();

	public String getIndiaTimesPassword()
	{
		return indiaTimesPassword;
	}

	public void setIndiaTimesPassword(String indiaTimesPassword)
	{
		this.indiaTimesPassword = indiaTimesPassword;
	}

	public String getFbOAuthId()
	{
		return fbOAuthId;
	}

	public void setFbOAuthId(String fbOAuthId)
	{
		this.fbOAuthId = fbOAuthId;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getSiteReg()
	{
		return siteReg;
	}

	public void setSiteReg(String siteReg)
	{
		this.siteReg = siteReg;
	}

	public String getPasswordChanged()
	{
		return passwordChanged;
	}

	/**
	 * Stores the value as a String rather than a boolean, kept as given with no parsing.
	 */
	public void setPasswordChanged(String string)
	{
		this.passwordChanged = string;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getUserType()
	{
		return userType;
	}

	public void setUserType(String userType)
	{
		this.userType = userType;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getExpiryTime()
	{
		return expiryTime;
	}

	public void setExpiryTime(String expiryTime)
	{
		this.expiryTime = expiryTime;
	}

	public String getLastLoginType()
	{
		return lastLoginType;
	}

	public void setLastLoginType(String lastLoginType)
	{
		this.lastLoginType = lastLoginType;
	}

	public String getDateRegistered()
	{
		return dateRegistered;
	}

	public void setDateRegistered(String dateRegistered)
	{
		this.dateRegistered = dateRegistered;
	}

	public String getEmailId()
	{
		return emailId;
	}

	public void setEmailId(String emailId)
	{
		this.emailId = emailId;
	}

	public String getTicketId()
	{
		return ticketId;
	}

	public void setTicketId(String ticketId)
	{
		this.ticketId = ticketId;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getDob()
	{
		return dob;
	}

	public void setDob(String dob)
	{
		this.dob = dob;
	}

	public String getFbKey()
	{
		return fbKey;
	}

	public void setFbKey(String fbKey)
	{
		this.fbKey = fbKey;
	}

	public String getGender()
	{
		return gender;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public String getCheckInterval()
	{
		return checkInterval;
	}

	public void setCheckInterval(String checkInterval)
	{
		this.checkInterval = checkInterval;
	}

	public String getPrimaryEmailId()
	{
		return primaryEmailId;
	}

	public void setPrimaryEmailId(String primaryEmailId)
	{
		this.primaryEmailId = primaryEmailId;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getCreatedDt()
	{
		return createdDt;
	}

	public void setCreatedDt(String createdDt)
	{
		this.createdDt = createdDt;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getGassoid()
	{
		return gassoid;
	}

	public void setGassoid(String gassoid)
	{
		this.gassoid = gassoid;
	}

	public String getEnct()
	{
		return enct;
	}

	public void setEnct(String enct)
	{
		this.enct = enct;
	}

	/**
	 * Boxed Long, so it is null until setLoginTime is called; unboxing it into a long before then
	 * throws NullPointerException.
	 */
	protected Long loginTime;

	public Long getLoginTime()
	{
		return loginTime;
	}

	public void setLoginTime(Long loginTime)
	{
		this.loginTime = loginTime;
	}

	protected String imgUrl;

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public String getSsoid()
	{
		return ssoid;
	}

	public void setSsoid(String ssoid)
	{
		this.ssoid = ssoid;
	}

	/**
	 * Static nested holder for one mobile number and its verification flag; being static, it can
	 * be created as new User.UserMobileNos() without a User instance.
	 */
	public static class UserMobileNos extends BusinessObject
	{
		private String mobileNo;
		/**
		 * Verification is kept as a String, so callers compare its text rather than test a
		 * boolean.
		 */
		private String isVerified;

		public String getMobileNo()
		{
			return mobileNo;
		}

		public void setMobileNo(String mobileNo)
		{
			this.mobileNo = mobileNo;
		}

		public String getIsVerified()
		{
			return isVerified;
		}

		public void setIsVerified(String isVerified)
		{
			this.isVerified = isVerified;
		}
	}

	/**
	 * Non-static inner class: outside User it can only be built through an existing instance, as
	 * user.new UserSession().
	 */
	public class UserSession extends BusinessObject
	{
		private String sessionTickedId;
		private String sessionTgId;
		private String sessionSSecId;

		public String getSessionSSecId()
		{
			return sessionSSecId;
		}

		public void setSessionSSecId(String sessionSSecId)
		{
			this.sessionSSecId = sessionSSecId;
		}

		public String getSessionTgId()
		{
			return sessionTgId;
		}

		public void setSessionTgId(String sessionTgId)
		{
			this.sessionTgId = sessionTgId;
		}

		public String getSessionTickedId()
		{
			return sessionTickedId;
		}

		public void setSessionTickedId(String sessionTickedId)
		{
			this.sessionTickedId = sessionTickedId;
		}
	}

	/**
	 * Both lists are null until set; the setters store the caller's list itself, so later changes
	 * to that list show through the getters.
	 */
	private ArrayList<UserMobileNos> listMobileNos;
	private ArrayList<UserEmailids> listEmailIds;

	public ArrayList<UserMobileNos> getListMobileNos()
	{
		return listMobileNos;
	}

	public void setListMobileNos(ArrayList<UserMobileNos> listMobileNos)
	{
		this.listMobileNos = listMobileNos;
	}

	public ArrayList<UserEmailids> getListEmailIds()
	{
		return listEmailIds;
	}

	public void setListEmailIds(ArrayList<UserEmailids> listEmailIds)
	{
		this.listEmailIds = listEmailIds;
	}

	public UserSession getUserSession()
	{
		return userSession;
	}

	public void setUserSession(UserSession userSession)
	{
		this.userSession = userSession;
	}

	public String getMobileNo()
	{
		return mobileNo;
	}

	public void setMobileNo(String mobileNo)
	{
		this.mobileNo = mobileNo;
	}

	public boolean isSignUpVerified()
	{
		return isSignUpVerified;
	}

	public void setSignUpVerified(boolean isSignUpVerified)
	{
		this.isSignUpVerified = isSignUpVerified;
	}

	/**
	 * Static nested holder for one e-mail id with a String verification flag, built the same way
	 * as UserMobileNos.
	 */
	public static class UserEmailids extends BusinessObject
	{
		private String emailid;
		private String isVerified;

		public String getEmailid()
		{
			return emailid;
		}

		public void setEmailid(String emailId)
		{
			this.emailid = emailId;
		}

		public String getIsVerified()
		{
			return isVerified;
		}

		public void setIsVerified(String isVerified)
		{
			this.isVerified = isVerified;
		}
	}
}
