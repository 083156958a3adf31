// Stand-in for the host platform's app parameters: the host sets each app's parameters by app id.
package kd.bos.servicehelper.parameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {
    private static final Map<String, Map<String, Object>> PARAMETERS = new ConcurrentHashMap<>();

    public static void setAppParameter(String appId, Map<String, Object> parameters) {
        PARAMETERS.put(appId, parameters);
    }

    /** The parameters of the app, or null when none are set. */
    public static Map<String, Object> loadAppParameterFromCache(AppParam appParam) {
        return PARAMETERS.get(appParam.getAppId());
    }
}
