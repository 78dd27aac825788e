/*
 * Declares registering and unregistering listeners whose onResult callback takes no arguments and
 * returns nothing.
 */
package common.service_interface;

import com.bravero.annotation.RouterExport;

@RouterExport
public interface ILoginActivityService {

    void register(LoginActivityListener listener);

    void unregister(LoginActivityListener listener);

    interface LoginActivityListener{

        void onResult();

    }

}
