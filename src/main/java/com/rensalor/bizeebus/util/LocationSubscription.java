/*
 * ActionCable subscription whose method calls the library turns into the "join" and
 * "update_location" actions, sending latitude and longitude as string fields.
 */
package com.rensalor.bizeebus.util;

import com.hosopy.actioncable.Subscription;
import com.hosopy.actioncable.annotation.Data;
import com.hosopy.actioncable.annotation.Perform;

public interface LocationSubscription extends Subscription {

    @Perform("join")
    void join();

    @Perform("update_location")
    void sendLocation(@Data(value = "latitude") String latitude,
                      @Data(value = "longitude") String longitude);
}
