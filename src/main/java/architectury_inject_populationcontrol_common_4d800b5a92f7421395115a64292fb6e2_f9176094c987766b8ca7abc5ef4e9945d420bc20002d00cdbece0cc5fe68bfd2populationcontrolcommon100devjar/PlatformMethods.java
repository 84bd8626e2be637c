/*
 * Returns the fixed string "fabric" as the current target, whatever the caller or state.
 */
package architectury_inject_populationcontrol_common_4d800b5a92f7421395115a64292fb6e2_f9176094c987766b8ca7abc5ef4e9945d420bc20002d00cdbece0cc5fe68bfd2populationcontrolcommon100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
