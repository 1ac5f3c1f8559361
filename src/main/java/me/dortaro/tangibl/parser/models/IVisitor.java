/*
 * Declares one visit overload for each of twelve syntax-tree node types, each taking and returning
 * a value of the same type T, so an implementation can pass a running result from one node to the
 * next.
 */
package me.dortaro.tangibl.parser.models;

import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.models.nodes.Value;
import me.dortaro.tangibl.parser.models.nodes.conditions.IsBlocked;
import me.dortaro.tangibl.parser.models.nodes.conditions.IsPathClear;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveBackwards;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveForwards;
import me.dortaro.tangibl.parser.models.nodes.flow.Shoot;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnLeft;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnRight;
import me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod.While;
import me.dortaro.tangibl.parser.models.nodes.flow.conditional.Blocked;
import me.dortaro.tangibl.parser.models.nodes.flow.method.Repeat;

public interface IVisitor<T> {
	/**
	 * Java picks an overload from the node's static type at compile time, so a caller holding a
	 * node only through a base type cannot choose among these methods directly.
	 */
	T visit(Start node, T arg);
	T visit(Value node, T arg);
	T visit(IsBlocked node, T arg);
	T visit(IsPathClear node, T arg);
	T visit(MoveBackwards node, T arg);
	T visit(MoveForwards node, T arg);
	T visit(Shoot node, T arg);
	T visit(TurnLeft node, T arg);
	T visit(TurnRight node, T arg);
	T visit(While node, T arg);
	T visit(Blocked node, T arg);
	T visit(Repeat node, T arg);
}
