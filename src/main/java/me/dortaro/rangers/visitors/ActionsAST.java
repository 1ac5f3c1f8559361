/*
 * Runs a parsed block program on its own thread, walking the tree as a visitor and animating a
 * vehicle, poachers and a net on a tiled map. Each flow visit performs its action in small steps
 * separated by sleeps, then visits node.next, so a program unfolds as nested calls that all return
 * once it ends. Moves let every uncaught poacher step one tile and then check for a win or loss,
 * and a shot catches poachers on the tile its net reaches. A win, a loss or an outside interrupt
 * sets stopped and the interrupt flag, which makes the next sleep or loop check unwind the nested
 * calls. Win and loss callbacks are posted to the libGDX application thread, and run posts onLose
 * when the program ends without either.
 */
package me.dortaro.rangers.visitors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;
import java.util.List;

import me.dortaro.rangers.models.Direction;
import me.dortaro.rangers.models.Net;
import me.dortaro.rangers.models.PathTree;
import me.dortaro.rangers.models.Poacher;
import me.dortaro.rangers.models.Poachers;
import me.dortaro.rangers.models.Point;
import me.dortaro.rangers.models.Rhinos;
import me.dortaro.rangers.models.Vehicle;
import me.dortaro.rangers.utility.Locations;
import me.dortaro.rangers.utility.PreferenceKey;
import me.dortaro.rangers.utility.SoundManager;
import me.dortaro.tangibl.parser.models.AST;
import me.dortaro.tangibl.parser.models.IVisitor;
import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.models.nodes.Value;
import me.dortaro.tangibl.parser.models.nodes.conditions.IsBlocked;
import me.dortaro.tangibl.parser.models.nodes.conditions.IsPathClear;
import me.dortaro.tangibl.parser.models.nodes.flow.Flow;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveBackwards;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveForwards;
import me.dortaro.tangibl.parser.models.nodes.flow.Shoot;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnLeft;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnRight;
import me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod.While;
import me.dortaro.tangibl.parser.models.nodes.flow.conditional.Blocked;
import me.dortaro.tangibl.parser.models.nodes.flow.method.Repeat;

public class ActionsAST extends Thread implements IVisitor {

    /**
     * Tolerance for float position matches; it works because every move snaps its mover to an
     * exact multiple of tileSize once the animation ends.
     */
    private static final float EPSILON = 0.0001f;

    /**
     * Posted to the application thread with Gdx.app.postRunnable, never run on this thread.
     */
    private Runnable onWin;
    private Runnable onLose;
    /**
     * Set by interrupt(Runnable) and run on this thread by stopAll.
     */
    private Runnable postInterrupt;
    /**
     * Set on a win, a loss, the program's end or an interrupt; loops and run read it to decide
     * whether anything more may happen.
     */
    private boolean stopped = false;

    private Start  start;
    private Vehicle vehicle;
    private Poachers poachers;
    private Rhinos   rhinos;
    private PathTree pathTree;
    private TiledMapTileLayer foregroundLayer;
    private SoundManager soundManager;
    /**
     * Tile width from the layer, used as the step on both axes.
     */
    private int tileSize;


    private final int moveDelay;
    private final int shootDelay;
    private final int breakDelay;

