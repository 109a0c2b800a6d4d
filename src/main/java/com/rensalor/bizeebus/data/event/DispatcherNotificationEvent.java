/*
 * Wraps a single ParentMessage so it can be passed around as an event object; the setter lets the
 * message be replaced after construction.
 */
package com.rensalor.bizeebus.data.event;

import com.rensalor.bizeebus.data.model.ParentMessage;

public class DispatcherNotificationEvent {

    private ParentMessage parentMessage;

    public DispatcherNotificationEvent(ParentMessage parentMessage) {
        this.parentMessage = parentMessage;
    }

    public ParentMessage getParentMessage() {
        return parentMessage;
    }

    public void setParentMessage(ParentMessage parentMessage) {
        this.parentMessage = parentMessage;
    }
}
