package com.lz.localgame24dian.utils.cal24;

/**
 * Holds expression templates written over the variables a and b and the literal 2, along with a
 * way to turn any template into an identifier-style name.
 */
public class Expressions {

    // Turns an expression into an identifier-style name by replacing brackets and operators with letters.
    public static String method(String s){
        // The leading underscore matters because some templates start with the literal 2, for
        // example "2-((a+a)*b)", which would otherwise give a name starting with a digit. With the
        // underscore it becomes "_2SLLaAaRMbR", a legal Java identifier. The replacement letters
        // L, R, A, S, M and D never occur in the templates, which use only lowercase a, b and the
        // digit 2. So two different templates always map to two different names. Characters other
        // than the six brackets and operators pass through unchanged, so spaces or other symbols
        // in s would reach the result as they are. A null s throws NullPointerException at the
        // first replace.
        return "_" + s.replace('(', 'L').replace(')', 'R').replace('+', 'A').replace('-', 'S').replace('*', 'M').replace('/', 'D');
    }
    /**
     * Every entry uses exactly two a, one b and one literal 2, joined by three binary operators.
     * Every entry is fully bracketed, so the shape of the brackets alone fixes the order of
     * evaluation, and each string is exactly 11 characters long. For example, "((a+a)+b)+2" has
     * the shape ((x op y) op z) op w, and "(a+a)*(b+2)" is the balanced shape (x op y) op (z op
     * w). Each string is also a valid input to method. For example, "((a*2)-a)*b" becomes
     * "_LLaM2RSaRMb". Any new entry should keep the same letters and the literal 2 so that it fits
     * with the other entries. It should also keep every operation in brackets, so that method
     * still maps it to a distinct name. The array is public and its elements can be reassigned by
     * any caller, because final only fixes the reference.
     */
    public static final String[] EXP_2AAB = new String[]{
            "((a+a)+b)+2",  "((a+a)+b)-2",  "((a+a)+b)*2",  "((a+a)+b)/2",
            "((a+a)-b)+2",  "((a+a)-b)-2",  "((a+a)-b)*2",  "((a+a)-b)/2",
            "((a+a)*b)+2",  "((a+a)*b)-2",  "((a+a)*b)*2",  
            "((a*2)-a)*b",  "((a+a)/b)+2",
            "((a+a)/b)-2",  "((a+a)/b)*2",  "((a*2)-a)/b",  "((a-a)+b)+2",
            "((a-a)+b)-2",  "((a-a)+b)*2",  "((a-a)+b)/2",  "((a-a)-b)+2",
            "((a-a)-b)-2",  "((a-a)-b)*2",  "((a-a)-b)/2",  "((a-a)*b)+2",
            "((a-a)*b)-2",  "((a-a)*b)*2",  "((a*a)+b)+2",  "((a*a)+b)-2",
            "((a*a)+b)*2",  "((a*a)+b)/2",  "((a*a)-b)+2",
            "((a*a)-b)-2",  "((a*a)-b)*2",  "((a*a)-b)/2",  "((a*a)*b)+2",
            "((a*a)*b)-2",  "((a*a)*b)*2",  "((a*a)*b)/2",  "((a*a)/b)+2",
            "((a*a)/b)-2",  "((a*a)/b)*2",  "(a/(b*2))*a",  "((a/a)+b)+2",
            "((a/a)+b)-2",  "((a/a)+b)*2",  "((a/a)+b)/2",  "((a/a)-b)+2",
            "((a/a)-b)-2",  "((a/a)-b)*2",  "((a/a)-b)/2",  "(a/(a*b))+2",
            "(a/(a*b))-2",  "((a-a)+2)/b",  "a/((a*b)*2)",  "((a+a)+2)*b",
            "((a+a)+2)/b",  "((a+a)-2)*b",
            "((a+a)-2)/b",  "((a+a)*2)+b",  "((a+a)*2)-b",  "((a*2)-a)+b",
            "((a*2)-a)-b",  "((a-a)-2)/b",  "((a-a)*2)+b",
            "((a-a)*2)-b",  "((a*a)+2)*b",  "((a*a)+2)/b",  "((a*a)-2)*b",  
            "((a*a)-2)/b",  "((a*a)*2)+b",
            "((a*a)*2)-b",  "((a*a)/2)+b",  "((a*a)/2)-b",  "((a/a)+2)*b",
            "((a/a)+2)/b",  "((a/a)-2)/b",  "(a/(a*2))+b",  "(a/(a*2))-b",  "((a+b)*a)+2",
            "((a+b)*a)-2",  "((a+b)*a)*2",  "((a+b)*a)/2",  "((a+b)/a)+2",  "((a+b)/a)-2",
            "((a+b)/a)*2",  "(a+b)/(a*2)",  "((a-b)*a)+2",  "((a-b)*a)-2",
            "((a-b)*a)*2",  "((a-b)*a)/2",
            "((a-b)/a)+2",  "((a-b)/a)-2",  "((a-b)/a)*2",  "(a-b)/(a*2)",  "((a*b)+a)+2",  "((a*b)+a)-2",
            "((a*b)+a)*2",  "((a*b)+a)/2",  "((a*b)-a)+2",  "((a*b)-a)-2",  
            "((a*b)-a)*2",  "((a*b)-a)/2",  "((a/b)+a)+2",  "((a/b)+a)-2",  "((a/b)+a)*2",  "((a/b)+a)/2",  "((a/b)-a)+2",  "((a/b)-a)-2",
            "((a/b)-a)*2",  "((a/b)-a)/2",  "((a+b)+2)*a",
            "((a+b)+2)/a",  "((a+b)-2)*a",  "((a+b)-2)/a",  "((a+b)*2)+a",  "((a+b)*2)-a",  
            "((a+b)/2)+a",  "((a+b)/2)-a",  "((a-b)+2)*a",  "((a-b)+2)/a",  
            "((a-b)-2)*a",  "((a-b)-2)/a",  "((a-b)*2)+a",  "((a-b)*2)-a",  "((a-b)/2)+a",  "((a-b)/2)-a",
            "((a*b)+2)*a",  "((a*b)+2)/a",  "((a*b)-2)*a",  "((a*b)-2)/a",
            "((a*b)*2)+a",  "((a*b)*2)-a",  "((a*b)/2)+a",
            "((a*b)/2)-a",  "((a/b)+2)*a",  "((a/b)+2)/a",  "((a/b)-2)*a",  "((a/b)-2)/a",  "((a/b)*2)+a",  "((a/b)*2)-a",  
            "(a/(b*2))+a",  "(a/(b*2))-a",  "((a+2)*a)+b",  "((a+2)*a)-b",
            "((a+2)*a)*b",  "((a+2)*a)/b",  "((a+2)/a)+b",  "((a+2)/a)-b",  "((a+2)/a)*b",  "(a+2)/(a*b)",  "((a-2)*a)+b",  
            "((a-2)*a)-b",  
            "((a-2)*a)*b",  "((a-2)*a)/b",  "((a-2)/a)+b",  "((a-2)/a)-b",  "((a-2)/a)*b",  "(a-2)/(a*b)",  "((a*2)+a)+b",  "((a*2)+a)-b",
            "((a*2)+a)*b",  "((a*2)+a)/b",  "((a/2)+a)+b",  "((a/2)+a)-b",  "((a/2)+a)*b",  "((a/2)+a)/b",
            "((a/2)-a)+b",  "((a/2)-a)-b",  "((a/2)-a)*b",  "((a/2)-a)/b",  "((a+2)*b)+a",  "((a+2)*b)-a",  "((a+2)/b)+a",  "((a+2)/b)-a",  "((a-2)*b)+a",  "((a-2)*b)-a",  "((a-2)/b)+a",  "((a-2)/b)-a",  "((a*2)+b)*a",  "((a*2)+b)/a",  "((a*2)-b)*a",  
            "((a*2)-b)/a", "((a/2)+b)*a", "((a/2)+b)/a", "((a/2)-b)*a", "((a/2)-b)/a",
            "((b-a)-a)+2",  "((b-a)-a)-2",  "((b-a)-a)*2",  "((b-a)-a)/2",  "((b-a)*a)+2",  "((b-a)*a)-2",  "((b-a)*a)*2",  "((b-a)*a)/2",
            "((b-a)/a)+2",  "((b-a)/a)-2",  "((b-a)/a)*2",  "(b-a)/(a*2)",  "((b/a)+a)+2",  "((b/a)+a)-2",  "((b/a)+a)*2",  "((b/a)+a)/2",  "((b/a)-a)+2",  
            "((b/a)-a)-2",  "((b/a)-a)*2",  "((b/a)-a)/2",  "(b/(a*a))+2",  "(b/(a*a))-2",  "(b/(a*a))*2",  "b/((a*a)*2)",  "((b-a)+2)*a",  "((b-a)+2)/a",
            "((b-a)-2)*a",  "((b-a)-2)/a",  "((b-a)*2)+a",  "((b-a)*2)-a",  "((b-a)/2)+a",  "((b-a)/2)-a",  "((b/a)+2)*a",  "((b/a)+2)/a",  "((b/a)-2)*a",  "((b/a)-2)/a",  "((b/a)*2)+a",  "((b/a)*2)-a",  "(b/(a*2))+a",  "(b/(a*2))-a",  "((b+2)*a)+a",  "((b+2)*a)-a",  
            "((b+2)*a)*a",  "((b+2)/a)+a",  "((b+2)/a)-a",  "(b+2)/(a*a)",  "((b-2)*a)+a",  "((b-2)*a)-a",  
            "((b-2)*a)*a",  "((b-2)/a)+a",  "((b-2)/a)-a",  "(b-2)/(a*a)",  "((b*2)+a)+a",  "((b*2)+a)*a",
            "((b*2)+a)/a",  "((b*2)-a)-a",  "((b*2)-a)*a",
            "((b*2)-a)/a",  "((b/2)+a)+a",  "((b/2)+a)*a",  "((b/2)+a)/a",  "((b/2)-a)-a",  "((b/2)-a)*a",  
            "((b/2)-a)/a",  "((2-a)-a)-b",  "((2-a)-a)*b",  
            "((2-a)-a)/b",  "((2-a)*a)+b",  "((2-a)*a)-b",  "((2-a)*a)*b",  "((2-a)*a)/b",  "((2-a)/a)+b",  "((2-a)/a)-b",  
            "((2-a)/a)*b",  "(2-a)/(a*b)",  
            "((2/a)+a)+b",  "((2/a)+a)-b",  "((2/a)+a)*b",  "((2/a)+a)/b",  "((2/a)-a)+b",
            "((2/a)-a)-b",  "((2/a)-a)*b",  "((2/a)-a)/b",  "(2/(a*a))+b",  
            "(2/(a*a))-b",  "2/((a*a)*b)",  
            "((2-a)-b)*a",  "((2-a)-b)/a",  "((2-a)*b)+a",  "((2-a)*b)-a",  "((2-a)/b)+a",  "((2-a)/b)-a",  
            "((2/a)+b)*a",  "((2/a)+b)/a",  "((2/a)-b)*a",  "((2/a)-b)/a",  "(2/(a*b))+a",
            "(2/(a*b))-a",  "((2-b)*a)+a",  "((2-b)*a)-a",  "((2-b)*a)*a",  "((2-b)/a)+a",  "((2-b)/a)-a",  
            "(2-b)/(a*a)",  
            "((2/b)+a)+a",  "((2/b)+a)*a",  "((2/b)+a)/a",  "((2/b)-a)-a",  "((2/b)-a)*a",
            "((2/b)-a)/a",  "(a-(a*b))+2",  "(a-(a*b))-2",  "(a-(a*b))*2",  "(a-(a*b))/2",  "(a-(a/b))+2",  "(a-(a/b))-2",  "(a-(a/b))*2",  "(a-(a/b))/2",  "(a/(a+b))+2",  "(a/(a+b))-2",  "(a/(a+b))*2",  "a/((a+b)*2)",  "(a/(a-b))+2",  "(a/(a-b))-2",  "(a/(a-b))*2",  "a/((a-b)*2)",  "(a-(a*2))+b",  "(a-(a*2))-b",  "(a-(a*2))*b",  "(a-(a*2))/b",  "(a-(a/2))+b",  
            "(a-(a/2))-b",  "(a-(a/2))*b",  "(a-(a/2))/b",  "(a/(a+2))+b",  
            "(a/(a+2))-b",  "(a/(a+2))*b",  "a/((a+2)*b)",  
            "(a/(a-2))+b",  "(a/(a-2))-b",  "(a/(a-2))*b",  "a/((a-2)*b)",  "(a-(b/a))+2",  "(a-(b/a))-2",
            "(a-(b/a))*2",  "(a-(b/a))/2",  "(a/(b-a))+2",  "(a/(b-a))-2",  "(a/(b-a))*2",  "a/((b-a)*2)",  "(a-(b*2))+a",  "(a-(b*2))*a",  "(a-(b*2))/a",  "(a-(b/2))+a",  "(a-(b/2))*a",  "(a-(b/2))/a",  "(a/(b+2))+a",
            "(a/(b+2))-a",  "(a/(b+2))*a",  "a/((b+2)*a)",  "(a/(b-2))+a",  "(a/(b-2))-a",  "(a/(b-2))*a",  "a/((b-2)*a)",  "(a-(2/a))+b",  "(a-(2/a))-b",  "(a-(2/a))*b",  "(a-(2/a))/b",  "(a/(2-a))+b",  "(a/(2-a))-b",  "(a/(2-a))*b",  "a/((2-a)*b)",  "(a-(2/b))+a",  "(a-(2/b))*a",  "(a-(2/b))/a",  "(a/(2-b))+a",  
            "(a/(2-b))-a",  
            "(a/(2-b))*a",  "a/((2-b)*a)",  "(b-(a*a))+2",  "(b-(a*a))-2",
            "(b-(a*a))*2",  "(b-(a*a))/2",  "(b-(a/a))+2",  "(b-(a/a))-2",  "(b-(a/a))*2",  "(b-(a/a))/2",  "(b/(a+a))+2",  "(b/(a+a))-2",
            "(b/(a+a))*2",  "b/((a+a)*2)",  "(b-(a*2))-a",  "(b-(a*2))*a",
            "(b-(a*2))/a",  "(b-(a/2))-a",  "(b-(a/2))*a",
            "(b-(a/2))/a",  "(b/(a+2))+a",  "(b/(a+2))-a",  "b/((a+2)*a)",  "(b/(a-2))+a",  "(b/(a-2))-a",  "b/((a-2)*a)",  "(b-(2/a))-a",
            "(b-(2/a))*a",  "(b-(2/a))/a",  "(b/(2-a))+a",  "(b/(2-a))-a",  "b/((2-a)*a)",  
            "(2-(a*a))-b",  "(2-(a*a))*b",  "(2-(a*a))/b",  "(2-(a/a))-b",  "(2-(a/a))/b",  "(2/(a+a))+b",  "(2/(a+a))-b",  "2/((a+a)*b)",  "(2-(a*b))-a",
            "(2-(a*b))*a",  "(2-(a*b))/a",
            "(2-(a/b))-a",  "(2-(a/b))*a",  "(2-(a/b))/a",  "(2/(a+b))+a",  "(2/(a+b))-a",  "2/((a+b)*a)",  "(2/(a-b))+a",  "(2/(a-b))-a",  "2/((a-b)*a)",  "(2-(b/a))-a",
            "(2-(b/a))*a",  "(2-(b/a))/a",
            "(2/(b-a))+a",  "(2/(b-a))-a",  "2/((b-a)*a)",  "(a+a)*(b+2)",  "(a+a)*(b-2)",  "(a+a)/(b+2)",  "(a+a)/(b-2)",  
            "(a*a)+(b*2)",
            "(a*a)+(b/2)",  "(a*a)-(b*2)",  
            "(a*a)-(b/2)",  "(a/a)+(b*2)",  "(a/a)+(b/2)",
            "(a/a)-(b*2)",  "(a/a)-(b/2)",  "(a+a)*(2-b)",  "(a+a)/(2-b)",  "(a*a)+(2/b)",  "(a*a)-(2/b)",  "(a/a)+(2/b)",  "(a/a)-(2/b)",  "(a+b)*(a+2)",  
            "(a+b)*(a-2)",  
            "(a+b)/(a+2)",  "(a+b)/(a-2)",
            "(a-b)*(a+2)",  "(a-b)*(a-2)",  "(a-b)/(a+2)",  "(a-b)/(a-2)",  
            "(a*b)+(a*2)",  "(a*b)+(a/2)",
            "(a*b)-(a*2)",  "(a*b)-(a/2)",  "(a/b)+(a*2)",  "(a/b)+(a/2)",  "(a/b)-(a*2)",  
            "(a/b)-(a/2)",  
            "(a+b)*(2-a)",  "(a+b)/(2-a)",  "(a-b)*(2-a)",  "(a-b)/(2-a)",  "(a*b)+(2/a)",
            "(a*b)-(2/a)",  "(a/b)+(2/a)",  "(a/b)-(2/a)",  
            "(a+2)/(a+b)",  "(a+2)/(a-b)",
            "(a-2)/(a+b)",  "(a-2)/(a-b)",  "(a*2)-(a*b)",  "(a*2)-(a/b)",  "(a/2)-(a*b)",  "(a/2)-(a/b)",  "(a+2)*(b-a)",  
            "(a+2)/(b-a)",  
            "(a-2)/(b-a)",  "(a*2)+(b/a)",
            "(a*2)-(b/a)",  "(a/2)+(b/a)",  "(a/2)-(b/a)",  "(b-a)/(a+2)",  "(b/a)-(a*2)",  "(b/a)-(a/2)",  "(b/a)+(2/a)",
            "(b/a)-(2/a)",  "(b+2)/(a+a)",  "(b-2)/(a+a)",  
            "(b*2)-(a*a)",  "(b*2)-(a/a)",  "(b/2)-(a*a)",  "(b/2)-(a/a)",
            "(2-a)/(a+b)",  "(2/a)-(a*b)",  "(2/a)-(a/b)",  "(2/a)-(b/a)",  "(2-b)/(a+a)",  "(2/b)-(a*a)",
            "(2/b)-(a/a)",  "a-((a+b)*2)",
            "a-((a+b)/2)",  "a-((a*b)*2)",  "a-((a*b)/2)",  "a-((a/b)*2)",  "a-(a/(b*2))",  
            "a/((a+b)+2)",  "a/((a+b)-2)",  "a/((a-b)+2)",  "a/((a-b)-2)",  "a/((a*b)+2)",  
            "a/((a*b)-2)",
            "a/((a/b)+2)",  "a/((a/b)-2)",  "a-((a+2)*b)",  "a-((a+2)/b)",  "a/((a*2)+b)",
            "a/((a*2)-b)",  "a/((a/2)+b)",  "a/((a/2)-b)",  "a-((b/a)*2)",  "a-(b/(a*2))",  "a/((b-a)+2)",
            "a/((b-a)-2)",  "a/((b/a)+2)",  "a/((b/a)-2)",  "a-((b+2)*a)",  "a-((b+2)/a)",  
            "a/((b*2)+a)",  "a/((b*2)-a)",  "a/((b/2)+a)",  
            "a/((b/2)-a)",  "a-(2/(a*b))",  "a/((2-a)-b)",  "a/((2/a)+b)",  "a/((2/a)-b)",  "a/((2/b)+a)",  "a/((2/b)-a)",  "b-((a+a)*2)",
            "b-((a*a)*2)",  "b-((a*a)/2)",  "b-(a/(a*2))",  "b/((a+a)+2)",  "b/((a+a)-2)",  
            "b/((a*a)+2)",  "b/((a*a)-2)",  
            "b/((a/a)+2)",  "b-((a+2)*a)",  "b-((a+2)/a)",
            "b/((a*2)+a)",  
            "b/((a/2)+a)",  "b/((a/2)-a)",  "b-(2/(a*a))",  "b/((2-a)-a)",
            "b/((2/a)+a)",  "b/((2/a)-a)",  "2-((a+a)*b)",  "2-((a+a)/b)",  
            "2-((a*a)*b)",  "2-((a*a)/b)",  "2-(a/(a*b))",  "2/((a+a)+b)",  "2/((a+a)-b)",  "2/((a*a)+b)",  
            "2/((a*a)-b)",  
            "2/((a/a)+b)",  "2/((a/a)-b)",  "2-((a+b)*a)",  "2-((a+b)/a)",  "2/((a*b)+a)",
            "2/((a*b)-a)",  "2/((a/b)+a)",  "2/((a/b)-a)",  "2-(b/(a*a))",  "2/((b-a)-a)", 
            "2/((b/a)+a)",
            "2/((b/a)-a)",  "a-(a/(b+2))",
            "a/(a-(b*2))",  "a/(a-(b/2))",  "a/(a-(2/b))",  "a-(b/(a+2))",  "a/(b-(a*2))",
            "a/(b-(a/2))",  "a/(b-(2/a))",  "a-(2/(a+b))",  "a/(2-(a*b))",  
            "a/(2-(a/b))",
            "a/(2-(b/a))",  "b-(a/(a+2))",  "b/(a-(a*2))",  "b/(a-(a/2))",  "b/(a-(2/a))",  
            "b-(2/(a+a))", 
            "b/(2-(a*a))",  "2-(a/(a+b))",  "2/(a-(a*b))",  
            "2/(a-(a/b))",  "2/(a-(b/a))",  
            "2-(b/(a+a))",  "2/(b-(a*a))",   "2/(b-(a/a))",
    };
    /**
     * Two-variable templates with one a and one b. Only the + and * forms are listed, so no
     * subtraction or division of the pair appears here.
     */
    public static final String[] EXP_AB = new String[]{
            "a+b", "a*b"
    };
    /**
     * Template using a twice with a single operator, "a+a". Passed to method it becomes "_aAa".
     */
    public static final String[] EXP_AA = new String[]{
            "a+a"
    };
}
