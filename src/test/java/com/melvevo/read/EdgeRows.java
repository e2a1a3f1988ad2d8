/*
 * Test helper that inserts single edges into edge_no_string_complete_source and deletes them by id
 * prefix, so tests can set up rows and clean them up afterwards. Each call takes its own
 * connection from SqlUtil and closes it together with the statement.
 */
package com.melvevo.read;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Adds and removes rows of edge_no_string_complete_source in the test database.
 */
public class EdgeRows {
    public static void insert(String entityId1, String predicate, String entityId2) throws SQLException {
        try (Connection conn = SqlUtil.getConn();
             PreparedStatement prep = conn.prepareStatement("insert into edge_no_string_complete_source"
                     + " (entity_id1, entity_name1, predicate_name, entity_id2, entity_name2) values (?, ?, ?, ?, ?)")) {
            prep.setString(1, entityId1);
            // Each name column is filled with its id, so a row stored for "x" has entity_id1 and
            // entity_name1 both set to "x".
            prep.setString(2, entityId1);
            prep.setString(3, predicate);
            prep.setString(4, entityId2);
            prep.setString(5, entityId2);
            prep.executeUpdate();
        }
    }

    public static void deleteByPrefix(String prefix) throws SQLException {
        try (Connection conn = SqlUtil.getConn();
             PreparedStatement prep = conn.prepareStatement(
                     "delete from edge_no_string_complete_source where entity_id1 like ?")) {
            // LIKE treats an underscore or percent sign inside prefix as a wildcard too, so
            // "t_ru_" also matches ids where any single character stands in each underscore
            // position.
            prep.setString(1, prefix + "%");
            prep.executeUpdate();
        }
    }
}
