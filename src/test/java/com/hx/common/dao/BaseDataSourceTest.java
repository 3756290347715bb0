/*
 * Tests that BaseDataSource connects to an in-memory H2 database with encrypted credentials and
 * with plain credentials, and that an encrypted wrong password is refused. createDatabase opens a
 * keeper connection, and its credentials become the database's user. DB_CLOSE_DELAY=-1 keeps that
 * database alive across the data sources each test builds, until dropDatabase shuts it down.
 */
package com.hx.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.hx.common.encrypt.Encrypt;

public class BaseDataSourceTest {

    private static final String URL = "jdbc:h2:mem:bds;DB_CLOSE_DELAY=-1";
    private static Connection keeper;

    @BeforeClass
    public static void createDatabase() throws SQLException {
        keeper = DriverManager.getConnection(URL, "app", "s3cret");
    }

    @AfterClass
    public static void dropDatabase() throws SQLException {
        // SHUTDOWN is needed because DB_CLOSE_DELAY=-1 stops H2 from dropping the database when
        // its last connection closes.
        keeper.createStatement().execute("SHUTDOWN");
    }

    private static String currentUser(String username, String password) throws SQLException {
        BaseDataSource ds = new BaseDataSource();
        ds.setUrl(URL);
        ds.setUsername(username);
        ds.setPassword(password);
        // H2 reports CURRENT_USER in upper case, which is why the tests expect "APP" for the user
        // "app".
        try (Connection c = ds.getConnection(); ResultSet rs = c.createStatement().executeQuery("SELECT CURRENT_USER")) {
            rs.next();
            return rs.getString(1);
        } finally {
            ds.close();
        }
    }

    @Test
    public void encryptedCredentialsConnect() throws Exception {
        assertEquals("APP", currentUser(new Encrypt().encypt2String("app"), new Encrypt().encypt2String("s3cret")));
    }

    @Test
    public void plainCredentialsAreKept() throws Exception {
        assertEquals("APP", currentUser("app", "s3cret"));
    }

    @Test
    public void wrongEncryptedPasswordIsRefused() throws Exception {
        try {
            currentUser("app", new Encrypt().encypt2String("wrong"));
            fail();
        } catch (SQLException e) {
            // the database refuses the decrypted password
        }
    }
}
