/*
 * Lists the four grid step directions plus NOWHERE for no step.
 */
package me.dortaro.rangers.models;

public enum Direction {
    UP, DOWN, LEFT, RIGHT, NOWHERE
}
