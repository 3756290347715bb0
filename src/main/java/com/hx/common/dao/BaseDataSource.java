/*
 * A pooled data source whose username and password setters first try to decode the given value
 * with Decrypt and keep the value unchanged if decoding throws; csno is an extra plain string
 * property.
 */
package com.hx.common.dao;

import com.hx.common.encrypt.Decrypt;

import java.io.Serializable;

import org.apache.commons.dbcp.BasicDataSource;

public class BaseDataSource extends BasicDataSource implements Serializable {
    
    private String csno;
    private Decrypt decrypt = new Decrypt();

    public BaseDataSource() {
    }

    /**
     * Any exception falls back to the raw value. A null password makes getBytes throw inside the
     * try, so null is stored. Input shorter than 440 bytes fails Decrypt's first array copy and is
     * kept as given.
     */
    public void setPassword(String password) {
        try {
            password = decrypt.decypt2String(password.getBytes());
        } catch (Exception e) {
            // 无法解密时按原值使用
        }
        this.password = password;
    }

    public void setUsername(String username) {
        try {
            username = decrypt.decypt2String(username.getBytes());
        } catch (Exception e) {
            // 无法解密时按原值使用
        }
        this.username = username;
    }

    public String getCsno() {
        return csno;
    }

    public void setCsno(String csno) {
        this.csno = csno;
    }

}
