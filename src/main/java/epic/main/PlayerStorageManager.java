/*
 * Keeps per-player counters (money, kills, deaths, wins, losses, passes and extras) in one MySQL
 * table, reached through a single static JDBC connection that every method shares. mysqlSetup
 * copies the connection settings from the plugin config into the static fields and opens the
 * connection, which also creates the table when it is absent; the static accessors have a
 * connection to use only after that has run. playerInsertInTable adds a row of zeros for a UUID
 * that has none, and each getter then selects that row by UUID and reads one column. Each add or
 * take method reads the current value through the matching getter and writes back the sum or
 * difference with an UPDATE, so every change is a read followed by a separate write. SQL errors
 * are printed and swallowed, so getters fall back to 0 and writers leave the table unchanged.
 */
package epic.main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;

import util.Utils;

/**
 * All state is static, so every instance and every caller sees the same settings and the same
 * connection; an instance is needed only to call mysqlSetup.
 */
public class PlayerStorageManager {

	/**
	 * Null until sqlOpenConnection succeeds. An accessor called before then calls prepareStatement
	 * on null inside its try and throws NullPointerException, which its SQLException handler does
	 * not catch.
	 */
	public static Connection connection;
	/**
	 * These connection settings are filled by mysqlSetup and read when the JDBC URL is built, so
	 * changing them has no effect on a connection that is already open.
	 */
	public static String host;
	public static String username;
	public static String password;
	public static String database;
	/**
	 * Bukkit's getInt yields 0 for a missing Mysql.Port key, and that 0 is put into the URL
	 * unchanged.
	 */
	public static int port;
	/**
	 * The name is spliced as text into every statement in this class, so it must be a valid SQL
	 * identifier; values, by contrast, are bound through ? placeholders.
	 */
	public static String table = "stats";
	
	
	/**
	 * All five settings are read before connecting because sqlOpenConnection builds the URL from
	 * these static fields. A second call re-reads the config, but sqlOpenConnection returns early
	 * while the current connection is open, so new settings take effect only once that connection
	 * is closed.
	 */
	public void mysqlSetup() {
		host = AlleNor.getInstance().getConfig().getString("Mysql.Host");
        database = AlleNor.getInstance().getConfig().getString("Mysql.Database");
        username = AlleNor.getInstance().getConfig().getString("Mysql.User");
        password = AlleNor.getInstance().getConfig().getString("Mysql.Password");
        port = AlleNor.getInstance().getConfig().getInt("Mysql.Port");
        sqlOpenConnection();
	}
	
	
	
