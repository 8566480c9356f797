/*
 * Opens a window for building one node of a formula tree: the user picks an operation, variable,
 * constant or number. For an operation, the user opens further windows of the same kind for its
 * operands. Each nested window knows its parent and whether it fills the first or second operand
 * slot, while the rank 1 window reports to a RegMTFFrame instead. On Ok, a node is built from the
 * stored operand results and handed up through verwerk; the receiver stores it and destroys the
 * sending window. Cancel or closing asks the receiver to destroy the window without a result, and
 * destroying a window also destroys its open subwindows.
 */
import java.awt.Button;
import java.awt.Choice;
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

// MTFFormule
class RegMTFFormule extends Frame implements WindowListener,ActionListener,ItemListener
 {
    //changer
    private RegMTFFrame mtff;
    /**
     * This is the parent window, set only when rank is above 1; rank 1 windows report to mtff
     * instead.
     */
    private RegMTFFormule mtfor;

    //choice
    private Label uitleg,kroor1,kroor2;
    private Choice keuze;
    private TextField prime;
    private Button kreer1,kreer2,maak,cancel;

    //sub formules
    private MTFCalc c1,c2;
    /**
     * These are the open operand windows. c1 and c2 keep the results those windows returned, and a
     * result stays after its window is gone.
     */
    private RegMTFFormule for1,for2;

    //first or second
    private boolean eerste;

    //rank
    private int rank = 1;


    //basic init
    public RegMTFFormule(RegMTFFrame mtff)
     {
        super("Part of formule : rank 1");
        this.mtff = mtff;
        eerste = true;
        begin();
     }
     
    /**
     * Child constructor: eerste tells whether the result fills the parent's first slot (c1) or its
     * second slot (c2).
     */
    public RegMTFFormule(RegMTFFormule mtfor,int rank,boolean eerste)
     {
        super("Part of formule : rank " + rank);
        this.mtfor = mtfor;
        this.rank = rank;
        this.eerste = eerste;

        begin();
     }

    //basic init2

    public void begin()
     {
        setSize(300,210);
        Dimension dim = getToolkit().getScreenSize();

        setResizable(false);
        // Each rank shifts the window 20 pixels right and down so that nested windows stay
        // visible. On a 1920 by 1080 screen, rank 2 lands at 960 - 250 + 40 = 750 and 540 - 205 +
        // 40 = 375.
        setLocation(dim.width/2 - 250 + 20*rank,dim.height/2 - 205 + 20*rank);

        uitleg = new Label("Create your formule",Label.CENTER);

        kreer1 = new Button("First Formule");
        kroor1 = new Label("no formule yet");

        kreer2 = new Button("Second Formule");
        kroor2 = new Label("no formule yet");

        prime = new TextField("0.0");

        maak = new Button("Ok");
        cancel = new Button("Cancel");

        keuze = new Choice();

        // The item order matters, because actionPerformed, cal and itemStateChanged identify
        // choices by index. Indices 0 to 4 are binary, 5 to 9 are unary, 10 is the typed value,
        // and 11 to 14 are leaves.
        keuze.addItem("Add + (2 other formules)");
        keuze.addItem("Subtract - (2 other formules)");
        keuze.addItem("Multiply * (2 other formules)");
        keuze.addItem("Divide / (2 other formules)");
        keuze.addItem("To the power ^ (2 other formules)");

        keuze.addItem("Sine sin (1 other formule)");
        keuze.addItem("Cosine cos (1 other formule)");
        keuze.addItem("Tangent tan (1 other formule)");
        keuze.addItem("Logarithm log (1 other formule)");
        keuze.addItem("Absolute abs (1 other formule)");

        keuze.addItem("A value (1 value)");
        keuze.addItem("x");
        keuze.addItem("t");
        keuze.addItem("pi");
        keuze.addItem("e");

        setLayout(null);

        uitleg.setBounds(10,30,280,20);
        add(uitleg);

        keuze.setBounds(10,60,280,20);
        add(keuze);
        keuze.addItemListener(this);

        kroor1.setBounds(10,90,135,20);
        add(kroor1);

        kreer1.setBounds(155,90,135,20);
        add(kreer1);
        kreer1.addActionListener(this);

        kroor2.setBounds(10,120,135,20);
        add(kroor2);

        kreer2.setBounds(155,120,135,20);
        add(kreer2);
        kreer2.addActionListener(this);

        // The field is not added here. The Choice starts on its first item, a binary operation, so
        // both operand rows are shown at first and the field takes their place only for index 10.
        prime.setBounds(10,90,280,20);

        maak.setBounds(10,150,135,20);
        add(maak);
        maak.addActionListener(this);

        cancel.setBounds(155,150,135,20);
        add(cancel);
        cancel.addActionListener(this);

        addWindowListener(this);
        setVisible(true);
     }

    //window listener
    public void windowClosed(WindowEvent e)
     {

     }
    public void windowDeiconified(WindowEvent e)
     {

     }
    public void windowIconified(WindowEvent e)
     {

     }
    public void windowActivated(WindowEvent e)
     {

     }
    public void windowDeactivated(WindowEvent e)
     {

     }
    public void windowOpened(WindowEvent e)
     {

     }
    public void windowClosing(WindowEvent e)
     {
        // Closing the window works like Cancel: the owner destroys it and keeps any earlier result
        // for this slot.
        if (rank > 1) mtfor.verwerk(eerste);
        else mtff.verwerk();
     }

    //maak cancel knop
    public void actionPerformed(ActionEvent e)
     {
        // Reopening an operand slot first destroys its existing window, so at most one window per
        // slot is open.
        if (kreer1 == e.getSource())
         {
            if (for1 != null)
             {
               for1.vernietig();
               for1 = null;
               kroor1.setText("");
             }
            // The child is one rank deeper, which changes its title and screen offset.
            for1 = new RegMTFFormule(this,rank+1,true);
         }
        else if (kreer2 == e.getSource())
         {
            if (for2 != null)
             {
               for2.vernietig();
               for2 = null;
               kroor2.setText("");
             }
            for2 = new RegMTFFormule(this,rank+1,false);
         }
        else if (maak == e.getSource())
         {
            // Rank decides who receives the result: a parent window, together with the slot flag,
            // or the top-level frame.
            if (rank > 1)
             {
               // A binary choice needs both c1 and c2, a unary choice needs c1, and indices above
               // 10 need nothing. A missing operand shows a message, and index 10 sends the number
               // typed in the value field.
               if (c1 != null && c2 != null && keuze.getSelectedIndex() < 5 || c1 != null && keuze.getSelectedIndex() >= 5 && keuze.getSelectedIndex() < 10 || keuze.getSelectedIndex() > 10) mtfor.verwerk(cal(),eerste);
               else if (keuze.getSelectedIndex() != 10) uitleg.setText("First create the other formules.");
               else
                {
                   try
                    {
                        // Text such as "2.5" parses to 2.5 and is wrapped as a V node. Non-numeric
                        // text makes Double.valueOf throw NumberFormatException, which the catch
                        // below turns into a message.
                        double d1 = Double.valueOf(prime.getText()).doubleValue();
                        mtfor.verwerk(new MTFCalc(d1,MTFCalc.V),eerste);
                    }
                   catch (Exception error)
                    {
                        uitleg.setText("The text is the field must be a number.");
                    }
                }
             }
            else
             {
               // These are the same checks as above, but the frame takes no slot flag.
               if (c1 != null && c2 != null && keuze.getSelectedIndex() < 5 || c1 != null && keuze.getSelectedIndex() >= 5 && keuze.getSelectedIndex() < 10 || keuze.getSelectedIndex() > 10) mtff.verwerk(cal());
               else if (keuze.getSelectedIndex() != 10) uitleg.setText("First create the other formules.");
               else
                {
                   try
                    {
                        double d1 = Double.valueOf(prime.getText()).doubleValue();
                        mtff.verwerk(new MTFCalc(d1,MTFCalc.V));
                    }
                   catch (Exception error)
                    {
                        uitleg.setText("The text is the field must be a number.");
                    }
                }
             }
         }
        else
         {
            // This branch is reached for Cancel, the only other button with this listener.
            if (rank > 1) mtfor.verwerk(eerste);
            else mtff.verwerk();
         }
     }

    /**
     * Maps the selected index to a new node over the current c1 and c2. Index 10 has no case
     * because the caller builds that V node itself, and an index with no case gives null.
     */
    private MTFCalc cal()
     {
        switch (keuze.getSelectedIndex())
         {
            case 0 : return new MTFCalc(c1,c2,MTFCalc.ADD);
            case 1 : return new MTFCalc(c1,c2,MTFCalc.SUB);
            case 2 : return new MTFCalc(c1,c2,MTFCalc.MUL);
            case 3 : return new MTFCalc(c1,c2,MTFCalc.DIV);
            case 4 : return new MTFCalc(c1,c2,MTFCalc.POW);

            case 5 : return new MTFCalc(c1,MTFCalc.SIN);
            case 6 : return new MTFCalc(c1,MTFCalc.COS);
            case 7 : return new MTFCalc(c1,MTFCalc.TAN);
            case 8 : return new MTFCalc(c1,MTFCalc.LOG);
            case 9 : return new MTFCalc(c1,MTFCalc.ABS);

            case 11 : return new MTFCalc(MTFCalc.X);
            case 12 : return new MTFCalc(MTFCalc.T);
            case 13 : return new MTFCalc(MTFCalc.PI);
            case 14 : return new MTFCalc(MTFCalc.E);
         }

        return null;
     }

    /**
     * Called when a child is cancelled or closed. Only the child window is destroyed; the matching
     * c1 or c2 keeps its last value.
     */
    public void verwerk(boolean eerste)
     {
        if (eerste)
         {
            for1.vernietig();
            for1 = null;
         }
        else
         {
            for2.vernietig();
            for2 = null;
         }
     }

    /**
     * Called by a child on Ok: the node is stored in the slot the flag names, its text is shown in
     * that row, and the child window is destroyed.
     */
    public void verwerk(MTFCalc formule,boolean eerste)
     {
        if (eerste)
         {
            this.c1 = formule;
            kroor1.setText(this.c1.toString());
            for1.vernietig();
            for1 = null;
         }
        else
         {
            this.c2 = formule;
            kroor2.setText(this.c2.toString());
            for2.vernietig();
            for2 = null;
         }
     }

    /**
     * Works depth first: both operand windows, and through them their own subwindows, are
     * destroyed before this window is disposed.
     */
    public void vernietig()
     {
        if (for1 != null)
         {
           for1.vernietig();
           for1.dispose();
           for1 = null;
         }

        if (for2 != null)
         {
           for2.vernietig();
           for2.dispose();
           for2 = null;
         }

        dispose();
     }

    /**
     * Shows only the controls the selected choice needs; remove and add are called without
     * checking what is already present. Operand windows that are no longer needed are destroyed: a
     * unary item closes any second operand window, and the value or a leaf closes both.
     */
    public void itemStateChanged(ItemEvent e)
     {
        switch (keuze.getSelectedIndex())
         {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 :
                remove(prime);
                add(kreer1);
                add(kreer2);
                add(kroor1);
                add(kroor2);
                break;
            case 5 :
            case 6 :
            case 7 :
            case 8 :
            case 9 :
                remove(prime);
                remove(kreer2);
                remove(kroor2);
                if (for2 != null)
                 {
                  for2.vernietig();
                  for2 = null;
                 }
                add(kreer1);
                add(kroor1);
                break;
            case 10 :
                remove(kreer2);
                remove(kroor2);
                remove(kreer1);
                remove(kroor1);
                if (for1 != null)
                 {
                  for1.vernietig();
                  for1 = null;
                 }
                if (for2 != null)
                 {
                  for2.vernietig();
                  for2 = null;
                 }
                add(prime);
                break;
            case 11 :
            case 12 :
            case 13 :
            case 14 :
                remove(prime);
                remove(kreer2);
                remove(kroor2);
                remove(kreer1);
                remove(kroor1);
                if (for1 != null)
                 {
                  for1.vernietig();
                  for1 = null;
                 }
                if (for2 != null)
                 {
                  for2.vernietig();
                  for2 = null;
                 }
                break;
            default :
                uitleg.setText("Bug in choice list, update from mathtools.example");
                break;
         }
     }
 }
