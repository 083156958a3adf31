/*
 * Resolves the material group standard id for an application through an extension-point proxy over
 * IMaterialGroupStandardService, with MaterialGroupStandardDefService passed as the default
 * implementation.
 */
package kd.scm.pbd.common.helper;

import java.util.concurrent.atomic.AtomicReference;

import kd.bos.extplugin.PluginProxy;
import kd.scm.common.sdk.MaterialGroupStandardDefService;
import kd.sdk.scm.common.extpoint.IMaterialGroupStandardService;

public class PbdMaterialStandardHelper {

    public final static Long getMaterialStandardId(String app) {

        AtomicReference<Long> groupStandard = new AtomicReference<>() ;
        PluginProxy<IMaterialGroupStandardService> pluginProxy = PluginProxy.create(new MaterialGroupStandardDefService(),
                IMaterialGroupStandardService.class, "SCM_SETMATERIALGROUPSTANDARD_EXT", null);
        // The lambda cannot assign a local, so the id goes through an AtomicReference; if the
        // callback never runs, null is returned.
        pluginProxy.callReplaceIfPresent(service -> {
            groupStandard.set(service.getMaterialGroupStandard(app));
            return null;
        });
        return groupStandard.get();
    }

}
