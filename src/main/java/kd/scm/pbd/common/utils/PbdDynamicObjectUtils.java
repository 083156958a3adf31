/*
 * Writes a value into a bill entity or, failing that, into a related entity, trimming text values
 * to their field's maximum length. setValue picks the target by whichever object declares the
 * property. It then routes large text fields through setLargeTextProp, plain text through
 * setTextPropValue and other fields to a direct set, with both text paths ending in setTextProp.
 */
package kd.scm.pbd.common.utils;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.LargeTextProp;
import kd.bos.entity.property.TextProp;

public class PbdDynamicObjectUtils {

    /**
     * 将指定键值设置到实体对象或其相关的动态对象中
     *
     * @param load        主实体对象，作为默认的设置目标
     * @param entityKeyDy 可选的关联动态对象，当主实体不包含指定属性时作为替代目标
     * @param key         要设置的属性名称
     * @param value       要设置的属性值
     */
    public static void setValue(DynamicObject load, DynamicObject entityKeyDy, String key, Object value) {
        // A null value leaves both objects unchanged, so this method cannot clear a field.
        if (Objects.isNull(value)) {
            return;
        }
        // The main entity takes priority: entityKeyDy is used only when load lacks the property,
        // and a key that neither object declares is ignored.
        if (load.containsProperty(key)) {
            IDataEntityType loadDataEntityType = load.getDataEntityType();
            DataEntityPropertyCollection loadProperties = loadDataEntityType.getProperties();
            IDataEntityProperty loadProperty = loadProperties.get(key);
            // LargeTextProp must be tested before TextProp, because it is passed on as a TextProp
            // and would otherwise take the plain text branch and skip the "_tag" copy.
            if (loadProperty instanceof LargeTextProp) {
                setLargeTextProp(load, key, value, loadProperty);
            } else if (loadProperty instanceof TextProp) {
                setTextPropValue(load, key, value, loadProperty);
            } else {
                load.set(key, value);
            }

        } else if (entityKeyDy != null && entityKeyDy.containsProperty(key)) {
            IDataEntityType entryDataEntityType = entityKeyDy.getDataEntityType();
            DataEntityPropertyCollection entryProperties = entryDataEntityType.getProperties();
            IDataEntityProperty iDataEntityProperty = entryProperties.get(key);
            if (iDataEntityProperty instanceof LargeTextProp) {
                setLargeTextProp(entityKeyDy, key, value, iDataEntityProperty);
            } else if (iDataEntityProperty instanceof TextProp) {
                setTextPropValue(entityKeyDy, key, value, iDataEntityProperty);
            } else {
                entityKeyDy.set(key, value);
            }

        }

    }

    /**
     * 设置文本属性的值
     *
     * @param load           数据实体对象
     * @param key            属性键
     * @param value          要设置的值
     * @param loadProperty  属性信息
     */
    private static void setTextPropValue(DynamicObject load, String key, Object value, IDataEntityProperty loadProperty) {
        TextProp textProp = (TextProp) loadProperty;
        setTextProp(load, key, value, textProp);
    }

    /**
     * 设置大文本属性的值
     *
     * @param load                动态对象，要设置属性值的对象
     * @param key                 属性键名
     * @param value               要设置的值
     * @param iDataEntityProperty 数据实体属性
     */
    private static void setLargeTextProp(DynamicObject load, String key, Object value, IDataEntityProperty iDataEntityProperty) {
        LargeTextProp textProp = (LargeTextProp) iDataEntityProperty;
        // The full untrimmed value goes into the key + "_tag" property, while the key itself gets
        // the trimmed value.
        load.set(key + "_tag", value);
        setTextProp(load, key, value, textProp);
    }

    /**
     * 设置文本属性的值，处理长度限制
     *
     * @param load    目标动态对象，用于设置属性值
     * @param key     要设置的属性名称
     * @param value   要设置的值
     * @param textProp 文本属性定义，包含最大长度限制
     */
    private static void setTextProp(DynamicObject load, String key, Object value, TextProp textProp) {
        String strValue = String.valueOf(value);
        int maxLength = textProp.getMaxLenth();
        // Text at or over the limit is cut to maxLength characters, e.g. "abcdef" with a limit of
        // 4 becomes "abcd"; non-string values are converted with String.valueOf first.
        if (strValue.length() >= maxLength) {
            strValue = strValue.substring(0, maxLength);
        }
        load.set(key, strValue);
    }
}
