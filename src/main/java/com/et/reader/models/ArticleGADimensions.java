/*
 * A plain mutable holder of article text fields, set directly through its public fields.
 */
package com.et.reader.models;

public class ArticleGADimensions {

    public String screenTitle;
    public String authorName;
    public String agency;
    public String sectionName;
    public String publishDate;
    public String tags;
}
