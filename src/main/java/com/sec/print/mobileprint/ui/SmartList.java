/*
 * Wraps a list of Bitmaps so that changes made through its List methods notify registered
 * java.util.Observable observers. Reads are passed straight to the wrapped list. Each mutating
 * method changes the wrapped list first and then calls notifyObservers, which reaches observers
 * only when setChanged was called before it. A lazily created shared instance backed by a new
 * ArrayList comes from getInstance, while the public constructor wraps any list the caller
 * supplies.
 */
package com.sec.print.mobileprint.ui;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;

public class SmartList extends Observable implements List<Bitmap> {
 
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static SmartList instance;
    
    /**
     * Wrapped list that holds the bitmaps; every List call is forwarded to it.
     */
    List<Bitmap> delegate;
    
    /**
     * Wraps the given list itself, so changes made to it directly bypass the observers.
     */
    public SmartList(List<Bitmap> delegate) {
        this.delegate = delegate;
    }
    
    private SmartList() {
        this.delegate = new ArrayList<Bitmap>();
    }
    
    /**
     * Synchronized so that two threads making the first call at the same time get one instance.
     */
    public synchronized static SmartList getInstance() {
        if(instance == null)
        	instance = new SmartList();
        return instance;
    }
    
    @Override
    public String toString() {
        return delegate.toString();
    }
 
    @Override
    public boolean add(Bitmap object) {
        boolean changed = delegate.add(object);
        // setChanged runs only when the list changed, so notifyObservers after an add that changed
        // nothing reaches no observer.
        if (changed) setChanged();
        notifyObservers();
        return changed;
    }
 
    @Override
    public void add(int index, Bitmap object) {
        delegate.add(index, object);
        // Index-based inserts always mark the list changed because delegate.add(int, ...) reports
        // no result; a bad index throws before observers hear anything.
        setChanged();
        notifyObservers();
    }
 
    @Override
    public boolean addAll(Collection<? extends Bitmap> collection) {
        boolean changed = delegate.addAll(collection);
        if (changed) setChanged();
        notifyObservers();
        return changed;
    }
 
    @Override
    public boolean addAll(int location, Collection<? extends Bitmap> collection) {
        boolean changed = delegate.addAll(location, collection);
        if (changed) setChanged();
        notifyObservers();
        return changed;
    }
 
    @Override
    public void clear() {
        delegate.clear();
        // Marked changed even when the list was already empty, so observers are told on every
        // clear.
        setChanged();
        notifyObservers();
    }
 
    @Override
    public boolean contains(Object object) {
        return delegate.contains(object);
    }
 
    @Override
    public boolean containsAll(Collection<?> collection) {
        return delegate.containsAll(collection);
    }
 
    @Override
    public Bitmap get(int index) {
        return delegate.get(index);
    }
 
    @Override
    public int indexOf(Object object) {
        return delegate.indexOf(object);
    }
 
    @Override
    public boolean equals(Object object) {
        // Equality and hash come from the wrapped list, so a SmartList compares by its elements
        // the way that list does.
        return delegate.equals(object);
    }
 
    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
 
    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }
 
    @Override
    public Iterator<Bitmap> iterator() {
        // The iterators and subList come from the wrapped list, so removals or sets made through
        // them reach the list without notifying observers.
        return delegate.iterator();
    }
 
    @Override
    public int lastIndexOf(Object object) {
        return delegate.lastIndexOf(object);
    }
 
    @Override
    public ListIterator<Bitmap> listIterator() {
        return delegate.listIterator();
    }
 
    @Override
    public ListIterator<Bitmap> listIterator(int location) {
        return delegate.listIterator(location);
    }
 
    @Override
    public Bitmap remove(int index) {
        Bitmap object = delegate.remove(index);
        // Like set, this always notifies, since it returns the removed element rather than a
        // changed flag.
        setChanged();
        notifyObservers();
        return object;
    }
 
    @Override
    public boolean remove(Object object) {
        boolean changed = delegate.remove(object);
        if (changed) setChanged();
        notifyObservers();
        return changed;
    }
 
    @Override
    public boolean removeAll(Collection<?> collection) {
        // For removeAll and retainAll, observers hear only when at least one element was removed.
        boolean changed = delegate.removeAll(collection);
        if (changed) setChanged();
        notifyObservers();
        return changed;
    }
 
    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean changed = delegate.retainAll(collection);
        if (changed) setChanged();
        notifyObservers();
        return changed;
    }
 
    @Override
    public Bitmap set(int index, Bitmap object) {
        Bitmap previous = delegate.set(index, object);
        setChanged();
        notifyObservers();
        return previous;
    }
 
    @Override
    public int size() {
        return delegate.size();
    }
 
    @Override
    public List<Bitmap> subList(int start, int end) {
        return delegate.subList(start, end);
    }
 
    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

	@Override
	public <T> T[] toArray(T[] array) {
		return delegate.toArray(array);
	}
}
