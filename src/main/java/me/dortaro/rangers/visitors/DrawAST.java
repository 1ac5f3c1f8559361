/*
 * Walks a parsed program tree and lays out one token image per node on a 2D plane, returning the
 * placements for drawing. visit(Start) seeds an anchor Block at the origin with angle 0. Each
 * later visit peeks the top of the blocks stack as its anchor and computes its own position from
 * that anchor's x, y and angle. It then records its texture through addToDraw and pushes a new
 * anchor before recursing into child nodes, popping it afterwards. The stack therefore mirrors the
 * recursion depth, and blocksToDraw collects every placed token in visiting order.
 */
package me.dortaro.rangers.visitors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Stack;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;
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
import me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod.BooleanMethod;
import me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod.While;
import me.dortaro.tangibl.parser.models.nodes.flow.conditional.Blocked;
import me.dortaro.tangibl.parser.models.nodes.flow.conditional.Conditional;
import me.dortaro.tangibl.parser.models.nodes.flow.method.Method;
import me.dortaro.tangibl.parser.models.nodes.flow.method.Repeat;

public class DrawAST implements IVisitor {

    /**
     * All offsets are in pixels scaled by SCALE; with 1.95 this gives SIZE 195, CONDITIONAL
     * 138.45, TRUE_X 458.25, TRUE_Y 56.55, FALSE_X 321.75 and METHOD 21.45.
     */
    private final float SCALE = 1.95f;
    private final float SIZE = 100 * SCALE;
    private final float CONDITIONAL = 71 * SCALE;
    private final float TRUE_X = (SIZE * 2) + (35 * SCALE);
    private final float TRUE_Y = 29 * SCALE;
    private final float FALSE_X = SIZE + (65 * SCALE);
    private final float METHOD = 11 * SCALE;


    /**
     * Anchor stack: the top is the Block the node being visited positions itself against, and
     * every push has a matching pop in the same method, so the depth on exit equals the depth on
     * entry.
     */
    private Stack<Block> blocks;
    /**
     * Output list of textured Blocks; nothing here clears it, so it holds every Block added since
     * construction, and visit(Start) returns this same instance.
     */
    private Array<Block> blocksToDraw;

    private SpriteBatch spriteBatch;
    private AssetController assetController;

    public DrawAST(SpriteBatch spriteBatch, AssetController assetController) {
        blocks = new Stack<Block>();
        blocksToDraw = new Array<Block>();

        this.spriteBatch = spriteBatch;
        this.assetController = assetController;
    }

    /**
     * Null-safe dispatch, so an absent next, body or alternate simply ends that branch; returns
     * whatever the node's apply yields, or null when there is no node.
     */
    public Object SafeApply(AST node, Object object) {
        return node != null ? node.apply(this, object) : null;
    }

    /**
     * Entry point: the start token sits at the origin with angle 0, the whole program is laid out
     * from it, and the collected placements are returned; every other visit here returns null.
     */
    @Override
    public Object visit(Start node, Object object) {

        // start the root node of the AST

        Block firstNode = new Block(0, 0);
        Texture image = assetController.get(AssetKey.TOKEN_START);

        addToDraw(image, firstNode.x, firstNode.y, firstNode.angle);
        blocks.push(firstNode);

        SafeApply(node.next, object);

        blocks.pop();

        return blocksToDraw;
    }

    /**
     * Draws the branching token one SIZE ahead and CONDITIONAL to the side of the anchor, by
     * rotating the offset (SIZE, -CONDITIONAL) by the anchor angle. It then lays out node.next on
     * a branch turned +45° and node.alternate on one turned -45°. At angle 0 from (0,0), the token
     * lands at (195, -138.45), the next branch is anchored at (458.25, 56.55) with angle π/4, and
     * the alternate at (321.75, 0) with angle -π/4.
     */
    private void visitConditional(Conditional node, Texture image, Object object) {
        Block last = blocks.peek();

        Block token = new Block( // position of the conditional token itself
                (float) (last.x + (Math.cos(last.angle) * SIZE) + (Math.sin(last.angle) * CONDITIONAL)),
                (float) (last.y + (Math.sin(last.angle) * SIZE) - (Math.cos(last.angle) * CONDITIONAL)),
                last.angle
        );


        addToDraw(image, token.x, token.y, last.angle);

        Block truePath =
                new Block(
                        (float) (last.x + (Math.cos(last.angle) * TRUE_X) - (Math.sin(last.angle) * TRUE_Y)),
                        (float) (last.y + (Math.sin(last.angle) * TRUE_X) + (Math.cos(last.angle) * TRUE_Y)),
                        last.angle + (Math.PI / 4f) //45deg in rad
                );

        // Each branch anchor stays pushed only while its subtree is visited, so the alternate
        // branch is computed from last, not from wherever node.next ended.
        blocks.push(truePath);
        SafeApply(node.next, object);
        blocks.pop();


        Block nextFalsePath =
                new Block(
                    (float) (last.x + (Math.cos(last.angle) * FALSE_X)),
                    (float) (last.y + (Math.sin(last.angle) * FALSE_X)),
                    last.angle - (Math.PI / 4f)
                );

        blocks.push(nextFalsePath);
        SafeApply(node.alternate, object);
        blocks.pop();
    }

