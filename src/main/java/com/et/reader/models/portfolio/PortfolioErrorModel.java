/*
 * Parsed error payload nested as errors, then a messages list, then each message's fieldName and
 * message strings; Errors and Messages are inner classes tied to their enclosing instances.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PortfolioErrorModel extends BusinessObject {
	
	
	 @SerializedName("errors")
	private Errors errors;


	/**
	 * Returns null when nothing has assigned errors, so callers check it before calling
	 * getMessages.
	 */
	public  Errors getError() {
		return errors;
	}





	public class Errors extends BusinessObject
	{
		 @SerializedName("messages")
		private  ArrayList<Messages> messages;
		
		
		
		
		 public  ArrayList<Messages> getMessages() {
			return messages;
		}




		public class Messages extends BusinessObject
		{
			 @SerializedName("fieldName")
			 private String fieldName;
			
			
			 @SerializedName("message")
			 private String message;
			
			
			 public String getFieldName() {
				return fieldName;
			}

			 public String getMessage() {
				return message;
			}

		}
	}
	
	
	
	

}
