/*
 * Reads the rows of one table as EdgeSource objects and opens a fresh connection from SqlUtil on
 * every call.
 */
package com.melvevo.read;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取边表中的行
 */
public class GraphTableOperate {
    String tableName;

    public GraphTableOperate(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Runs "select * from tableName limit", limit being the where-clause built by the caller.
     */
    public List<EdgeSource> selectLimit(String limit) {
        // The argument is appended unchanged after a space, and an empty string reads the whole
        // table.
        String sql = "select * from " + tableName + " " + limit;
        List<EdgeSource> list = new ArrayList<>();
        // The resources close in reverse order, result set, then statement, then connection, even
        // when reading fails.
        try (Connection conn = SqlUtil.getConn();
             PreparedStatement prep = conn.prepareStatement(sql);
             ResultSet result = prep.executeQuery()) {
            while (result.next()) {
                list.add(new EdgeSource(result.getString("entity_id1"), result.getString("predicate_name"),
                        result.getString("entity_id2"), result.getString("entity_name2")));
            }
        } catch (SQLException e) {
            // SQL errors become unchecked and carry the query text, so callers need no throws
            // clause.
            throw new IllegalStateException("查询失败：" + sql, e);
        }
        return list;
    }
}
