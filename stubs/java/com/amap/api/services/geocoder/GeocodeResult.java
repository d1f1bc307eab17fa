package com.amap.api.services.geocoder;

/** Stand-in for AMap search's GeocodeResult (see GeocodeSearch): the app asks for no forward geocoding, so it holds nothing. */
public class GeocodeResult {
}