    @Override
    public Object visit(Blocked node, Object object) {

        //draw is blocked token centered
        //draw first child next to top right corner
        //draw second child next to bottom right corner

        Texture image = assetController.get(AssetKey.TOKEN_BLOCKED);
        visitConditional(node, image, object);

        return null;
    }

    /**
     * Places a straight-line token one SIZE step along the anchor's heading, for example from
     * (0,0) at angle 0 to (195,0), and makes that spot the anchor for node.next. A chain of flow
     * nodes therefore forms a row in the current direction; turn tokens keep the heading too.
     */
    private void visitFlow(Flow node, Texture image, Object object) {
        // add image to list of images waiting to be drawn
        // get the last block used
        Block last = blocks.peek();

        //next block to draw is offset from the last one by SIZE*cos(angle), SIZE*sin(angle)
        Block next = new Block(
                (float) (last.x + (Math.cos(last.angle) * SIZE)),
                (float) (last.y + (Math.sin(last.angle) * SIZE)),
                last.angle
        );

        addToDraw(image, next.x, next.y, last.angle);

        //generate next function in the program and call SafeApply
        blocks.push(next);
        SafeApply(node.next, object);
        blocks.pop();
    }

    @Override
    public Object visit(MoveForwards node, Object object) {

        Texture image = assetController.get(AssetKey.TOKEN_MOVE_FORWARDS);
        visitFlow(node, image, object);

        return null;
    }

    @Override
    public Object visit(MoveBackwards node, Object object) {

        Texture image = assetController.get(AssetKey.TOKEN_MOVE_BACKWARDS);
        visitFlow(node, image, object);

        return null;
    }

    @Override
    public Object visit(Shoot node, Object object) {

        Texture image = assetController.get(AssetKey.TOKEN_SHOOT);
        visitFlow(node, image, object);

        return null;
    }

    @Override
    public Object visit(TurnLeft node, Object object) {

        Texture image = assetController.get(AssetKey.TOKEN_TURN_LEFT);
        visitFlow(node, image, object);

        return null;
    }

    @Override
    public Object visit(TurnRight node, Object object) {

        Texture image = assetController.get(AssetKey.TOKEN_TURN_RIGHT);
        visitFlow(node, image, object);

        return null;
    }

    /**
     * Lays out a counted loop around the value block, one SIZE ahead of the anchor. The loop token
     * sits METHOD to its side, node.value draws against it, and the body starts a further SIZE
     * ahead, turned +90°. At angle 0 from (0,0): token at (195, -21.45), value anchor at (195, 0),
     * body anchor at (390, 0) with angle π/2.
     */
    private void visitMethod(Method node, Texture token, Object object) {
        Block last = blocks.peek();

        Block next = new Block(
                (float) (last.x + (Math.cos(last.angle) * SIZE) + (Math.sin(last.angle) * METHOD)),
                (float) (last.y + (Math.sin(last.angle) * SIZE) - (Math.cos(last.angle) * METHOD)),
                last.angle
        );

        Block value = new Block(
                (float) (last.x + (Math.cos(last.angle) * SIZE)),
                (float) (last.y + (Math.sin(last.angle) * SIZE)),
                last.angle
        );

        addToDraw(token, next.x, next.y, last.angle);

        // The value anchor stays pushed through both the body and node.next, so the statement
        // after the loop continues from the value block rather than from where the body ended.
        blocks.push(value);
        SafeApply(node.value, object);

        Block body = new Block(
                (float) (value.x + (Math.cos(last.angle) * SIZE)),
                (float) (value.y + (Math.sin(last.angle) * SIZE)),
                value.angle + (Math.PI / 2f) //90deg in rad
        );

        blocks.push(body);
        SafeApply(node.body, object);

        // Popping the body anchor first leaves the value anchor on top for node.next; the final
        // pop restores the caller's anchor.
        blocks.pop();
        SafeApply(node.next, object);

        blocks.pop();
    }

    @Override
    public Object visit(Repeat node, Object object) {

        Texture token = assetController.get(AssetKey.TOKEN_REPEAT);
        visitMethod(node, token, object);

        return null;
    }

