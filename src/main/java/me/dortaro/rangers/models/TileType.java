/*
 * Marks what occupies each grid tile while the pathfinding map is built.
 */
package me.dortaro.rangers.models;

public enum TileType {
    RHINO, WALL, EMPTY
}
