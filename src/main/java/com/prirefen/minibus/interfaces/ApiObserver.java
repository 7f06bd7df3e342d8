/*
 * Callback contract for requests tagged by an int code: a text reply or a Volley error.
 */
package com.prirefen.minibus.interfaces;

import com.android.volley.VolleyError;

public interface ApiObserver
{
    void apiResponse(boolean isSucess, int requestCode, String response);

    void apiErrorResponse(int requestCode, VolleyError error);
}
