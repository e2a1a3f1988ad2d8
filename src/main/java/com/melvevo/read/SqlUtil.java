/*
 * Opens a new JDBC connection from the url, user and password in db.properties and reloads the
 * file on every call; the caller owns the connection and must close it.
 */
package com.melvevo.read;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * 按classpath中的db.properties（url、user、password）连接MariaDB
 */
public class SqlUtil {
    /**
     * The leading slash makes the lookup start at the classpath root.
     */
    final static String DB_PROPERTIES_PATH = "/db.properties";

    public static Connection getConn() {
        Properties properties = new Properties();
        try (InputStream in = SqlUtil.class.getResourceAsStream(DB_PROPERTIES_PATH)) {
            if (in == null) {
                throw new IllegalStateException("找不到资源：" + DB_PROPERTIES_PATH);
            }
            properties.load(in);
            return DriverManager.getConnection(properties.getProperty("url"),
                    properties.getProperty("user"), properties.getProperty("password"));
        } catch (IOException | SQLException e) {
            // If loading failed, properties is still empty and the message shows null for the url.
            throw new IllegalStateException("无法连接数据库：" + properties.getProperty("url"), e);
        }
    }
}
