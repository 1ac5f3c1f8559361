/*
 * Shared tile edge length of 96, e.g. as tileSize for Locations.
 */
package me.dortaro.rangers.utility;

public class TileData {
    public static int TILE_SIZE = 96;
}
