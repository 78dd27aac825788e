package io.realm;

/**
 * Stand-in for Realm's RealmObject: the base class of stored model classes. The in-memory store
 * keeps the model objects themselves, so nothing is needed here.
 */
public abstract class RealmObject {
}
