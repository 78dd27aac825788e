/*
 * Callback pair receiving the ViewObject on attach and on detach.
 */
package com.bravero.common_recyclerview_adapter.view_object;

public interface ViewObjectListener {

    public void onAttached(ViewObject viewObject);

    public void onDetached(ViewObject viewObject);

}
