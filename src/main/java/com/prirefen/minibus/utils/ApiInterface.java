/*
 * Retrofit declarations for three GET calls that each return raw JSON. getStops turns every map
 * entry into a query parameter added after action=list.
 */
package com.prirefen.minibus.utils;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The tracking server's calls, relative to Urls.THIRD_BASE_URL. */
public interface ApiInterface {

    @GET("route.php?action=list")
    Call<JsonElement> getListOfAllRoutes();

    @GET("route.php?action=variants")
    Call<JsonElement> getRouteVariants(@Query("routeId") int routeId);

    @GET("stop.php?action=list")
    Call<JsonElement> getStops(@QueryMap Map<String, Object> map);
}
