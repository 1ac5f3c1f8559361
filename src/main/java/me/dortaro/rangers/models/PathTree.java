/*
 * Builds a per-tile direction field that leads toward the nearest rhino on a tile grid. setup
 * reads the grid size and collision tiles from a Tiled map's foreground layer. The constructor
 * then turns rhino pixel positions into tile points, marks rhinos and walls in an entity grid, and
 * runs a breadth-first search from all rhino tiles at once. Each empty tile reachable from a rhino
 * gets the direction of one step toward a closest rhino, while rhino tiles, walls and unreachable
 * tiles stay NOWHERE. getMap exposes the result, indexed [x][y].
 */
package me.dortaro.rangers.models;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import me.dortaro.rangers.models.utils.ListUtils;
import me.dortaro.rangers.utility.Locations;

public class PathTree {

    /**
     * Grid height and width in tiles; every grid here is indexed [column][row], that is [x][y].
     */
    private int rows;
    private int columns;
    private final Direction[][] map;


    public PathTree(int tileSize, int rows, int columns, Rhinos rhinos, List<Point> obstacles) {
        this.rows = rows;
        this.columns = columns;

        // Rhino pixel positions become tile points using the same tile size as the grid; a point
        // outside the grid would throw in createEntityMap.
        List<Point> points = new ArrayList<>();
        Vector2[] positions = rhinos.getPositions();
        for (Vector2 position : positions) {
            points.add(Locations.getPositionAsPoint(position, tileSize));
        }

        TileType[][] entityMap = createEntityMap(points, obstacles);
        // The entity grid must exist first because the search only expands into EMPTY tiles.
        this.map = shortestPath(points, entityMap);
    }

    public static PathTree setup(TiledMap tiledMap, Rhinos rhinos) {
        final TiledMapTileLayer foreground = (TiledMapTileLayer) tiledMap.getLayers().get("foreground");
        if (foreground != null) {
            int tileSize = (int) foreground.getTileWidth();
            int rows = foreground.getHeight();
            int columns = foreground.getWidth();

            List<Point> obstacles = new ArrayList<>();
            // Every foreground cell whose tile has a collision property becomes a wall; null cells
            // and other tiles stay walkable.
            for (int i = 0; i < columns; i++) {
                for (int j = 0; j < rows; j++) {
                    final TiledMapTileLayer.Cell cell = foreground.getCell(i, j);
                    if (cell != null && cell.getTile().getProperties().containsKey("collision")) {
                        obstacles.add(new Point(i, j));
                    }
                }
            }

            return new PathTree(tileSize, rows, columns, rhinos, obstacles);
        } else {
            // Returns null here, so callers must check before using the tree.
            System.out.println("Developer has forgotten the foreground layer!");
            return null;
        }
    }

    /**
     * Fills an all-EMPTY grid, then stamps rhinos, then walls; walls are written last, so a tile
     * holding both ends up WALL.
     */
    private TileType[][] createEntityMap(List<Point> rhinoPoints, List<Point> wallPoints) {

        TileType[][] entityMap = new TileType[columns][rows];
        for (int i = 0; i < columns; i++) {
            entityMap[i] = new TileType[rows];
            for (int j = 0; j < rows; j++) {
                entityMap[i][j] = TileType.EMPTY;
            }
        }

        for (Point rhinoPoint : rhinoPoints) {
            entityMap[rhinoPoint.x][rhinoPoint.y] = TileType.RHINO;
        }

        for (Point wallPoint : wallPoints) {
            entityMap[wallPoint.x][wallPoint.y] = TileType.WALL;
        }

        return entityMap;
    }

