package me.dortaro.tangibl.parser.models;

import java.util.ArrayList;
import java.util.List;

import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.models.nodes.Value;
import me.dortaro.tangibl.parser.models.nodes.conditions.Condition;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Builds a program tree from TopCode detections. Tokens are linked only by geometry: each finder
 * predicts where a neighbour should sit from a token's position, size and orientation, then takes
 * the first listed token near that spot and facing the expected way.
 */
public class Parser {

	private static final int TOPCODE_RADIUS = 24;
	private static final int TOPCODE_CENTER_X = 50;
	private static final int TOPCODE_CENTER_Y = 38;

	// A token matches when it lies within one TopCode radius of the predicted
	// position (compared as a squared distance)
	private static final int TOPCODE_DIAMETER = TOPCODE_RADIUS * 2;
	/**
	 * Spacing between token centres, in a frame where the TopCode diameter is 48; finders scale it
	 * by diameter / 48.
	 */
	private static final int TOKEN_SIZE = 100;
	/**
	 * Not scaled with token size: 24² = 576 is compared with squared distances in input units
	 * whatever the detected diameter.
	 */
	private static final int DISTANCE_TOLERANCE = TOPCODE_RADIUS * TOPCODE_RADIUS;

	// Angle tolerance is 1/5th of a straight angle
	private static final double TWO_PI = Math.PI*2;
	/**
	 * π/5 is 36°; a neighbour's orientation may differ from the expected one by less than this in
	 * either direction.
	 */
	private static final double ANGLE_TOLERANCE = Math.PI / 5;

	// The center of the TRUE and FALSE branch tokens relative to the TopCode's
	// center and orientation
	private static final int CONDITIONAL_INTERSECTION = 65;

	// The following constants describe the exact distance between the true
	// and false tokens of the conditional construct and the
	// center of the TopCode.
	private static final double TRUE_HYPOTENUSE = Math.sqrt(TOPCODE_CENTER_X*TOPCODE_CENTER_X +
			TOPCODE_CENTER_Y*TOPCODE_CENTER_Y);
	/**
	 * With the constants above this offset comes to about (77.2, 46.5), and the FALSE offset below
	 * to about (94.2, -53.5), before rotation and scaling.
	 */
	private static final float TRUE_BODY_TOKEN_X =
			(float)(TRUE_HYPOTENUSE * Math.cos(45*(Math.PI/180) -   (Math.asin(TOPCODE_CENTER_Y/TRUE_HYPOTENUSE)))) +
			CONDITIONAL_INTERSECTION - TOPCODE_CENTER_X;
	private static final float TRUE_BODY_TOKEN_Y =
			(float)(TRUE_HYPOTENUSE * Math.sin(45*(Math.PI/180) -   (Math.asin(TOPCODE_CENTER_Y/TRUE_HYPOTENUSE)))) +
			TOPCODE_CENTER_Y;

	private static final double FALSE_HYPOTENUSE = Math.sqrt(TOPCODE_CENTER_X*TOPCODE_CENTER_X +
			(TOKEN_SIZE - TOPCODE_CENTER_Y)*(TOKEN_SIZE - TOPCODE_CENTER_Y));
	private static final float FALSE_BODY_TOKEN_X =
			(float)(FALSE_HYPOTENUSE * Math.cos(45*(Math.PI/180) -  (Math.asin(TOPCODE_CENTER_X/FALSE_HYPOTENUSE)))) +
			CONDITIONAL_INTERSECTION - TOPCODE_CENTER_X;
	private static final float FALSE_BODY_TOKEN_Y =
			(float)(FALSE_HYPOTENUSE * Math.sin(45*(Math.PI/180) -  (Math.asin(TOPCODE_CENTER_X/FALSE_HYPOTENUSE)))) -
			(TOKEN_SIZE - TOPCODE_CENTER_Y);

	private List<Token> tokens;

