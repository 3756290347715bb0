/*
 * Command-line demo taking a JDBC URL, a user, a password and a serial number. It encrypts the
 * credentials and gives the encrypted forms to BaseDataSource to open a connection and check it.
 * It then round-trips the serial number through Encrypt and Decrypt and prints the code LicEncrypt
 * derives from it.
 */
package com.hx.common;

import java.sql.Connection;

import com.hx.common.dao.BaseDataSource;
import com.hx.common.encrypt.Decrypt;
import com.hx.common.encrypt.Encrypt;
import com.hx.common.encrypt.LicEncrypt;

/**
 * 示例：加密用户名和密码，用BaseDataSource连接数据库，再加密、解密系列号并算出授权码。
 */
public class Example {

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.out.println("arguments: <jdbc url> <user> <password> <serial number>");
            return;
        }
        String user = new Encrypt().encypt2String(args[1]);
        String password = new Encrypt().encypt2String(args[2]);
        System.out.println("encrypted user: " + user);
        System.out.println("encrypted password: " + password);

        BaseDataSource ds = new BaseDataSource();
        ds.setUrl(args[0]);
        ds.setUsername(user);
        ds.setPassword(password);
        // try-with-resources closes the connection first, and finally closes the data source even
        // when connecting fails.
        try (Connection c = ds.getConnection()) {
            System.out.println("database user: " + c.getMetaData().getUserName());
        } finally {
            ds.close();
        }

        String csno = new Decrypt().decypt2String(new Encrypt().encypt2String(args[3]).getBytes());
        System.out.println("serial number read back: " + csno);
        System.out.println("authorization code: " + LicEncrypt.licEncrypt(csno));
    }
}
