/*
 * Gson model for a response that holds an upgrade flag under "is_ua_upgraded" and a status under
 * "status", both kept as strings and read through getters.
 */
package com.et.reader.urbanairship;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

public class UpdateUrbanAirshipId extends BusinessObject {
    @SerializedName("is_ua_upgraded")
    private String is_ua_upgraded;

    /**
     * The Java field name differs from its JSON key "status".
     */
    @SerializedName("status")
    private String statusUA;

    public String getIsUaUpgraded() {
        return is_ua_upgraded;
    }
    public String getStatusUA() {
        return statusUA;
    }

}
