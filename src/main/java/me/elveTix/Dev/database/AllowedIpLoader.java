/*
 * Reads every row of the AllowedIPs table and collects the IP column of each row, as strings, into
 * a new list that is returned to the caller.
 */
package me.elveTix.Dev.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;

public final class AllowedIpLoader {
	
	// Gets the allowed IPs from the database
	public static List getAllowedIps() {
		
		List ips = new ArrayList();
		
		try (PreparedStatement statement = RmsPlugin.getInstance().getSqlDatabase().getConnection().prepareStatement("SELECT * FROM `AllowedIPs`;");
				ResultSet results = statement.executeQuery()) {
			while (results.next()) {
				ips.add(results.getString("IP"));
			}
		} catch (SQLException exception) {
			// On a SQL error the message is logged and the rows read so far are still returned, so
			// callers get a partial or empty list instead of an exception.
			RmsPlugin.getInstance().logDatabaseError(exception.getMessage());
		}
		return ips;
	}

}
