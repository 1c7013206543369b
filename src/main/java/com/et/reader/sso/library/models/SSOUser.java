/*
 * Read-only model of one user record parsed from JSON by Gson, which writes the private fields
 * reflectively using the @SerializedName keys. A field whose key is absent stays null, and with no
 * setters the values come only from deserialization.
 */
package com.et.reader.sso.library.models;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

public class SSOUser extends BusinessObject
{
	/**
	 * Each annotation gives the exact JSON key, which must match the incoming spelling, case and
	 * underscores included; renaming the Java field is harmless, but changing the annotation stops
	 * that value from being filled.
	 */
	@SerializedName("uid")
	private String uid;
	
	@SerializedName("thumb")
	private String thumb;
	
	@SerializedName("F_N")
	private String F_N;
	
	@SerializedName("L_N")
	private String L_N;	
	
	@SerializedName("F_C")
	private String F_C;
	
	@SerializedName("FE_C")
	private String FE_C;
	
	@SerializedName("I_I_L")
	private String I_I_L;
	
	@SerializedName("sso")
	private String sso;
	
	@SerializedName("SIU")
	private String SIU;	
	
	@SerializedName("FL_N")
	private String FL_N;
	
	@SerializedName("_id")
	private String _id;
	
	@SerializedName("D_N_U")
	private String D_N_U;
	
	@SerializedName("tiny")
	private String tiny;		
	
	@SerializedName("CITY")
	private String CITY;
	
	@SerializedName("I_U_A")
	private String I_U_A;
	
	@SerializedName("B_S_I_U")
	private String B_S_I_U;
	
	@SerializedName("profile")
	private String profile;
	
	public String getUid()
	{
		return uid;
	}

	public String getSso()
	{
		return sso;
	}

	public String get_id()
	{
		return _id;
	}
	
	public String getF_N()
	{
		return F_N;
	}

	public String getL_N()
	{
		return L_N;
	}
	
	public String getF_C()
	{
		return F_C;
	}

	public String getFE_C()
	{
		return FE_C;
	}
	
	public String getTiny()
	{
		return tiny;
	}

	public String getI_U_A()
	{
		return I_U_A;
	}

	public String getI_I_L()
	{
		return I_I_L;
	}
	
	public String getProfile()
	{
		return profile;
	}
	public String getSIU()
	{
		return SIU;
	}

	public String getD_N_U()
	{
		return D_N_U;
	}
	public String getCITY()
	{
		return CITY;
	}

	public String getFL_N()
	{
		return FL_N;
	}
	
	public String getThumb()
	{
		return thumb;
	}
	
	public String getB_S_I_U()
	{
		return B_S_I_U;
	}
}
