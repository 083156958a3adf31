// Stand-in for the sibling module's default material group standard: the id set under
// "materialgroupstandard" in that app's parameters, or null when none is set.
package kd.scm.common.sdk;

import java.util.Map;

import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.sdk.scm.common.extpoint.IMaterialGroupStandardService;

public class MaterialGroupStandardDefService implements IMaterialGroupStandardService {
    @Override
    public Long getMaterialGroupStandard(String app) {
        AppParam appParam = new AppParam();
        appParam.setAppId(app);
        Map<String, Object> parameters = SystemParamServiceHelper.loadAppParameterFromCache(appParam);
        Object standard = parameters == null ? null : parameters.get("materialgroupstandard");
        return standard == null ? null : ((Number) standard).longValue();
    }
}
