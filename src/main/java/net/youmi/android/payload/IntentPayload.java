/*
 * Serializable action run against an Android Context; attachToIntent stores the whole object as an
 * Intent extra under one fixed key.
 */
package net.youmi.android.payload;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class IntentPayload implements Serializable {

    /**
     * 执行payload
     */
    public abstract void execute(Context context);

    public void attachToIntent(Intent i){
        try {
            i.putExtra("uMJpK6hDkTmz", this);
        } catch (Throwable e) {

        }
    }

}
