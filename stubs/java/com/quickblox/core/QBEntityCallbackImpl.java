// Stands in for the QuickBlox SDK's callback base class: the backend calls one of these.
package com.quickblox.core;

import android.os.Bundle;

import java.util.List;

public class QBEntityCallbackImpl<T> {

    public void onSuccess() {
    }

    public void onSuccess(T result, Bundle params) {
    }

    public void onError(List<String> errors) {
    }
}
