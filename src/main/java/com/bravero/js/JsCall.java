/*
 * Builds a javascript: URL that calls the named function with the argument text inserted verbatim,
 * so create("foo", "'x'") gives javascript:foo('x').
 */
package com.bravero.js;

public class JsCall {
    
    private String function;
    private String argument;

    private JsCall() {
    }
    
    public static JsCall create(String function, String arg) {
        JsCall jsCall = new JsCall();
        jsCall.function = function;
        jsCall.argument = arg;
        return jsCall;
    }
    
    public String toScript() {
        return "javascript:" + function + "("+this.argument+")";
    }
    
}
