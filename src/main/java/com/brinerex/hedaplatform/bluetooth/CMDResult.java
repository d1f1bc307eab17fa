package com.brinerex.hedaplatform.bluetooth;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Results of device commands.
 */
public class CMDResult {

    /**
     * The result of one command item: a status code (0 = done), an optional message and the data
     * read back. It serialises as {"Code":..,"Message":..,"Data":..} like the server's replies.
     */
    public static class Content {
        @JSONField(name = "Code")
        private int code;
        @JSONField(name = "Message")
        private String msg;
        @JSONField(name = "Data")
        private Object data;

        public Content(int code) {
            this(code, null, null);
        }

        public Content(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public Object getData() {
            return data;
        }
    }
}
