// Stand-in for Google Play services' exception: Play services needs an update or to be enabled.
package com.google.android.gms.common;

/**
 * Carries no status code or Intent, unlike the Play services exception, which has
 * getConnectionStatusCode and getIntent.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
