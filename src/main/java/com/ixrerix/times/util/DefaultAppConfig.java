/*
 * Inherits everything from AppConfig unchanged and declares no members of its own.
 */
package com.ixrerix.times.util;

public class DefaultAppConfig extends AppConfig {
}