    /**
     * Breadth-first search seeded with every rhino tile, so each tile is claimed by whichever
     * rhino is the fewest steps away. Rhino tiles are not marked visited, but they are never
     * EMPTY, so they are never re-enqueued and they keep NOWHERE.
     */
    private Direction[][] shortestPath(List<Point> rhinos, TileType[][] entities) {
        Direction[][] directionGraph = new Direction[columns][rows];
        boolean[][] visited = new boolean[columns][rows];
        for (int i = 0; i < columns; i++) {
            directionGraph[i] = new Direction[rows];
            visited[i] = new boolean[rows];

            for (int j = 0; j < rows; j++) {
                directionGraph[i][j] = Direction.NOWHERE;
                visited[i][j] = false;
            }
        }

        Queue<Point> rhinoQueue = new LinkedList<>(rhinos);

        while (!rhinoQueue.isEmpty()) {
            Point point = rhinoQueue.remove();
            List<Point> neighbors = getNeighbors(directionGraph, entities, point);
            for (Point neighbor : neighbors) {
                // The first arrival at a tile lies on a shortest path, so later arrivals are
                // ignored; this check also keeps the loop finite.
                if (!visited[neighbor.x][neighbor.y]) {

                    visited[neighbor.x][neighbor.y] = true;

                    // The stored direction points from the neighbour back to the tile it was
                    // reached from, so following the arrows walks toward a rhino.
                    Direction direction = getDirection(point, neighbor);
                    directionGraph[neighbor.x][neighbor.y] = direction;

                    rhinoQueue.add(neighbor);
                }
            }
        }

        return directionGraph;
    }

    /**
     * Gives the direction of the step from neighbor to point. For example, point (5,3) with
     * neighbor (4,3) gives deltaX 1, so RIGHT, and point (5,3) with neighbor (5,4) gives deltaY
     * -1, so DOWN. RIGHT and UP therefore mean increasing x and increasing y. Points that are not
     * adjacent give NOWHERE.
     */
    private Direction getDirection(Point point, Point neighbor) {
        int deltaX = point.x - neighbor.x;
        int deltaY = point.y - neighbor.y;

        if (deltaY == 0) {
            if (deltaX == 1) {
                return Direction.RIGHT;
            } else if (deltaX == -1) {
                return Direction.LEFT;
            }
        } else if (deltaX == 0) {
            if (deltaY == -1) {
                return Direction.DOWN;
            } else if (deltaY == 1) {
                return Direction.UP;
            }
        }

        return Direction.NOWHERE;
    }

    /**
     * Returns the tile only if it is inside the grid and EMPTY, so walls, rhinos and off-map
     * coordinates are never expanded.
     */
    private Point getEmptyNeighborSafely(TileType[][] entityMap, int x, int y) {
        if (x >= 0 && y >= 0 && x < columns && y < rows && entityMap[x][y] == TileType.EMPTY) {
            return new Point(x, y);
        }
        return null;
    }

    private List<Point> getNeighbors(Direction[][] directionGraph, TileType[][] entityMap, Point point) {
        int x = point.x;
        int y = point.y;

        List<Point> pointList = new ArrayList<>();

        // A tile reached vertically lists its vertical neighbours first, and any other tile,
        // including a NOWHERE source, lists horizontal first. Because the first arrival wins, this
        // order decides which path a tile gets when several are equally short.
        Direction direction = directionGraph[x][y];
        if (direction == Direction.UP || direction == Direction.DOWN) {
            ListUtils.addNonNull(pointList, getEmptyNeighborSafely(entityMap, x, y - 1));
            ListUtils.addNonNull(pointList, getEmptyNeighborSafely(entityMap, x, y + 1));

            ListUtils.addNonNull(pointList, getEmptyNeighborSafely(entityMap, x - 1, y));
            ListUtils.addNonNull(pointList, getEmptyNeighborSafely(entityMap, x + 1, y));
        } else {
            ListUtils.addNonNull(pointList, getEmptyNeighborSafely(entityMap, x - 1, y));
            ListUtils.addNonNull(pointList, getEmptyNeighborSafely(entityMap, x + 1, y));

            ListUtils.addNonNull(pointList, getEmptyNeighborSafely(entityMap, x, y - 1));
            ListUtils.addNonNull(pointList, getEmptyNeighborSafely(entityMap, x, y + 1));
        }

        return pointList;
    }

    /**
     * Returns the live array, not a copy.
     */
    public Direction[][] getMap() {
        return map;
    }
}
