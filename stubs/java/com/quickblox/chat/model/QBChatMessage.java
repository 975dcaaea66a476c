// Stands in for the QuickBlox SDK's chat message: its text.
package com.quickblox.chat.model;

public class QBChatMessage {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
