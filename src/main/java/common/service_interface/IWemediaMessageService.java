/*
 * Declares one call that emits the number of new messages as an Integer.
 */
package common.service_interface;

import com.bravero.annotation.RouterExport;

import rx.Observable;

@RouterExport
public interface IWemediaMessageService {

    Observable<Integer> getNewMessageCount();

}
