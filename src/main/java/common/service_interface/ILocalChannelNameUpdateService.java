/*
 * Declares a listener registry for local channel name changes, with notifyAll passing on the new
 * channel name.
 */
package common.service_interface;

import com.bravero.annotation.RouterExport;

@RouterExport
public interface ILocalChannelNameUpdateService {

    interface LocalChannelNameListener{

    }

    void registerLocalChannelNameChangeListener(LocalChannelNameListener listener);

    void unregisterLocalChannelNameChangeListener(LocalChannelNameListener listener);

    /**
     * Takes a String, so it overloads Object.notifyAll() rather than overriding it.
     */
    void notifyAll(String channelName);

}
