// Stand-in for the sibling module's extension point: the material group standard an app uses.
package kd.sdk.scm.common.extpoint;

public interface IMaterialGroupStandardService {
    Long getMaterialGroupStandard(String app);
}
