package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

/**
 * Stand-in for the MobLink deep-link SDK (com.mob.moblink, a vendor jar backed by its cloud
 * service): a plain service. A link is read from the intent's data URI itself: its path and query
 * parameters become the Scene handed to the activity.
 */
public class MobLink {

    public static void updateNewIntent(Intent intent, Activity activity) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !(activity instanceof SceneRestorable) || data.isOpaque()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        for (String name : data.getQueryParameterNames()) {
            params.put(name, data.getQueryParameter(name));
        }
        ((SceneRestorable) activity).onReturnSceneData(new Scene(data.getPath(), params));
    }
}