	/**
	 * Each call replaces the previous token list. Input must be a JSON array of objects or
	 * org.json throws; missing fields default to 0.
	 */
	public Start parse(String json) {
		tokens = new ArrayList<>();
		JSONTokener tokener = new JSONTokener(json);
		JSONArray topCodes = new JSONArray(tokener);
		Token startToken = null;
		for (int i=0; i<topCodes.length(); i++) {
			JSONObject jsonObject = topCodes.getJSONObject(i);
			int code = jsonObject.optInt("code", 0);
			double scale = jsonObject.optDouble("unit", 0);
			// the TopCode diameter is 8 units
			float scaledSize = (float)scale * 8;
			// Negated because flipping y mirrors the plane and reverses the sense of rotation; the
			// result is then brought into [0, 2π].
			double orientation = -jsonObject.optDouble("orientation", 0);
			float angle = getAngle((float)orientation);
			float x = (float)jsonObject.optDouble("x", 0);
			float y = (float)jsonObject.optDouble("y", 0);
			y *= -1; // flip y-axis to conventional cartesian coordinates
			// Stored diameter is unit × 8, so unit 6 gives 48, for which the finders use scale 1.
			Token token = new Token(code, scaledSize, angle, x, y);
			// With several START codes the last one in the array wins.
			if (token.code == Token.START) {
				startToken = token;
			}
			tokens.add(token);
		}
		return parseStart(startToken);
	}


	/**
	 * Returns null without a START token; a START with nothing ahead gives a Start whose next is
	 * null.
	 */
	private Start parseStart(Token startToken) {
		if (startToken != null) {
			Start start = new Start();
			Token adjacentToken = findAdjacentToken(startToken);
			start.next = parseFlow(adjacentToken);
			return start;
		} else {
			return null;
		}
	}

	/**
	 * Null and non-flow codes yield null and end the chain. No token is marked as used, so one
	 * token can be reached from several parents. Recursion depth grows with chain length.
	 */
	private Flow parseFlow(Token token) {
		if (token != null) {
			// The conditional has no next of its own: next holds the TRUE branch and alternate the
			// FALSE branch.
			if (token.code == Token.BLOCKED) {
				Blocked blocked = new Blocked();
				Token trueToken = findTrueBodyToken(token);
				if (trueToken != null) {
					blocked.next = parseFlow(trueToken);
				}
				Token falseToken = findFalseBodyToken(token);
				if (falseToken != null) {
					blocked.alternate = parseFlow(falseToken);
				}
				return blocked;
			} else if (token.code == Token.MOVE_BACKWARDS) {
				MoveBackwards moveBackwards = new MoveBackwards();
				Token adjacentToken = findAdjacentToken(token);
				moveBackwards.next = parseFlow(adjacentToken);
				return moveBackwards;
			} else if (token.code == Token.MOVE_FORWARDS) {
				MoveForwards moveForwards = new MoveForwards();
				Token adjacentToken = findAdjacentToken(token);
				moveForwards.next = parseFlow(adjacentToken);
				return moveForwards;
			} else if (token.code == Token.SHOOT) {
				Shoot shoot = new Shoot();
				Token adjacentToken = findAdjacentToken(token);
				shoot.next = parseFlow(adjacentToken);
				return shoot;
			} else if (token.code == Token.TURN_LEFT) {
				TurnLeft turnLeft = new TurnLeft();
				Token adjacentToken = findAdjacentToken(token);
				turnLeft.next = parseFlow(adjacentToken);
				return turnLeft;
			} else if (token.code == Token.TURN_RIGHT) {
				TurnRight turnRight = new TurnRight();
				Token adjacentToken = findAdjacentToken(token);
				turnRight.next = parseFlow(adjacentToken);
				return turnRight;
			} else if (token.code == Token.REPEAT) {
				// A missing or unrecognised value token leaves value null; body and next are still
				// searched.
				Repeat repeat = new Repeat();
				Token valueToken = findValueToken(token);
				repeat.value = parseValue(valueToken);
				Token bodyToken = findMethodBodyToken(token);
				repeat.body = parseFlow(bodyToken);
				Token adjacentToken = findAdjacentToken(token);
				repeat.next = parseFlow(adjacentToken);
				return repeat;
			} else if (token.code == Token.WHILE) {
				// A missing or unrecognised condition token leaves condition null.
				While whileMethod = new While();
				Token conditionToken = findConditionToken(token);
				whileMethod.condition = parseCondition(conditionToken);
				Token bodyToken = findMethodBodyToken(token);
				whileMethod.body = parseFlow(bodyToken);
				Token adjacentToken = findAdjacentToken(token);
				whileMethod.next = parseFlow(adjacentToken);
				return whileMethod;
			}
		}
		return null;
	}

