package com.norvavex.funlaila.Base;

/**
 * Reply envelope of every app call: errcode "0" means success, data holds the Base64 of the JSON
 * payload (see NetClient.decode).
 */
public class BaseModel {

    private String errcode;

    private String msg;

    private String data;

    public String getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
