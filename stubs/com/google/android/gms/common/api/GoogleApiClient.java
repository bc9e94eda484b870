package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API client: the handle that the Play Games stand-in in
 * stubs/com/google/a/a/a/a.java hands to the Games calls. It holds nothing; the calls run in this
 * process.
 */
public class GoogleApiClient {
}
