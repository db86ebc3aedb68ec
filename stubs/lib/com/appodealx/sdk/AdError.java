// Stand-in for the ad mediation SDK (not served): the error its full-screen adapters report.
package com.appodealx.sdk;

public enum AdError {
    InternalError
}
