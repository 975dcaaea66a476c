/*
 * Installs MultiDex in attachBaseContext, which runs before Application.onCreate, so classes in
 * secondary dex files can load.
 */
package com.nordalio.app.activities;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class NordaLioApplication extends Application
{
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
