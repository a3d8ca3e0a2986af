package pl.bridavik.zamawiaj24.services.rest.utils;

import android.content.Context;

import pl.bridavik.zamawiaj24.R;

public class ErrorsREST {

    public static final int BACKENDLESS_ERROR       = 1;
    
    /**
     * SUCCESS is -1, so any other code, including 0, counts as an error.
     */
    public static final int SUCCESS                 = -1;
    public static final int UNKNOW_ERROR            = 100;
    public static final int WRONG_GUID              = 101;
    public static final int GUID_ERR                = 102;
    public static final int NO_CONNECTED_DATABASE   = 103;

    public static final int NO_USER                 = 200;
    public static final int NO_CONTRACTOR           = 201;
    public static final int NO_VISIT                = 202;
    public static final int NO_POOL                 = 203;
    public static final int NO_POOL_QUESTION        = 204;
    public static final int NO_PICTURE_CATEGORY     = 205;
    public static final int USER_IS_NOT_EMPLOYEE    = 206;
    public static final int LICENSE_EXCEEDED        = 207;

    public static final int INCORRECT_PASS_OR_LOGIN = 1000;

    public static final int NO_ACCESS               = 2000;
    public static final int DESERIALIZE_DATA_FAIL   = 2001;
    // Not contractor shop
    public static final int NO_SHOP                 = 2002;
    // not employee (worker) of distributor 
    public static final int NO_DISTRIBUTOR          = 2003;
    // no def document class
    public static final int NO_DEF_DOCUMENT         = 2004;
    // In table exist document with same `GUID`, and different `VISIT`->this
    public static final int DOCUMENT_EXIST_AND_IS_NOT_EQUALS    = 2006;
    // In table exist VISIT with same `GUID`, and distinct `USER`->this
    public static final int VISIT_EXIST_AND_NO_EQUALS           = 2008;
    public static final int DELIVERED_PRODUCT_NO_DOC_DETAIL     = 2009;
    public static final int DELIVER_PRODUCT_NO_FOUND_DOC_DETAIL = 2010;
    public static final int DELIVERED_PRODUCT_ALREADY_ADDED_TO_VISIT = 2011;
    public static final int NO_DOCUMENT                         = 2012;
    // if (detail oid != 0) {  find detail
    public static final int DOC_DETAIL_CAN_NOT_FIND_DETAIL      = 2101;
    // detail oid != 0 && unit oid == 0 && error in detail guid
    public static final int DOC_DETAIL_NOT_FOUND_DOC_UNIT       = 2102;
    // unit guid != null && no exist detail by rule 2101 && error in `detail->unit` guid
    public static final int DOC_DETAIL_ERROR_GUID               = 2103;
    

    // No contractor category in database
    public static final int NO_CONTRACTOR_CATEGORY          = 2201;
    // Area not belongs Contractor, that exists in db
    public static final int NO_SHOP_AREA                    = 2202;
    public static final int NO_RETAIL_CHAIN                 = 2203;
    
    // Contractor have no contractorstatus, is DELETE or have error with guid
    public static final int NO_CONTRACTOR_STATUS            = 2316;
    
    public static final int NO_DEF_DISTRIBUTOR              = 2312;
    
    public static final int PROCESSING_DATA_ERROR           = 2301;
    public static final int READ_IMAGE_ERROR                = 2300;
    
    /**
     * Looks only at the exception's error code; its own message text is not used.
     */
    public static String getMessage(Context context, ServerException e) {
        return getMessage(context, e.getErrorCode());
    }
    
    /**
     * Only INCORRECT_PASS_OR_LOGIN and NO_ACCESS have a localized text. Every other code, SUCCESS
     * included, returns null, so callers need their own fallback.
     */
    public static String getMessage(Context context, int errorCode) {
        // -1 means no string is mapped, which the msgId > -1 test below relies on.
        int msgId = -1;
        switch (errorCode) {
            case INCORRECT_PASS_OR_LOGIN: 
                msgId = R.string.incorrectPassOrUsername;
                break;
            case NO_ACCESS: 
                msgId = R.string.noAccess;
                break;
        }
        return msgId > -1 ? context.getString(msgId) : null;
    }
}
