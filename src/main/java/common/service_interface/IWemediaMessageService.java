package common.service_interface;

import com.bravero.annotation.RouterExport;

import e.e_2;

/**
 * Exposes only a count of new messages, not the messages themselves.
 */
@RouterExport
public interface IWemediaMessageService {

    e_2<Integer> getNewMessageCount();

}
