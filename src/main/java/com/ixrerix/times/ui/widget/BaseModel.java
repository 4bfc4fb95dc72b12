/*
 * Marker interface with no members; implementing it only adds the type.
 */
package com.ixrerix.times.ui.widget;

public interface BaseModel {
}