    public ActionsAST(Runnable      onWin,
                      Runnable      onLose,
                      Start         start,
                      Vehicle       vehicle,
                      Poachers      poachers,
                      Rhinos        rhinos,
                      PathTree      pathTree,
                      TiledMapTileLayer foregroundLayer,
                      SoundManager  soundManager) {
        this.onWin  = onWin;
        this.onLose = onLose;
        this.start  = start;
        this.vehicle     = vehicle;
        this.poachers    = poachers;
        this.rhinos      = rhinos;
        this.pathTree    = pathTree;
        this.foregroundLayer = foregroundLayer;
        this.tileSize    = (int) foregroundLayer.getTileWidth();
        this.soundManager   = soundManager;

        Preferences preferences = Gdx.app.getPreferences("settings");
        // Factor is one minus the saved game speed, with 0.5 when no speed is saved, so a higher
        // speed gives shorter delays. At speed 0.5 the factor is 0.5 and the delays below come to
        // 19, 2 and 85 ms; at speed 1 they are 4, 1 and 20; at speed 0 they are 35, 4 and 150.
        float unsafeDelayFactor = 1 - (preferences.contains(PreferenceKey.GAME_SPEED) ? preferences.getFloat(PreferenceKey.GAME_SPEED) : 0.5f);
        // Pause in ms before each tenth-of-a-tile step, so one tile takes about ten times this.
        this.moveDelay  = (int) (31 * unsafeDelayFactor + 4);
        this.shootDelay = (int) (3  * unsafeDelayFactor + 1);
        this.breakDelay = (int) (130* unsafeDelayFactor + 20);
    }

    /**
     * The whole program runs inside this visit call. If it returns with stopped still false, no
     * win, loss or interrupt ended it, so running out of blocks counts as a loss.
     */
    @Override
    public void run() {
        visit(start,null);
        if(!stopped){
            Gdx.app.postRunnable(onLose);
            interrupt();
            stopped = true;
        }
    }

    /**
     * A null node ends a chain, which is how each sequence and each empty branch or body finishes.
     */
    private Object SafeApply(AST node, Object arg) {
        if(node != null) {
            return node.apply(this, arg);
        }
        return null;
    }
    private Object SafeApply(AST node) { return SafeApply(node, null); }

    /**
     * The callback runs on this thread, from the next sleep or loop check that sees the interrupt,
     * not on the caller's thread.
     */
    public void interrupt(Runnable postInterrupt) {
        // Stored before interrupting so stopAll on this thread already sees the callback.
        this.postInterrupt = postInterrupt;
        interrupt();
    }

    /**
     * Returns true once the thread has been interrupted, either during the sleep or before it.
     * Both interrupted() and the caught exception clear the flag, so stopAll sets it again, and
     * sets stopped so that REPEAT and WHILE loops end too. Every later call then also returns true
     * at once, which unwinds the nested visit calls, and postInterrupt runs again each time.
     */
    private boolean sleepInterrupt(long millis) {
        try {
            sleep(millis);
            // Catches an interrupt that arrived after the sleep finished but before this check.
            if(interrupted()) {
                stopAll();
                return true;
            }
        } catch (InterruptedException e) {
            stopAll();
            return true;
        }
        return false;
    }

    private void stopAll(){
        if(postInterrupt != null) {
            postInterrupt.run();
        }
        stopped = true;
        // Restoring the flag makes every later sleep throw at once, so each pending sleepInterrupt
        // up the call chain also returns true.
        interrupt();
    }

    /**
     * Sees an interrupt that came while no sleep ran, so a loop whose body never sleeps ends too.
     */
    private boolean isStopped() {
        if(!stopped && isInterrupted()) stopAll();
        return stopped;
    }

    @Override public Object visit(Start node, Object arg) {
        // Half-second pause before the first block; an interrupt here skips the whole program.
        if(sleepInterrupt(500)) return null;
        SafeApply(node.next);
        return null;
    }

    /**
     * The branch is chosen once from the tile ahead of the vehicle: next when blocked, alternate
     * otherwise. Nothing is visited after the chosen chain.
     */
    @Override public Object visit(Blocked node, Object arg) {
        if(isPlayerBlocked()) {
            SafeApply(node.next);
        } else {
            SafeApply(node.alternate);
        }
        return null;
    }

