/*
 * Builds the applet on a proxy host, then drives it by calling its listeners directly, as buttons
 * and choices would, and reads private fields through reflection. The tests cover the opening
 * formula and banner layout, the Start/Stop thread that moves tplaats, drawing into an image with
 * and without shadow, and the settings and nested formula windows with their error messages. After
 * each test, destroy() runs and every open window is disposed so that frames do not carry over
 * into the next test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RegMathTimeFunctionTest {

	private RegMathTimeFunction mtf;

	// de host: grootte, stub en context, dan init()
	@Before
	public void open(){
		// One proxy serves as both AppletStub and AppletContext: getAppletContext returns the
		// proxy itself, and every other call returns null.
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AppletStub.class, AppletContext.class},
			(p, m, a) -> m.getName().equals("getAppletContext") ? p : null);
		mtf = new RegMathTimeFunction();
		mtf.setSize(610, 380);
		mtf.setStub((AppletStub)host);
		// init() runs only after size and stub are set; the banner test expects the 60-pixel strip
		// at y = 380 - 60 = 320 across the full 610 width.
		mtf.init();
	}

	@After
	public void sluit(){
		mtf.destroy();
		for(Window w : Window.getWindows()) w.dispose();
	}

	/**
	 * getDeclaredField only finds fields declared on the object's own class, so the name must
	 * belong to that exact class.
	 */
	private static Object veld(Object o, String naam) throws Exception {
		Field f = o.getClass().getDeclaredField(naam);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void druk(ActionListener l, Object knop){
		// The event's source is the given component, which is how the listener tells its buttons
		// apart.
		l.actionPerformed(new ActionEvent(knop, ActionEvent.ACTION_PERFORMED, ""));
	}

	private static void kies(ItemListener l, int i) throws Exception {
		((Choice)veld(l, "keuze")).select(i);
		// The event is passed as null, so this only works while the listener reads the Choice
		// itself rather than the event.
		l.itemStateChanged(null);
	}

	private Button knop(int i) throws Exception {
		return ((Button[])veld(mtf, "knoppen"))[i];
	}

	private static void wacht(Button b, String label) throws InterruptedException {
		// Polls up to 200 times at 10 ms, about 2 s in all, because the animation thread changes
		// the label asynchronously.
		for(int i=0;i<200 && !b.getLabel().equals(label);i++) Thread.sleep(10);
		assertEquals(label, b.getLabel());
	}

	// is er zwart op rij 10 tussen kolom van en tot
	private static boolean zwart(BufferedImage img, int van, int tot){
		// Only pixel row 10 is scanned; any black pixel there counts as the curve crossing the
		// row.
		for(int x=van;x<tot;x++) if(img.getRGB(x, 10) == Color.black.getRGB()) return true;
		return false;
	}

	@Test
	public void opensWithFormulaAndBanner(){
		// The opening formula is x * t + 0.
		assertEquals("y = (( x ) * ( t )) + ( 0.0 )", mtf.labs[0].getText());
		Component ban = mtf.getComponent(0);
		assertTrue(ban instanceof Banner);
		assertEquals(new Rectangle(0, 320, 610, 60), ban.getBounds());
	}

	@Test
	public void startRunsPastTmaxAndStopEndsIt() throws Exception {
		mtf.tmin = 0;
		// The range 0 to 0.2 is short, so the thread reaches tmax and ends by itself.
		mtf.tmax = 0.2;
		druk(mtf, knop(0));
		// The thread reference is taken right after Start so that the test can join it.
		Thread tijd = mtf.tijd;
		wacht(knop(0), "Stop");
		tijd.join(5000);
		// The run ends only once tplaats has passed tmax.
		assertTrue(mtf.tplaats > 0.2);
		assertEquals("Start", knop(0).getLabel());

		mtf.tmax = 10;
		druk(mtf, knop(0));
		tijd = mtf.tijd;
		wacht(knop(0), "Stop");
		// A second press while the thread is running stops it well before tmax = 10.
		druk(mtf, knop(0));
		tijd.join(5000);
		assertFalse(tijd.isAlive());
		assertTrue(mtf.tplaats < 10);
		assertEquals("Start", knop(0).getLabel());
	}

	@Test
	public void drawsCurveAndShadowKeepsIt() throws Exception {
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		// t = -10: the curve crosses row 10 left of the y axis, t = 10 right of it
		mtf.update(img.getGraphics());
		// In a 300 by 300 image the axes run through 150, and they are drawn light gray.
		assertEquals(Color.lightGray.getRGB(), img.getRGB(150, 5));
		assertEquals(Color.lightGray.getRGB(), img.getRGB(5, 150));
		assertTrue(zwart(img, 0, 150));
		assertFalse(zwart(img, 150, 300));

		// With shadow off, each redraw wipes the old curve, so the left half loses its black.
		mtf.tplaats = 10;
		mtf.update(img.getGraphics());
		assertFalse(zwart(img, 0, 150));
		assertTrue(zwart(img, 150, 300));

		// Button 2 toggles shadow. With shadow on, the curve drawn at t = 10 stays when t = -10 is
		// drawn, so both halves show black.
		druk(mtf, knop(2));
		assertEquals("Turn shadow off", knop(2).getLabel());
		mtf.tplaats = -10;
		mtf.update(img.getGraphics());
		assertTrue(zwart(img, 0, 150));
		assertTrue(zwart(img, 150, 300));
	}

	@Test
	public void changeSettingsPresetErrorsCancelAndOk() throws Exception {
		RegMTFFrame f = mtf.mtff;
		TextField[] velden = (TextField[])veld(f, "veld");
		Label uitleg2 = (Label)veld(f, "uitleg2");
		druk(mtf, knop(1));
		assertTrue(f.isVisible());
		// Choice index 1 loads the sin(x - t) preset and fills xmin with -10.
		kies(f, 1);
		assertEquals("y = sin(( x ) - ( t ))", ((Label)veld(f, "uitleg")).getText());
		assertEquals("-10", velden[0].getText());

		// A non-number keeps the frame open, shows a message and leaves xmin at its old value of
		// -100.
		velden[0].setText("abc");
		druk(f, veld(f, "maak"));
		assertEquals("Not all fields have numbers", uitleg2.getText());
		assertTrue(f.isVisible());
		// Here min 5 is above max 1, which fails the min-before-max check.
		velden[0].setText("5");
		velden[1].setText("1");
		druk(f, veld(f, "maak"));
		assertEquals("the min values must be smaller then the max", uitleg2.getText());
		assertTrue(f.isVisible());
		assertEquals(-100, mtf.xmin, 0);

		// Cancel hides the frame without applying anything.
		druk(f, veld(f, "cancel"));
		assertFalse(f.isVisible());
		assertEquals(-100, mtf.xmin, 0);

		druk(mtf, knop(1));
		velden[0].setText("-10");
		velden[1].setText("10");
		druk(f, veld(f, "maak"));
		assertFalse(f.isVisible());
		assertEquals("y = sin(( x ) - ( t ))", mtf.labs[0].getText());
		// With x = 2.5 and t = 1, the result is sin(2.5 - 1) = sin(1.5).
		assertEquals(Math.sin(1.5), mtf.formule.bereken(2.5, 1), 1e-9);
		assertEquals(-10, mtf.xmin, 0);
		assertEquals("xmin = -10.0", mtf.labs[2].getText());
		assertEquals("jump = 1.0", mtf.labs[8].getText());
	}

	@Test
	public void ownFormulaInNestedWindows() throws Exception {
		RegMTFFrame f = mtf.mtff;
		druk(mtf, knop(1));
		// The kreer button opens the formula builder, which is kept in the frame's mtffor field.
		druk(f, veld(f, "kreer"));
		RegMTFFormule r1 = (RegMTFFormule)veld(f, "mtffor");
		// Ok on Add without its formules: a message, no value
		druk(r1, veld(r1, "maak"));
		assertEquals("First create the other formules.", ((Label)veld(r1, "uitleg")).getText());
		assertTrue(r1.isDisplayable());

		// First Formule: x
		druk(r1, veld(r1, "kreer1"));
		RegMTFFormule kind = (RegMTFFormule)veld(r1, "for1");
		// Index 11 is the x leaf, as the expected texts below also show.
		kies(kind, 11);
		druk(kind, veld(kind, "maak"));
		assertFalse(kind.isDisplayable());
		// Cancel in a new child keeps x
		druk(r1, veld(r1, "kreer1"));
		kind = (RegMTFFormule)veld(r1, "for1");
		// Cancel disposes the child and clears for1, while r1 keeps the x it already has.
		druk(kind, veld(kind, "cancel"));
		assertNull(veld(r1, "for1"));
		assertFalse(kind.isDisplayable());

		// Second Formule: a value, first not a number
		druk(r1, veld(r1, "kreer2"));
		kind = (RegMTFFormule)veld(r1, "for2");
		// Index 5 is sin, which needs its own sub-formula, so Ok leaves kroor2 unchanged.
		kies(kind, 5);
		druk(kind, veld(kind, "maak"));
		assertEquals("no formule yet", ((Label)veld(r1, "kroor2")).getText());
		// Index 10 takes its value from the prime text field.
		kies(kind, 10);
		((TextField)veld(kind, "prime")).setText("abc");
		druk(kind, veld(kind, "maak"));
		assertEquals("The text is the field must be a number.", ((Label)veld(kind, "uitleg")).getText());
		assertTrue(kind.isVisible());
		((TextField)veld(kind, "prime")).setText("2");
		druk(kind, veld(kind, "maak"));
		assertEquals(" 2.0 ", ((Label)veld(r1, "kroor2")).getText());

		// each choice gives its operator
		Method cal = RegMTFFormule.class.getDeclaredMethod("cal");
		cal.setAccessible(true);
		String[] uit = {"( x ) + ( 2.0 )", "( x ) - ( 2.0 )", "( x ) * ( 2.0 )", "( x ) / ( 2.0 )", "( x ) ^ ( 2.0 )",
			"sin( x )", "cos( x )", "tan( x )", "log( x )", "abs( x )", null, " x ", " t ", " pi ", " e "};
		for(int i=0;i<uit.length;i++){
			// Index 10, the value choice, is skipped.
			if(uit[i] == null) continue;
			kies(r1, i);
			assertEquals(uit[i], cal.invoke(r1).toString());
		}

		kies(r1, 0);
		// Ok on Add closes r1 and hands the formula text to the settings frame.
		druk(r1, veld(r1, "maak"));
		assertFalse(r1.isDisplayable());
		assertEquals("( x ) + ( 2.0 )", ((Label)veld(f, "uitleg")).getText());
		druk(f, veld(f, "maak"));
		assertEquals("y = ( x ) + ( 2.0 )", mtf.labs[0].getText());
		// With x = 5, the result is 5 + 2 = 7.
		assertEquals(7, mtf.formule.bereken(5, 0), 0);
	}
}
