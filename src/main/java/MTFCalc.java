/**
 * Represents a formula in x and t as a tree of nodes, which it evaluates to a double and renders
 * as text. A node's status code picks its role: codes 1 to 5 combine subtrees a and b, codes 101
 * to 105 apply a function to a, and codes 201 to 205 are leaves for a stored number, x, t, pi or
 * e. Evaluation and rendering both recurse from the root through a and b. The x and t inputs are
 * static, so all nodes read the pair last given to bereken(x, t).
 */
public class MTFCalc
 {
        /**
         * These are static, so the X and T leaves of any tree return the values from the latest
         * bereken(x, t) call.
         */
        private static double x,t;

        public final static int
        ADD = 1,
        SUB = 2,
        MUL = 3,
        DIV = 4,
        POW = 5,

        SIN = 101,
        COS = 102,
        TAN = 103,
        LOG = 104,
        ABS = 105,

        V = 201,
        X = 202,
        T = 203,
        PI = 204,
        E = 205;

        //status value and prime double
        private int status;
        /**
         * Only V nodes read this value.
         */
        private double prime;

        //sub calculations
        private MTFCalc a,b;


        //status codes are 1 - 5 or 101 - 105
        public MTFCalc(MTFCalc a, MTFCalc b,int status)
         {
            this.status = status;
            this.a = a;
            this.b = b;
         }


        public MTFCalc(MTFCalc a, int status)
         {
            this.status = status;
            this.a = a;
         }


        //prime value, status code 201
        public MTFCalc(double prime,int status)
         {
            this.status = status;
            this.prime = prime;
         }

         //status code 202, 203, 204 or 205
        public MTFCalc(int status)
         {
            this.status = status;
         }

        //calculate the result

        public double bereken(double x,double t)
         {
            // The inputs are stored before recursing so that the parameterless bereken() of each
            // child node sees them without passing them down.
            MTFCalc.x = x;
            MTFCalc.t = t;

            return bereken();
         }

        public double bereken()
         {
            // Binary codes need both a and b set, and unary codes need a. For example, MUL(X, T)
            // with x = 2 and t = 3 returns 2 * 3 = 6.
            switch (status)
             {
                case ADD :
                    return a.bereken() + b.bereken();
                case SUB :
                    return a.bereken() - b.bereken();
                case MUL :
                    return a.bereken() * b.bereken();
                case DIV :
                    // This is floating-point division, so a zero divisor gives Infinity or NaN
                    // rather than an exception.
                    return a.bereken() / b.bereken();
                case POW :
                    return  Math.pow(a.bereken(),b.bereken());

                case SIN :
                    return  Math.sin(a.bereken());
                case COS :
                    return  Math.cos(a.bereken());
                case TAN :
                    return  Math.tan(a.bereken());
                case LOG :
                    // Math.log is the natural logarithm: it gives NaN for negative input and
                    // negative infinity for zero.
                    return  Math.log(a.bereken());
                case ABS :
                    return  Math.abs(a.bereken());

                case V :
                    return prime;
                case X :
                    return x;
                case T :
                    return t;
                case PI :
                    return Math.PI;
                case E :
                    return Math.E;
             }

            // Only a code outside the listed constants reaches here; the code is printed to
            // standard output and the node counts as 0.
            System.out.println("Wrong status in MTFCalc : " + status);
            return 0;
         }

        //return the formule as a string
        public String toString()
         {
            // Binary operands are wrapped in parentheses and leaves are padded with spaces. So
            // MUL(X, T) prints as "( x ) * ( t )", and a V node holding 2 prints as " 2.0 ".
            switch (status)
             {
                case ADD :
                    return "(" + a.toString() + ") + (" + b.toString() + ")";
                case SUB :
                    return "(" + a.toString() + ") - (" + b.toString() + ")";
                case MUL :
                    return "(" + a.toString() + ") * (" + b.toString() + ")";
                case DIV :
                    return "(" + a.toString() + ") / (" + b.toString() + ")";
                case POW :
                    return "(" + a.toString() + ") ^ (" + b.toString() + ")";

                case SIN :
                    return "sin(" + a.toString() + ")";
                case COS :
                    return "cos(" + a.toString() + ")";
                case TAN :
                    return "tan(" + a.toString() + ")";
                case LOG :
                    return "log(" + a.toString() + ")";
                case ABS :
                    return "abs(" + a.toString() + ")";

                case V :
                    return " " + prime + " ";
                case X :
                    return " x ";
                case T :
                    return " t ";
                case PI :
                    return " pi ";
                case E :
                    return " e ";
             }

            return "...";
         }
 }
