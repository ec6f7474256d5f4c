/*
 * Reads every row of the Admins table and collects the Admins column of each row, as strings, into
 * a new list that is returned to the caller.
 */
package me.elveTix.Dev.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;

public final class AdminLoader {
	
	// Gets the admin names from the database
	public static List getAdmins() {
		
		List admins = new ArrayList();
		
		try (PreparedStatement statement = RmsPlugin.getInstance().getSqlDatabase().getConnection().prepareStatement("SELECT * FROM `Admins`;");
				ResultSet results = statement.executeQuery()) {
			while (results.next()) {
				admins.add(results.getString("Admins"));
			}
		} catch (SQLException exception) {
			// On a SQL error the message is logged and the rows read so far are still returned, so
			// callers get a partial or empty list instead of an exception.
			RmsPlugin.getInstance().logDatabaseError(exception.getMessage());
		}
		return admins;
	}

}
