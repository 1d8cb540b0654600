/*
 * Generic envelope holding an error code, a typed payload and a message. toString prints each
 * field on its own line and passes the payload's string form through NetClient.decode.
 */
package com.norvavex.funlaila.Base;

import com.norvavex.funlaila.Api.NetClient;

public class DbwResponse<T> {

    public int errcode;

    public T data;

    public String msg;

    @Override
    public String toString() {
        return "DbwResponse{" +
                "\n\terrcode=" + errcode +
                "\n\tdata=" + NetClient.decode(String.valueOf(data)) +
                "\n\tmsg='success'" +
                "\n}";
    }
}
