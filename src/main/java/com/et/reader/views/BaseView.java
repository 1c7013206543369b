/*
 * Serves as the LinearLayout base for home item views. It holds the context, an inflater and
 * screen state that callers set and subclasses read: title, collection, deep title, section item,
 * layout id and navigation control. Its recycler renderer callbacks do nothing here, so a subclass
 * rendered in a RecyclerView has to override them. The setNavigationControl overloads build on one
 * another; each stores the result of the control's clone() and then adjusts its sections.
 */
package com.et.reader.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.et.reader.application.ETApplication;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.SectionItem;
import com.obbenor.recyclerview.RecycleCallbacks;

import java.util.ArrayList;

/**
 * Base class for all the HomeItems. Has basic functionality common amongst the
 * views
 *
 */
public class BaseView extends LinearLayout implements RecycleCallbacks.ItemRenderer {

    // Helps in defining the layout for itemView
    public LayoutInflater mInflater = null;

    // Context through which acitivity can be accessed
    public Context mContext = null;

    private ETApplication mAppState = null;

    // Type of layout eg.Big Image
    protected int layoutId;

    // Navigation control to be displayed
    protected NavigationControl mNavigationControl = null;

    // scree title to be displayed
    String screenTitle;

    /**
     * Each constructor chains to the three-argument one, so the context, application and inflater
     * are set however the view is built.
     */
    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The application context must be an ETApplication, or construction fails with a
        // ClassCastException.
        mAppState = (ETApplication) mContext
                .getApplicationContext();
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // There is no holder by default; a subclass that creates holders supplies its own.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object bo,
                                 boolean invisibleView) {

    }

    public void onViewRecycled(RecyclerView.ViewHolder view) {

    }

    /**
     * Screens that load their content on demand override this; a plain view has nothing to load.
     */
    public void initView() {
    }

    protected View getNewView(int resId, ViewGroup parent) {
        View v = null;
        // The view is never attached. The given parent, or this view when none is given, only
        // supplies layout params, and the caller adds the result.
        if (parent != null) {
            v = mInflater.inflate(resId, parent, false);
        } else {
            v = mInflater.inflate(resId, this, false);
        }
        return v;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    private ArrayList<?> mCollection;

    public ArrayList<?> getCollection() {
        return mCollection;
    }

    public void setCollection(ArrayList<?> mCollection) {
        this.mCollection = mCollection;
    }

    private String mDeepTitle;

    public void setDeepTitle(String deepTitle) {
        mDeepTitle = deepTitle;
    }

    public String getDeepTitle() {
        return mDeepTitle;
    }

    private SectionItem mSectionItem;

    public SectionItem getSectionItem() {
        return mSectionItem;
    }

    public void setSectionItem(SectionItem sectionItem) {
        mSectionItem = sectionItem;
    }

    public int getTypeId() {
        // layoutId stays 0 unless a subclass assigns it.
        return layoutId;
    }

    public void setNavigationControl(
            final NavigationControl navigationControl) {
        // A null control leaves the previously stored one in place.
        if (navigationControl != null) {
            this.mNavigationControl = (NavigationControl) navigationControl
                    .clone();
        }
    }

    /*
     * Copies the navigation control and sets its parent section to the given
     * section, if any
     */
    public void setNavigationControl(
            final NavigationControl navigationControl, String section) {
        if (navigationControl != null) {
            this.mNavigationControl = (NavigationControl) navigationControl
                    .clone();
            String parentSection = mNavigationControl.getParentSection();
            // A null or empty section keeps the clone's own parent section.
            if (!TextUtils.isEmpty(section)) {
                mNavigationControl.setParentSection(section);
            }
        }
    }

    /*
     * Like the two-argument form, then appends the personalized parent section
     * and clears the personalized current section
     */
    public void setNavigationControl(
            final NavigationControl navigationControl, String section,
            String personalizedParentSection) {
        setNavigationControl(navigationControl, section);
        // With a null control, this modifies the previously stored control, if there is one.
        if (mNavigationControl != null) {
            if (!TextUtils.isEmpty(mNavigationControl
                    .getPersonlisedParentSection())) {
                // An existing personalized parent "home" and the argument "markets" give
                // "home/markets"; with none stored, the argument is used as is.
                mNavigationControl.setPersonlisedParentSection(mNavigationControl.getPersonlisedParentSection() + "/" + personalizedParentSection);
            } else {
                mNavigationControl.setPersonlisedParentSection(personalizedParentSection);
            }
            // The personalized current section is always reset to an empty string.
            mNavigationControl.setPersonlisedCurrentSection("");
        }
    }


}
