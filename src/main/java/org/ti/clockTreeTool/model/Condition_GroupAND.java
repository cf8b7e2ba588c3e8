package org.ti.clockTreeTool.model;

/**
 * Valid while both of its conditions are valid.
 */
public class Condition_GroupAND extends Condition_Group {

	public Condition_GroupAND(Condition _left, Condition _right) {
		super(Condition.ANDConditions, _left, _right);
		update();
	}

	public boolean update() {
		// Both conditions are re-evaluated; neither is skipped by short-circuit.
		boolean leftValid = left.update();
		boolean rightValid = right.update();
		setValid(leftValid && rightValid);
		return getValid();
	}
}
