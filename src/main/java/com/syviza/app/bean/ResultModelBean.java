/*
 * Plain public fields: error, status, code and a debug block with type and par Strings.
 */
package com.syviza.app.bean;

public class ResultModelBean {

    public String error;
    public int status;
    public Debug debug;
    public int code;



    public class Debug{
        public String type;
        public String par;
    }




}
