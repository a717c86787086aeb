// Stand-in for AndroidAutoSize (me.jessyan.autosize): configuration holder only; no density rescaling, layouts use plain dp.
package me.jessyan.autosize;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Accepted and ignored. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }
}