	private Value parseValue(Token valueToken) {
		if (valueToken != null) {
			if (valueToken.code == Token.VALUE_1) {
				return new Value(Value.Representation.ONE);
			} else if (valueToken.code == Token.VALUE_2) {
				return new Value(Value.Representation.TWO);
			} else if (valueToken.code == Token.VALUE_3) {
				return new Value(Value.Representation.THREE);
			} else if (valueToken.code == Token.VALUE_4) {
				return new Value(Value.Representation.FOUR);
			} else if (valueToken.code == Token.VALUE_5) {
				return new Value(Value.Representation.FIVE);
			} else if (valueToken.code == Token.VALUE_6) {
				return new Value(Value.Representation.SIX);
			} else if (valueToken.code == Token.VALUE_7) {
				return new Value(Value.Representation.SEVEN);
			} else if (valueToken.code == Token.VALUE_8) {
				return new Value(Value.Representation.EIGHT);
			} else if (valueToken.code == Token.VALUE_INFINITE) {
				return new Value(Value.Representation.INFINITE);
			}
		}
		return null;
	}

	private Condition parseCondition(Token conditionToken) {
		if (conditionToken != null) {
			if (conditionToken.code == Token.IS_BLOCKED) {
				return new IsBlocked();
			} else if (conditionToken.code == Token.IS_PATH_CLEAR) {
				return new IsPathClear();
			}
		}
		return null;
	}

	/**
	 * Returns the first token in list order that passes both tests, not the nearest. Only flow
	 * codes qualify, so START, values and conditions are never linked as next.
	 */
	private Token findAdjacentToken(Token token, Token parentFlow) {
		// Checks for a token straight ahead
		float scale = token.getDiameter() / TOPCODE_DIAMETER;
		float flowScale = scale * TOKEN_SIZE;

		// to predict where the adjacent token is, move an estimated distance forward.
		// Example: diameter 48, orientation 0 at (0, 0) predicts (100, 0); diameter 24 predicts
		// (50, 0).
		float adjacentX = token.x + (float)(flowScale * Math.cos(token.orientation));
		float adjacentY = token.y + (float)(flowScale * Math.sin(token.orientation));

		Token adjacentToken;
		for (int i=0; i<tokens.size(); i++) {
			adjacentToken = tokens.get(i);
			if (adjacentToken != token && adjacentToken.isFlow() && (parentFlow == null || parentFlow != adjacentToken)) {
				double distanceFromAdjacent = Math.pow(adjacentToken.x - adjacentX, 2) +
						Math.pow(adjacentToken.y - adjacentY, 2);
				double angleFromToken = adjacentToken.orientation - token.orientation;
				// Java's % keeps the dividend's sign, so this lies in (-2π, 2π); after the shift
				// and min it is in [0, π], so headings 350° apart count as 10°.
				angleFromToken = angleFromToken % TWO_PI;

				// the angle value is within the wrapping range of 0 and 2π, 
				// so make sure whichever side of 2π is closer to zero is used.
				if (angleFromToken < 0) {
					angleFromToken += TWO_PI;
				}
				angleFromToken = Math.min(angleFromToken, TWO_PI-angleFromToken);

				if (distanceFromAdjacent < DISTANCE_TOLERANCE && angleFromToken < ANGLE_TOLERANCE) {
					return adjacentToken;
				}
			}
		}
		return null;
	}

	private Token findAdjacentToken(Token token) {
		return findAdjacentToken(token, null);
	}

