/*
 * Wraps a caller's list and reads straight from it until the first call that can change the
 * contents or hand out a mutable view. At that point it copies the elements into a private
 * ArrayList and uses that copy from then on. After the copy, changes made through this wrapper do
 * not reach the original list, and later changes to the original are not seen here. Reads made
 * before the first write see the original list live.
 */
package com.bravero.common_recyclerview_adapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A {@link List} wrapper that copies the wrapped list into its own {@link ArrayList}
 * the first time it is accessed through a call that may modify it.
 */
class CopyOnWriteList<T> implements List<T> {

  /**
   * Set once by writableList and not reset, so the copy happens at most once per wrapper.
   */
  private boolean copied = false;
  /**
   * Points at the caller's list until the first write, then at the private copy.
   */
  private List<T> delegate;

  public CopyOnWriteList(List<T> delegate) {
    // A null list is rejected up front, so reads can go straight to the delegate.
    if (delegate == null) {
      throw new RuntimeException("ListWrapper: Empty list not allowed here.");
    }
    this.delegate = delegate;
  }

  private List<T> writableList() {
    if (!copied) {
      // Copying before the first change keeps the caller's list untouched.
      this.delegate = new ArrayList<>(this.delegate);
      copied = true;
    }
    return this.delegate;
  }

  @Override
  public int size() {
    return delegate.size();
  }

  @Override
  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  @Override
  public boolean contains(Object o) {
    return delegate.contains(o);
  }

  @Override
  public Iterator<T> iterator() {
    // Iterators can remove elements, so they come from the copy rather than the original.
    return writableList().iterator();
  }

  @Override
  public Object[] toArray() {
    return delegate.toArray();
  }

  @Override
  public <T> T[] toArray(T[] a) {
    return delegate.toArray(a);
  }

  @Override
  public boolean add(T object) {
    return writableList().add(object);
  }

  @Override
  public boolean remove(Object object) {
    return writableList().remove(object);
  }

  @Override
  public boolean containsAll(Collection<?> collection) {
    return delegate.containsAll(collection);
  }

  @Override
  public boolean addAll(Collection<? extends T> collection) {
    return writableList().addAll(collection);
  }

  @Override
  public boolean addAll(int index, Collection<? extends T> collection) {
    return writableList().addAll(index, collection);
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    return writableList().removeAll(collection);
  }

  @Override
  public boolean retainAll(Collection<?> collection) {
    return writableList().retainAll(collection);
  }

  @Override
  public void clear() {
    writableList().clear();
  }

  // List-specific operations
  @Override
  public T get(int location) {
    return delegate.get(location);
  }

  @Override
  public T set(int location, T object) {
    return writableList().set(location, object);
  }

  @Override
  public void add(int location, T object) {
    writableList().add(location, object);
  }

  @Override
  public T remove(int location) {
    return writableList().remove(location);
  }

  @Override
  public int indexOf(Object object) {
    return delegate.indexOf(object);
  }

  @Override
  public int lastIndexOf(Object object) {
    return delegate.lastIndexOf(object);
  }

  @Override
  public ListIterator<T> listIterator() {
    // List iterators can set, add and remove, so they also force the copy.
    return writableList().listIterator();
  }

  @Override
  public ListIterator<T> listIterator(int location) {
    return writableList().listIterator(location);
  }

  @Override
  public List<T> subList(int start, int end) {
    // A sub-list view writes through to its backing list, so it is taken from the copy.
    return writableList().subList(start, end);
  }
}
