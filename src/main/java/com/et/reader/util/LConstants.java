/*
 * Holds fixed English messages for commenting: a prompt when the comment is empty, a notice when
 * posting fails, a thank-you that promises an email when the post appears, and two input hints.
 */
package com.et.reader.util;

public class LConstants {
	public static final String PleaseEnterCommentForPosting = "Please enter comment for posting";
	public static final String UnableToPostComment = "Unable to post comment. Please try after some time.";
	public static final String ThankYouForCommenting = "Thank you for commenting. You will be intimated by email when your post appears in the comment's list.";
	public static final String AddYourComment="Add Your Comment";
	public static final String AddYourReviewHere="Add Your Review here";
}
