// Stand-in for the host platform's parameter orgs: parameters are kept at the root org.
package kd.bos.param;

import kd.bos.servicehelper.org.OrgUnitServiceHelper;

public class ParameterOrgUtils {
    public static Long getParamRootOrgId() {
        return OrgUnitServiceHelper.getRootOrgId();
    }
}
