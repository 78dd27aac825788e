package com.bravero.base_utilities;

/**
 * KeepMarker under the name BTimeUtils.NoProguard extends.
 */
public class NoProguardBase extends KeepMarker {
}