    /**
     * Moves each uncaught poacher one tile in the direction its pathTree gives, one poacher after
     * another, so each adds about ten moveDelay sleeps. An interrupt returns at once and leaves
     * later poachers unmoved.
     */
    private void movePoachers() {
        for(Poacher poacher : poachers.getPoachers()) {
            if(poacher.isCaught()) continue;
            Vector2 start = poacher.getPosition();
            Direction dir = poacher.getDirection(pathTree);

            // A poacher does not move onto the vehicle
            if(isPoacherBlocked(dir, start)) {
                continue;
            }

            float x = start.x;
            float y = start.y;
            float desX=0, desY=0;

            poacher.setMoving(true);
            // Each case steps a tenth of a tile until the target is passed, then snaps to it. With
            // tileSize 32 the steps are 3.2; float rounding can add an eleventh step that
            // overshoots, and the snap corrects it so EPSILON matches keep working.
            switch (dir) {
                case RIGHT:
                    desX = x+tileSize;
                    while (poacher.getX() < desX) {
                        if(sleepInterrupt(moveDelay)) return;
                        poacher.moveX(tileSize/10f);
                    }
                    poacher.setX(desX);
                    break;
                case LEFT:
                    desX = x-tileSize;
                    while (poacher.getX() > desX) {
                        if(sleepInterrupt(moveDelay)) return;
                        poacher.moveX(-tileSize/10f);
                    }
                    poacher.setX(desX);
                    break;
                case UP:
                    desY = y+tileSize;
                    while (poacher.getY() < desY) {
                        if(sleepInterrupt(moveDelay)) return;
                        poacher.moveY(tileSize/10f);
                    }
                    poacher.setY(desY);
                    break;
                case DOWN:
                    desY = y-tileSize;
                    while (poacher.getY() > desY) {
                        if(sleepInterrupt(moveDelay)) return;
                        poacher.moveY(-tileSize/10f);
                    }
                    poacher.setY(desY);
                    break;
                default:
                    break;
            }
            poacher.setMoving(false);
        }
    }


    /**
     * When the tile ahead is blocked the vehicle stays put, yet poachers still move and completion
     * is still checked, so a blocked move still costs a turn.
     */
    @Override public Object visit(MoveForwards node, Object arg) {
        float x = vehicle.position.x;
        float y = vehicle.position.y;
        float desX = 0;
        float desY = 0;

        if(!isPlayerBlocked()) {
            // Played before the animation, so the sound is skipped when the move is blocked.
            playSound(SoundManager.SOUND_NAME.MOVE, 0.01f);
            switch (vehicle.getDirection()) {
                case RIGHT:
                    desX = x+tileSize;
                    while (vehicle.position.x < desX) {
                        if(sleepInterrupt(moveDelay)) return null;
                        vehicle.position.x += tileSize/10f;
                    }
                    vehicle.position.x = desX;
                    break;
                case LEFT:
                    desX = x-tileSize;
                    while (vehicle.position.x > desX) {
                        if(sleepInterrupt(moveDelay)) return null;
                        vehicle.position.x -= tileSize/10f;
                    }
                    vehicle.position.x = desX;
                    break;
                case UP:
                    desY = y+tileSize;
                    while (vehicle.position.y < desY) {
                        if(sleepInterrupt(moveDelay)) return null;
                        vehicle.position.y += tileSize/10f;
                    }
                    vehicle.position.y = desY;
                    break;
                case DOWN:
                    desY = y-tileSize;
                    while (vehicle.position.y > desY) {
                        if(sleepInterrupt(moveDelay)) return null;
                        vehicle.position.y -= tileSize/10f;
                    }
                    vehicle.position.y = desY;
                    break;

                default:
                    break;
            }
        }

        // Poachers move only after the vehicle has finished its step, and completion is judged on
        // the positions after both.
        movePoachers();
        handleCompletion(node);
        // When handleCompletion has just won or lost, its interrupt makes this sleep return true,
        // so node.next is never visited.
        if(sleepInterrupt(breakDelay)) return null;

        SafeApply(node.next);
        return null;
    }