	private Token findValueToken(Token token) {
		// Checks for a value token 90° to the right of the token
		float scale = token.getDiameter() / TOPCODE_DIAMETER;
		// The two negations cancel: the offset is scale × 100 along (sin θ, -cos θ), the heading
		// turned 90° clockwise. At θ = 0 and diameter 48 the value is expected 100 below the
		// token.
		float flowScale = scale * -TOKEN_SIZE;

		// to predict where the value token is, move an estimated distance to the right.
		float adjacentX = token.x + (float)(flowScale * -Math.sin(token.orientation));
		float adjacentY = token.y + (float)(flowScale * Math.cos(token.orientation));

		Token adjacentToken;
		for (int i=0; i<tokens.size(); i++) {
			adjacentToken = tokens.get(i);
			// The value token must face the same way as the token, within the angle tolerance.
			if (adjacentToken != token && adjacentToken.isValue()) {
				double distanceFromAdjacent = Math.pow(adjacentToken.x - adjacentX, 2) +
						Math.pow(adjacentToken.y - adjacentY, 2);
				double angleFromToken = adjacentToken.orientation - token.orientation;
				angleFromToken = angleFromToken % TWO_PI;

				// the angle value is within the wrapping range of 0 and 2π, 
				// so make sure whichever side of 2π is closer to zero is used.
				if (angleFromToken < 0) {
					angleFromToken += TWO_PI;
				}
				angleFromToken = Math.min(angleFromToken, TWO_PI-angleFromToken);

				if (distanceFromAdjacent < DISTANCE_TOLERANCE && angleFromToken < ANGLE_TOLERANCE) {
					return adjacentToken;
				}
			}
		}
		return null;
	}

	/**
	 * Same geometry as findValueToken, but only condition codes qualify.
	 */
	private Token findConditionToken(Token token) {
		// Checks for a condition token 90° to the right of the token
		float scale = token.getDiameter() / TOPCODE_DIAMETER;
		float flowScale = scale * -TOKEN_SIZE;

		// to predict where the condition token is, move an estimated distance to the right.
		float adjacentX = token.x + (float)(flowScale * -Math.sin(token.orientation));
		float adjacentY = token.y + (float)(flowScale * Math.cos(token.orientation));

		Token adjacentToken;
		for (int i=0; i<tokens.size(); i++) {
			adjacentToken = tokens.get(i);
			if (adjacentToken != token && adjacentToken.isCondition()) {
				double distanceFromAdjacent = Math.pow(adjacentToken.x - adjacentX, 2) +
						Math.pow(adjacentToken.y - adjacentY, 2);
				double angleFromToken = adjacentToken.orientation - token.orientation;
				angleFromToken = angleFromToken % TWO_PI;

				// the angle value is within the wrapping range of 0 and 2π,
				// so make sure whichever side of 2π is closer to zero is used.
				if (angleFromToken < 0) {
					angleFromToken += TWO_PI;
				}
				angleFromToken = Math.min(angleFromToken, TWO_PI-angleFromToken);

				if (distanceFromAdjacent < DISTANCE_TOLERANCE && angleFromToken < ANGLE_TOLERANCE) {
					return adjacentToken;
				}
			}
		}
		return null;
	}

