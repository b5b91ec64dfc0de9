/* Stand-in for the attribution SDK (an ad service, not rebuilt): the callback that its deep link
 * lookup answers. */
package com.appsflyer;

import java.util.Map;

final class q {
    interface e {
        void ˋ(String error);

        void ॱ(Map<String, String> attribution);
    }
}
