package de.talnolor.data.gis;

public class GisSegment {
    private String arg0;
    private String arg1;
    private String arg2;
    private int arg3;
    private int arg4;
    private int arg5;
    private Object arg6;

    public GisSegment(String arg0, String arg1, String arg2, int arg3, int arg4, int arg5, Object arg6) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }
}
