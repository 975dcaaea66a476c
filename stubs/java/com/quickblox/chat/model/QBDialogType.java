// Stands in for the QuickBlox SDK's dialog types.
package com.quickblox.chat.model;

public enum QBDialogType {
    /**
     * Only PRIVATE exists here. The SDK's enum also has group dialog types.
     */
    PRIVATE
}
