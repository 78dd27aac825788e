/*
 * Keeps a list of listeners without duplicates and calls an RxJava action on each one, passing
 * zero to three extra arguments. The instance dispatch methods delegate to static ones, which can
 * also run over any list.
 */
package com.bravero.base_utilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action3;
import rx.functions.Action4;

public class ListenerList<T> {
    List<T> listeners = new CopyOnWriteArrayList<T>();


    public void addListener(T listener){
        // contains compares with equals, so an equal listener added twice is kept once.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void removeListener(T listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    public void dispatch(Action1<T> action){
        dispatch(listeners, action);
    }

    public <P>void dispatch(Action2<T,P> action,P p){
        dispatch(listeners, action,p);
    }

    public <P1, P2> void dispatch(Action3<T,P1,P2> action,P1 p1,P2 p2){
        dispatch(listeners, action,p1,p2);
    }

    public <P1, P2,P3> void dispatch(Action4<T,P1,P2,P3> action,P1 p1,P2 p2,P3 p3){
        dispatch(listeners, action,p1,p2,p3);
    }

    public static <T>void dispatch(List<T> list, Action1<T> action){

        // Runs from last to first, so the newest listener is called first and a listener removing
        // itself does not shift those still to come. Each call is wrapped so that a throwing
        // listener is printed and the rest still run, and null entries are skipped.
        for(int i = list.size() -1;i >=0; i--){
            try {
                T listener= list.get(i);
                if(listener != null){
                    action.call(listener);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public  static <T,P>void dispatch(List<T> list, Action2<T,P> action,P what){

        // Same order, null skipping and error handling as the one-argument form.
        for(int i = list.size() -1;i >=0; i--){
            try {
                T listener= list.get(i);
                if(listener != null){
                    action.call(listener,what);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static <T,P1, P2> void dispatch(List<T> list,Action3<T,P1,P2> action,P1 p1,P2 p2){

        for(int i = list.size() -1;i >=0; i--){
            try {
                T listener= list.get(i);
                if(listener != null){
                    action.call(listener,p1,p2);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static <T,P1, P2,P3> void dispatch(List<T> list,Action4<T,P1,P2,P3> action,P1 p1,P2 p2,P3 p3){

        for(int i = list.size() -1;i >=0; i--){
            try {
                T listener= list.get(i);
                if(listener != null){
                    action.call(listener,p1,p2,p3);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