    /**
     * Draws the count token SIZE to the side of the current anchor by rotating (0, -SIZE) by its
     * angle; at angle 0 from (195,0) that gives (195,-195).
     */
    @Override
    public Object visit(Value node, Object object) {
        //get current block
        Block current = blocks.peek();

        // draw empty value
        Block value = new Block(
                (float) (current.x + (Math.sin(current.angle) * SIZE)),
                (float) (current.y - (Math.cos(current.angle) * SIZE)),
                current.angle
        );
        Texture image;

        // Infinite is checked before the number; only 3 to 6 have images, and any other number
        // logs an error and returns without adding a Block, so nothing is drawn for it.
        if (node.isInfinite()) {
            image = assetController.get(AssetKey.TOKEN_INFINITE);
        } else {
            switch (node.getNumericValue()) {
                case 3:
                    image = assetController.get(AssetKey.TOKEN_3);
                    break;
                case 4:
                    image = assetController.get(AssetKey.TOKEN_4);
                    break;
                case 5:
                    image = assetController.get(AssetKey.TOKEN_5);
                    break;
                case 6:
                    image = assetController.get(AssetKey.TOKEN_6);
                    break;
                default:
                    Gdx.app.error("InvalidValueToken", "The given value [" + node.getNumericValue() + "] is not available");
                    return null;
            }
        }

        addToDraw(image, value.x, value.y, value.angle);

        return null;
    }

    @Override
    public Object visit(While node, Object object) {

        Texture image = assetController.get(AssetKey.TOKEN_WHILE);
        visitBooleanMethod(node, image, object);

        return null;
    }

    /**
     * Same geometry as visitMethod, with a condition in place of a count. The method token goes
     * SIZE ahead and METHOD aside, the condition anchor SIZE ahead, and the body anchor a further
     * SIZE ahead turned 90°. node.next then continues from the condition anchor.
     */
    private void visitBooleanMethod(BooleanMethod node, Texture image, Object object) {

        Block current = blocks.peek();

        Block topRight = new Block( // displays the method token
                (float) (current.x + (Math.cos(current.angle) * SIZE) + (Math.sin(current.angle) * METHOD)),
                (float) (current.y + (Math.sin(current.angle) * SIZE) - (Math.cos(current.angle) * METHOD)),
                current.angle
        );

        Block condition = new Block( // centered next to the method
                (float) (current.x + (Math.cos(current.angle) * SIZE)),
                (float) (current.y + (Math.sin(current.angle) * SIZE)),
                current.angle
        );

        addToDraw(image, topRight.x, topRight.y, current.angle);

        blocks.push(condition);
        // The condition subtree draws against this anchor through visitCondition, which pushes
        // nothing.
        SafeApply(node.condition, object);

        //draw body
        // rotate 90 deg
        // make this the 'center' block of the next function

        Block body = new Block(
                (float) (condition.x + (Math.cos(current.angle) * SIZE)),
                (float) (condition.y + (Math.sin(current.angle) * SIZE)),
                condition.angle + (Math.PI / 2f) //90deg in rad
        );

        blocks.push(body);
        SafeApply(node.body, object);

        blocks.pop();
        SafeApply(node.next, object);

        blocks.pop();
    }

    @Override
    public Object visit(IsBlocked node, Object object) {
        visitCondition(assetController.get(AssetKey.TOKEN_IS_BLOCKED));
        return null;
    }

    @Override
    public Object visit(IsPathClear node, Object object) {
        visitCondition(assetController.get(AssetKey.TOKEN_IS_PATH_CLEAR));
        return null;
    }

    /**
     * Places a condition token SIZE to the side of the anchor using the same offset as a count
     * value; it visits no children, so conditions are always leaves.
     */
    private void visitCondition(Texture token) {
        Block current = blocks.peek();

        Block condition = new Block(
                (float) (current.x + (Math.sin(current.angle) * SIZE)),
                (float) (current.y - (Math.cos(current.angle) * SIZE)),
                current.angle
        );

        addToDraw(token, condition.x, condition.y, condition.angle);
    }

    /**
     * Only Blocks added here carry a texture and reach the output; the anchor Blocks on the stack
     * never do.
     */
    private void addToDraw(Texture image, float x, float y, double angle) {
        this.blocksToDraw.add(new Block(image, x, y, angle));
    }

    /**
     * Position, heading in radians and an optional texture. Anchors on the stack have no texture;
     * output entries do. As an inner class, each instance belongs to a DrawAST.
     */
    public class Block {
        public float x;
        public float y;
        public double angle;
        public Texture texture;

        public Block(Texture texture, float x, float y, double angle) {
            this.texture = texture;

            this.x = x;
            this.y = y;
            this.angle = angle;
        }

        public Block(float x, float y, double angle) {
            this.x = x;
            this.y = y;
            this.angle = angle;
        }

        public Block(float x, float y) {
            this(x, y, 0);
        }

        /**
         * Reports 0 for untextured anchor Blocks instead of reading a null texture; getHeight
         * below does the same.
         */
        public int getWidth() {
            return texture != null ? texture.getWidth() : 0;
        }

        public int getHeight() {
            return texture != null ? texture.getHeight() : 0;
        }
    }
}