	private void sqlOpenConnection() {
		try {
			// The lock is this instance, so two threads using the same manager cannot both pass
			// the open check and connect twice; calls made on different instances are not
			// serialized against each other.
			synchronized (this) {
		        // A live connection is kept and reused; a connection that is closed or was never
		        // set falls through to a fresh connect.
		        if (getConnection() != null && !getConnection().isClosed()) {
		            return;
		        }
		        
		        // This loads the MySQL driver class by name before DriverManager is asked for a
		        // connection. If the driver is not on the classpath, a ClassNotFoundException is
		        // printed and the plugin is disabled.
		        Class.forName("com.mysql.jdbc.Driver");
		        setConnection(DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/"
		                + database, username, password));
		        Bukkit.getConsoleSender().sendMessage(Utils.chat("&bZendeVan Has Successfully Connected to MySQL!"));
		        // Table creation runs only after a successful connect and while the lock is held,
		        // so the table is there before the accessors run, unless the CREATE itself failed
		        // and its error was only printed.
		        checkTable();
			}
		} catch (SQLException e) {
			// On failure nothing can be stored, so the plugin is disabled rather than left to fail
			// on every call to the static accessors.
			e.printStackTrace();
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&cZendeVan Could not connect to MySQL!"));
			Bukkit.getPluginManager().disablePlugin(AlleNor.getInstance());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Bukkit.getPluginManager().disablePlugin(AlleNor.getInstance());
		}
	}
	
	/**
	 * IF NOT EXISTS leaves an existing table untouched, even one whose columns differ from these.
	 * Every getter and setter addresses columns by the names given here, so a renamed column makes
	 * those reads fail with a caught SQLException and return 0. The table declares no key on UUID,
	 * so the database does not stop two rows from sharing one; playerInsertInTable checks before
	 * it inserts.
	 */
	public static void checkTable() {
		try (PreparedStatement stat = PlayerStorageManager.getConnection()
					.prepareStatement("CREATE TABLE IF NOT EXISTS " + table
							+ " (Player VARCHAR(64),UUID VARCHAR(120), Kills INT, Deaths INT,Wins INT, Losses INT, Money INT, DetectivePass INT, MurdererPass INT, AccomplicePass INT, AssistantPass INT, ExtraSnowBalls INT, ExtraArrows INT, ExtraFakeDetective INT, GM1 INT, GM2 INT);")) {
			stat.execute();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
	}

	
	public static Connection getConnection() {
		return connection;
	}
	/**
	 * Returns its argument so the caller can store and use the connection in one expression; a
	 * connection it replaces is not closed here.
	 */
	public static Connection setConnection(Connection conn) {
		connection = conn;
		return conn;
	}
	
	
	
	/**
	 * True when at least one row matches. On a SQL error the trace is printed and false is
	 * returned, so a failed query looks the same as a missing player.
	 */
	public static boolean playerExistInTable(UUID id) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
			// Rows are matched on the UUID column, not on the player's current name, so a player who
			// has changed name since the row was written is still found here.
			statement.setString(1, id.toString());
			// The result set is not closed on its own; closing the statement at the end of the try
			// closes it too.
			ResultSet resultSet = statement.executeQuery();
	        
	        if (resultSet.next()) {
	        	return true;
	        } 
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * This creates a row with every counter set to 0, but only if no row exists yet for the
	 * player's UUID.
	 */
	public static void playerInsertInTable(UUID id) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
			statement.setString(1, id.toString());
			ResultSet resultSet = statement.executeQuery();
	        
	        resultSet.next();
	        // The insert depends on playerExistInTable's answer; because that method returns false
	        // on a SQL error, a failed lookup also leads to an insert attempt.
	        if (!playerExistInTable(id)) {
	    		// Placeholders 1 to 16 follow the column list in order. MySQL accepts VALUE here
	    		// as a synonym for VALUES.
	    		PreparedStatement insert = PlayerStorageManager.getConnection().prepareStatement("INSERT INTO " + table + "(Player,UUID,Kills,Deaths,Wins,Losses,Money,DetectivePass,MurdererPass,AccomplicePass,AssistantPass,ExtraSnowBalls,ExtraArrows,ExtraFakeDetective, GM1, GM2) VALUE (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"); 
	        	// The name is stored in the Player column; every other query in this class finds the
	        	// row by its UUID column.
	        	insert.setString(1, Bukkit.getOfflinePlayer(id).getName());
	            insert.setString(2, id.toString());
	            // Indexes 3 to 16 are the fourteen counters, Kills through GM2, each starting at
	            // 0. Adding a column means extending the CREATE, this column list, the placeholder
	            // count and these calls together.
	            insert.setInt(3, 0);
	            insert.setInt(4, 0);
	            insert.setInt(5, 0);
	            insert.setInt(6, 0);
	            insert.setInt(7, 0);
	            insert.setInt(8, 0);
	            insert.setInt(9, 0);
	            insert.setInt(10, 0);
	            insert.setInt(11, 0);
	            insert.setInt(12, 0);
	            insert.setInt(13, 0);
	            insert.setInt(14, 0);
	            insert.setInt(15, 0);
	            insert.setInt(16, 0);
	    		insert.executeUpdate();
	    		// This statement is not in the try-with-resources header, so it is closed here by
	    		// hand after the write.
	    		insert.close();
	        }
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The UPDATE is prepared first, and getMoney then runs its own SELECT on the same connection
	 * while it is open; the new value is computed in Java. Example: balance 50 plus amount 20
	 * stores 70. With no row, getMoney gives 0 and the UPDATE matches nothing, so no row is
	 * created.
	 */
	public static void addMoney(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET Money=? WHERE UUID=?")) {
        	// This is plain int addition: 2147483647 + 1 wraps to -2147483648 before it is stored.
        	statement.setInt(1, getMoney(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * No floor is applied: balance 5 minus amount 8 stores -3, and a negative amount raises the
	 * balance.
	 */
	public static void takeMoney(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET Money=? WHERE UUID=?")) {
        	statement.setInt(1, getMoney(id)-amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static int getMoney(UUID id) {
		int money = 0;
		
		// SELECT * fetches every column although only Money is read; if several rows share the
		// UUID, the first one returned supplies the value.
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           // When no row matches the UUID, next() returns false and getInt throws SQLException.
           // That exception is caught below, so the method returns 0, which cannot be told apart
           // from a stored balance of 0.
           results.next();
           money = results.getInt("Money");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return money;
	}
	
	
	/**
	 * Same shape as getMoney: no row or a SQL error gives 0, otherwise the Kills value of the
	 * first matching row.
	 */
	public static int getKills(UUID id) {
		int kills = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           kills = results.getInt("Kills");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return kills;
	}
	
	/**
	 * Example: 4 stored kills plus amount 1 writes 5. Any amount is accepted; 0 rewrites the same
	 * value and a negative amount lowers the count.
	 */
	public static void addKills(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET Kills=? WHERE UUID=?")) {
        	statement.setInt(1, getKills(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns 0 both for a player with no deaths and for one with no row, since the missing row
	 * surfaces as a caught SQLException.
	 */
	public static int getDeaths(UUID id) {
		int deaths = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           deaths = results.getInt("Deaths");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return deaths;
	}
	
	
	/**
	 * Reads the DetectivePass column, the same one that takeDetectivePass and addDetectivePass
	 * rewrite.
	 */
	public static int getDetectivePass(UUID id) {
		int detective = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           detective = results.getInt("DetectivePass");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return detective;
	}
	
	/**
	 * Example: 3 passes with amount 1 leaves 2; with 0 passes the same call stores -1, since
	 * nothing checks the count first.
	 */
	public static void takeDetectivePass(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET DetectivePass=? WHERE UUID=?")) {
        	statement.setInt(1, getDetectivePass(id) - amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The count is read through getDetectivePass while this UPDATE is already prepared, then the
	 * sum is bound as the new value.
	 */
	public static void addDetectivePass(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET DetectivePass=? WHERE UUID=?")) {
        	statement.setInt(1, getDetectivePass(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * A missing row or a SQL error gives 0, so this cannot tell a player without passes from one
	 * without a row.
	 */
	public static int getMurdererPass(UUID id) {
		int murderer = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
        	results.next();
        	murderer = results.getInt("MurdererPass");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return murderer;
	}
	

	/**
	 * Example: 2 passes minus amount 2 stores 0; an amount above the count stores a negative
	 * number.
	 */
	public static void takeMurdererPass(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET MurdererPass=? WHERE UUID=?")) {
        	statement.setInt(1, getMurdererPass(id) - amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Nothing limits the result, so large amounts wrap like any int sum, for example 2147483647 +
	 * 1 gives -2147483648.
	 */
	public static void addMurdererPass(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET MurdererPass=? WHERE UUID=?")) {
        	statement.setInt(1, getMurdererPass(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads AccomplicePass from the first row matching the UUID, or returns 0 when none matches or
	 * the query fails.
	 */
	public static int getAccomplicePass(UUID id) {
		int accomplice = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           accomplice = results.getInt("AccomplicePass");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return accomplice;
	}
	

	
	/**
	 * Example: 5 passes minus amount 2 writes 3 into AccomplicePass.
	 */
	public static void takeAccomplicePass(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET AccomplicePass=? WHERE UUID=?")) {
        	statement.setInt(1, getAccomplicePass(id) - amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When the UUID has no row, getAccomplicePass returns 0 and this UPDATE affects no rows, so
	 * the amount is dropped.
	 */
	public static void addAccomplicePass(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET AccomplicePass=? WHERE UUID=?")) {
        	statement.setInt(1, getAccomplicePass(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the AssistantPass column; the value comes back exactly as stored, negative counts
	 * included.
	 */
	public static int getAssistantPass(UUID id) {
		int assistant = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           assistant = results.getInt("AssistantPass");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return assistant;
	}
	

	
	/**
	 * Example: 1 pass minus amount 1 stores 0, while the same call at 0 stores -1.
	 */
	public static void takeAssistantPass(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET AssistantPass=? WHERE UUID=?")) {
        	statement.setInt(1, getAssistantPass(id) - amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adding a negative amount here has the same effect as takeAssistantPass with the positive
	 * amount.
	 */
	public static void addAssistantPass(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET AssistantPass=? WHERE UUID=?")) {
        	statement.setInt(1, getAssistantPass(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the ExtraSnowBalls column, which takeSnowBalls and addSnowBalls also write.
	 */
	public static int getSnowballs(UUID id) {
		int snowballs = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           snowballs = results.getInt("ExtraSnowBalls");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return snowballs;
	}

	/**
	 * Example: 10 snowballs minus amount 3 writes 7.
	 */
	public static void takeSnowBalls(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET ExtraSnowBalls=? WHERE UUID=?")) {
        	statement.setInt(1, getSnowballs(id) - amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: 0 snowballs plus amount 16 writes 16, provided the row exists.
	 */
	public static void addSnowBalls(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET ExtraSnowBalls=? WHERE UUID=?")) {
        	statement.setInt(1, getSnowballs(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Reads the ExtraArrows column of the first matching row, falling back to 0 on any SQL error.
	 */
	public static int getArrows(UUID id) {
		int arrows = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           arrows = results.getInt("ExtraArrows");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return arrows;
	}
	

	
	/**
	 * Example: 4 arrows minus amount 6 writes -2, since the difference is stored as is.
	 */
	public static void takeArrows(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET ExtraArrows=? WHERE UUID=?")) {
        	statement.setInt(1, getArrows(id) - amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The read through getArrows and this UPDATE are two separate statements, so the write holds
	 * whatever value getArrows saw.
	 */
	public static void addArrows(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET ExtraArrows=? WHERE UUID=?")) {
        	statement.setInt(1, getArrows(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the ExtraFakeDetective column, which takeFakeDetective and addFakeDetective also
	 * write.
	 */
	public static int getFakeDetective(UUID id) {
		int fakeDetective = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           fakeDetective = results.getInt("ExtraFakeDetective");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return fakeDetective;
	}
	

	
	/**
	 * Example: 1 stored minus amount 1 writes 0 to ExtraFakeDetective.
	 */
	public static void takeFakeDetective(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET ExtraFakeDetective=? WHERE UUID=?")) {
        	statement.setInt(1, getFakeDetective(id) - amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: 2 stored plus amount 3 writes 5 to ExtraFakeDetective.
	 */
	public static void addFakeDetective(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET ExtraFakeDetective=? WHERE UUID=?")) {
        	statement.setInt(1, getFakeDetective(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	

	
	/**
	 * Reads the GM1 column by name; a table created without it makes every call return 0.
	 */
	public static int getGM1(UUID id) {
		int gm1 = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           gm1 = results.getInt("GM1");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return gm1;
	}
	

	
	/**
	 * Example: GM1 at 1 minus amount 1 stores 0.
	 */
	public static void takeGM1(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET GM1=? WHERE UUID=?")) {
        	statement.setInt(1, getGM1(id) - amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: GM1 at 0 plus amount 1 stores 1.
	 */
	public static void addGM1(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET GM1=? WHERE UUID=?")) {
        	statement.setInt(1, getGM1(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the GM2 column by name, following the same rules for a missing row as the other
	 * getters.
	 */
	public static int getGM2(UUID id) {
		int gm2 = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           gm2 = results.getInt("GM2");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return gm2;
	}
	

	
	/**
	 * Example: GM2 at 3 minus amount 1 stores 2.
	 */
	public static void takeGM2(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET GM2=? WHERE UUID=?")) {
        	statement.setInt(1, getGM2(id) - amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: GM2 at 0 plus amount 2 stores 2.
	 */
	public static void addGM2(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET GM2=? WHERE UUID=?")) {
        	statement.setInt(1, getGM2(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * This class has no take method for Deaths, so lowering it means passing a negative amount: 5
	 * plus -2 stores 3.
	 */
	public static void addDeaths(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET Deaths=? WHERE UUID=?")) {
        	statement.setInt(1, getDeaths(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the Wins value of the first matching row, or 0 for a missing row or a failed query.
	 */
	public static int getWins(UUID id) {
		int wins = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           wins = results.getInt("Wins");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return wins;
	}
	
	/**
	 * Example: 7 wins plus amount 1 writes 8.
	 */
	public static void addWins(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET Wins=? WHERE UUID=?")) {
        	statement.setInt(1, getWins(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the Losses value of the first matching row, or 0 for a missing row or a failed
	 * query.
	 */
	public static int getLosses(UUID id) {
		int losses = 0;
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	ResultSet results = statement.executeQuery();
           results.next();
           losses = results.getInt("Losses");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return losses;
	}
	
	/**
	 * Example: 2 losses plus amount 1 writes 3; a negative amount is the only way to lower the
	 * value.
	 */
	public static void addLosses(UUID id, int amount) {
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("UPDATE " + table + " SET Losses=? WHERE UUID=?")) {
        	statement.setInt(1, getLosses(id) + amount);
        	statement.setString(2, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * This deletes every row whose UUID column holds this UUID.
	 */
	public static void deleteRow(UUID id) {
		// Afterwards every getter returns 0 for this UUID, and add and take calls change nothing
		// until playerInsertInTable creates a fresh row of zeros.
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("DELETE FROM " + table + " WHERE UUID=?")) {
        	statement.setString(1, id.toString());
        	statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collects the UUID column of every row in the order the database returns them, duplicates
	 * included; an empty table gives an empty list. If a SQL error occurs partway through, the
	 * UUIDs already read are still returned.
	 */
	public static List<UUID> getId() {
		List<UUID> ids = new ArrayList<>();
		
		try (PreparedStatement statement = PlayerStorageManager.getConnection().prepareStatement("SELECT UUID FROM " + table)) {
			ResultSet results = statement.executeQuery();
			
			while(results.next()) {
				// A value that is not in UUID form makes UUID.fromString throw
				// IllegalArgumentException, and a NULL column makes it throw NullPointerException;
				// neither is caught here, so either one ends the method.
				ids.add(UUID.fromString(results.getString("UUID")));
			}
			// Returning inside the try still closes the statement, and with it the result set,
			// before the caller gets the list.
			return ids;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ids;
	}
	
}
