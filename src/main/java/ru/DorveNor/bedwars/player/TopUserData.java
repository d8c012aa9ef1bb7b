/*
 * Pairs a player's display name with a score and orders by descending score, so sorting puts the
 * highest score first; e.g. scores 10 and 4 compare as -6.
 */
package ru.DorveNor.bedwars.player;

import org.bukkit.entity.Player;

public class TopUserData implements Comparable<TopUserData> {

    String name;
    int score;

    public TopUserData(Player player, int score) {
        this.name = player.getDisplayName();
        this.score = score;
    }

    @Override
    public int compareTo(TopUserData user) {
        return user.getScore() - getScore();
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
