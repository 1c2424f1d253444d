package com.lz.localgame24dian.utils.cal24;

/**
 * Table of expression templates over the variables a, b, c and d.
 */
public class Expressions {
    /**
     * Each template uses each of the letters a, b, c and d exactly once. It contains nothing but
     * those letters, the four operators + - * /, and parentheses, with no spaces or numbers.
     */
    final static public String[] EXP_ABCD = {
"((a+b)+c)+d", "((a+b)+c)-d", "((a+b)+c)*d", "((a+b)+c)/d",		// a,b,c,d
"((a+b)-c)+d", "((a+b)-c)-d", "((a+b)-c)*d", "((a+b)-c)/d",
"((a+b)*c)+d", "((a+b)*c)-d", "((a+b)*c)*d", "((a+b)*c)/d",
"((a+b)/c)+d", "((a+b)/c)-d", "((a+b)/c)*d", "(a+b)/(c*d)",
"((a-b)+c)+d", "((a-b)+c)-d", "((a-b)+c)*d", "((a-b)+c)/d",
"((a-b)-c)+d", "((a-b)-c)-d", "((a-b)-c)*d", "((a-b)-c)/d",
"((a-b)*c)+d", "((a-b)*c)-d", "((a-b)*c)*d", "((a-b)*c)/d",
"((a-b)/c)+d", "((a-b)/c)-d", "((a-b)/c)*d", "(a-b)/(c*d)",
"((a*b)+c)+d", "((a*b)+c)-d", "((a*b)+c)*d", "((a*b)+c)/d",
"((a*b)-c)+d", "((a*b)-c)-d", "((a*b)-c)*d", "((a*b)-c)/d",
"((a*b)*c)+d", "((a*b)*c)-d", "((a*b)*c)*d", "((a*b)*c)/d",
"((a*b)/c)+d", "((a*b)/c)-d", "((a*b)/c)*d", "(a/(c*d))*b",
"((a/b)+c)+d", "((a/b)+c)-d", "((a/b)+c)*d", "((a/b)+c)/d",
"((a/b)-c)+d", "((a/b)-c)-d", "((a/b)-c)*d", "((a/b)-c)/d",
"((a/b)*c)+d", "((a/b)*c)-d", "((a/b)*c)*d", "(a/(b*d))*c",
"(a/(b*c))+d", "(a/(b*c))-d", "(a/(b*c))*d", "a/((b*c)*d)",
"((a+b)+d)*c", "((a+b)+d)/c",		// a,b,d,c
"((a+b)-d)*c", "((a+b)-d)/c",
"((a+b)*d)+c", "((a+b)*d)-c",
"((a+b)/d)+c", "((a+b)/d)-c",
"((a-b)+d)*c", "((a-b)+d)/c",
"((a-b)-d)*c", "((a-b)-d)/c",
"((a-b)*d)+c", "((a-b)*d)-c",
"((a-b)/d)+c", "((a-b)/d)-c",
"((a*b)+d)*c", "((a*b)+d)/c",
"((a*b)-d)*c", "((a*b)-d)/c",
"((a*b)*d)+c", "((a*b)*d)-c",
"((a*b)/d)+c", "((a*b)/d)-c",
"((a/b)+d)*c", "((a/b)+d)/c",
"((a/b)-d)*c", "((a/b)-d)/c",
"((a/b)*d)+c", "((a/b)*d)-c",
"(a/(b*d))+c", "(a/(b*d))-c",
"((a+c)*b)+d", "((a+c)*b)-d", "((a+c)*b)*d", "((a+c)*b)/d",		// a,c,b,d
"((a+c)/b)+d", "((a+c)/b)-d", "((a+c)/b)*d", "(a+c)/(b*d)",
"((a-c)*b)+d", "((a-c)*b)-d", "((a-c)*b)*d", "((a-c)*b)/d",
"((a-c)/b)+d", "((a-c)/b)-d", "((a-c)/b)*d", "(a-c)/(b*d)",
"((a*c)+b)+d", "((a*c)+b)-d", "((a*c)+b)*d", "((a*c)+b)/d",
"((a*c)-b)+d", "((a*c)-b)-d", "((a*c)-b)*d", "((a*c)-b)/d",
"((a/c)+b)+d", "((a/c)+b)-d", "((a/c)+b)*d", "((a/c)+b)/d",
"((a/c)-b)+d", "((a/c)-b)-d", "((a/c)-b)*d", "((a/c)-b)/d",
"((a+c)+d)*b", "((a+c)+d)/b",		// a,c,d,b
"((a+c)-d)*b", "((a+c)-d)/b",
"((a+c)*d)+b", "((a+c)*d)-b",
"((a+c)/d)+b", "((a+c)/d)-b",
"((a-c)+d)*b", "((a-c)+d)/b",
"((a-c)-d)*b", "((a-c)-d)/b",
"((a-c)*d)+b", "((a-c)*d)-b",
"((a-c)/d)+b", "((a-c)/d)-b",
"((a*c)+d)*b", "((a*c)+d)/b",
"((a*c)-d)*b", "((a*c)-d)/b",
"((a*c)*d)+b", "((a*c)*d)-b",
"((a*c)/d)+b", "((a*c)/d)-b",
"((a/c)+d)*b", "((a/c)+d)/b",
"((a/c)-d)*b", "((a/c)-d)/b",
"((a/c)*d)+b", "((a/c)*d)-b",
"(a/(c*d))+b", "(a/(c*d))-b",
"((a+d)*b)+c", "((a+d)*b)-c", "((a+d)*b)*c", "((a+d)*b)/c",		// a,d,b,c
"((a+d)/b)+c", "((a+d)/b)-c", "((a+d)/b)*c", "(a+d)/(b*c)",
"((a-d)*b)+c", "((a-d)*b)-c", "((a-d)*b)*c", "((a-d)*b)/c",
"((a-d)/b)+c", "((a-d)/b)-c", "((a-d)/b)*c", "(a-d)/(b*c)",
"((a*d)+b)+c", "((a*d)+b)-c", "((a*d)+b)*c", "((a*d)+b)/c",
"((a*d)-b)+c", "((a*d)-b)-c", "((a*d)-b)*c", "((a*d)-b)/c",
"((a/d)+b)+c", "((a/d)+b)-c", "((a/d)+b)*c", "((a/d)+b)/c",
"((a/d)-b)+c", "((a/d)-b)-c", "((a/d)-b)*c", "((a/d)-b)/c",
"((a+d)*c)+b", "((a+d)*c)-b",		// a,d,c,b
"((a+d)/c)+b", "((a+d)/c)-b",
"((a-d)*c)+b", "((a-d)*c)-b",
"((a-d)/c)+b", "((a-d)/c)-b",
"((a*d)+c)*b", "((a*d)+c)/b",
"((a*d)-c)*b", "((a*d)-c)/b",
"((a/d)+c)*b", "((a/d)+c)/b",
"((a/d)-c)*b", "((a/d)-c)/b",
"((b-a)+c)+d", "((b-a)+c)-d", "((b-a)+c)*d", "((b-a)+c)/d",		// b,a,c,d
"((b-a)-c)+d", "((b-a)-c)-d", "((b-a)-c)*d", "((b-a)-c)/d",
"((b-a)*c)+d", "((b-a)*c)-d", "((b-a)*c)*d", "((b-a)*c)/d",
"((b-a)/c)+d", "((b-a)/c)-d", "((b-a)/c)*d", "(b-a)/(c*d)",
"((b/a)+c)+d", "((b/a)+c)-d", "((b/a)+c)*d", "((b/a)+c)/d",
"((b/a)-c)+d", "((b/a)-c)-d", "((b/a)-c)*d", "((b/a)-c)/d",
"((b/a)*c)+d", "((b/a)*c)-d", "((b/a)*c)*d", "(b/(a*d))*c",
"(b/(a*c))+d", "(b/(a*c))-d", "(b/(a*c))*d", "b/((a*c)*d)",
"((b-a)+d)*c", "((b-a)+d)/c",		// b,a,d,c
"((b-a)-d)*c", "((b-a)-d)/c",
"((b-a)*d)+c", "((b-a)*d)-c",
"((b-a)/d)+c", "((b-a)/d)-c",
"((b/a)+d)*c", "((b/a)+d)/c",
"((b/a)-d)*c", "((b/a)-d)/c",
"((b/a)*d)+c", "((b/a)*d)-c",
"(b/(a*d))+c", "(b/(a*d))-c",
"((b+c)*a)+d", "((b+c)*a)-d", "((b+c)*a)*d", "((b+c)*a)/d",		// b,c,a,d
"((b+c)/a)+d", "((b+c)/a)-d", "((b+c)/a)*d", "(b+c)/(a*d)",
"((b-c)*a)+d", "((b-c)*a)-d", "((b-c)*a)*d", "((b-c)*a)/d",
"((b-c)/a)+d", "((b-c)/a)-d", "((b-c)/a)*d", "(b-c)/(a*d)",
"((b*c)+a)+d", "((b*c)+a)-d", "((b*c)+a)*d", "((b*c)+a)/d",
"((b*c)-a)+d", "((b*c)-a)-d", "((b*c)-a)*d", "((b*c)-a)/d",
"((b/c)+a)+d", "((b/c)+a)-d", "((b/c)+a)*d", "((b/c)+a)/d",
"((b/c)-a)+d", "((b/c)-a)-d", "((b/c)-a)*d", "((b/c)-a)/d",
"((b+c)+d)*a", "((b+c)+d)/a",		// b,c,d,a
"((b+c)-d)*a", "((b+c)-d)/a",
"((b+c)*d)+a", "((b+c)*d)-a",
"((b+c)/d)+a", "((b+c)/d)-a",
"((b-c)+d)*a", "((b-c)+d)/a",
"((b-c)-d)*a", "((b-c)-d)/a",
"((b-c)*d)+a", "((b-c)*d)-a",
"((b-c)/d)+a", "((b-c)/d)-a",
"((b*c)+d)*a", "((b*c)+d)/a",
"((b*c)-d)*a", "((b*c)-d)/a",
"((b*c)*d)+a", "((b*c)*d)-a",
"((b*c)/d)+a", "((b*c)/d)-a",
"((b/c)+d)*a", "((b/c)+d)/a",
"((b/c)-d)*a", "((b/c)-d)/a",
"((b/c)*d)+a", "((b/c)*d)-a",
"(b/(c*d))+a", "(b/(c*d))-a",
"((b+d)*a)+c", "((b+d)*a)-c", "((b+d)*a)*c", "((b+d)*a)/c",		// b,d,a,c
"((b+d)/a)+c", "((b+d)/a)-c", "((b+d)/a)*c", "(b+d)/(a*c)",
"((b-d)*a)+c", "((b-d)*a)-c", "((b-d)*a)*c", "((b-d)*a)/c",
"((b-d)/a)+c", "((b-d)/a)-c", "((b-d)/a)*c", "(b-d)/(a*c)",
"((b*d)+a)+c", "((b*d)+a)-c", "((b*d)+a)*c", "((b*d)+a)/c",
"((b*d)-a)+c", "((b*d)-a)-c", "((b*d)-a)*c", "((b*d)-a)/c",
"((b/d)+a)+c", "((b/d)+a)-c", "((b/d)+a)*c", "((b/d)+a)/c",
"((b/d)-a)+c", "((b/d)-a)-c", "((b/d)-a)*c", "((b/d)-a)/c",
"((b+d)*c)+a", "((b+d)*c)-a",		// b,d,c,a
"((b+d)/c)+a", "((b+d)/c)-a",
"((b-d)*c)+a", "((b-d)*c)-a",
"((b-d)/c)+a", "((b-d)/c)-a",
"((b*d)+c)*a", "((b*d)+c)/a",
"((b*d)-c)*a", "((b*d)-c)/a",
"((b/d)+c)*a", "((b/d)+c)/a",
"((b/d)-c)*a", "((b/d)-c)/a",
"((c-a)-b)+d", "((c-a)-b)-d", "((c-a)-b)*d", "((c-a)-b)/d",		// c,a,b,d
"((c-a)*b)+d", "((c-a)*b)-d", "((c-a)*b)*d", "((c-a)*b)/d",
"((c-a)/b)+d", "((c-a)/b)-d", "((c-a)/b)*d", "(c-a)/(b*d)",
"((c/a)+b)+d", "((c/a)+b)-d", "((c/a)+b)*d", "((c/a)+b)/d",
"((c/a)-b)+d", "((c/a)-b)-d", "((c/a)-b)*d", "((c/a)-b)/d",
"(c/(a*b))+d", "(c/(a*b))-d", "(c/(a*b))*d", "c/((a*b)*d)",
"((c-a)+d)*b", "((c-a)+d)/b",		// c,a,d,b
"((c-a)-d)*b", "((c-a)-d)/b",
"((c-a)*d)+b", "((c-a)*d)-b",
"((c-a)/d)+b", "((c-a)/d)-b",
"((c/a)+d)*b", "((c/a)+d)/b",
"((c/a)-d)*b", "((c/a)-d)/b",
"((c/a)*d)+b", "((c/a)*d)-b",
"(c/(a*d))+b", "(c/(a*d))-b",
"((c-b)*a)+d", "((c-b)*a)-d", "((c-b)*a)*d", "((c-b)*a)/d",		// c,b,a,d
"((c-b)/a)+d", "((c-b)/a)-d", "((c-b)/a)*d", "(c-b)/(a*d)",
"((c/b)+a)+d", "((c/b)+a)-d", "((c/b)+a)*d", "((c/b)+a)/d",
"((c/b)-a)+d", "((c/b)-a)-d", "((c/b)-a)*d", "((c/b)-a)/d",
"((c-b)+d)*a", "((c-b)+d)/a",		// c,b,d,a
"((c-b)-d)*a", "((c-b)-d)/a",
"((c-b)*d)+a", "((c-b)*d)-a",
"((c-b)/d)+a", "((c-b)/d)-a",
"((c/b)+d)*a", "((c/b)+d)/a",
"((c/b)-d)*a", "((c/b)-d)/a",
"((c/b)*d)+a", "((c/b)*d)-a",
"(c/(b*d))+a", "(c/(b*d))-a",
"((c+d)*a)+b", "((c+d)*a)-b", "((c+d)*a)*b", "((c+d)*a)/b",		// c,d,a,b
"((c+d)/a)+b", "((c+d)/a)-b", "((c+d)/a)*b", "(c+d)/(a*b)",
"((c-d)*a)+b", "((c-d)*a)-b", "((c-d)*a)*b", "((c-d)*a)/b",
"((c-d)/a)+b", "((c-d)/a)-b", "((c-d)/a)*b", "(c-d)/(a*b)",
"((c*d)+a)+b", "((c*d)+a)-b", "((c*d)+a)*b", "((c*d)+a)/b",
"((c*d)-a)+b", "((c*d)-a)-b", "((c*d)-a)*b", "((c*d)-a)/b",
"((c/d)+a)+b", "((c/d)+a)-b", "((c/d)+a)*b", "((c/d)+a)/b",
"((c/d)-a)+b", "((c/d)-a)-b", "((c/d)-a)*b", "((c/d)-a)/b",
"((c+d)*b)+a", "((c+d)*b)-a",		// c,d,b,a
"((c+d)/b)+a", "((c+d)/b)-a",
"((c-d)*b)+a", "((c-d)*b)-a",
"((c-d)/b)+a", "((c-d)/b)-a",
"((c*d)+b)*a", "((c*d)+b)/a",
"((c*d)-b)*a", "((c*d)-b)/a",
"((c/d)+b)*a", "((c/d)+b)/a",
"((c/d)-b)*a", "((c/d)-b)/a",
"((d-a)-b)-c", "((d-a)-b)*c", "((d-a)-b)/c",		// d,a,b,c
"((d-a)*b)+c", "((d-a)*b)-c", "((d-a)*b)*c", "((d-a)*b)/c",
"((d-a)/b)+c", "((d-a)/b)-c", "((d-a)/b)*c", "(d-a)/(b*c)",
"((d/a)+b)+c", "((d/a)+b)-c", "((d/a)+b)*c", "((d/a)+b)/c",
"((d/a)-b)+c", "((d/a)-b)-c", "((d/a)-b)*c", "((d/a)-b)/c",
"(d/(a*b))+c", "(d/(a*b))-c", "d/((a*b)*c)",
"((d-a)-c)*b", "((d-a)-c)/b",		// d,a,c,b
"((d-a)*c)+b", "((d-a)*c)-b",
"((d-a)/c)+b", "((d-a)/c)-b",
"((d/a)+c)*b", "((d/a)+c)/b",
"((d/a)-c)*b", "((d/a)-c)/b",
"(d/(a*c))+b", "(d/(a*c))-b",
"((d-b)*a)+c", "((d-b)*a)-c", "((d-b)*a)*c", "((d-b)*a)/c",		// d,b,a,c
"((d-b)/a)+c", "((d-b)/a)-c", "((d-b)/a)*c", "(d-b)/(a*c)",
"((d/b)+a)+c", "((d/b)+a)-c", "((d/b)+a)*c", "((d/b)+a)/c",
"((d/b)-a)+c", "((d/b)-a)-c", "((d/b)-a)*c", "((d/b)-a)/c",
"((d-b)-c)*a", "((d-b)-c)/a",		// d,b,c,a
"((d-b)*c)+a", "((d-b)*c)-a",
"((d-b)/c)+a", "((d-b)/c)-a",
"((d/b)+c)*a", "((d/b)+c)/a",
"((d/b)-c)*a", "((d/b)-c)/a",
"(d/(b*c))+a", "(d/(b*c))-a",
"((d-c)*a)+b", "((d-c)*a)-b", "((d-c)*a)*b", "((d-c)*a)/b",		// d,c,a,b
"((d-c)/a)+b", "((d-c)/a)-b", "((d-c)/a)*b", "(d-c)/(a*b)",
"((d/c)+a)+b", "((d/c)+a)-b", "((d/c)+a)*b", "((d/c)+a)/b",
"((d/c)-a)+b", "((d/c)-a)-b", "((d/c)-a)*b", "((d/c)-a)/b",
"((d-c)*b)+a", "((d-c)*b)-a",		// d,c,b,a
"((d-c)/b)+a", "((d-c)/b)-a",
"((d/c)+b)*a", "((d/c)+b)/a",
"((d/c)-b)*a", "((d/c)-b)/a",
"(a-(b*c))+d", "(a-(b*c))-d", "(a-(b*c))*d", "(a-(b*c))/d",		// a-(b*c),d
"(a-(b/c))+d", "(a-(b/c))-d", "(a-(b/c))*d", "(a-(b/c))/d",
"(a/(b+c))+d", "(a/(b+c))-d", "(a/(b+c))*d", "a/((b+c)*d)",
"(a/(b-c))+d", "(a/(b-c))-d", "(a/(b-c))*d", "a/((b-c)*d)",
"(a-(b*d))+c", "(a-(b*d))-c", "(a-(b*d))*c", "(a-(b*d))/c",		// a-(b*d),c
"(a-(b/d))+c", "(a-(b/d))-c", "(a-(b/d))*c", "(a-(b/d))/c",
"(a/(b+d))+c", "(a/(b+d))-c", "(a/(b+d))*c", "a/((b+d)*c)",
"(a/(b-d))+c", "(a/(b-d))-c", "(a/(b-d))*c", "a/((b-d)*c)",
"(a-(c/b))+d", "(a-(c/b))-d", "(a-(c/b))*d", "(a-(c/b))/d",		// a-(c/b),d
"(a/(c-b))+d", "(a/(c-b))-d", "(a/(c-b))*d", "a/((c-b)*d)",
"(a-(c*d))+b", "(a-(c*d))-b", "(a-(c*d))*b", "(a-(c*d))/b",		// a-(c*d),b
"(a-(c/d))+b", "(a-(c/d))-b", "(a-(c/d))*b", "(a-(c/d))/b",
"(a/(c+d))+b", "(a/(c+d))-b", "(a/(c+d))*b", "a/((c+d)*b)",
"(a/(c-d))+b", "(a/(c-d))-b", "(a/(c-d))*b", "a/((c-d)*b)",
"(a-(d/b))+c", "(a-(d/b))-c", "(a-(d/b))*c", "(a-(d/b))/c",		// a-(d/b),c
"(a/(d-b))+c", "(a/(d-b))-c", "(a/(d-b))*c", "a/((d-b)*c)",
"(a-(d/c))+b", "(a-(d/c))-b", "(a-(d/c))*b", "(a-(d/c))/b",		// a-(d/c),b
"(a/(d-c))+b", "(a/(d-c))-b", "(a/(d-c))*b", "a/((d-c)*b)",
"(b-(a*c))+d", "(b-(a*c))-d", "(b-(a*c))*d", "(b-(a*c))/d",		// b-(a*c),d
"(b-(a/c))+d", "(b-(a/c))-d", "(b-(a/c))*d", "(b-(a/c))/d",
"(b/(a+c))+d", "(b/(a+c))-d", "(b/(a+c))*d", "b/((a+c)*d)",
"(b/(a-c))+d", "(b/(a-c))-d", "(b/(a-c))*d", "b/((a-c)*d)",
"(b-(a*d))+c", "(b-(a*d))-c", "(b-(a*d))*c", "(b-(a*d))/c",		// b-(a*d),c
"(b-(a/d))+c", "(b-(a/d))-c", "(b-(a/d))*c", "(b-(a/d))/c",
"(b/(a+d))+c", "(b/(a+d))-c", "(b/(a+d))*c", "b/((a+d)*c)",
"(b/(a-d))+c", "(b/(a-d))-c", "(b/(a-d))*c", "b/((a-d)*c)",
"(b-(c/a))+d", "(b-(c/a))-d", "(b-(c/a))*d", "(b-(c/a))/d",		// b-(c/a),d
"(b/(c-a))+d", "(b/(c-a))-d", "(b/(c-a))*d", "b/((c-a)*d)",
"(b-(c*d))-a", "(b-(c*d))*a", "(b-(c*d))/a",		// b-(c*d),a
"(b-(c/d))-a", "(b-(c/d))*a", "(b-(c/d))/a",
"(b/(c+d))+a", "(b/(c+d))-a", "b/((c+d)*a)",
"(b/(c-d))+a", "(b/(c-d))-a", "b/((c-d)*a)",
"(b-(d/a))+c", "(b-(d/a))-c", "(b-(d/a))*c", "(b-(d/a))/c",		// b-(d/a),c
"(b/(d-a))+c", "(b/(d-a))-c", "(b/(d-a))*c", "b/((d-a)*c)",
"(b-(d/c))-a", "(b-(d/c))*a", "(b-(d/c))/a",		// b-(d/c),a
"(b/(d-c))+a", "(b/(d-c))-a", "b/((d-c)*a)",
"(c-(a*b))+d", "(c-(a*b))-d", "(c-(a*b))*d", "(c-(a*b))/d",		// c-(a*b),d
"(c-(a/b))+d", "(c-(a/b))-d", "(c-(a/b))*d", "(c-(a/b))/d",
"(c/(a+b))+d", "(c/(a+b))-d", "(c/(a+b))*d", "c/((a+b)*d)",
"(c/(a-b))+d", "(c/(a-b))-d", "(c/(a-b))*d", "c/((a-b)*d)",
"(c-(a*d))-b", "(c-(a*d))*b", "(c-(a*d))/b",		// c-(a*d),b
"(c-(a/d))-b", "(c-(a/d))*b", "(c-(a/d))/b",
"(c/(a+d))+b", "(c/(a+d))-b", "c/((a+d)*b)",
"(c/(a-d))+b", "(c/(a-d))-b", "c/((a-d)*b)",
"(c-(b/a))+d", "(c-(b/a))-d", "(c-(b/a))*d", "(c-(b/a))/d",		// c-(b/a),d
"(c/(b-a))+d", "(c/(b-a))-d", "(c/(b-a))*d", "c/((b-a)*d)",
"(c-(b*d))-a", "(c-(b*d))*a", "(c-(b*d))/a",		// c-(b*d),a
"(c-(b/d))-a", "(c-(b/d))*a", "(c-(b/d))/a",
"(c/(b+d))+a", "(c/(b+d))-a", "c/((b+d)*a)",
"(c/(b-d))+a", "(c/(b-d))-a", "c/((b-d)*a)",
"(c-(d/a))-b", "(c-(d/a))*b", "(c-(d/a))/b",		// c-(d/a),b
"(c/(d-a))+b", "(c/(d-a))-b", "c/((d-a)*b)",
"(c-(d/b))-a", "(c-(d/b))*a", "(c-(d/b))/a",		// c-(d/b),a
"(c/(d-b))+a", "(c/(d-b))-a", "c/((d-b)*a)",
"(d-(a*b))-c", "(d-(a*b))*c", "(d-(a*b))/c",		// d-(a*b),c
"(d-(a/b))-c", "(d-(a/b))*c", "(d-(a/b))/c",
"(d/(a+b))+c", "(d/(a+b))-c", "d/((a+b)*c)",
"(d/(a-b))+c", "(d/(a-b))-c", "d/((a-b)*c)",
"(d-(a*c))-b", "(d-(a*c))*b", "(d-(a*c))/b",		// d-(a*c),b
"(d-(a/c))-b", "(d-(a/c))*b", "(d-(a/c))/b",
"(d/(a+c))+b", "(d/(a+c))-b", "d/((a+c)*b)",
"(d/(a-c))+b", "(d/(a-c))-b", "d/((a-c)*b)",
"(d-(b/a))-c", "(d-(b/a))*c", "(d-(b/a))/c",		// d-(b/a),c
"(d/(b-a))+c", "(d/(b-a))-c", "d/((b-a)*c)",
"(d-(b*c))-a", "(d-(b*c))*a", "(d-(b*c))/a",		// d-(b*c),a
"(d-(b/c))-a", "(d-(b/c))*a", "(d-(b/c))/a",
"(d/(b+c))+a", "(d/(b+c))-a", "d/((b+c)*a)",
"(d/(b-c))+a", "(d/(b-c))-a", "d/((b-c)*a)",
"(d-(c/a))-b", "(d-(c/a))*b", "(d-(c/a))/b",		// d-(c/a),b
"(d/(c-a))+b", "(d/(c-a))-b", "d/((c-a)*b)",
"(d-(c/b))-a", "(d-(c/b))*a", "(d-(c/b))/a",		// d-(c/b),a
"(d/(c-b))+a", "(d/(c-b))-a", "d/((c-b)*a)",
"(a+b)*(c+d)", "(a+b)*(c-d)", "(a+b)/(c+d)", "(a+b)/(c-d)",		// a+b,c+d
"(a-b)*(c+d)", "(a-b)*(c-d)", "(a-b)/(c+d)", "(a-b)/(c-d)",		// a-b,c+d
"(a*b)+(c*d)", "(a*b)+(c/d)", "(a*b)-(c*d)", "(a*b)-(c/d)",		// a*b,c*d
"(a/b)+(c*d)", "(a/b)+(c/d)", "(a/b)-(c*d)", "(a/b)-(c/d)",		// a/b,c*d
"(a+b)*(d-c)", "(a+b)/(d-c)",		// a+b,d-c
"(a-b)*(d-c)", "(a-b)/(d-c)",		// a-b,d-c
"(a*b)+(d/c)", "(a*b)-(d/c)",		// a*b,d/c
"(a/b)+(d/c)", "(a/b)-(d/c)",		// a/b,d/c
"(a+c)*(b+d)", "(a+c)*(b-d)", "(a+c)/(b+d)", "(a+c)/(b-d)",		// a+c,b+d
"(a-c)*(b+d)", "(a-c)*(b-d)", "(a-c)/(b+d)", "(a-c)/(b-d)",		// a-c,b+d
"(a*c)+(b*d)", "(a*c)+(b/d)", "(a*c)-(b*d)", "(a*c)-(b/d)",		// a*c,b*d
"(a/c)+(b*d)", "(a/c)+(b/d)", "(a/c)-(b*d)", "(a/c)-(b/d)",		// a/c,b*d
"(a+c)*(d-b)", "(a+c)/(d-b)",		// a+c,d-b
"(a-c)*(d-b)", "(a-c)/(d-b)",		// a-c,d-b
"(a*c)+(d/b)", "(a*c)-(d/b)",		// a*c,d/b
"(a/c)+(d/b)", "(a/c)-(d/b)",		// a/c,d/b
"(a+d)*(b+c)", "(a+d)*(b-c)", "(a+d)/(b+c)", "(a+d)/(b-c)",		// a+d,b+c
"(a-d)*(b+c)", "(a-d)*(b-c)", "(a-d)/(b+c)", "(a-d)/(b-c)",		// a-d,b+c
"(a*d)+(b*c)", "(a*d)+(b/c)", "(a*d)-(b*c)", "(a*d)-(b/c)",		// a*d,b*c
"(a/d)+(b*c)", "(a/d)+(b/c)", "(a/d)-(b*c)", "(a/d)-(b/c)",		// a/d,b*c
"(a+d)*(c-b)", "(a+d)/(c-b)",		// a+d,c-b
"(a-d)*(c-b)", "(a-d)/(c-b)",		// a-d,c-b
"(a*d)+(c/b)", "(a*d)-(c/b)",		// a*d,c/b
"(a/d)+(c/b)", "(a/d)-(c/b)",		// a/d,c/b
"(b-a)*(c+d)", "(b-a)/(c+d)",		// b-a,c+d
"(b/a)+(c*d)", "(b/a)+(c/d)", "(b/a)-(c*d)", "(b/a)-(c/d)",		// b/a,c*d
"(b/a)+(d/c)", "(b/a)-(d/c)",		// b/a,d/c
"(b+c)/(a+d)", "(b+c)/(a-d)",		// b+c,a+d
"(b-c)/(a+d)", "(b-c)/(a-d)",		// b-c,a+d
"(b*c)-(a*d)", "(b*c)-(a/d)",		// b*c,a*d
"(b/c)-(a*d)", "(b/c)-(a/d)",		// b/c,a*d
"(b+c)*(d-a)", "(b+c)/(d-a)",		// b+c,d-a
"(b-c)/(d-a)", 		// b-c,d-a
"(b*c)+(d/a)", "(b*c)-(d/a)",		// b*c,d/a
"(b/c)+(d/a)", "(b/c)-(d/a)",		// b/c,d/a
"(b+d)/(a+c)", "(b+d)/(a-c)",		// b+d,a+c
"(b-d)/(a+c)", "(b-d)/(a-c)",		// b-d,a+c
"(b*d)-(a*c)", "(b*d)-(a/c)",		// b*d,a*c
"(b/d)-(a*c)", "(b/d)-(a/c)",		// b/d,a*c
"(b+d)*(c-a)", "(b+d)/(c-a)",		// b+d,c-a
"(b-d)/(c-a)",		// b-d,c-a
"(b*d)+(c/a)", "(b*d)-(c/a)",		// b*d,c/a
"(b/d)+(c/a)", "(b/d)-(c/a)",		// b/d,c/a
"(c-a)/(b+d)",		// c-a,b+d
"(c/a)-(b*d)", "(c/a)-(b/d)",		// c/a,b*d
"(c/a)+(d/b)", "(c/a)-(d/b)",		// c/a,d/b
"(c-b)/(a+d)",		// c-b,a+d
"(c/b)-(a*d)", "(c/b)-(a/d)",		// c/b,a*d
"(c/b)+(d/a)", "(c/b)-(d/a)",		// c/b,d/a
"(c+d)/(a+b)", "(c+d)/(a-b)",		// c+d,a+b
"(c-d)/(a+b)", "(c-d)/(a-b)",		// c-d,a+b
"(c*d)-(a*b)", "(c*d)-(a/b)",		// c*d,a*b
"(c/d)-(a*b)", "(c/d)-(a/b)",		// c/d,a*b
"(c+d)/(b-a)",		// c+d,b-a
"(c-d)/(b-a)",		// c-d,b-a
"(c*d)-(b/a)",		// c*d,b/a
"(c/d)-(b/a)",		// c/d,b/a
"(d-a)/(b+c)",		// d-a,b+c
"(d/a)-(b*c)", "(d/a)-(b/c)", "(d/a)-(c/b)",		// d/a,c/b
"(d-b)/(a+c)",		// d-b,a+c
"(d/b)-(a*c)", "(d/b)-(a/c)", "(d/b)-(c/a)",		// d/b,c/a
"(d-c)/(a+b)",		// d-c,a+b
"(d/c)-(a*b)", "(d/c)-(a/b)", "(d/c)-(b/a)",		// d/c,b/a
"a-((b+c)*d)", "a-((b+c)/d)",		// a,b+c,d
"a-((b*c)*d)", "a-((b*c)/d)",
"a-((b/c)*d)", "a-(b/(c*d))",
"a/((b+c)+d)", "a/((b+c)-d)",
"a/((b-c)+d)", "a/((b-c)-d)",
"a/((b*c)+d)", "a/((b*c)-d)",
"a/((b/c)+d)", "a/((b/c)-d)",
"a-((b+d)*c)", "a-((b+d)/c)",		// a,b+d,c
"a/((b*d)+c)", "a/((b*d)-c)",
"a/((b/d)+c)", "a/((b/d)-c)",
"a-((c/b)*d)", "a-(c/(b*d))",		// a,c/b,d
"a/((c-b)+d)", "a/((c-b)-d)",
"a/((c/b)+d)", "a/((c/b)-d)",
"a-((c+d)*b)", "a-((c+d)/b)",		// a,c+d,b
"a/((c*d)+b)", "a/((c*d)-b)",
"a/((c/d)+b)", "a/((c/d)-b)",
"a-(d/(b*c))",		// a,d,b,c
"a/((d-b)-c)",
"a/((d/b)+c)", "a/((d/b)-c)",
"a/((d/c)+b)", "a/((d/c)-b)",
"b-((a+c)*d)", "b-((a+c)/d)",		// b,a+c,d
"b-((a*c)*d)", "b-((a*c)/d)",
"b-((a/c)*d)", "b-(a/(c*d))",
"b/((a+c)+d)", "b/((a+c)-d)",
"b/((a-c)+d)", "b/((a-c)-d)",
"b/((a*c)+d)", "b/((a*c)-d)",
"b/((a/c)+d)", "b/((a/c)-d)",
"b-((a+d)*c)", "b-((a+d)/c)",		// b,a+d,c
"b/((a*d)+c)", "b/((a*d)-c)",
"b/((a/d)+c)", "b/((a/d)-c)",
"b-((c/a)*d)", "b-(c/(a*d))",		// b,c/a,d
"b/((c-a)+d)", "b/((c-a)-d)",
"b/((c/a)+d)", "b/((c/a)-d)",
"b-((c+d)*a)", "b-((c+d)/a)",		// b,c+d,a
"b/((c*d)+a)", "b/((c*d)-a)",
"b/((c/d)+a)", "b/((c/d)-a)",
"b-(d/(a*c))",		// b,d/a,c
"b/((d-a)-c)",
"b/((d/a)+c)", "b/((d/a)-c)",
"b/((d/c)+a)", "b/((d/c)-a)",
"c-((a+b)*d)", "c-((a+b)/d)",		// c,a+b,d
"c-((a*b)*d)", "c-((a*b)/d)",
"c-((a/b)*d)", "c-(a/(b*d))",
"c/((a+b)+d)", "c/((a+b)-d)",
"c/((a-b)+d)", "c/((a-b)-d)",
"c/((a*b)+d)", "c/((a*b)-d)",
"c/((a/b)+d)", "c/((a/b)-d)",
"c-((a+d)*b)", "c-((a+d)/b)",		// c,a+d,b
"c/((a*d)+b)", "c/((a*d)-b)",
"c/((a/d)+b)", "c/((a/d)-b)",
"c-((b/a)*d)", "c-(b/(a*d))",		// c,b/a,d
"c/((b-a)+d)", "c/((b-a)-d)",
"c/((b/a)+d)", "c/((b/a)-d)",
"c-((b+d)*a)", "c-((b+d)/a)",		// c,b+d,a
"c/((b*d)+a)", "c/((b*d)-a)",
"c/((b/d)+a)", "c/((b/d)-a)",
"c-(d/(a*b))",		// c,d/a,b
"c/((d-a)-b)",
"c/((d/a)+b)", "c/((d/a)-b)",
"c/((d/b)+a)", "c/((d/b)-a)",
"d-((a+b)*c)", "d-((a+b)/c)",		// d,a+b,c
"d-((a*b)*c)", "d-((a*b)/c)",
"d-((a/b)*c)", "d-(a/(b*c))",
"d/((a+b)+c)", "d/((a+b)-c)",
"d/((a-b)+c)", "d/((a-b)-c)",
"d/((a*b)+c)", "d/((a*b)-c)",
"d/((a/b)+c)", "d/((a/b)-c)",
"d-((a+c)*b)", "d-((a+c)/b)",		// d,a+c,b
"d/((a*c)+b)", "d/((a*c)-b)",
"d/((a/c)+b)", "d/((a/c)-b)",
"d-((b/a)*c)", "d-(b/(a*c))",		// d,b/a,c
"d/((b-a)+c)", "d/((b-a)-c)",
"d/((b/a)+c)", "d/((b/a)-c)",
"d-((b+c)*a)", "d-((b+c)/a)",		// d,b+c,a
"d/((b*c)+a)", "d/((b*c)-a)",
"d/((b/c)+a)", "d/((b/c)-a)",
"d-(c/(a*b))",		// d,c/a,b
"d/((c-a)-b)",
"d/((c/a)+b)", "d/((c/a)-b)",
"d/((c/b)+a)", "d/((c/b)-a)",
"a-(b/(c+d))", "a/(b-(c*d))", "a/(b-(c/d))", "a/(b-(d/c))",		// a,a-b/(c+d),a/(b-c*d)
"a-(c/(b+d))", "a/(c-(b*d))", "a/(c-(b/d))", "a/(c-(d/b))",
"a-(d/(b+c))", "a/(d-(b*c))", "a/(d-(b/c))", "a/(d-(c/b))",
"b-(a/(c+d))", "b/(a-(c*d))", "b/(a-(c/d))", "b/(a-(d/c))",		// b,b-a/(c+d),b/(a-c*d)
"b-(c/(a+d))", "b/(c-(a*d))", "b/(c-(a/d))", "b/(c-(d/a))",
"b-(d/(a+c))", "b/(d-(a*c))", "b/(d-(a/c))", "b/(d-(c/a))",
"c-(a/(b+d))", "c/(a-(b*d))", "c/(a-(b/d))", "c/(a-(d/b))",		// c,c-a/(b+d),c/(a-b*d)
"c-(b/(a+d))", "c/(b-(a*d))", "c/(b-(a/d))", "c/(b-(d/a))",
"c-(d/(a+b))", "c/(d-(a*b))", "c/(d-(a/b))", "c/(d-(b/a))",
"d-(a/(b+c))", "d/(a-(b*c))", "d/(a-(b/c))", "d/(a-(c/b))",		// d,d-a/(b+c),d/(a-b*c)
"d-(b/(a+c))", "d/(b-(a*c))", "d/(b-(a/c))", "d/(b-(c/a))",
"d-(c/(a+b))", "d/(c-(a*b))", "d/(c-(a/b))", "d/(c-(b/a))",
    };
}
