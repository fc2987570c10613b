/*
 * A serializable MobileResult with one extra field, a list of WD20_Message, stored and returned as
 * given and null until set.
 */
package com.mivarel.film.mobile.hessian.message.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;
import java.util.List;

public class MessageResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WD20_Message> messages;

    public List<WD20_Message> getMessages() {
        return messages;
    }

    public void setMessages(List<WD20_Message> messages) {
        this.messages = messages;
    }
}
