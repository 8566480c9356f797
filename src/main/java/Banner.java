import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Banner - the unregistered notice, a strip of 60 pixels at the bottom of the applet
 */

class Banner extends Canvas {

	public Banner(int width, RegMathTimeFunction mtf){
		setSize(width, 60);
		setBackground(new Color(255,255,204));	// lichtgeel, anders dan het grijze applet
		setForeground(Color.black);
		setFont(new Font("Ariel", Font.PLAIN, 13));
	}

	public void paint(Graphics g){
		g.setColor(Color.darkGray);
		// drawRect covers one pixel more than its width and height, so width-1 and 59 keep the
		// border inside the 60-pixel strip.
		g.drawRect(0, 0, getSize().width-1, 59);
		g.setColor(getForeground());
		g.drawString("Unregistered applet, written by Jan Smit", 10, 24);
		g.drawString("Get the registered version without banner from http://www.vendor.example", 10, 46);
	}
}