    /**
     * Same as a forward move, but it tests and moves to the tile behind the vehicle's facing; the
     * facing itself does not change.
     */
    @Override public Object visit(MoveBackwards node, Object arg) {
        float x = vehicle.position.x;
        float y = vehicle.position.y;
        float desX = 0;
        float desY = 0;

        if(!isPlayerBlocked(false)) {
            playSound(SoundManager.SOUND_NAME.MOVE, 0.01f);
            switch (vehicle.getDirection()) {
                case RIGHT:
                    desX = x-tileSize;
                    while (vehicle.position.x > desX) {
                        if(sleepInterrupt(moveDelay)) return null;
                        vehicle.position.x -= tileSize/10f;
                    }
                    vehicle.position.x = desX;
                    break;
                case LEFT:
                    desX = x+tileSize;
                    while (vehicle.position.x < desX) {
                        if(sleepInterrupt(moveDelay)) return null;
                        vehicle.position.x += tileSize/10f;
                    }
                    vehicle.position.x = desX;
                    break;
                case UP:
                    desY = y-tileSize;
                    while (vehicle.position.y > desY) {
                        if(sleepInterrupt(moveDelay)) return null;
                        vehicle.position.y -= tileSize/10f;
                    }
                    vehicle.position.y = desY;
                    break;
                case DOWN:
                    desY = y+tileSize;
                    while (vehicle.position.y < desY) {
                        if(sleepInterrupt(moveDelay)) return null;
                        vehicle.position.y += tileSize/10f;
                    }
                    vehicle.position.y = desY;
                    break;
                default:
                    break;
            }
        }

        movePoachers();
        handleCompletion(node);
        if(sleepInterrupt(breakDelay)) return null;

        SafeApply(node.next);
        return null;
    }

    /**
     * Wins when every poacher is caught, loses when a poacher shares a tile with a rhino.
     */
    private void handleCompletion(Flow node) {
        boolean won = true;
        Poacher[] poachers = this.poachers.getPoachers();
        // An empty poacher array leaves won true, so the first move or catch check wins.
        for (int i = 0; i < poachers.length; i++) if (!poachers[i].isCaught()) { won = false; }
        // Win is tested before loss, so when all poachers are caught no loss is posted.
        if(won) {
            playSound(SoundManager.SOUND_NAME.SUCCESS, 0.15f);
            Gdx.app.postRunnable(onWin);
            // Sets the interrupt flag so the caller's next sleepInterrupt ends the chain; the
            // success sound is played first, since playSound skips while interrupted.
            interrupt();
            stopped = true;
            return;
        }

        // Poachers and rhinos are compared as Points from Locations, not as exact floats, so
        // sharing a tile is enough.
        Point[] poacherPoints = new Point[poachers.length];
        for(int i =0; i< poachers.length; i++) {
            poacherPoints[i] = Locations.getPositionAsPoint(poachers[i].getPosition(), tileSize);
        }

        Vector2[] rhinos = this.rhinos.getPositions();
        for(int i = 0; i < rhinos.length; i++) {
            Point rhinoPoint = Locations.getPositionAsPoint(rhinos[i], tileSize);
            for(int j = 0; j < poacherPoints.length; j++) {
                if(rhinoPoint.equals(poacherPoints[j])) {
                    // Posts at most one loss, returning on the first matching pair.
                    Gdx.app.postRunnable(onLose);
                    interrupt();
                    stopped = true;
                    return;
                }
            }
        }
    }

    /**
     * Collision calculation methods
     */

    private boolean isPlayerCollision(float x, float y) {
        // Terrain and uncaught poachers block the vehicle and stop the net; rhinos are not tested
        // here.
        return isCollisionWithTerrain(x, y) || isCollisionWithPoacher(x, y);
    }

    private boolean isCollisionWithVehicle(float x, float y) {
        // Needs an exact match within EPSILON, so a poacher is blocked only when its target equals
        // the vehicle's snapped position.
        float dx = Math.abs(vehicle.position.x - x);
        float dy = Math.abs(vehicle.position.y - y);
        return dx < EPSILON && dy < EPSILON;
    }

    private boolean isCollisionWithTerrain(float x, float y) {
        // Rounds world coordinates to cell indices: with tileSize 32, x 64 gives 2, and x 48
        // rounds 1.5 up to 2.
        int xCord = Math.round(x / tileSize);
        int yCord = Math.round(y / tileSize);

        TiledMapTileLayer.Cell cell = foregroundLayer.getCell(xCord, yCord);
        // A missing cell, outside the layer or empty, or a cell with no tile counts as open
        // ground.
        if(cell != null) {
            TiledMapTile tile = cell.getTile();
            if(tile != null)
                return tile.getProperties().containsKey("collision");
        }
        return false;
    }