	private Token findMethodBodyToken(Token token) {
		// Checks for a body token on the token's left, turned 90° from it
		float scale = token.getDiameter() / TOPCODE_DIAMETER;
		// The body token is expected turned 90° counterclockwise from the token.
		double modifiedOrientation = token.orientation + Math.PI/2;

		// offset of the body token's center relative to the token's center
		int relativeX = -TOPCODE_CENTER_X / 4;
		// -50 / 4 is integer division and gives -12, so the offset is (-12, 88): 88 to the left of
		// the heading and slightly behind. At θ = 0 and diameter 48 the body is expected at (x -
		// 12, y + 88).
		int relativeY = 88;

		float rotatedRelativeX = (float)(relativeX * Math.cos(token.orientation) - relativeY * Math.sin(token.orientation));
		float rotatedRelativeY = (float)(relativeX * Math.sin(token.orientation) + relativeY * Math.cos(token.orientation));

		float scaledRelativeCenterX = rotatedRelativeX * scale;
		float scaledRelativeCenterY = rotatedRelativeY * scale;

		float adjacentX = token.x + scaledRelativeCenterX;
		float adjacentY = token.y + scaledRelativeCenterY;

		Token adjacentToken;
		for (int i=0; i<tokens.size(); i++) {
			adjacentToken = tokens.get(i);
			if (adjacentToken != token && adjacentToken.isFlow()) {
				double distanceFromAdjacent = Math.pow(adjacentToken.x - adjacentX, 2) +
						Math.pow(adjacentToken.y - adjacentY, 2);
				double angleFromToken = adjacentToken.orientation - modifiedOrientation;
				angleFromToken = angleFromToken % TWO_PI;

				// the angle value is within the wrapping range of 0 and 2π, 
				// so make sure whichever side of 2π is closer to zero is used.
				if (angleFromToken < 0) {
					angleFromToken += TWO_PI;
				}
				angleFromToken = Math.min(angleFromToken, TWO_PI-angleFromToken);

				if (distanceFromAdjacent < DISTANCE_TOLERANCE && angleFromToken < ANGLE_TOLERANCE) {
					return adjacentToken;
				}
			}
		}
		return null;
	}

	/**
	 * The computed point is only an anchor: it becomes a virtual token heading θ + 45°, and
	 * findAdjacentToken looks one token length further along that heading. The branch token must
	 * face within 36° of θ + 45°.
	 */
	private Token findTrueBodyToken(Token token) {
		// Checks for a token in the direction the token's top-right corner is pointing
		float scale = token.getDiameter() / TOPCODE_DIAMETER;
		// Not normalised; the modulo in the angle comparison absorbs values above 2π.
		float modifiedOrientation = (float)(token.orientation + Math.PI/4);

		double rotatedRelativeX = TRUE_BODY_TOKEN_X * Math.cos(token.orientation) -
				TRUE_BODY_TOKEN_Y * Math.sin(token.orientation);
		double rotatedRelativeY = TRUE_BODY_TOKEN_X * Math.sin(token.orientation) +
				TRUE_BODY_TOKEN_Y * Math.cos(token.orientation);

		float adjacentX = token.x + (float)(rotatedRelativeX * scale);
		float adjacentY = token.y + (float)(rotatedRelativeY * scale);

		// The virtual token is not in the list, so the identity check cannot exclude the
		// conditional; passing it as parentFlow does.
		Token calculatedTrueToken = new Token(-1, token.getDiameter(), modifiedOrientation, adjacentX, adjacentY);

		return findAdjacentToken(calculatedTrueToken, token);
	}

	/**
	 * Mirror of findTrueBodyToken with heading θ - 45°; the result may be negative, which the
	 * angle comparison also absorbs.
	 */
	private Token findFalseBodyToken(Token token) {
		// Checks for a token in the direction the token's bottom-right corner is pointing
		float scale = token.getDiameter() / TOPCODE_DIAMETER;
		float modifiedOrientation = (float)(token.orientation - Math.PI/4);

		double rotatedRelativeX = FALSE_BODY_TOKEN_X * Math.cos(token.orientation) -
				FALSE_BODY_TOKEN_Y * Math.sin(token.orientation);
		double rotatedRelativeY = FALSE_BODY_TOKEN_X * Math.sin(token.orientation) +
				FALSE_BODY_TOKEN_Y * Math.cos(token.orientation);

		float adjacentX = token.x + (float)(rotatedRelativeX * scale);
		float adjacentY = token.y + (float)(rotatedRelativeY * scale);

		Token calculatedFalseToken = new Token(-1, token.getDiameter(), modifiedOrientation, adjacentX, adjacentY);

		return findAdjacentToken(calculatedFalseToken, token);
	}

	/**
	 * Brings an angle into [0, 2π]; exactly 2π stays, since the test is strict. Example: -0.5
	 * becomes about 5.783.
	 */
	private float getAngle(float radians) {
		while (radians > TWO_PI) {
			radians -= TWO_PI;
		}
		while (radians < 0) {
			radians += TWO_PI;
		}
		return radians;
	}
	
}
