/*
 * Animates a graph of y as a formula of x and time t: a thread advances t from tmin to tmax while
 * the applet redraws the curve into a 300 by 300 offscreen buffer. init builds the controls,
 * labels, the starting formula tree and a RegMTFFrame given this applet. actionPerformed starts or
 * stops the thread, opens that frame or toggles shadow mode. The ranges, tplaats, formule and labs
 * are public fields shared by the thread, update and the frame. gbuf is null until update first
 * runs, so run guards its first clear with a catch.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * MathTimeFunction - Applet that draws regular mathematical functions with time
 */

public class RegMathTimeFunction extends Applet implements ActionListener, Runnable {

	// banner
	private Banner ban;
	
	public Image gbuffer;		// offscreen buffer voor dubbele buffering
	public Graphics gbuf;		// offscreen plaat

	/**
	 * Plot window in world units; update maps xmin..xmax to pixel columns 0..300 and ymax..ymin to
	 * rows 0..300.
	 */
	public double xmin=-100, xmax=100, ymin=-100, ymax=100;
	/**
	 * tplaats is the current time; run resets it to tmin and stops once it passes tmax.
	 */
	public double tmin=-10, tmax=10, tjump=1, tplaats=-10;
	
	private static final double dsleep = 40;	// tijd in milliseconden tussen twee stappen
	/**
	 * bezig keeps the animation loop running; blijf true is shadow mode, where old curves are not
	 * erased.
	 */
	private boolean bezig, blijf;

	private Button[] knoppen;
	public Label[] labs;

	public MTFCalc formule;

	public MediaTracker mt;
	public Thread tijd;
	public RegMTFFrame mtff;

	public void init(){
		setLayout(null);
		addBanner();
		setBackground(new Color(233,233,233));
		setFont(new Font("Ariel", Font.PLAIN, 14));
		mt = new MediaTracker(this);
		bezig = false;
		blijf = false;
		// Starting formula tree built from MTFCalc nodes; its text is shown in labs[0].
		formule = new MTFCalc(new MTFCalc(new MTFCalc(MTFCalc.X), new MTFCalc(MTFCalc.T), MTFCalc.MUL), new MTFCalc(0, MTFCalc.V), MTFCalc.ADD);
		knoppen = new Button[3];
		knoppen[0] = new Button("Start");
		knoppen[0].setBounds(320,70,280,20);
		add(knoppen[0]);
		knoppen[0].addActionListener(this);
		knoppen[1] = new Button("Change settings");
		knoppen[1].setBounds(320,100,280,20);
		add(knoppen[1]);
		knoppen[1].addActionListener(this);
		// labs[1] shows the current t, and labs[2] to labs[8] show the settings.
		labs = new Label[9];
		labs[0] = new Label("y = "+formule.toString(), Label.CENTER);
		labs[0].setBounds(320,10,280,20);
		add(labs[0]);
		labs[1] = new Label("t = "+tplaats, Label.CENTER);
		labs[1].setBounds(320,30,280,20);
		add(labs[1]);
		labs[2] = new Label("xmin = "+xmin, Label.CENTER);
		labs[2].setBounds(320,130,135,20);
		add(labs[2]);
		labs[3] = new Label("xmax = "+xmax, Label.CENTER);
		labs[3].setBounds(465,130,135,20);
		add(labs[3]);
		labs[4] = new Label("ymin = "+ymin, Label.CENTER);
		labs[4].setBounds(320,160,135,20);
		add(labs[4]);
		labs[5] = new Label("ymax = "+ymax, Label.CENTER);
		labs[5].setBounds(465,160,135,20);
		add(labs[5]);
		labs[6] = new Label("tmin = "+tmin, Label.CENTER);
		labs[6].setBounds(320,190,135,20);
		add(labs[6]);
		labs[7] = new Label("tmax = "+tmax, Label.CENTER);
		labs[7].setBounds(465,190,135,20);
		add(labs[7]);
		labs[8] = new Label("jump = "+tjump, Label.CENTER);
		labs[8].setBounds(320,220,280,20);
		add(labs[8]);
		knoppen[2] = new Button("Turn shadow on");
		knoppen[2].setBounds(320,290,280,20);
		add(knoppen[2]);
		knoppen[2].addActionListener(this);
		mtff = new RegMTFFrame(this);
		showStatus("MathTimeFunction ready");
	}

	public void destroy(){
		// Clearing bezig ends the run loop at its next check.
		if(bezig){
			bezig = false;
		}
	}

