/*
 * Turns media-button broadcasts into a JSON message posted on the default EventBus. Only
 * ACTION_DOWN events are forwarded, so one press gives one message, not two. Other intent actions,
 * up events and intents without a key event are ignored. The message is
 * {"method":"click","params":{"value":"bleKey","keyCode":<code>}}, serialized by JsonUtils.
 */
package com.brinerex.hedaplatform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙按键（媒体按键）：按下时以 click 事件 {value:"bleKey", keyCode} 转给 H5 页面（EventBus 2306）
 */
public class BleKeyEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                Map<String, Object> map = new HashMap<>(16);
                map.put("method", "click");
                Map<String, Object> params = new HashMap<>(16);
                params.put("value", "bleKey");
                params.put("keyCode", keyEvent.getKeyCode());
                map.put("params", params);
                // Posted with code 2306 to whatever subscribers the bus has; nothing goes back to
                // the broadcast sender.
                EventBus.getDefault().post(new HandlerEvent(2306, JsonUtils.toJson(map)));
            }
        }
    }
}
