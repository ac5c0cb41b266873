/*
 * Turns request status codes into localized messages through a table of code and string-resource
 * pairs.
 */
package com.calrerex.linkwin.http;

import android.content.Context;

import com.calrerex.linkwin.R;

public class ResponseCodeHelper {
	public static final int CODE_ACCOUNT_ERROR = 10007;
	public static final int PWD_ERROR = 20101;
	public static final int PWD_ERROR_MORE3 = 20106;



    private ResponseCodeHelper(){}

    // pairs of error type and message resource
    private static final int STATUS[] = {
        1, R.string.status_net_error,
        2, R.string.status_server_error,
        3, R.string.status_time_out
    }; 


    /**
     * Steps over the table in pairs: status 2 matches slot 2 and returns the text of the resource
     * in slot 3. An unmatched code such as 7 gives the unknown-error text plus 7, and a null
     * context gives "".
     */
    public static String getStatus(final Context context, final int status) {
        if (context != null) {
            for (int i = 0; i < STATUS.length / 2; ++i) {
                if (status == STATUS[i * 2]) {
                    return context.getText(STATUS[i * 2 + 1]).toString();
                }
            }
            return context.getText(R.string.error_unknown).toString() + status;
        } else {
            return "";
        }
    }
}
