/*
 * Holds one detected TopCode's numeric code, diameter, orientation and position, together with the
 * fixed codes that mark each token kind. The three predicates sort a code into the flow, value or
 * condition group, and a code in none of them, START included, answers false to all three.
 */
package me.dortaro.tangibl.parser.models;

public class Token {

	public static final int START = 61;
	
	public static final int BLOCKED = 31;
	
	public static final int MOVE_BACKWARDS = 47;
	public static final int MOVE_FORWARDS = 55;
	public static final int SHOOT = 59;
	public static final int TURN_LEFT = 79;
	public static final int TURN_RIGHT = 87;
	public static final int REPEAT = 91;
	public static final int WHILE = 155;

	public static final int VALUE_1 = 93;
	public static final int VALUE_2 = 103;
	public static final int VALUE_3 = 107;
	public static final int VALUE_4 = 109;
	public static final int VALUE_5 = 115;
	public static final int VALUE_6 = 117;
	public static final int VALUE_7 = 121;
	public static final int VALUE_8 = 143;
	public static final int VALUE_INFINITE = 151;

	public static final int IS_BLOCKED = 157;
	public static final int IS_PATH_CLEAR = 167;

	public int code;
	/**
	 * Readable only through getDiameter, while the other fields are public and can be reassigned.
	 */
	private float diameter;
	public float orientation;
	public float x;
	public float y;

    /**
     * Stores each argument as given, with no range check, so any int code is accepted, even one
     * matching no constant.
     */
    public Token(int code, float diameter, float orientation, float x, float y) {
		this.code = code;
		this.diameter = diameter;
		this.orientation = orientation;
		this.x = x;
		this.y = y;
    }
	
	public float getDiameter() {
		return diameter;
	}
	
	/**
	 * Eight codes count as flow, so a START token returns false here.
	 */
	public boolean isFlow() {
		return code == BLOCKED || code == MOVE_BACKWARDS || code == MOVE_FORWARDS || code == SHOOT ||
				code == TURN_LEFT || code == TURN_RIGHT || code == REPEAT || code == WHILE;
	}

	/**
	 * VALUE_INFINITE counts as a value alongside the eight numbered codes.
	 */
	public boolean isValue() {
		return code == VALUE_1 || code == VALUE_2 || code == VALUE_3 || code == VALUE_4 ||
				code == VALUE_5 || code == VALUE_6 || code == VALUE_7 || code == VALUE_8 || code == VALUE_INFINITE;
	}

	public boolean isCondition() {
		return code == IS_BLOCKED || code == IS_PATH_CLEAR;
	}

}
