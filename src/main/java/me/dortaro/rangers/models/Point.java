/*
 * Holds a tile coordinate that acts as a value: add returns a new point and leaves both inputs
 * unchanged, and equals and hashCode both compare x and y, so points can serve as map keys.
 */
package me.dortaro.rangers.models;

/**
 * A tile coordinate, compared by value.
 */
public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point add(Point other) {
        return new Point(x + other.x, y + other.y);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Point)) {
            return false;
        }
        Point point = (Point) o;
        return x == point.x && y == point.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
