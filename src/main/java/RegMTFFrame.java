/*
 * Runs the dialog that changes the formula and bounds held by a RegMathTimeFunction. The dialog
 * keeps a working formula of its own, set either from one of seven preset choices or from a
 * RegMTFFormule builder window that reports back through verwerk. Only Ok copies that formula and
 * the seven bound fields to the parent, after parsing and checking the bounds, then updates the
 * parent's labels and repaints it. Cancel and closing hide the frame, destroy any open builder and
 * leave the parent unchanged.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

//frame to change the Formule
class RegMTFFrame extends Frame implements WindowListener, ActionListener, ItemListener
{
    //parent
    private RegMathTimeFunction mtf;

    private Label uitleg;
    private Label   uitleg2;
    /**
     * The bound fields by index are 0 xmin, 1 xmax, 2 ymin, 3 ymax, 4 tmin, 5 tmax and 6 jump;
     * vold holds their captions at the same indices.
     */
    private TextField[] veld;
    private Label[] vold;
    private Choice  keuze;
    private Button kreer,maak,cancel;

    /**
     * This is the working formula: it starts as the parent's formula and reaches the parent only
     * on Ok.
     */
    private MTFCalc formule;
    /**
     * This is the top-level builder window, or null when none is open.
     */
    private RegMTFFormule mtffor;

    public RegMTFFrame(RegMathTimeFunction mtf)
    {
        super("Change formule and bounds");

        this.mtf = mtf;

        // The parent's formula must already be set, because toString is called on it below.
        this.formule = mtf.formule;
        setSize(300,350);
        Dimension dim = getToolkit().getScreenSize();
        setResizable(false);
        setLocation(dim.width/2-150,dim.height/2-175);

        uitleg = new Label("y = " + formule.toString(),Label.CENTER);

        kreer = new Button("Create your own formule");

        maak = new Button("Ok");
        cancel = new Button("Cancel");

        veld = new TextField[7];
        vold = new Label[7];

        // These defaults match the first preset in itemStateChanged.
        veld[0] = new TextField("-150");
        vold[0] = new Label("xmin :");
        veld[1] = new TextField("150");
        vold[1] = new Label("xmax :");

        veld[2] = new TextField("-150");
        vold[2] = new Label("ymin :");
        veld[3] = new TextField("150");
        vold[3] = new Label("ymax :");

        veld[4] = new TextField("-10");
        vold[4] = new Label("tmin :");
        veld[5] = new TextField("10");
        vold[5] = new Label("tmax :");

        veld[6] = new TextField("1.0");
        vold[6] = new Label("jump :");


        uitleg2 = new Label("The bounds",Label.CENTER);

        keuze = new Choice();

        // Item positions match the cases of itemStateChanged.
        keuze.addItem("1) y = xt  [Jan Peeters]");
        keuze.addItem("2) y = sin (x - t)  [Jan Peeters]");
        keuze.addItem("3) y = tx\u00b2  [Jan Peeters]");
        keuze.addItem("4) y = (1 - x\u00b2 - t\u00b2)^(1/2)  [Jan Peeters]");
        keuze.addItem("5) y = sin (x) / sin (t) [Jan Peeters]");
        keuze.addItem("6) y = t / abs (x)  [Tom Janssens]");
        keuze.addItem("7) y = ((1 + x\u00b2)^(0.5))/t  [Piet Maes]");

        setLayout(null);

        uitleg.setBounds(10,30,280,20);
        add(uitleg);

        keuze.setBounds(10,60,280,20);
        add(keuze);
        keuze.addItemListener(this);

        kreer.setBounds(10,90,280,20);
        add(kreer);
        kreer.addActionListener(this);

        uitleg2.setBounds(10,130,280,20);
        add(uitleg2);

        veld[0].setBounds(50,160,95,20);
        add(veld[0]);
        vold[0].setBounds(10,160,40,20);
        add(vold[0]);

        veld[1].setBounds(195,160,95,20);
        add(veld[1]);
        vold[1].setBounds(155,160,40,20);
        add(vold[1]);

        veld[2].setBounds(50,190,95,20);
        add(veld[2]);
        vold[2].setBounds(10,190,40,20);
        add(vold[2]);

        veld[3].setBounds(195,190,95,20);
        add(veld[3]);
        vold[3].setBounds(155,190,40,20);
        add(vold[3]);

        veld[4].setBounds(50,220,95,20);
        add(veld[4]);
        vold[4].setBounds(10,220,40,20);
        add(vold[4]);

        veld[5].setBounds(195,220,95,20);
        add(veld[5]);
        vold[5].setBounds(155,220,40,20);
        add(vold[5]);

        veld[6].setBounds(50,250,95,20);
        add(veld[6]);
        vold[6].setBounds(10,250,40,20);
        add(vold[6]);

        maak.setBounds(10,290,135,20);
        add(maak);
        maak.addActionListener(this);

        cancel.setBounds(155,290,135,20);
        add(cancel);
        cancel.addActionListener(this);

        // A Frame starts hidden, and the constructor does not show it.
        addWindowListener(this);
    }

    public void windowClosed(WindowEvent e)
    {}

    public void windowDeiconified(WindowEvent e)
    {}
    public void windowIconified(WindowEvent e)
    {}
    public void windowActivated(WindowEvent e)
    {}
    public void windowDeactivated(WindowEvent e)
    {}
    public void windowOpened(WindowEvent e)
    {}
    /**
     * The frame is hidden, not disposed, so it keeps its fields and can be shown again.
     */
    public void windowClosing(WindowEvent e)
    {
        if (mtffor != null)
        {
            mtffor.vernietig();
            mtffor = null;
        }
        setVisible(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (kreer == e.getSource())
        {
            // Only one builder is opened at a time; clicking again while one exists does nothing.
            if (mtffor == null) mtffor = new RegMTFFormule(this);
        }
        else if (maak == e.getSource())
        {
            if (mtffor != null)
            {
                mtffor.vernietig();
                mtffor = null;
            }

            // The formula is copied before the bounds are parsed, so it takes effect even when the
            // bound fields are rejected below.
            mtf.formule = formule;
            mtf.labs[0].setText("y = " + formule.toString());
            double d1,d2,d3,d4,d5,d6,d7;

            try
            {
                d1 = Double.valueOf(veld[0].getText()).doubleValue();
                d2 = Double.valueOf(veld[1].getText()).doubleValue();
                d3 = Double.valueOf(veld[2].getText()).doubleValue();
                d4 = Double.valueOf(veld[3].getText()).doubleValue();
                d5 = Double.valueOf(veld[4].getText()).doubleValue();
                d6 = Double.valueOf(veld[5].getText()).doubleValue();
                d7 = Double.valueOf(veld[6].getText()).doubleValue();

                // Each min must be strictly below its max, and the jump must not be negative. The
                // defaults -150 < 150, -150 < 150, -10 < 10 and 1.0 >= 0 pass, and a jump of 0 is
                // also accepted.
                if (d1 < d2 && d3 < d4 && d5 < d6 && d7 >= 0)
                {
                    // The parent's t position restarts at tmin. Its labels 1 to 8 follow the order
                    // t, xmin, xmax, ymin, ymax, tmin, tmax, jump.
                    mtf.tplaats = d5;
                    mtf.labs[1].setText("t = " + d5);

                    mtf.xmin = d1;
                    mtf.labs[2].setText("xmin = " + d1);

                    mtf.xmax = d2;
                    mtf.labs[3].setText("xmax = " + d2);

                    mtf.ymin = d3;
                    mtf.labs[4].setText("ymin = " + d3);

                    mtf.ymax = d4;
                    mtf.labs[5].setText("ymax = " + d4);

                    mtf.tmin = d5;
                    mtf.labs[6].setText("tmin = " + d5);

                    mtf.tmax = d6;
                    mtf.labs[7].setText("tmax = " + d6);

                    mtf.tjump = d7;
                    mtf.labs[8].setText("jump = " + d7);

                    setVisible(false);

                    mtf.repaint();
                }
                else uitleg2.setText("the min values must be smaller then the max");
            }
            catch (Exception error)
            {
                // Any field that is not a number makes Double.valueOf throw NumberFormatException.
                // Because all assignments come after the seven parses, none of the bounds is
                // applied.
                uitleg2.setText("Not all fields have numbers");
            }

            // This runs whether or not the bounds were accepted and paints a 300 by 300 white
            // rectangle on the parent's gbuf; any exception it throws is ignored.
            try
            {
                mtf.gbuf.setColor(Color.white);
                mtf.gbuf.fillRect(0,0,300,300);
            }
            catch(Exception error)
            {}
        }
        else
        {
            // This is the Cancel path, and the working formula is not sent to the parent.
            if (mtffor != null)
            {
                mtffor.vernietig();
                mtffor = null;
            }
            setVisible(false);
        }
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Each preset builds its formula tree and resets all seven fields to its own ranges;
        // nothing reaches the parent until Ok.
        switch (keuze.getSelectedIndex())
        {
            case 0 :
                formule = new MTFCalc(new MTFCalc(MTFCalc.X),new MTFCalc(MTFCalc.T),MTFCalc.MUL);
                veld[0].setText("-150");
                veld[1].setText("150");
                veld[2].setText("-150");
                veld[3].setText("150");
                veld[4].setText("-10");
                veld[5].setText("10");
                veld[6].setText("1.0");
                break;

            case 1 :
                formule = new MTFCalc(new MTFCalc(new MTFCalc(MTFCalc.X),new MTFCalc(MTFCalc.T),MTFCalc.SUB),MTFCalc.SIN);
                veld[0].setText("-10");
                veld[1].setText("10");
                veld[2].setText("-10");
                veld[3].setText("10");
                veld[4].setText("-10");
                veld[5].setText("10");
                veld[6].setText("1.0");
                break;

            case 2 :
                // The third preset is t * x^2, built with POW and a V node holding 2.
                formule = new MTFCalc(new MTFCalc(MTFCalc.T),new MTFCalc(new MTFCalc(MTFCalc.X),new MTFCalc(2,MTFCalc.V),MTFCalc.POW),MTFCalc.MUL);
                veld[0].setText("-40");
                veld[1].setText("40");
                veld[2].setText("-100");
                veld[3].setText("100");
                veld[4].setText("-1");
                veld[5].setText("1");
                veld[6].setText("0.1");
                break;

            case 3 :
                // The fourth preset computes (1 - (x*x + t*t))^0.5, squaring by MUL rather than
                // POW. Math.pow gives NaN wherever x*x + t*t exceeds 1.
                formule = new MTFCalc(new MTFCalc(new MTFCalc(1,MTFCalc.V),new MTFCalc(new MTFCalc(new MTFCalc(MTFCalc.X),new MTFCalc(MTFCalc.X),MTFCalc.MUL),new MTFCalc(new MTFCalc(MTFCalc.T),new MTFCalc(MTFCalc.T),MTFCalc.MUL),MTFCalc.ADD),MTFCalc.SUB),new MTFCalc(.5,MTFCalc.V),MTFCalc.POW);
                veld[0].setText("-1");
                veld[1].setText("1");
                veld[2].setText("-1");
                veld[3].setText("1");
                veld[4].setText("-1");
                veld[5].setText("1");
                veld[6].setText("0.1");
                break;

            case 4 :
                // Dividing by sin(t) gives Infinity or NaN where sin(t) is 0, such as at t = 0.
                formule = new MTFCalc(new MTFCalc(new MTFCalc(MTFCalc.X),MTFCalc.SIN),new MTFCalc(new MTFCalc(MTFCalc.T),MTFCalc.SIN),MTFCalc.DIV);
                veld[0].setText("-10");
                veld[1].setText("10");
                veld[2].setText("-10");
                veld[3].setText("10");
                veld[4].setText("-10");
                veld[5].setText("10");
                veld[6].setText("1.0");
                break;

            case 5 :
                formule = new MTFCalc(new MTFCalc(MTFCalc.T),new MTFCalc(new MTFCalc(MTFCalc.X),MTFCalc.ABS),MTFCalc.DIV);
                veld[0].setText("-10");
                veld[1].setText("10");
                veld[2].setText("-10");
                veld[3].setText("10");
                veld[4].setText("-10");
                veld[5].setText("10");
                veld[6].setText("1.0");
                break;
            case 6:
                // The seventh preset is (1 + x*x)^0.5 divided by t.
                formule = new MTFCalc(new MTFCalc(new MTFCalc(new MTFCalc(1,MTFCalc.V), new MTFCalc(new MTFCalc(MTFCalc.X),new MTFCalc(MTFCalc.X),MTFCalc.MUL),MTFCalc.ADD),new MTFCalc(.5,MTFCalc.V),MTFCalc.POW),new MTFCalc(MTFCalc.T),MTFCalc.DIV);
                veld[0].setText("-150");
                veld[1].setText("150");
                veld[2].setText("-150");
                veld[3].setText("150");
                veld[4].setText("-10");
                veld[5].setText("10");
                veld[6].setText("1.0");
                break;


            default :
                uitleg.setText("Bug in choice list, update from mathtools.example");
                break;
        }

        // This runs after every case, so the label shows the current working formula.
        uitleg.setText("y = " + formule.toString());

    }

    /**
     * Called when the builder is cancelled or closed; the working formula is kept.
     */
    public void verwerk()
    {
        mtffor.vernietig();
        mtffor = null;
    }

    /**
     * Called by the builder on Ok: the node becomes the working formula, and its text replaces the
     * top label without the "y = " prefix. The builder and its subwindows are then destroyed.
     */
    public void verwerk(MTFCalc formule)
    {
        this.formule = formule;
        uitleg.setText(formule.toString());
        mtffor.vernietig();
        mtffor = null;
    }
}
