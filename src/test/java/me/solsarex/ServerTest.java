/*
 * Gives each test a fresh plug-in. Before each test both tables are dropped, config.yml is written
 * with the database keys, and a server is started on a temporary folder loading the plug-in from
 * target/classes; after it, the server stops. Tests drive it with run() and read the database
 * through their own connection with sql() and rows().
 */
package me.solsarex;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder with the plug-in loaded from target/classes and
 * config.yml pointed at the test database that .ci/run creates.
 */
abstract class ServerTest {

	/**
	 * Config lines; the port is quoted so that YAML reads it as text.
	 */
	static final String[] DATABASE = { "MySQLHost: 127.0.0.1", "MySQLPort: '3306'", "MySQLDatabase: punish",
			"MySQLUsername: punish", "MySQLPassword: punish" };
	/**
	 * The date format the punish rows store, taken once when the class loads.
	 */
	static final String TODAY = new SimpleDateFormat("MM-dd-yyyy").format(new Date());

	@TempDir
	File folder;
	Server server;
	JavaPlugin plugin;

	@BeforeEach
	void startClean() throws Exception {
		sql("DROP TABLE IF EXISTS Punish");
		sql("DROP TABLE IF EXISTS PunishHistory");
		config(DATABASE);
		start();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	File configFile() {
		return new File(folder, "plugins/Punish/config.yml");
	}

	/**
	 * Replaces the whole file, so a test that changes one key must pass the DATABASE lines again.
	 */
	void config(String... lines) throws Exception {
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), Arrays.asList(lines));
	}

	void start() throws Exception {
		// A new server on the same folder, so files written before this call are read at start.
		server = new Server(folder);
		plugin = server.load(new File("target/classes"));
	}

	/** Runs console lines and returns what the server printed meanwhile. */
	List<String> run(String... lines) throws Exception {
		// Only lines printed after this point are returned.
		int from = server.output.size();
		for (String line : lines) {
			server.run(line);
		}
		return new ArrayList<String>(server.output.subList(from, server.output.size()));
	}

	static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/punish", "punish", "punish");
	}

	static void sql(String sql) throws SQLException {
		try (Connection connection = connect(); Statement statement = connection.createStatement()) {
			statement.execute(sql);
		}
	}

	/** Each row of the query as its columns joined by "|". */
	static List<String> rows(String sql) throws SQLException {
		List<String> rows = new ArrayList<String>();
		try (Connection connection = connect(); Statement statement = connection.createStatement();
				ResultSet rs = statement.executeQuery(sql)) {
			while (rs.next()) {
				// Every column is read as text, so counters come out as "0|3|0|0|0|0|0".
				StringBuilder row = new StringBuilder(rs.getString(1));
				for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
					row.append('|').append(rs.getString(i));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}
}
