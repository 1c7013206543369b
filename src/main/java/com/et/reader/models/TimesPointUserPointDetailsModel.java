/*
 * Models a user point-summary response: status, message and responseCode sit at the top, and a
 * Response object holds the user's identity, point totals and level details. All fields are
 * strings bound by explicit key, and response is null when the "response" key is absent, so
 * callers should check status or null before reading it.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class TimesPointUserPointDetailsModel extends BusinessObject {

	public class Response extends BusinessObject {

		@SerializedName(value = "uid")
		private String uid;

		@SerializedName(value = "uemail")
		private String uemail;

		/**
		 * Point counts are text; the code here computes no relation between total, redeemable,
		 * redeemed and expired points.
		 */
		@SerializedName(value = "totalpoint")
		private String totalpoint;

		@SerializedName(value = "redeemablepoints")
		private String redeemablepoints;

		@SerializedName(value = "redeemedpoints")
		private String redeemedpoints;

		@SerializedName(value = "expiredpoints")
		private String expiredpoints;

		@SerializedName(value = "level")
		private String level;

		/**
		 * lname and limg sit beside level with no derived link between them.
		 */
		@SerializedName(value = "lname")
		private String lname;

		@SerializedName(value = "limg")
		private String limg;

		public String getUid() {
			return uid;
		}

		public String getUemail() {
			return uemail;
		}

		public String getTotalpoint() {
			return totalpoint;
		}

		public String getRedeemablepoints() {
			return redeemablepoints;
		}

		public String getRedeemedpoints() {
			return redeemedpoints;
		}

		public String getExpiredpoints() {
			return expiredpoints;
		}

		public String getLevel() {
			return level;
		}

		public String getLname() {
			return lname;
		}

		public String getLimg() {
			return limg;
		}
	}

	@SerializedName(value = "response")
	private Response response;

	@SerializedName(value = "message")
	private String message;

	@SerializedName(value = "status")
	private String status;

	/**
	 * Kept as a String, so compare it as text rather than as a number.
	 */
	@SerializedName(value = "responseCode")
	private String responseCode;

	public Response getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public String getResponseCode() {
		return responseCode;
	}
}
