package org.ti.clockTreeTool.model;

/**
 * Valid while at least one of its two conditions is valid.
 */
public class Condition_GroupOR extends Condition_Group {

	public Condition_GroupOR(Condition _left, Condition _right) {
		super(Condition.ORConditions, _left, _right);
		update();
	}

	public boolean update() {
		// Both conditions are re-evaluated; neither is skipped by short-circuit.
		boolean leftValid = left.update();
		boolean rightValid = right.update();
		setValid(leftValid || rightValid);
		return getValid();
	}
}
