/*
 * Keeps one JDBC connection to a MySQL database built from the Mysql.* config keys and stores
 * running per-name totals of games, kills, wins and beds. getConnection reopens the connection
 * when it is null or closed, saveStats writes one upsert per gamer through it, and close ends it.
 */
package ru.DorveNor.bedwars.player;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

import org.bukkit.configuration.file.FileConfiguration;

import ru.DorveNor.bedwars.Main;

public class Stats {

    private Connection connection;
    String host;
    String user;
    String password;
    String database;

    public Stats(Main main) {
        FileConfiguration config = main.getConfig();
        host = config.getString("Mysql.host");
        user = config.getString("Mysql.user");
        password = config.getString("Mysql.password");
        database = config.getString("Mysql.database");

        this.connect();
    }

    public Connection getConnection() {
        try {

            // isClosed can itself throw, which is why the check sits inside the try.
            if ((connection == null) || (connection.isClosed())) {
                this.connect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this.connection;
    }

    private void connect() {
        try {
            // The port is fixed at 3306. The CREATE TABLE IF NOT EXISTS runs after every new
            // connection, so reconnecting leaves existing rows alone. If connecting fails, the
            // field keeps its old value (null on the first attempt), and getConnection returns
            // that.
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":3306/" + database, user, password);

            Statement statement = connection.createStatement();

            statement.executeUpdate("CREATE TABLE IF NOT EXISTS `BedWars` (`Name` VARCHAR(50) PRIMARY KEY, `Games` INT, `Kills` INT, `Wins` INT, `Beds` INT)");
            statement.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
            Main.getInstance().getLogger().info("Чтото пошло не так! Ошибка - " + ex.getMessage());
        }
    }

    /**
     * A new name is inserted with Games 1 plus this game's kills, win and beds; an existing name
     * has its columns increased instead. Only non-zero counters join the UPDATE list, and Games
     * comes last to close the trailing comma. Example: 2 kills, 0 beds and a win give
     * `Kills`=`Kills`+'2',`Wins`=`Wins`+'1',`Games`=`Games`+'1'.
     */
    public void saveStats(Collection<Gamer> gamers) {
        try {
            Connection connection = getConnection();
            String sql;
            for (Gamer gamer : gamers) {

                sql = "INSERT INTO `BedWars` (`Name`, `Games`, `Kills`, `Wins`, `Beds`) " +
                        "VALUES (?,'1','" + gamer.playerKills + "','" + (gamer.win ? 1 : 0) + "','" + gamer.bedKills + "')" +
                        "ON DUPLICATE KEY UPDATE ";
                // A failure for one gamer is logged together with its SQL, and the loop goes on to
                // the next gamer.
                try {
                    if (gamer.bedKills != 0) sql += "`Beds`=`Beds`+'" + gamer.bedKills + "',";
                    if (gamer.playerKills != 0) sql += "`Kills`=`Kills`+'" + gamer.playerKills + "',";
                    if (gamer.win) sql += "`Wins`=`Wins`+'1',";
                    sql += "`Games`=`Games`+'1'";
                    try (PreparedStatement statement = connection.prepareStatement(sql)) {
                        statement.setString(1, gamer.getName());
                        statement.executeUpdate();
                    }
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    Main.getInstance().getLogger().info("Ошибка - " + sql);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void close() {
        try {
            if (connection != null) connection.close();
        } catch (SQLException ignore) {
            ignore.printStackTrace();
        }
    }
}
