// Stand-in for the host platform's metadata cache. An entity's schema is the classpath resource
// metadata/<name>.json:
//   {"name": "...", "displayName": {"zh_CN": "..."} or "...", "fields": [field, ...]}
// and a field is {"name", "type", "displayName", "maxLength", "defValue", "baseEntity", "fields"} with
// type one of text (255 characters unless maxLength says), largetext, long, decimal, boolean,
// basedata, mulbasedata, entry (with its own fields), or anything else for a plain field. Every header
// and entry gets an "id" of type long first.
package kd.bos.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.LargeTextProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.TextProp;

public class EntityMetadataCache {
    private static final Map<String, MainEntityType> CACHE = new ConcurrentHashMap<>();

    /** The schema of that name from the classpath, or null when there is none. */
    public static MainEntityType getDataEntityType(String name) {
        MainEntityType type = CACHE.get(name);
        if (type == null) {
            JSONObject schema = read(name);
            if (schema == null) {
                return null;
            }
            type = new MainEntityType(name, localeString(schema.get("displayName")));
            addFields(type, schema.getJSONArray("fields"));
            CACHE.put(name, type);
        }
        return type;
    }

    private static JSONObject read(String name) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("metadata/" + name + ".json")) {
            if (in == null) {
                return null;
            }
            return JSON.parseObject(in, StandardCharsets.UTF_8, JSONObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static LocaleString localeString(Object text) {
        LocaleString localeString = new LocaleString();
        if (text instanceof Map) {
            ((Map<?, ?>) text).forEach((lang, value) -> localeString.put(lang.toString(), value.toString()));
        } else if (text != null) {
            localeString.put("zh_CN", text.toString());
        }
        return localeString;
    }

    private static void addFields(EntityType type, JSONArray fields) {
        type.getProperties().add(new FieldProp("id", localeString("id"), type, 0L));
        for (int i = 0; fields != null && i < fields.size(); i++) {
            JSONObject field = fields.getJSONObject(i);
            String name = field.getString("name");
            String kind = field.getString("type");
            LocaleString displayName = localeString(field.containsKey("displayName") ? field.get("displayName") : name);
            int maxLength = field.containsKey("maxLength") ? field.getIntValue("maxLength") : 255;
            Object defValue = field.get("defValue");
            switch (kind == null ? "" : kind) {
                case "text":
                    type.getProperties().add(new TextProp(name, displayName, type, defValue, maxLength));
                    break;
                case "largetext":
                    type.getProperties().add(new LargeTextProp(name, displayName, type, defValue, maxLength));
                    type.getProperties().add(new FieldProp(name + "_tag", displayName, type, null));
                    break;
                case "long":
                    type.getProperties().add(new FieldProp(name, displayName, type, defValue == null ? 0L : ((Number) defValue).longValue()));
                    break;
                case "decimal":
                    type.getProperties().add(new FieldProp(name, displayName, type, defValue == null ? null : new BigDecimal(defValue.toString())));
                    break;
                case "boolean":
                    type.getProperties().add(new FieldProp(name, displayName, type, Boolean.TRUE.equals(defValue)));
                    break;
                case "basedata":
                    type.getProperties().add(new BasedataProp(name, displayName, type, field.getString("baseEntity")));
                    break;
                case "mulbasedata":
                    type.getProperties().add(new MulBasedataProp(name, displayName, type, field.getString("baseEntity")));
                    break;
                case "entry":
                    EntryType entry = new EntryType(name, displayName, type);
                    type.getProperties().add(entry);
                    addFields(entry, field.getJSONArray("fields"));
                    break;
                default:
                    type.getProperties().add(new FieldProp(name, displayName, type, defValue));
            }
        }
    }
}
