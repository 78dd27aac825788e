package com.bravero.base_utilities;

/**
 * Base of classes whose members are reached by name (JavaScript bridges, reflection): the
 * shrinker's keep rules name this class, so subclasses keep their member names.
 */
public class KeepMarker {
}
