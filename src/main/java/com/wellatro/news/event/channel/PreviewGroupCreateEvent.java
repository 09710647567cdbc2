/*
 * Wraps the Group that a preview creation produced, in a mutable public field.
 */
package com.wellatro.news.event.channel;

import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;

public class PreviewGroupCreateEvent implements IBaseEvent {
    public Group mGroup;

    public PreviewGroupCreateEvent(Group group) {
        this.mGroup = group;
    }
}
