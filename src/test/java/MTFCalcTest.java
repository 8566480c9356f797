/*
 * Checks the expression tree MTFCalc builds. Leaves come from a status code (X, T, PI, E) or from
 * a number with V. Inner nodes wrap one operand for unary codes or two operands for binary codes.
 * Each case checks both the value from bereken(x, t) and the text from toString().
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MTFCalcTest {

	/**
	 * Shared leaves: x reads the first argument of bereken and t reads the second.
	 */
	private final MTFCalc x = new MTFCalc(MTFCalc.X), t = new MTFCalc(MTFCalc.T);

	@Test
	public void binaryCodesUseBothOperands(){
		int[] codes = {MTFCalc.ADD, MTFCalc.SUB, MTFCalc.MUL, MTFCalc.DIV, MTFCalc.POW};
		// These are the results for x = 3 and t = 2: 3+2=5, 3-2=1, 3*2=6, 3/2=1.5 and 3^2=9.
		double[] uit = {5, 1, 6, 1.5, 9};
		String[] teken = {"+", "-", "*", "/", "^"};
		for(int i=0;i<codes.length;i++){
			MTFCalc f = new MTFCalc(x, t, codes[i]);
			assertEquals(uit[i], f.bereken(3, 2), 1e-9);
			assertEquals("( x ) "+teken[i]+" ( t )", f.toString());
		}
	}

	@Test
	public void unaryCodesAndLeaves(){
		int[] codes = {MTFCalc.SIN, MTFCalc.COS, MTFCalc.TAN, MTFCalc.LOG, MTFCalc.ABS};
		// The log of -2 is NaN, and JUnit's delta form of assertEquals counts NaN as equal to NaN.
		double[] uit = {Math.sin(-2), Math.cos(-2), Math.tan(-2), Double.NaN, 2};
		String[] naam = {"sin", "cos", "tan", "log", "abs"};
		for(int i=0;i<codes.length;i++){
			MTFCalc f = new MTFCalc(x, codes[i]);
			assertEquals(uit[i], f.bereken(-2, 0), 1e-9);
			assertEquals(naam[i]+"( x )", f.toString());
		}
		// preset 2 at x = t
		MTFCalc sin = new MTFCalc(new MTFCalc(x, t, MTFCalc.SUB), MTFCalc.SIN);
		// Here x - t = 0, and sin 0 = 0.
		assertEquals(0, sin.bereken(1.5, 1.5), 1e-9);
		assertEquals("sin(( x ) - ( t ))", sin.toString());
		MTFCalc leaves = new MTFCalc(new MTFCalc(new MTFCalc(2, MTFCalc.V), new MTFCalc(MTFCalc.PI), MTFCalc.MUL), new MTFCalc(MTFCalc.E), MTFCalc.ADD);
		assertEquals(2*Math.PI+Math.E, leaves.bereken(0, 0), 1e-9);
		assertEquals("(( 2.0 ) * ( pi )) + ( e )", leaves.toString());
	}

	@Test
	public void unknownStatusAndDivisionByZero(){
		// An unknown status such as 99 evaluates to 0 and prints as "...".
		assertEquals(0, new MTFCalc(99).bereken(1, 1), 0);
		assertEquals("...", new MTFCalc(99).toString());
		// Dividing 1 by x = 0 in double arithmetic gives positive infinity, not an exception.
		assertEquals(Double.POSITIVE_INFINITY, new MTFCalc(new MTFCalc(1, MTFCalc.V), x, MTFCalc.DIV).bereken(0, 0), 0);
	}
}
