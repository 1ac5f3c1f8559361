/*
 * Holds one poacher's pixel position, caught state and Spriter animation player, and each frame
 * turns that state into an animation, a facing and an on-screen placement. Every position change
 * goes through setPosition, which remembers the previous position so isMoving can tell whether the
 * last change really moved the poacher. The facing comes from looking up the poacher's tile in a
 * PathTree direction map. update only records the frame delta, which stepAnimationPlayer uses as
 * playback speed, so update should run before each step.
 */
package me.dortaro.rangers.models;

import com.badlogic.gdx.math.Vector2;
import com.brashmonkey.spriter.Player;

import me.dortaro.rangers.utility.Locations;
import me.dortaro.rangers.utility.TileData;

public class Poacher {

	/**
	 * Set from outside as a request only; isMoving also checks for an actual position change.
	 */
	private boolean moving;

	private Vector2 lastPosition;
	private Vector2 position;

	private boolean caught;

	private Player animationPlayer;

    private float lastDelta = 0f;

    public Poacher(Vector2 position, Player animationPlayer) {
        this.lastPosition = position.cpy();
        this.position = position.cpy();

        this.caught = false;

        this.animationPlayer = animationPlayer;
    }

    public boolean isCaught() {
        return caught;
    }

    /**
     * True only while moving is set and the last setPosition changed x or y; setting the same
     * position twice in a row makes it false.
     */
    public boolean isMoving() {
    	if (moving) {
    		return lastPosition.x != position.x || lastPosition.y != position.y;
		} else {
    		return false;
		}
    }

    public void setCaught(boolean caught) {
        this.caught = caught;
    }

    public void setMoving(boolean moving) {
    	this.moving = moving;
    }

    /**
     * Looks up the tile under the poacher, and a null map yields LEFT. A position outside the map
     * grid throws ArrayIndexOutOfBoundsException.
     */
    public Direction getDirection(PathTree tree) {
        final Direction[][] map = tree.getMap();
        if (map == null) {
            return Direction.LEFT;
        }

        final Point positionAsPoint = Locations.getPositionAsPoint(position, TileData.TILE_SIZE);
        return map[positionAsPoint.x][positionAsPoint.y];
    }

    /**
     * Returns a copy, so callers cannot move the poacher without going through setPosition.
     */
    public final Vector2 getPosition() {
        return position.cpy();
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    /**
     * Every move helper below routes through here, so lastPosition always holds the value from
     * before the latest change.
     */
    public void setPosition(float x, float y) {
        lastPosition.x = position.x;
        lastPosition.y = position.y;

        position.x = x;
        position.y = y;
    }

    public void setX(float x) {
        setPosition(x, position.y);
    }

    public void setY(float y) {
        setPosition(position.x, y);
    }

    public void moveX(float deltaX) {
        setPosition(position.x + deltaX, position.y);
    }

    public void moveY(float deltaY) {
        setPosition(position.x, position.y + deltaY);
    }

    public void move(float deltaX, float deltaY) {
        setPosition(position.x + deltaX, position.y + deltaY);
    }

	public void update(float deltaTime) {
        this.lastDelta = deltaTime;
	}

	public Player stepAnimationPlayer(PathTree pathTree) {
		if (isCaught()) {
		    animationPlayer.setAnimation("caught");
        } else {
            if (isMoving()) {
    			animationPlayer.setAnimation("walk");
    		} else {
    			animationPlayer.setAnimation("idle");
    		}
        }
		Direction direction = getDirection(pathTree);
        // LEFT and DOWN keep the sprite unflipped (flippedX 1), and RIGHT and UP keep it flipped
        // (-1); NOWHERE leaves the current facing.
        switch(direction) {
            case LEFT:
            case DOWN: {
                if (animationPlayer.flippedX() == -1) {
                    animationPlayer.flipX();
                }
                break;
            }
            case RIGHT:
            case UP: {
                if (animationPlayer.flippedX() == 1) {
                    animationPlayer.flipX();
                }
                break;
            }
        }

        // Speed comes from the frame time in milliseconds, truncated: a 0.016 s frame gives 16.
        animationPlayer.speed = (int) (1000f * lastDelta);
        // Offsets by half a tile so the animation is centred on the tile whose lower-left corner
        // is position.
        animationPlayer.setPosition(position.x + TileData.TILE_SIZE / 2f, position.y + TileData.TILE_SIZE / 2f);

		animationPlayer.update();

		return animationPlayer;
	}
}
