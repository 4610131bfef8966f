/*
 * Stand-in for the Ping++ payment SDK's PingppLog (not served): DEBUG makes Pingpp log each
 * payment request.
 */
package com.pingplusplus.android;

public class PingppLog {
    public static boolean DEBUG = false;
}
