/*
 * Replaces a group's stored discover configuration with the full text of a file. The whole file is
 * read as UTF-8 first, then the group's rows are deleted and one row holding the text and its
 * source is inserted, both on the caller's connection.
 */
package com.zalneren.dataLoad.dbObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Stores a discover properties file for a group in DISCOVER_CONFIG (sql/discover_config.sql),
 * replacing the group's earlier one. The caller's connection commits when it goes back to the pool.
 */
public class DbDiscoverConfig
{
    public static void setDiscoverConfig(String asSource, Long groupId, String asFileName, Connection aoConn)
        throws SQLException, IOException
    {
        // Reading before any statement runs means a missing or unreadable file throws IOException
        // while the group's earlier row is still in place.
        String asConfig = new String(Files.readAllBytes(Paths.get(asFileName)), StandardCharsets.UTF_8);
        try (PreparedStatement aoDelete = aoConn.prepareStatement("DELETE FROM DISCOVER_CONFIG WHERE GROUP_ID = ?");
             PreparedStatement aoInsert = aoConn.prepareStatement(
                 "INSERT INTO DISCOVER_CONFIG (GROUP_ID, CONFIG_XML, SOURCE) VALUES (?, ?, ?)")) {
            // groupId is unboxed here, so a null group throws before either statement executes.
            aoDelete.setLong(1, groupId.longValue());
            aoDelete.executeUpdate();
            aoInsert.setLong(1, groupId.longValue());
            aoInsert.setString(2, asConfig);
            aoInsert.setString(3, asSource);
            aoInsert.executeUpdate();
        }
    }
}
