// Stand-in for cc.cloudist.acplibrary (ACProgressLite), which no registry here serves.
package cc.cloudist.acplibrary;

public class ACProgressConstant {

    public static final int DIRECT_CLOCKWISE = 0;
}
