/*
 * Holds fixed Long record ids for three parallel groups prefixed EAS, XH and XK. Each group has
 * nine STEP ids named SRM, SRC, SOU, SCC, MAL, PUR, MCM, JD and PSSC, one COMMON step id and one
 * INITIALSCHEME id, and all 33 are assigned once in the static block when the class loads. Because
 * the fields are boxed Long and not compile-time constants, callers read them at run time instead
 * of copying them in, and comparisons must use equals or longValue, since == on Long values this
 * large compares object identity.
 */
package kd.scm.pbd.common.constant;

public class SrmInitGuideConstant {
    public static final Long EAS_STEP_SRM_ID;
    public static final Long EAS_STEP_SRC_ID;
    public static final Long EAS_STEP_SOU_ID;
    public static final Long EAS_STEP_SCC_ID;
    public static final Long EAS_STEP_MAL_ID;
    public static final Long EAS_STEP_PUR_ID;
    public static final Long EAS_STEP_MCM_ID;
    public static final Long EAS_STEP_JD_ID;
    public static final Long EAS_STEP_PSSC_ID;

    /**
     * COMMON and INITIALSCHEME sit apart from the per-module steps; the XH and XK groups repeat
     * this same eleven-name layout, keeping the three groups parallel.
     */
    public static final Long EAS_STEP_COMMON_ID;
    public static final Long EAS_INITIALSCHEME_ID;

    public static final Long XH_STEP_SRM_ID;
    public static final Long XH_STEP_SRC_ID;
    public static final Long XH_STEP_SOU_ID;
    public static final Long XH_STEP_SCC_ID;
    public static final Long XH_STEP_MAL_ID;
    public static final Long XH_STEP_PUR_ID;
    public static final Long XH_STEP_MCM_ID;
    public static final Long XH_STEP_JD_ID;
    public static final Long XH_STEP_PSSC_ID;

    public static final Long XH_STEP_COMMON_ID;
    public static final Long XH_INITIALSCHEME_ID;

    public static final Long XK_STEP_SRM_ID;
    public static final Long XK_STEP_SRC_ID;
    public static final Long XK_STEP_SOU_ID;
    public static final Long XK_STEP_SCC_ID;
    public static final Long XK_STEP_MAL_ID;
    public static final Long XK_STEP_PUR_ID;
    public static final Long XK_STEP_MCM_ID;
    public static final Long XK_STEP_JD_ID;
    public static final Long XK_STEP_PSSC_ID;

    public static final Long XK_STEP_COMMON_ID;
    public static final Long XK_INITIALSCHEME_ID;

    static {
        // The ids are opaque literals that nothing in this class checks; a mistyped digit still
        // compiles and simply yields a different id.
        EAS_STEP_SRM_ID = 1803735609769052160L;
        EAS_STEP_SRC_ID = 1819470831470781440L;
        EAS_STEP_SOU_ID = 1803735609769052162L;
        EAS_STEP_SCC_ID = 1819471242906838016L;
        EAS_STEP_MAL_ID = 1803735609769052163L;
        EAS_STEP_PUR_ID = 1803735609769052164L;
        EAS_STEP_MCM_ID = 1819472729535947776L;
        EAS_STEP_JD_ID  = 1839959933479696384L;
        EAS_STEP_PSSC_ID  = 2113960351056814080L;

        EAS_STEP_COMMON_ID = 1798699996485510144L;
        EAS_INITIALSCHEME_ID = 1798699995889918976L;

        XH_STEP_SRM_ID = 1829124713968868353L;
        XH_STEP_SRC_ID = 1829124713968868354L;
        XH_STEP_SOU_ID = 1829124713968868355L;
        XH_STEP_SCC_ID = 1837584412745979904L;
        XH_STEP_MAL_ID = 1829124713968868357L;
        XH_STEP_PUR_ID = 1829124713968868358L;
        XH_STEP_MCM_ID = 1832670219999769600L;
        XH_STEP_JD_ID = 1839911667073554432L;
        XH_STEP_PSSC_ID  = 2113942735382705152L;
        XH_STEP_COMMON_ID = 1829124713968868352L ;
        XH_INITIALSCHEME_ID = 1829124713943702528L;

        XK_STEP_SRM_ID = 1829676290655950849L;
        XK_STEP_SRC_ID = 1829676290655950850L;
        XK_STEP_SOU_ID = 1829676290655950851L;
        XK_STEP_SCC_ID = 1829676290655950852L;
        XK_STEP_MAL_ID = 1829676290655950853L;
        XK_STEP_PUR_ID = 1829676290655950854L;
        XK_STEP_MCM_ID = 1829676290655950855L;
        XK_STEP_JD_ID = 1839976516533098496L;
        XK_STEP_PSSC_ID  = 2113959463307244544L;

        XK_STEP_COMMON_ID = 1829676290655950848L;
        XK_INITIALSCHEME_ID = 1829676290630785024L;
    }
}
