/*
 * Three phases the plugin tracks through Main's currentState.
 */
package ru.DorveNor.bedwars;

public enum GameState {

    WAITING, PLAYING, END
}
