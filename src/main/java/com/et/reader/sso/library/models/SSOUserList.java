/*
 * Wraps the JSON object whose "items" array Gson parses into SSOUser entries; the list is null
 * when that key is absent.
 */
package com.et.reader.sso.library.models;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SSOUserList extends BusinessObject {
	@SerializedName("items")
	private ArrayList<SSOUser> userList;

	public ArrayList<SSOUser> getUserList() {
		return userList;
	}

}
