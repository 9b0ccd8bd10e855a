package me.solsarex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One connection to the database named in config.yml, opened at once. The values passed to create
 * and get are bound to the ? marks of the SQL in order.
 */
public class MySQL {
	
	private Connection connection;
	private String prefix;
	
	public MySQL(String host, String port, String database, String username, String password, String name) {
		prefix = "[" + name + "] ";
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
		} catch (SQLException e) {
			System.out.println(prefix + e.getMessage());
		}
	}
	
	public boolean isConnected() {
		return connection != null;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	/**
	 * Runs an update. An SQL error is printed rather than thrown.
	 */
	public void create(String sql, Object... values) {
		try (PreparedStatement statement = prepare(sql, values)) {
			statement.executeUpdate();
		} catch (SQLException e) {
			System.out.println(prefix + e.getMessage());
		}
	}
	
	/**
	 * The statement closes with the returned ResultSet.
	 */
	public ResultSet get(String sql, Object... values) throws SQLException {
		PreparedStatement statement = prepare(sql, values);
		statement.closeOnCompletion();
		return statement.executeQuery();
	}
	
	private PreparedStatement prepare(String sql, Object... values) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 1, values[i]);
		}
		return statement;
	}
}