    private boolean isCollisionWithPoacher(float x, float y) {
        for(Poacher poacher : poachers.getPoachers()) {
            float dx = Math.abs(poacher.getX() - x);
            float dy = Math.abs(poacher.getY() - y);
            // Caught poachers no longer block or stop the net.
            if(!poacher.isCaught() && dx < EPSILON && dy < EPSILON) {
                return true;
            }
        }
        return false;
    }

    private boolean isCollisionWithRhino(float x, float y) {
        for(Vector2 position : rhinos.getPositions()) {
            float dx = Math.abs(position.x - x);
            float dy = Math.abs(position.y - y);
            if(dx < EPSILON && dy < EPSILON) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blocked
     */

    private Vector2 getDesiredPosition(Direction dir, Vector2 start, boolean moveForward) {
        int sign = moveForward ? 1 : -1;
        switch (dir) {
            case RIGHT: return new Vector2(start.x+(tileSize*sign), start.y); //right
            case LEFT:  return new Vector2(start.x-(tileSize*sign), start.y); //left
            case UP:    return new Vector2(start.x, start.y+(tileSize*sign)); //up
            default:    return new Vector2(start.x, start.y-(tileSize*sign)); //down
        }
    }

    private boolean isPlayerBlocked(boolean moveForward) {
        // Get the potential next position base on vehicle's position and direction
        Vector2 desiredPosition = getDesiredPosition(vehicle.getDirection(), vehicle.position, moveForward);
        // Check for a vehicle collision on the specific position
        return isPlayerCollision(desiredPosition.x, desiredPosition.y);

    }
    /**
     * Forward check, shared by MoveForwards, Blocked, IsBlocked and IsPathClear.
     */
    private boolean isPlayerBlocked() { return isPlayerBlocked(true); }

    private boolean isPoacherBlocked(Direction dir, Vector2 start) {
        // Get the potential next position base on poacher's position and direction
        Vector2 desiredPosition = getDesiredPosition(dir, start, true);
        // Check for a vehicle collision on the specific position
        return isCollisionWithVehicle(desiredPosition.x, desiredPosition.y);
    }


    /**
     * Matches by tile Point rather than exact float, since the net moves in small steps and seldom
     * lands exactly on a poacher. Every uncaught poacher on the tile is returned, and an empty
     * array means no catch.
     */
    private Poacher[] tryCatchPoachers(Vector2 position) {
        Point nodePoint = Locations.getPositionAsPoint(position, tileSize);
        List<Poacher> caughtPoachers = new LinkedList<>();
        for(Poacher poacher : poachers.getPoachers()) {
            Point poacherPoint = Locations.getPositionAsPoint(poacher.getPosition(), tileSize);
            if(nodePoint.equals(poacherPoint) && !poacher.isCaught()) {
                caughtPoachers.add(poacher);
            }
        }
        return caughtPoachers.toArray(new Poacher[0]);
    }

    /**
     * The net starts on the vehicle and advances one net.update every shootDelay ms until it
     * leaves the map, hits terrain or an uncaught poacher, or catches one.
     */
    @Override public Object visit(Shoot node, Object arg) {
        Net net = vehicle.net;
        net.position.x = vehicle.position.x;
        net.position.y = vehicle.position.y;
        net.direction = getDirection();
        net.visible = true;
        playSound(SoundManager.SOUND_NAME.SHOOT, 0.025f);

        boolean netFlying = true;
        while(!outOfBounds(net.position.x, net.position.y) && netFlying) {
            if(sleepInterrupt(shootDelay)) return null;

            // The net advances before the first collision test, so it is never tested on the
            // vehicle's own position.
            net.update();
            // After a hit the loop still runs the catch test for this position, so a net stopped
            // on a poacher's tile can still catch it.
            if( isPlayerCollision(net.position.x, net.position.y) ) {
                playSound(SoundManager.SOUND_NAME.EXPLOSION, 0.025f);
                net.visible = false;
                netFlying = false;
            }
            Poacher[] poachers = tryCatchPoachers(net.position);
            if(poachers.length > 0) {
                for(Poacher poacher : poachers) {
                    poacher.setCaught(true);
                }
                net.visible = false;

                // A catch can win; its interrupt then makes the sleep below return true, so the
                // next block is skipped.
                handleCompletion(node);
                break;
            }

        }

        if(sleepInterrupt(breakDelay)) return null;
        SafeApply(node.next);
        return null;
    }

    /**
     * Unit vector for the vehicle's facing, stored on the net for Net.update to use.
     */
    private Vector2 getDirection() {
        switch (vehicle.getDirection()) {
            case RIGHT: return new Vector2(1, 0); //right
            case LEFT:  return new Vector2(-1, 0); //left
            case UP:    return new Vector2(0, -1); //up
            case DOWN:  return new Vector2(0, 1); //down
            default: return new Vector2(1, 0);
        }
    }

    private boolean outOfBounds(float x, float y) {
        // Uses a strict greater-than on the tile index: with a width of 20 tiles and tileSize 32,
        // x 640 is still inside and x 641 is outside.
        return x < 0 || y < 0 || x /tileSize > foregroundLayer.getWidth() || y /tileSize > foregroundLayer.getHeight();
    }

    /**
     * Turning only changes the facing and pauses; poachers do not move and completion is not
     * checked.
     */
    @Override public Object visit(TurnLeft node, Object arg) {
        vehicle.turnLeft();
        if(sleepInterrupt(breakDelay)) return null;
        SafeApply(node.next);
        return null;
    }

    @Override public Object visit(TurnRight node, Object arg) {
        vehicle.turnRight();
        if(sleepInterrupt(breakDelay)) return null;
        SafeApply(node.next);
        return null;
    }

    /**
     * A missing or infinite value repeats the body until a win, a loss or an interrupt sets stopped,
     * and next is then never visited. The finite count is read again on every pass.
     */
    @Override public Object visit(Repeat node, Object arg) {
        if(node.value == null || node.value.isInfinite()) {
            while (!isStopped()) {
                SafeApply(node.body);
            }
        } else {
            for(int i = 0; i < node.value.getNumericValue(); i++) {
                // Reads the field rather than isStopped, so this catches a win or loss the body
                // has just set.
                if(stopped) return null;
                SafeApply(node.body);
            }
            // Skips next after a win, loss or interrupt inside the loop, so nothing runs past the
            // end.
            if(stopped) return null;
            SafeApply(node.next);
        }
        return null;
    }

    /**
     * A null condition skips the body and goes straight to next.
     */
    @Override public Object visit(While node, Object arg) {
        if(node.condition == null) { SafeApply(node.next); return null; }

        // The condition is visited again before each pass, so a move in the body changes the next
        // answer.
        while((Boolean) SafeApply(node.condition)) {
            // Checks for an interrupt even when the body never sleeps, such as a body of
            // conditions only.
            if(isStopped()) return null;
            SafeApply(node.body);
        }
        if(stopped) return null;
        SafeApply(node.next);
        return null;
    }

    /**
     * Evaluated against the vehicle's facing at the moment of the visit.
     */
    @Override public Object visit(IsBlocked node, Object arg) { return isPlayerBlocked(); }

    @Override public Object visit(IsPathClear node, Object arg) { return !isPlayerBlocked(); }

    /**
     * Returns nothing; Repeat reads its value node directly instead of visiting it.
     */
    @Override public Object visit(Value node, Object arg) { return null; }

    private void playSound(SoundManager.SOUND_NAME soundName, float volume) {
        // Silences move and shot sounds once a win, a loss or an interrupt has set the flag.
        if(!isInterrupted()) {
            soundManager.playSound(soundName, volume);
        }
    }

}