	public void actionPerformed(ActionEvent e){
		if(knoppen[0] == e.getSource()){ // start of stop
			if(bezig){					// als 'stop'
				bezig = false;
			}
			else{						// als 'start'
				// Each start makes a new thread; run itself sets bezig.
				tijd = new Thread(this);
				tijd.start();
			}
		}
		else if(knoppen[1] == e.getSource()){ // change settings
			mtff.setVisible(true);
		}
		else{ // turn shadow on of off
			if(blijf){
				blijf = false;
				knoppen[2].setLabel("Turn shadow on");
			}
			else{
				blijf = true;
				knoppen[2].setLabel("Turn shadow off");
			}
		}
	}

	public void run(){
		bezig = true;
		try{
			gbuf.setColor(Color.white);
			gbuf.fillRect(0, 0, 300, 300);
		}
		catch(Exception e){}

		knoppen[0].setLabel("Stop");
		tplaats = tmin;
		labs[1].setText("t = "+tplaats);
		repaint();
		// an older thread stops here once a newer start has taken its place in 'tijd'
		while(bezig && tijd == Thread.currentThread()){ // main loop, runs while 'bezig' is true
			try{
				tijd.sleep((long)dsleep);
			}
			catch(InterruptedException e){
				System.out.println("Interrupted"+e);
			}
			// With tjump 1 and a 40 ms sleep, t grows by 0.04 per step, so going from -10 to 10
			// takes about 500 steps, roughly 20 seconds.
			tplaats += tjump*dsleep/1000;
			labs[1].setText("t = "+tplaats);
			repaint();
			if(tplaats>tmax) bezig = false;
		}
		// Only the thread still stored in tijd resets the button and clears tijd, so an older
		// thread does not undo a newer run.
		if(tijd == Thread.currentThread()){
			knoppen[0].setLabel("Start");
			tijd = null;
		}
	}

	public void update(Graphics g){
		if (gbuffer == null){
			try {
				gbuffer = createImage(300, 300);
				gbuf = gbuffer.getGraphics();
			}
			catch (Exception e){
				// If no offscreen image can be made, the curve is drawn straight onto g and the
				// final copy is skipped.
				gbuf = g;
				gbuffer = null;
			}
		}
		gbuf.setColor(Color.white);
		// In shadow mode the buffer is kept, so each new curve is drawn over the earlier ones.
		if(!blijf) gbuf.fillRect(0, 0, 300, 300); // is ook grond voor shadow off
		gbuf.setColor(Color.lightGray);
		// maak assen
		if(xmin<=0 && xmax>0){
			// Column of x = 0 is -300*xmin/(xmax-xmin), for example 150 for the range -100..100.
			gbuf.drawLine(0-(int)((300*xmin)/(xmax-xmin)), 0, 0-(int)((300*xmin)/(xmax-xmin)), 310);
		}
		if(ymin<=0 && ymax>0){
			// Row of y = 0 is 300*ymax/(ymax-ymin); rows grow downward, so ymax is row 0.
			gbuf.drawLine(0, (int)((300*ymax)/(ymax-ymin)), 300, (int)((300*ymax)/(ymax-ymin)));
		}
		gbuf.setColor(Color.black);

		// start graph bereken vlak
		double prevY, y;
		double i;
		try{
			// Screen row of the first point, at x = xmin; a failed evaluation stores the marker
			// Double.MIN_VALUE, meaning there is no previous point.
			prevY = (300*(ymax-formule.bereken(xmin, tplaats)))/(ymax-ymin);
		}
		catch(Exception e){
			prevY = Double.MIN_VALUE;
		}

		// Each of the 300 columns samples x = xmin + i*(xmax-xmin)/300 and joins it to the
		// previous point; after a failed evaluation the next segment is skipped, leaving a gap.
		for(i=1;i<=300;i++){
			try{
				y = (300*(ymax-formule.bereken(xmin+i*(xmax-xmin)/300, tplaats)))/(ymax-ymin);
				if(prevY != Double.MIN_VALUE){
					gbuf.drawLine((int)i-1, (int)prevY, (int)i, (int)y);
				}
				prevY = y;
			}
			catch(Exception e){
				prevY = Double.MIN_VALUE;
			}
		}
		// copieer gbuffer naar 'g'
		if (gbuffer != null){
			//for dubbele buffering
			g.drawImage(gbuffer, 10, 10, 300, 300, this);
		}
	}

	public void paint(Graphics g){
	 update(g);
	}

	public void addBanner(){
		System.out.println("\n***********************************************************************************");
		System.out.println("* Unregistered applet, written by Jan Smit, contact at jan.smit@mail.example      *");
		System.out.println("* Get the registerd version without banner from http://www.vendor.example         *");
		System.out.println("* Removal of banner without registration is punishable in a court of law.         *");
		System.out.println("***********************************************************************************\n");

		setLayout(null);
		Dimension size = getSize();
		// The banner spans the full applet width along the bottom 60 pixels.
		ban = new Banner(size.width, this);
		ban.setBounds(0, size.height-60, size.width, 60);
		add(ban);
	}
}
